/*
 * Treats the ad as visible exactly when the power manager reports the screen on.
 */
package com.dorlavo.momark.state;

import android.content.Context;
import android.os.PowerManager;

public class AdVisibilityChecker {

	/**
	 * Whether the screen is on.
	 */
	public static boolean isVisible(Context context) {
		return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
	}
}
