package com.mt.airad;

import java.util.TimerTask;

/**
 * Every repeatPeriod while its AdManager is the running one: a show still pending is tried
 * again. It ends itself once that AdManager has finished.
 */
class RepeatTask extends TimerTask {

	private final AdManager manager;

	RepeatTask(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (AdManager.peekInstance() != manager) {
			cancel();
			return;
		}
		AdManager.checkPendingOf(manager);
	}
}
