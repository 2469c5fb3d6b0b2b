/*
 * Caches item lists in a local SQLite table, tagged by a type number. One process-wide helper
 * built on the application context serves all reads and writes. getWPList rebuilds details in
 * insertion order and clearWPTypeListDb removes a type's rows. insertWPListData appends rows
 * without checking for duplicates, so replacing a type's list means clearing before inserting.
 */
package com.nordetix.layoutlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordetix.layoutlib.bean.WPDataResponse;

import java.util.ArrayList;
import java.util.List;

public class WPDataOperate extends SQLiteOpenHelper {
    private static final String TABLE = "wp_data";
    private static WPDataOperate instance;

    private WPDataOperate(Context context) {
        super(context, "layoutlib.db", null, 1);
    }

    public static synchronized WPDataOperate getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to whichever activity
            // called first.
            instance = new WPDataOperate(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id records insertion order; id is the item's own id and is not
        // unique, so one item can appear under several types or twice in one.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, id INTEGER,"
                + " wp_name TEXT, preview_url TEXT, zip_url TEXT, zip_md5 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<WPDataResponse.WPDataDetail> getWPList(int type) {
        ArrayList<WPDataResponse.WPDataDetail> list = new ArrayList<>();
        // Ordering by _id returns rows in the order they were inserted.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "type=?", new String[]{String.valueOf(type)}, null, null, "_id");
        while (cursor.moveToNext()) {
            // The local path is not stored, so getLocalUrl on these details falls back to the
            // default cache location.
            WPDataResponse.WPDataDetail detail = new WPDataResponse().new WPDataDetail();
            detail.setId(cursor.getInt(cursor.getColumnIndex("id")));
            detail.setWpNmae(cursor.getString(cursor.getColumnIndex("wp_name")));
            detail.setPreviewUrl(cursor.getString(cursor.getColumnIndex("preview_url")));
            detail.setZipUrl(cursor.getString(cursor.getColumnIndex("zip_url")));
            detail.setZipMd5(cursor.getString(cursor.getColumnIndex("zip_md5")));
            list.add(detail);
        }
        cursor.close();
        return list;
    }

    public void clearWPTypeListDb(int type) {
        getWritableDatabase().delete(TABLE, "type=?", new String[]{String.valueOf(type)});
    }

    public void insertWPListData(List<WPDataResponse.WPDataDetail> list, int type) {
        for (WPDataResponse.WPDataDetail detail : list) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("id", detail.getId());
            values.put("wp_name", detail.getWpNmae());
            values.put("preview_url", detail.getPreviewUrl());
            values.put("zip_url", detail.getZipUrl());
            values.put("zip_md5", detail.getZipMd5());
            // Each row is inserted on its own, outside any transaction.
            getWritableDatabase().insert(TABLE, null, values);
        }
    }
}
