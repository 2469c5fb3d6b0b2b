/*
 * Contract a host supplies for the category screen: its list of types, a theme and a handler for a
 * chosen type.
 */
package com.nordetix.layoutlib.libinterface;

import android.content.Context;

import com.nordetix.layoutlib.bean.PipType;

import java.util.List;

public interface CategoryInterface {
    List<PipType> getCategoryList();

    int getTheme();

    boolean onTypeSelected(Context ctx, PipType type);
}
