package com.mt.airad;

import java.util.TimerTask;

/**
 * The queued check: shows the next ad.
 */
class DelayedCheckTask extends TimerTask {

	private final AdManager manager;

	DelayedCheckTask(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		AdManager.showAdOf(manager);
	}
}
