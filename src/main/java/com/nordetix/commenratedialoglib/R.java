package com.nordetix.commenratedialoglib;

public final class R {
    public static final class anim {
        public static final int com_nordetix_moreapp_sdk_rate_star_anim = 0x7f05001e;
        public static final int lib_start_anim = 0x7f050025;
    }
    public static final class attr {
        public static final int appDesc = 0x7f01004c;
        public static final int appName = 0x7f01004b;
        public static final int finishAnim = 0x7f01004f;
        public static final int itemBackground1 = 0x7f01004d;
        public static final int pageBackground = 0x7f01004e;
    }
    public static final class color {
        public static final int bg_color = 0x7f0d0057;
        public static final int com_nordetix_sdk_android_app_list_bg = 0x7f0d007c;
        public static final int com_nordetix_sdk_app_desc = 0x7f0d007d;
        public static final int com_nordetix_sdk_app_item_bg = 0x7f0d007e;
        public static final int com_nordetix_sdk_app_name_default = 0x7f0d007f;
        public static final int lib_comment_dialog_title_color = 0x7f0d00c9;
        public static final int lib_comment_dialog_title_desc_color = 0x7f0d00ca;
        public static final int lib_comment_rate_button_normal = 0x7f0d00cb;
        public static final int lib_comment_rate_button_press = 0x7f0d00cc;
        public static final int lib_comment_rate_later_button_normal = 0x7f0d00cd;
        public static final int lib_comment_rate_later_button_press = 0x7f0d00ce;
        public static final int line_color = 0x7f0d00cf;
        public static final int moretitle_color = 0x7f0d00df;
        public static final int text_color = 0x7f0d0105;
        public static final int textcolor_black = 0x7f0d0109;
        public static final int textcolor_white = 0x7f0d010a;
        public static final int textopen_color = 0x7f0d010b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int app_icon_width = 0x7f08002c;
        public static final int app_item_width = 0x7f08002d;
        public static final int app_list_margin = 0x7f08007f;
        public static final int app_list_vertical_spacing = 0x7f080080;
        public static final int app_name = 0x7f08002e;
        public static final int com_nordetix_sdk_android_app_list_divier_height = 0x7f0800d9;
        public static final int com_nordetix_sdk_app_desc = 0x7f0800da;
        public static final int com_nordetix_sdk_app_detail_margin_title = 0x7f0800db;
        public static final int com_nordetix_sdk_app_icon_height = 0x7f0800dc;
        public static final int com_nordetix_sdk_app_icon_width = 0x7f0800dd;
        public static final int com_nordetix_sdk_app_item_desc_margin_name = 0x7f0800de;
        public static final int com_nordetix_sdk_app_item_padding = 0x7f0800df;
        public static final int com_nordetix_sdk_app_name = 0x7f0800e0;
        public static final int com_nordetix_sdk_app_text_margin_icon = 0x7f0800e1;
        public static final int com_nordetix_sdk_applist_padding = 0x7f0800e2;
    }
    public static final class drawable {
        public static final int com_nordetix_moreapp_ic_new = 0x7f02013a;
        public static final int com_nordetix_moreapp_sdk_actionbar_bg = 0x7f02013b;
        public static final int com_nordetix_moreapp_sdk_android_app_icon_loading = 0x7f02013c;
        public static final int com_nordetix_moreapp_sdk_android_detail_loading = 0x7f02013d;
        public static final int com_nordetix_moreapp_sdk_back = 0x7f02013e;
        public static final int com_nordetix_moreapp_sdk_bg = 0x7f02013f;
        public static final int com_nordetix_moreapp_sdk_btn_back_n = 0x7f020140;
        public static final int com_nordetix_moreapp_sdk_btn_back_p = 0x7f020141;
        public static final int com_nordetix_moreapp_sdk_comment_dialog_bg = 0x7f020142;
        public static final int com_nordetix_moreapp_sdk_comment_dialog_good = 0x7f020143;
        public static final int com_nordetix_moreapp_sdk_comment_dialog_gray_bg = 0x7f020144;
        public static final int com_nordetix_moreapp_sdk_comment_dialog_star = 0x7f020145;
        public static final int com_nordetix_moreapp_sdk_common_listview_headview_red_arrow = 0x7f020146;
        public static final int com_nordetix_moreapp_sdk_common_progressbar = 0x7f020147;
        public static final int com_nordetix_moreapp_sdk_desc_bg = 0x7f020148;
        public static final int com_nordetix_moreapp_sdk_instasave_bg_card = 0x7f020149;
        public static final int com_nordetix_moreapp_sdk_item_android_app_bg = 0x7f02014a;
        public static final int com_nordetix_moreapp_sdk_more_bg_item = 0x7f02014b;
        public static final int com_nordetix_moreapp_sdk_more_btn_more = 0x7f02014c;
        public static final int com_nordetix_moreapp_sdk_more_icon = 0x7f02014d;
        public static final int com_nordetix_moreapp_sdk_more_icon_back = 0x7f02014e;
        public static final int com_nordetix_moreapp_sdk_more_icon_open = 0x7f02014f;
        public static final int com_nordetix_moreapp_sdk_more_icon_star = 0x7f020150;
        public static final int com_nordetix_moreapp_sdk_more_top_icon_googlestore = 0x7f020151;
        public static final int com_nordetix_moreapp_sdk_pat_logo = 0x7f020152;
        public static final int custom_dialog_bg = 0x7f02017f;
        public static final int ic_launcher = 0x7f02020e;
        public static final int lib_cmt_rate_btn_normal = 0x7f02029f;
        public static final int lib_cmt_rate_btn_press = 0x7f0202a0;
        public static final int lib_cmt_rate_later_btn_normal = 0x7f0202a1;
        public static final int lib_cmt_rate_later_btn_press = 0x7f0202a2;
        public static final int lib_comment_dialog_bg = 0x7f0202a3;
        public static final int lib_comment_dialog_good = 0x7f0202a4;
        public static final int lib_comment_dialog_gray_bg = 0x7f0202a5;
        public static final int lib_comment_dialog_star = 0x7f0202a6;
        public static final int lib_comment_rate_later_selector = 0x7f0202a7;
        public static final int lib_comment_rate_selector = 0x7f0202a8;
    }
    public static final class id {
        public static final int action_settings = 0x7f0f02f4;
        public static final int activity_root = 0x7f0f0244;
        public static final int adapter_iv_icon = 0x7f0f0247;
        public static final int adapter_rt = 0x7f0f0249;
        public static final int adapter_tv_free = 0x7f0f024a;
        public static final int adapter_tv_name = 0x7f0f0248;
        public static final int btn_comment_later = 0x7f0f0241;
        public static final int btn_comment_rate = 0x7f0f0242;
        public static final int button_rc_comment_cancel = 0x7f0f0008;
        public static final int button_rc_comment_later = 0x7f0f0009;
        public static final int button_rc_comment_rightnow = 0x7f0f000a;
        public static final int button_rc_update_nexttime = 0x7f0f000b;
        public static final int button_rc_update_rightnow = 0x7f0f000c;
        public static final int comment_dialog_start1 = 0x7f0f023c;
        public static final int comment_dialog_start2 = 0x7f0f023d;
        public static final int comment_dialog_start3 = 0x7f0f023e;
        public static final int comment_dialog_start4 = 0x7f0f023f;
        public static final int comment_dialog_start5 = 0x7f0f0240;
        public static final int divider = 0x7f0f01c5;
        public static final int iv_app_icon = 0x7f0f024b;
        public static final int iv_detail = 0x7f0f0232;
        public static final int iv_icon = 0x7f0f022f;
        public static final int iv_main_back = 0x7f0f0245;
        public static final int lv_apps = 0x7f0f0243;
        public static final int pull_refresh_list = 0x7f0f0246;
        public static final int root = 0x7f0f00f5;
        public static final int textview_rc_update_desc = 0x7f0f0033;
        public static final int textview_rc_update_title = 0x7f0f0034;
        public static final int title = 0x7f0f00c8;
        public static final int tv_app_desc = 0x7f0f0231;
        public static final int tv_app_name = 0x7f0f0230;
        public static final int tv_dialog_rate_desc = 0x7f0f023b;
        public static final int tv_dialog_rate_title = 0x7f0f023a;
        public static final int tv_ratelib_titlename = 0x7f0f024d;
        public static final int view_click = 0x7f0f0233;
        public static final int wb_moreapp = 0x7f0f024c;
    }
    public static final class layout {
        public static final int com_nordetix_moreapp_sdk_comment_dialog = 0x7f040087;
        public static final int com_nordetix_sdk_activity_android_apps = 0x7f040088;
        public static final int com_nordetix_sdk_activity_ptr_list = 0x7f040089;
        public static final int com_nordetix_sdk_adapter_applist = 0x7f04008a;
        public static final int com_nordetix_sdk_app_item = 0x7f04008b;
        public static final int com_nordetix_sdk_listitem_android_app = 0x7f04008c;
        public static final int com_nordetix_sdk_loading_dialog = 0x7f04008d;
        public static final int com_nordetix_sdk_more_apps_html = 0x7f04008e;
        public static final int comment_dialog = 0x7f04008f;
    }
    public static final class menu {
        public static final int main = 0x7f100004;
    }
    public static final class string {
        public static final int action_settings = 0x7f090187;
        public static final int app_name = 0x7f09006d;
        public static final int applist_loaded = 0x7f09018e;
        public static final int applist_loaded_failed = 0x7f09006e;
        public static final int attention_later = 0x7f09006f;
        public static final int cancel = 0x7f090071;
        public static final int check_internet = 0x7f090073;
        public static final int com_nordetix_android_apps_title = 0x7f09019d;
        public static final int com_nordetix_moreapp_app_item_free = 0x7f09019e;
        public static final int com_nordetix_moreapp_app_item_open = 0x7f09019f;
        public static final int comment_dialog_button_5_star = 0x7f090077;
        public static final int comment_dialog_button_remind_later = 0x7f090078;
        public static final int comment_dialog_title = 0x7f090079;
        public static final int comment_dialog_title_desc = 0x7f09007a;
        public static final int comment_later = 0x7f09007b;
        public static final int comment_message = 0x7f0901a0;
        public static final int comment_message_default = 0x7f09007c;
        public static final int comment_title = 0x7f09007d;
        public static final int desc = 0x7f09007f;
        public static final int hello_world = 0x7f0901e9;
        public static final int lib_comment_dialog_button_5_star = 0x7f0901ef;
        public static final int lib_comment_dialog_button_remind_later = 0x7f0901f0;
        public static final int lib_comment_dialog_title_desc = 0x7f0901f1;
        public static final int lib_comment_dialog_title_new = 0x7f0901f2;
        public static final int lib_main_actionbar_title = 0x7f0901f3;
        public static final int main_actionbar_title = 0x7f090168;
        public static final int moer_apps = 0x7f09009d;
        public static final int more_apps = 0x7f09009f;
        public static final int ok = 0x7f090203;
        public static final int rate_now = 0x7f0900a1;
        public static final int rc_app_dialog_cancel = 0x7f09020e;
        public static final int rc_app_dialog_confirm = 0x7f09020f;
        public static final int rc_apps_dialog_create_shortcut_cancel = 0x7f090117;
        public static final int rc_apps_dialog_create_shortcut_confirm = 0x7f090118;
        public static final int rc_apps_dialog_create_shortcut_msg = 0x7f090119;
        public static final int rc_apps_more_app_load_fail = 0x7f090162;
        public static final int rc_apps_no_email_client = 0x7f090210;
        public static final int update_dialog_title = 0x7f0900c6;
        public static final int update_now = 0x7f0900c7;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a000f;
        public static final int AppTheme = 0x7f0a00a8;
        public static final int Theme_AndroidAppList_Default = 0x7f0a01c9;
        public static final int Theme_Dialog_Custom = 0x7f0a01e1;
        public static final int Theme_Dialog_Update = 0x7f0a0026;
        public static final int com_nordetix_sdk_app_desc = 0x7f0a025a;
        public static final int com_nordetix_sdk_app_name = 0x7f0a025b;
    }
    public static final class styleable {
        public static final int[] AndroidAppList = { 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f };
        public static final int AndroidAppList_appDesc = 1;
        public static final int AndroidAppList_appName = 0;
        public static final int AndroidAppList_finishAnim = 4;
        public static final int AndroidAppList_itemBackground1 = 2;
        public static final int AndroidAppList_pageBackground = 3;
    }
}
