/*
 * Plain stand-in for the Umeng SDK class of the same name, which no package registry serves.
 * It does nothing, so the app's calls compile and run without the Umeng service.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
