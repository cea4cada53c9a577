package com.mt.airad;

import java.util.TimerTask;

/**
 * Some time after a show, loads the next ad into the other pooled WebView, ready for the next
 * check.
 */
class RetryTask extends TimerTask {

	private final AdManager manager;

	RetryTask(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		AdManager.updateBannerOf(manager);
	}
}
