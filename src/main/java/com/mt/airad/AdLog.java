/*
 * All levels log under the AirAD tag; the no-argument forms log fixed messages.
 */
package com.mt.airad;

import android.util.Log;

class AdLog {

	static final String TAG = "AirAD";

	static void debug() {
		Log.d(TAG, "AirAD 启动");
	}

	static void info() {
		Log.i(TAG, "连接失败，稍后重试");
	}

	static void info(String msg) {
		Log.i(TAG, msg);
	}

	static void warn() {
		Log.w(TAG, "没有广告");
	}

	static void warn(String msg) {
		Log.w(TAG, msg);
	}
}
