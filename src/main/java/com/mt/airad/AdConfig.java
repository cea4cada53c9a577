/*
 * Writes each setting to the private airad preferences file synchronously with commit. getInstance
 * makes a new wrapper on each call.
 */
package com.mt.airad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in SharedPreferences.
 */
class AdConfig {

	private final SharedPreferences preferences;

	private AdConfig(Context context) {
		preferences = context.getSharedPreferences("airad", Context.MODE_PRIVATE);
	}

	static AdConfig getInstance(Context context) {
		return new AdConfig(context);
	}

	void put(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
