/*
 * Sends analytics events through MobclickAgent.onEvent, grouped by screen. Each nested class fixes
 * one event name (Share, Category or Home), and its public methods only choose the label sent with
 * it. Every public method passes its Context unchanged to the class's private onEvent helper, so
 * callers hold no state and need no call order. Most labels are fixed strings, while the Category
 * methods build theirs from a caller value.
 */
package com.nordetix.photoeditor.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {
	public static class Share {

		private static final String EVENT_NAME = "Share";

		/**
		 * Every Share method goes through here, so all of them report under the single event name
		 * "Share" and differ only by label.
		 */
		private static void onEvent(Context context, String label) {
			MobclickAgent.onEvent(context, EVENT_NAME, label);
		}

		public static void instagramshare_instagram(Context context){
			onEvent(context, "instagramshare_instagram");
		}
		
		public static void facebookshare_facebook(Context context){
			onEvent(context, "facebookshare_facebook");
		}
		
		public static void share_more(Context context){
			onEvent(context, "share_more");
		}
		
		public static void share_tohomepager(Context context){
			onEvent(context, "share_tohomepager");
		}
		
		public static void share_moreapps(Context context){
			onEvent(context, "share_moreapps");
		}
	
	}
	
	public static class Category {

		private static final String EVENT_NAME = "Category";

		private static void onEvent(Context context, String label) {
			MobclickAgent.onEvent(context, EVENT_NAME, label);
		}
		
		/**
		 * The label is the name appended to "Category_", so name "love" gives "Category_love". A
		 * null name gives "Category_null" through string concatenation.
		 */
		public static void Category(Context context,String name){
			onEvent(context, "Category_" + name);
		}
		
		/**
		 * The id is appended in decimal, so id 12 yields "Category_preview_12", and each distinct
		 * id becomes its own label.
		 */
		public static void Category_preview(Context context,int id){
			onEvent(context, "Category_preview_" + id);
		}
		
		public static void Category_preview_download(Context context,int id){
			onEvent(context, "Category_preview_download_" + id);
		}
	}
	
	/**
	 * The later methods, blend1 through filter, send labels that differ from their method names;
	 * for example, blend1 reports "Home_Blend01".
	 */
	public static class Home {
		private static final String EVENT_NAME = "Home";

		private static void onEvent(Context context, String label) {
			MobclickAgent.onEvent(context, EVENT_NAME, label);
		}

		public static void home_gallery(Context context) {
			onEvent(context, "home_gallery");
		}
		
		public static void C_PIP(Context context) {
			onEvent(context, "C_PIP");
		}
		public static void C_editor(Context context) {
			onEvent(context, "C_editor");
		}
		public static void home_camera(Context context) {
			onEvent(context, "home_camera");
		}
		
		public static void home_rcmore(Context context) {
			onEvent(context, "home_rcmore");
		}

		public static void home_start(Context context) {
			onEvent(context, "home_start");
		}

		public static void home_menu(Context context) {
			onEvent(context, "home_menu");
		}

		public static void home_menu_update(Context context) {
			onEvent(context, "home_menu_update");
		}

		public static void home_menu_rateus(Context context) {
			onEvent(context, "home_menu_rateus");
		}

		public static void home_menu_feedback(Context context) {
			onEvent(context, "home_menu_feedback");
		}

		public static void home_menu_share(Context context) {
			onEvent(context, "home_menu_share");
		}

		public static void home_moreapps(Context context) {
			onEvent(context, "home_moreapps");
		}

		public static void home_dialog_rateus(Context context) {
			onEvent(context, "home_dialog_rateus");
		}
		
		public static void blend1(Context context){
			onEvent(context, "Home_Blend01");
		}
		
		public static void blend2(Context context){
			onEvent(context, "Home_Blend02");
		}
		
		public static void blend3(Context context){
			onEvent(context, "Home_Blend03");
		}
		
		public static void bestFont(Context context){
			onEvent(context, "Home_BestFont");
		}
		
		public static void mirror(Context context){
			onEvent(context, "Home_Mirror");
		}
		
		public static void font(Context context){
			onEvent(context, "Home_Font");
		}
		
		public static void editor(Context context){
			onEvent(context, "Home_Photoeditor");
		}
		
		public static void pip(Context context){
			onEvent(context, "Home_PIP");
		}
		
		public static void filter(Context context){
			onEvent(context, "Home_Filter");
		}
	}
}
