/*
 * Sends analytics events through MobclickAgent; each nested class fixes one event name and takes
 * the clicked item as the event's label.
 */
package com.nordetix.rcfont.Util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class RcFontEventUtil {

    public static class BestFontStore {
        private static final String EVENT_NAME = "BestFontStore";

        public static void eventClick(Context context, String label) {
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }
    }

    public static class BestFontEdit {
        private static final String EVENT_NAME = "BestFontEdit";

        public static void eventClick(Context context, String label) {
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }
    }
}
