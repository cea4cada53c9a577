/*
 * Timer work that passes its update flag to AdManager.loadAdDataOf for its manager.
 */
package com.mt.airad;

import java.util.TimerTask;

/**
 * Loads the start-up answer.
 */
class LoadTask extends TimerTask {

	private final AdManager manager;
	private final boolean update;

	LoadTask(AdManager manager, boolean update) {
		this.manager = manager;
		this.update = update;
	}

	@Override
	public void run() {
		AdManager.loadAdDataOf(manager, update);
	}
}
