/*
 * Sends analytics events through MobclickAgent, with the nested Blend02 and Blend01 groups each
 * fixing one event name and passing the user action as the label. Every public method funnels into
 * its group's private onEvent, so a label such as "Download_" plus a preview name is recorded
 * under that group's event. The groups share most labels. Blend01 adds the DIY and transparency
 * labels, and Blend02 adds blendFilter.
 */
package com.nordetix.doubleexposurelib.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * DoubleExposure模块统一埋点方法
 */
public class DpEvent {

    public static class Blend02 {
        private static final String EVENT_NAME = "Blend02";

        /**
         * Only path to the analytics call for this group. The label is the sole thing that
         * separates actions within the Blend02 event.
         */
        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * The name gets a prefix, e.g. "City" becomes label "Category_City".
         */
        public static void category(Context context, String categoryName) {
            onEvent(context, "Category_" + categoryName);
        }

        /**
         * The tab string becomes the label unchanged, with no prefix.
         */
        public static void tabClick(Context ctx, String tab) {
            onEvent(ctx, tab);
        }

        /**
         * Shares its argument with downloadClick; only the "Preview_" and "Download_" prefixes
         * separate the two actions.
         */
        public static void previewClick(Context ctx, String previewName) {
            onEvent(ctx, "Preview_" + previewName);
        }

        public static void downloadClick(Context ctx, String previewName) {
            onEvent(ctx, "Download_" + previewName);
        }

        public static void camera(Context context) {
            onEvent(context, "Camera");
        }
        public static void album(Context context) {
            onEvent(context, "Album");
        }

        public static void low(Context ctx) {
            onEvent(ctx, "Low");
        }

        public static void medium(Context ctx) {
            onEvent(ctx, "Medium");
        }

        public static void high(Context ctx) {
            onEvent(ctx, "High");
        }

        public static void save(Context context) {
            onEvent(context, "Save");
        }
        /**
         * The argument is sent as the label, not as the event name; it is still recorded under
         * Blend02.
         */
        public static void blendFilter(Context ctx,String eventName){
            onEvent(ctx,eventName);
        }
        public static void photoShare(Context context){
            onEvent(context,"PhotoShare");
        }
        public static void photoDelete(Context context){
            onEvent(context,"PhotoDelete");
        }
        /**
         * The label is "DownPicsClick", which differs from the method name; reports show the
         * label.
         */
        public static void downloadPicsClick(Context context){
            onEvent(context,"DownPicsClick");
        }
    }

    public static class Blend01 {
        private static final String EVENT_NAME = "Blend01";

        /**
         * Same call shape as Blend02's onEvent, so identical labels from both groups differ only
         * by event name.
         */
        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * e.g. "Nature" becomes label "Category_Nature" under Blend01.
         */
        public static void category(Context context, String categoryName) {
            onEvent(context, "Category_" + categoryName);
        }

        public static void tabClick(Context ctx, String tab) {
            onEvent(ctx, tab);
        }

        public static void previewClick(Context ctx, String previewName) {
            onEvent(ctx, "Preview_" + previewName);
        }

        public static void downloadClick(Context ctx, String previewName) {
            onEvent(ctx, "Download_" + previewName);
        }

        public static void camera(Context context) {
            onEvent(context, "Camera");
        }

        public static void album(Context context) {
            onEvent(context, "Album");
        }

        public static void low(Context ctx) {
            onEvent(ctx, "Low");
        }

        public static void medium(Context ctx) {
            onEvent(ctx, "Medium");
        }

        public static void high(Context ctx) {
            onEvent(ctx, "High");
        }

        /**
         * Overlay previews record "DIYAdd1" and underlay previews "DIYAdd2"; reports show these
         * labels, not the method names.
         */
        public static void diyOverlayPreviewClick(Context context) {
            onEvent(context, "DIYAdd1");
        }

        public static void diyUnderlayPreviewClick(Context context) {
            onEvent(context, "DIYAdd2");
        }

        /**
         * The two transparency actions are told apart only by the trailing digit in the label.
         */
        public static void transparency1(Context context) {
            onEvent(context, "Transparency1");
        }

        public static void transparency2(Context context) {
            onEvent(context, "Transparency2");
        }

        public static void save(Context context) {
            onEvent(context, "Save");
        }
        public static void photoShare(Context context){
            onEvent(context,"PhotoShare");
        }
        public static void photoDelete(Context context){
            onEvent(context,"PhotoDelete");
        }
        /**
         * The label matches Blend02's downloadPicsClick, so the event name is what separates the
         * two.
         */
        public static void downloadPicsClick(Context context){
            onEvent(context,"DownPicsClick");
        }
    }
}
