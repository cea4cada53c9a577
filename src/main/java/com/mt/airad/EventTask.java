package com.mt.airad;

import java.util.TimerTask;

/**
 * Sends an event to the server and acts on its answer.
 */
class EventTask extends TimerTask {

	private final AdManager manager;
	private final String event;
	private final String adId;

	EventTask(AdManager manager, String event, String adId) {
		this.manager = manager;
		this.event = event;
		this.adId = adId;
	}

	@Override
	public void run() {
		manager.handleStringResult(AdManager.getDataLoader(manager).sendEvent(event, adId));
	}
}
