package com.mt.airad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Loads the next ad (msg.obj, its parameters) into a pooled WebView.
 */
class MapHandler extends Handler {

	private final AdManager manager;

	MapHandler(AdManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		AdManager.fillBannerOf(manager, AdManager.obtainWebViewOf(manager));
	}
}
