package com.fenvotra.hotelhelper.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Registry of activities that are closed together, e.g. the shop screens after a settlement.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	/**
	 * Registers the activity; one already registered is not added twice.
	 */
	public void addActivity(Activity activity) {
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/**
	 * Finishes every registered activity and empties the registry.
	 */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
