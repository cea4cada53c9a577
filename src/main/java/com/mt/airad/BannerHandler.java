package com.mt.airad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The server asked for a restart: the start-up answer is loaded again.
 */
class BannerHandler extends Handler {

	private final AdManager manager;

	BannerHandler(AdManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		AdManager.restartOf(manager);
	}
}
