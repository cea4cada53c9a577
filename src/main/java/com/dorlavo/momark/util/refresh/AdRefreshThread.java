/*
 * Runs a single background loop per process that keeps asking the bound AdView for a new ad. bind
 * must run before start, because run reads the context, view and keyguard service that bind
 * stores. bind returns the singleton, so calls can chain. A pass sends a command only when the app
 * counts as foreground, AdVisibilityChecker reports the context visible and the keyguard is not
 * restricting input. It then sleeps for the refresh interval carried by the latest response.
 */
package com.dorlavo.momark.util.refresh;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;

import com.dorlavo.momark.core.AdResponse;
import com.dorlavo.momark.core.PermissionUtil;
import com.dorlavo.momark.state.AdVisibilityChecker;
import com.dorlavo.momark.util.Logger;
import com.dorlavo.momark.view.view.AdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRefreshThread extends Thread {

	private static AdRefreshThread instance = null;
	private AdResponse response;

	private Context context;
	private AdView adView;
	/**
	 * Keyed by context. bind() keeps only the latest binding in this map.
	 */
	static Map adViews = new HashMap();
	boolean running = true;
	ActivityManager activityManager;
	KeyguardManager keyguardManager;

	private AdRefreshThread() {
	}

	/**
	 * Creates the one instance lazily. The inner null check stops two threads that both saw null
	 * from each creating one. As a Thread, that instance can be started only once.
	 */
	public static AdRefreshThread getInstance() {
		if (instance == null) {
			synchronized (AdRefreshThread.class) {
				if (instance == null) {
					instance = new AdRefreshThread();

				}
			}
		}
		return instance;
	}

	/**
	 * Needs the GET_TASKS permission; without it this always returns false, and run never sends a
	 * command. It then tests whether the context's class string contains the top task's activity
	 * name. For example, "class com.a.MainActivity" contains "com.a.MainActivity" at index 6,
	 * which gives true.
	 */
	private boolean isAppForeground() {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (PermissionUtil.getPermissions(context).contains(Manifest.permission.GET_TASKS)) {
			List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(2);
			if (runningTasks == null || runningTasks.isEmpty()) {
				return false;
			}
			ComponentName componentName = runningTasks.get(0).topActivity;

			String name = componentName.getClassName();
			if (context.getClass().toString().indexOf(name) > -1) {
				return true;
			}
		}
		return false;
	}

	public AdRefreshThread bind(Context context, AdView adView) {
		this.context = context;
		this.adView = adView;
		adViews.clear();
		adViews.put(context, adView);
		// Setting running to true here is the only place this file assigns it, so the loop stops
		// only if other code sets it false.
		running = true;
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return instance;
	}

	@Override
	public void run() {
		while (running) {
			if (isAppForeground() && AdVisibilityChecker.isVisible(context)
					&& !keyguardManager.inKeyguardRestrictedInputMode()) {
				response = adView.sendCommand();
			}
			// An interrupt is logged and the loop continues; it does not end the thread.
			try {
				// Sleep happens only once some pass has stored a non-null response. Until then,
				// passes repeat with no pause. An interval of 30 becomes 30000 ms.
				if (response != null) {
					Thread.sleep(response.config.getRefreshInterval() * 1000);
				}
			} catch (InterruptedException e) {
				Logger.error("refreshThread interruptedException.", e);
			}
		}
	}
}
