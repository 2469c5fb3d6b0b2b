package com.nordetix.photopiplib.zview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The square that holds the edit view, which fills it.
 */
public class JigsawLayout extends FrameLayout {

    public JigsawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
