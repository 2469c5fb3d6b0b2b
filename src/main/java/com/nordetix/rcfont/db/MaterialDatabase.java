package com.nordetix.rcfont.db;

import android.content.Context;

/**
 * TintMaterialDatabase's twin in its own database file, so the sticker grid and the tint grid
 * each keep their own downloads.
 */
public class MaterialDatabase extends TintMaterialDatabase {

    private static MaterialDatabase mHelper;

    public static MaterialDatabase getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new MaterialDatabase(context);
        }
        return mHelper;
    }

    private MaterialDatabase(Context context) {
        super(context, "material.db");
    }
}
