/*
 * Runs on the main looper. Each timer is cancelled and nulled only if present, so a second message
 * finds nothing to cancel. The shared instance is cleared only while it is still this manager.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ends the ad cycle: stops the timers and clears the instance.
 */
class FinishHandler extends Handler {

	private final AdManager manager;

	FinishHandler(AdManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (manager.worker != null) {
			manager.worker.cancel();
			manager.worker = null;
		}
		if (manager.mainTimer != null) {
			manager.mainTimer.cancel();
			manager.mainTimer = null;
		}
		if (AdManager.peekInstance() == manager) {
			AdManager.setInstance(null);
		}
	}
}
