/*
 * Subclass of the third-party circular progress button that offers only the constructor used when
 * inflating from XML.
 */
package com.nordetix.layoutlib.progress;

import android.content.Context;
import android.util.AttributeSet;

public class CircularProgressButton extends com.dd.CircularProgressButton {

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
