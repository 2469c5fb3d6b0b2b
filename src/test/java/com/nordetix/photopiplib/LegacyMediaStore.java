package com.nordetix.photopiplib;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store as a device keeps it for an app with legacy storage (target SDK 23): rows are
 * inserted by path (_data), which Robolectric's own media provider refuses. Newest rows first; a
 * Uri that ends in an id answers that row alone.
 */
public class LegacyMediaStore extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();

    public static void install() {
        Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
    }

    /** Adds an image's row by its path, as the media scanner does. */
    public static Uri add(Context context, String path) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String id = uri.getLastPathSegment();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (id.matches("\\d+") && !id.equals(rows.get(i).getAsString("_id"))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int j = 0; j < projection.length; j++) {
                values[j] = rows.get(i).get(projection[j]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** MediaStore.scanFile, which the platform calls for a camera's file:// output Uri. */
    @Override
    public Bundle call(String method, String path, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, add(getContext(), path));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            String path = rows.get(i).getAsString("_data");
            if ("_data=?".equals(selection) && selectionArgs[0].equals(path)) {
                rows.remove(i);
                new java.io.File(path).delete();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
