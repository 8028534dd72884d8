/*
 * Plain stand-in for the Umeng SDK class of the same name, which no package registry serves.
 * It does nothing, so the app's calls compile and run without the Umeng service.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
