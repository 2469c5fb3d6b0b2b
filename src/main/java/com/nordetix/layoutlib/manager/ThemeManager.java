/*
 * Reads one attribute's resource id from a theme style, giving 0 when the style lacks the
 * attribute or it is not a reference.
 */
package com.nordetix.layoutlib.manager;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeManager {

    public static int getThemeAttrId(Context context, int styleId, int attrId) {
        TypedArray array = context.obtainStyledAttributes(styleId, new int[]{attrId});
        int id = array.getResourceId(0, 0);
        array.recycle();
        return id;
    }
}
