/*
 * Plain stand-in for the Umeng SDK class of the same name, which no package registry serves.
 * It does nothing, so the app's calls compile and run without the Umeng service.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	public static PushAgent getInstance(Context context) {
		return new PushAgent();
	}

	public void onAppStart() {
	}

	public void enable() {
	}
}
