/*
 * Records exit-dialog analytics through Umeng's MobclickAgent: each public method in the nested
 * Exit class sends one event under the shared ID Exit_Dialog, with a fixed action label that tells
 * which dialog step happened.
 */
package com.nordetix.ad.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {
    public static class Exit {
        private static final String EVENT_NAME = "Exit_Dialog";

        private static void onEvent(Context context, String action) {
            MobclickAgent.onEvent(context, EVENT_NAME, action);
        }

        public static void exit_show(Context context) {// 退出对话框显示
            // The impression label is built by prefixing imp_ to the event ID, giving
            // imp_Exit_Dialog.
            onEvent(context, "imp_" + EVENT_NAME);
        }

        public static void exit_cancel(Context context) {// 退出对话框取消
            onEvent(context, "c_cancel");
        }

        public static void exit_exit(Context context) {// 退出对话框退出
            onEvent(context, "c_exit");
        }

        public static void exit_install(Context context) {// 退出对话框安装
            onEvent(context, "c_install");
        }

        public static void exit_picInstall(Context context) {// 退出对话框安装-图片
            onEvent(context, "c_Picture");
        }

        public static void exit_facebookAd(Context context) {// 退出对话框fb广告
            onEvent(context, "c_facebookad");
        }
    }
}
