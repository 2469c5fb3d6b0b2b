package com.nordetix.rcfont.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * A tab button: no radio circle, its label centred, its selected state shown by its background.
 */
public class CenteredRadioImageButton extends RadioButton {

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
    }
}
