/*
 * Sends Umeng analytics events under one event name with a label made of a prefix and a number,
 * e.g. type 3 gives "Category_3" and preview id 12 gives "Category_preview_12".
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {
    public static class PIPCategory {
        private static final String EVENT_NAME = "PIPCategory";

        public static void Category(Context context, int type) {
            MobclickAgent.onEvent(context, EVENT_NAME, "Category_" + type);
        }

        public static void Category_preview(Context context, int id) {
            MobclickAgent.onEvent(context, EVENT_NAME, "Category_preview_" + id);
        }
    }
}
