package com.fenvotra.hotelhelper.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "loading" dialog of the app. Only one is open at a time: starting a new one closes the
 * previous one, and closing is harmless when none is open.
 */
public class DialogUtils {

	/**
	 * The open loading dialog, or null when none is open.
	 */
	public static Dialog loading;

	public static void startProgressDialog(Context context, boolean cancelable) {
		closeProgressDialog();
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		loading = dialog;
		dialog.show();
	}

	public static void closeProgressDialog() {
		if (loading != null) {
			try {
				if (loading.isShowing()) {
					loading.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// its activity's window is already gone
			}
			loading = null;
		}
	}
}
