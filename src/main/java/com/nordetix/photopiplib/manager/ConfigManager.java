package com.nordetix.photopiplib.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.photopiplib.bean.ConfigData;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads a downloaded PIP pack, the folder dirName under the zip root: config.json gives the
 * design size "w", "h" and the photo window "x_left", "y_top", "width", "height"; frame.png is
 * the frame, transparent in the window.
 */
public class ConfigManager {

    private static final int MAX_PHOTO_SIZE = 2048;

    /**
     * Returns null when the pack is missing or its config can't be read.
     */
    public static ConfigData getData(Context context, String dirName, boolean isDownload) {
        File dir = new File(ConstantLayoutLib.ZIP_CACHE_DIR, dirName);
        try (Scanner scanner = new Scanner(new FileInputStream(new File(dir, "config.json")), "UTF-8")) {
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            float w = json.getInt("w"), h = json.getInt("h");
            float left = json.getInt("x_left"), top = json.getInt("y_top");
            RectF window = new RectF(left / w, top / h, (left + json.getInt("width")) / w, (top + json.getInt("height")) / h);
            return new ConfigData(new File(dir, "frame.png").getAbsolutePath(), window);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The photo layer (uris[0], a file path, in the window) comes first, then the frame. Empty
     * when the config or an image can't be read.
     */
    public static ArrayList<OperateBase> getListData(Context context, String dirName, ConfigData data, String[] uris, boolean isDownload) {
        ArrayList<OperateBase> list = new ArrayList<>();
        if (data != null) {
            Bitmap photo = ImageloadUtil.decodeFile(uris[0], MAX_PHOTO_SIZE);
            Bitmap frame = ImageloadUtil.decodeFile(data.getFramePath(), MAX_PHOTO_SIZE);
            if (photo != null && frame != null) {
                list.add(new OperateBase(photo, data.getWindow()));
                list.add(new OperateBase(frame, new RectF(0, 0, 1, 1)));
            }
        }
        return list;
    }
}
