/*
 * Stores material records in one SQLite table, keyed by a non-unique, indexed material id, behind
 * a single shared helper from getInstance. updateMaterial is the upsert entry point: it looks the
 * id up with getMaterialById, then either inserts with addMaterial or writes the changed copy back
 * with updateDBMaterial. getMaterialByIdList returns every row with a given download state. Each
 * public method is synchronized on the helper, opens its own database handle and closes it in a
 * finally block. Exceptions are printed rather than thrown, so callers see null or an empty list
 * instead.
 */
package com.nordetix.rcfont.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nordetix.rcfont.bean.MaterialBean;

import java.util.ArrayList;

/**
 * materialDB
 */

public class TintMaterialDatabase extends SQLiteOpenHelper{

    /**
     * Created lazily on the first getInstance call and kept for the process's lifetime.
     */
    private static TintMaterialDatabase mHelper;

    public static TintMaterialDatabase getInstance(Context context){
        // Builds the helper from the first context passed in; later contexts are ignored.
        if(mHelper==null){
            mHelper = new TintMaterialDatabase(context);
        }
        return mHelper;
    }

    private static final int DB_VERSION = 1;

    private static final String DB_NAME = "tintmaterial.db";

    private static final String TABLE_NAME = "tintmaterial_tb";

    private static final String ID = "material_id";
    /**
     * Stored inverted: 0 means downloaded and 1 means not downloaded, both on write and on read.
     */
    private static final String ISDOWNLOAD = "is_download";
    private static final String DOWNLOAD_PATH = "download_path";
    private static final String PREVIEW_URL = "preview_url";
    private static final String LOCAL_PATH = "local_path";
    private static final String MD5 = "md5";


    private TintMaterialDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lets a subclass open a differently named database file with the same schema and version.
     */
    protected TintMaterialDatabase(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the real primary key; material_id has no UNIQUE constraint, so several rows can
        // share one id.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT ,"+ID+" INTEGER,"+ISDOWNLOAD+" INTEGER,"+DOWNLOAD_PATH+" VARCHAR,"+PREVIEW_URL+" VARCHAR,"+LOCAL_PATH+" VARCHAR,"+MD5+" VARCHAR)" );
        // The index speeds up the material_id lookups done by getMaterialById and
        // updateDBMaterial.
        db.execSQL("CREATE INDEX if not exists index_appId ON "+TABLE_NAME + "(" + ID + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public synchronized void addMaterial(MaterialBean bean){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(ID, bean.getId());
            values.put(DOWNLOAD_PATH, bean.getDownloadPath());
            // A downloaded bean is written as 0 and any other as 1, matching the ==0 checks in the
            // readers.
            values.put(ISDOWNLOAD, bean.isDownload() ? 0 : 1);
            values.put(PREVIEW_URL, bean.getPreviewUrl());
            values.put(MD5, bean.getMd5());
            values.put(LOCAL_PATH, bean.getLocalPath());
            // A failed insert returns -1 rather than throwing, so it passes unnoticed here.
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public synchronized void updateMaterial(MaterialBean materialBean){
        Log.e("updateMaterialBean","==="+materialBean.toString());
        // The nested calls to other synchronized methods don't deadlock, because Java monitors are
        // reentrant for the thread that holds them.
        MaterialBean materialFromDB = getMaterialById(materialBean.getId());
        if(materialFromDB==null){
            materialFromDB =  materialBean;
            addMaterial(materialFromDB);
        }else{  // update
            // The stored copy takes in the incoming bean through setMaterialBean and is then
            // written back whole.
            materialFromDB.setMaterialBean(materialBean);
            updateDBMaterial(materialFromDB);
        }
    }

    private synchronized void updateDBMaterial(MaterialBean materialBean){

        SQLiteDatabase db = this.getWritableDatabase();
        try{
            ContentValues values =  new ContentValues();
            values.put(ID,materialBean.getId());
            values.put(DOWNLOAD_PATH,materialBean.getDownloadPath());
            values.put(ISDOWNLOAD,materialBean.isDownload() ? 0:1);
            values.put(PREVIEW_URL,materialBean.getPreviewUrl());
            values.put(MD5,materialBean.getMd5());
            values.put(LOCAL_PATH,materialBean.getLocalPath());
            // Rewrites every row whose material_id equals the bean's id, so duplicate rows all
            // receive the same values.
            db.update(TABLE_NAME,values,ID + "=?", new String[]{String.valueOf(materialBean.getId())});
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }

    }

    /**
     * 根据ID获得材质
     */
    public synchronized MaterialBean getMaterialById(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        MaterialBean materialBean = null;
        try {
            // The id is an int, so it is inlined into the SQL as plain digits.
            String sql = "SELECT * FROM "+TABLE_NAME + " where " + ID +" = "+id;
            Cursor cursor = db.rawQuery(sql, null);
            // Only the first matching row is read; if there is no match, the method returns null.
            if(cursor!=null && cursor.moveToFirst()){
                materialBean = new MaterialBean();
                materialBean.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                materialBean.setDownloadPath(cursor.getString(cursor.getColumnIndex(DOWNLOAD_PATH)));
                materialBean.setLocalPath(cursor.getString(cursor.getColumnIndex(LOCAL_PATH)));
                materialBean.setDownload(cursor.getInt(cursor.getColumnIndex(ISDOWNLOAD))==0);
                materialBean.setMd5(cursor.getString(cursor.getColumnIndex(MD5)));
                materialBean.setPreviewUrl(cursor.getString(cursor.getColumnIndex(PREVIEW_URL)));
            }
            if(cursor!=null){
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return materialBean;
    }

    /**
     * 按下载状态获取材质
     */
    public synchronized ArrayList<MaterialBean> getMaterialByIdList(boolean isDown ) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MaterialBean> list = new ArrayList<>();
        MaterialBean materialBean = null;

        try {
            // With isDown true, the filter is is_download = '0'; with isDown false, it is '1'.
            Cursor cursor = db.query(TABLE_NAME,null, ISDOWNLOAD+" =? ",new String[]{String.valueOf(isDown?0:1)},null,null,null);
            while(cursor.moveToNext()){
                materialBean = new MaterialBean();
                materialBean.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                materialBean.setDownloadPath(cursor.getString(cursor.getColumnIndex(DOWNLOAD_PATH)));
                materialBean.setPreviewUrl(cursor.getString(cursor.getColumnIndex(PREVIEW_URL)));
                materialBean.setLocalPath(cursor.getString(cursor.getColumnIndex(LOCAL_PATH)));

                materialBean.setDownload(cursor.getInt(cursor.getColumnIndex(ISDOWNLOAD))==0);
                materialBean.setMd5(cursor.getString(cursor.getColumnIndex(MD5)));
                list.add(materialBean);
            }
            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }

}
