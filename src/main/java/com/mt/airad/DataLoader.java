package com.mt.airad;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Asks the ad server at AirAD.serverUrl. Each answer is a JSON object, read into a map whose
 * arrays become lists of strings; a failed request gives an empty map.
 */
class DataLoader {

	DataLoader(Context context) {
	}

	/**
	 * The start-up answer: CF, MSG, FV, RL, HN, NU.
	 */
	@SuppressWarnings("unchecked")
	HashMap<String, String> load(boolean isRepeatUpdate) {
		return (HashMap<String, String>) (HashMap<String, ?>) request("init?repeat=" + isRepeatUpdate);
	}

	/**
	 * The ad list: CF, MSG, IDL.
	 */
	HashMap<String, Object> load() {
		return request("list?");
	}

	/**
	 * Sends an event about an ad; the answer carries CF.
	 */
	@SuppressWarnings("unchecked")
	HashMap<String, String> sendEvent(String event, String adId) {
		return (HashMap<String, String>) (HashMap<String, ?>) request(event + "?id=" + adId);
	}

	private HashMap<String, Object> request(String path) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			InputStream in = new URL(AirAD.serverUrl + path + "&app=" + AdState.appId).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				JSONArray array = json.optJSONArray(key);
				if (array == null) {
					map.put(key, json.getString(key));
				} else {
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < array.length(); i++) {
						list.add(array.getString(i));
					}
					map.put(key, list);
				}
			}
		} catch (Exception e) {
			AdLog.warn(e.toString());
			map.clear();
		}
		return map;
	}
}
