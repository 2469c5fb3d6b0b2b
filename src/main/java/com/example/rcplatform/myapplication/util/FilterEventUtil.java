/*
 * Sends a FilterGrid analytics event to Umeng with the caller's label, once for each call.
 */
package com.example.rcplatform.myapplication.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class FilterEventUtil {

    public static class FilterGrid {

        private static final String EVENT_NAME = "FilterGrid";

        public static void eventClick(Context context, String label) {
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }
    }
}
