package com.mt.airad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * The SDK's state: the registered banners, the settings and the ids of the ads still to show.
 */
class AdState {

	static boolean sdkReady;
	static String appId;
	static boolean bannerReady;
	/** Milliseconds between banner updates. */
	static int repeatPeriod = 60000;
	/** The WebViews' background; its art is missing: background.png is a plain placeholder. */
	static Bitmap backgroundBitmap = BitmapFactory.decodeStream(
			AdState.class.getResourceAsStream("background.png"));
	/** Milliseconds between load attempts, and between ads. */
	static long retryDelay = 30000;
	static int checkInterval = 30000;
	private static final List<AirAD> ads = new ArrayList<AirAD>();
	private final Queue<String> adIds = new LinkedList<String>();

	static AdState create() {
		return new AdState();
	}

	static void register(AirAD ad) {
		synchronized (ads) {
			ads.add(ad);
		}
	}

	AirAD getCurrentAd() {
		synchronized (ads) {
			return ads.isEmpty() ? null : ads.get(0);
		}
	}

	void removeFinished() {
		synchronized (ads) {
			ads.remove(0);
		}
	}

	synchronized void setAdIds(List<String> ids) {
		adIds.clear();
		adIds.addAll(ids);
	}

	/**
	 * The next ad's parameters, or null when no id is left.
	 */
	synchronized HashMap<String, String> getCached() {
		String id = adIds.poll();
		if (id == null) {
			return null;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ID", id);
		return params;
	}
}
