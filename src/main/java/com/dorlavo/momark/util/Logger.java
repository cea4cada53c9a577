/*
 * debug logs under its caller's tag; error always logs under the momark tag.
 */
package com.dorlavo.momark.util;

import android.util.Log;

public class Logger {

	static final String TAG = "momark";

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String msg, Throwable throwable) {
		Log.e(TAG, msg, throwable);
	}
}
