package com.mt.airad;

import android.content.Context;

/**
 * Keeps the start-up answer's FV, RL and HN among the settings.
 */
class AdStore {

	private final AdConfig config;

	private AdStore(Context context) {
		config = AdConfig.getInstance(context);
	}

	static AdStore getInstance(Context context) {
		return new AdStore(context);
	}

	void save(String fv, String rl, String hn) {
		config.put("FV", fv);
		config.put("RL", rl);
		config.put("HN", hn);
	}
}
