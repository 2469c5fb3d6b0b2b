/*
 * Records ad-placement analytics through the Umeng MobclickAgent library, using one static nested
 * class per placement. Each nested class holds a fixed event ID in EVENT_NAME and has one method
 * per network-and-action pair. Each of those methods appends the network and action to EVENT_NAME
 * to form a label, then passes it to the class's private onEvent, which logs it under that single
 * event ID. The outer onEvent instead logs the given string as the event ID itself, with no label.
 * No state is kept between calls, and the methods can be called in any order.
 */
package com.nordetix.ad.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtilQuit {
    /**
     * Whatever string the caller passes becomes its own event ID here, so the per-placement label
     * breakdown the nested classes give is absent unless the caller builds it into value.
     */
    public static void onEvent(Context context, String value) {
        MobclickAgent.onEvent(context, value);
    }

    /**
     * FB-only native placement: its three methods send labels such as "ShareNative_FB_click" under
     * the event ID "ShareNative".
     */
    public static class ShareNative {
        /**
         * Serves both as the event ID and as the prefix of every label in this class, so renaming
         * it changes both the report grouping and all label strings at once.
         */
        private static final String EVENT_NAME = "ShareNative";

        /**
         * Inside a nested class, an unqualified onEvent call binds to this private helper rather
         * than the outer public one, because the nearer declaration hides the enclosing class's
         * method. Deleting it would make the label methods compile against the outer two-argument
         * form and log each label as a separate event ID.
         */
        private static void onEvent(Context context, String value) {
            MobclickAgent.onEvent(context, EVENT_NAME, value);
        }

        /**
         * The suffix is joined to EVENT_NAME as a constant expression: "ShareNative" +
         * "_FB_request" gives the label "ShareNative_FB_request".
         */
        public static void FB_request(Context context) {
            onEvent(context, EVENT_NAME + "_FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, EVENT_NAME + "_FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, EVENT_NAME + "_FB_click");
        }
    }

    /**
     * Same shape as ShareNative with only the event ID changed, so all its labels start with
     * "QuitNative_".
     */
    public static class QuitNative {
        private static final String EVENT_NAME = "QuitNative";

        /**
         * Keeps the three-argument call so "QuitNative" stays the event ID and the label carries
         * the network and action.
         */
        private static void onEvent(Context context, String value) {
            MobclickAgent.onEvent(context, EVENT_NAME, value);
        }

        public static void FB_request(Context context) {
            onEvent(context, EVENT_NAME + "_FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, EVENT_NAME + "_FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, EVENT_NAME + "_FB_click");
        }
    }

    /**
     * The request, impression and click labels share the "HomeNative" prefix and one event ID, so
     * the three counts can be compared within a single event.
     */
    public static class HomeNative {
        private static final String EVENT_NAME = "HomeNative";

        private static void onEvent(Context context, String value) {
            MobclickAgent.onEvent(context, EVENT_NAME, value);
        }

        public static void FB_request(Context context) {
            onEvent(context, EVENT_NAME + "_FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, EVENT_NAME + "_FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, EVENT_NAME + "_FB_click");
        }
    }

    /**
     * Fullscreen placement covering two networks, Smaato and FB, for six labels under one event
     * ID.
     */
    public static class ShareSaveFullscreen {
        private static final String EVENT_NAME = "ShareSaveFullscreen";

        private static void onEvent(Context context, String value) {
            MobclickAgent.onEvent(context, EVENT_NAME, value);
        }

        /**
         * Smaato and FB labels differ only in their middle segment:
         * "ShareSaveFullscreen_Smaato_request" versus "ShareSaveFullscreen_FB_request".
         */
        public static void Smaato_request(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, EVENT_NAME + "_FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, EVENT_NAME + "_FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, EVENT_NAME + "_FB_click");
        }
    }

    /**
     * Adds a third network segment, AdmobNoFloor, giving nine labels in total.
     */
    public static class ShareToHomeFullscreen {
        private static final String EVENT_NAME = "ShareToHomeFullscreen";

        private static void onEvent(Context context, String value) {
            MobclickAgent.onEvent(context, EVENT_NAME, value);
        }

        public static void Smaato_request(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, EVENT_NAME + "_FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, EVENT_NAME + "_FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, EVENT_NAME + "_FB_click");
        }

        /**
         * "ShareToHomeFullscreen" + "_AdmobNoFloor_request" gives the label
         * "ShareToHomeFullscreen_AdmobNoFloor_request", logged under event ID
         * "ShareToHomeFullscreen".
         */
        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_click");
        }
    }

    /**
     * Has the same nine methods as ShareToHomeFullscreen, with only EVENT_NAME differing. A
     * network added to one of these classes has to be added to each of the others separately.
     */
    public static class ShareBackFullscreen {
        private static final String EVENT_NAME = "ShareBackFullscreen";

        private static void onEvent(Context context, String value) {
            MobclickAgent.onEvent(context, EVENT_NAME, value);
        }

        public static void Smaato_request(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, EVENT_NAME + "_FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, EVENT_NAME + "_FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, EVENT_NAME + "_FB_click");
        }

        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_click");
        }
    }

    /**
     * Two-network placement like ShareSaveFullscreen, with no AdmobNoFloor methods.
     */
    public static class EditToShareFullscreen {
        private static final String EVENT_NAME = "EditToShareFullscreen";

        private static void onEvent(Context context, String value) {
            MobclickAgent.onEvent(context, EVENT_NAME, value);
        }

        public static void Smaato_request(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, EVENT_NAME + "_FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, EVENT_NAME + "_FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, EVENT_NAME + "_FB_click");
        }
    }

    /**
     * The method name and the literal suffix are separate texts, so renaming a method does not
     * change the label it sends, and the two must be kept in step by hand.
     */
    public static class EditToHomeFullscreen {
        private static final String EVENT_NAME = "EditToHomeFullscreen";

        private static void onEvent(Context context, String value) {
            MobclickAgent.onEvent(context, EVENT_NAME, value);
        }

        public static void Smaato_request(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, EVENT_NAME + "_FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, EVENT_NAME + "_FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, EVENT_NAME + "_FB_click");
        }

        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_click");
        }
    }

    /**
     * HomeFullscreen and HomeNative are separate event IDs, so fullscreen and native counts for
     * the home placement never mix in one event.
     */
    public static class HomeFullscreen {
        private static final String EVENT_NAME = "HomeFullscreen";

        private static void onEvent(Context context, String value) {
            MobclickAgent.onEvent(context, EVENT_NAME, value);
        }

        public static void Smaato_request(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, EVENT_NAME + "_Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, EVENT_NAME + "_FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, EVENT_NAME + "_FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, EVENT_NAME + "_FB_click");
        }

        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_impression");
        }

        /**
         * Logs event "HomeFullscreen" with the label "HomeFullscreen_AdmobNoFloor_click".
         */
        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, EVENT_NAME + "_AdmobNoFloor_click");
        }
    }
}
