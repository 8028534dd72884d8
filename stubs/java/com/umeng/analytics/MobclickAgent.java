/*
 * Plain stand-in for the Umeng SDK class of the same name, which no package registry serves.
 * It does nothing, so the app's calls compile and run without the Umeng service.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
