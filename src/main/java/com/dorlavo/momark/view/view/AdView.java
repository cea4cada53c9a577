/*
 * Builds a fixed 320 by 50 dp container, binds the shared refresh thread to itself and starts it
 * if it is new. Each sendCommand call fetches a JSON answer and its images from
 * MomarkConfig.openUrl on the calling thread. It then posts to the main thread to swap the
 * container's content, so the shown ad runs one fetch behind. The callback, if set, hears of
 * failed connections and of each switch.
 */
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.dorlavo.momark.core.AdResponse;
import com.dorlavo.momark.model.AdInfo;
import com.dorlavo.momark.util.AdStatusCallback;
import com.dorlavo.momark.util.DensityUtil;
import com.dorlavo.momark.util.Logger;
import com.dorlavo.momark.util.MomarkConfig;
import com.dorlavo.momark.util.refresh.AdRefreshThread;
import com.dorlavo.momark.view.AdContainerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad control that an app puts in its layout. The shared AdRefreshThread is bound to the latest
 * AdView and started once.
 */
public class AdView extends RelativeLayout {

	private final AdContainerView container;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdStatusCallback callback;
	private AdResponse next;

	public AdView(Context context) {
		super(context);
		container = new AdContainerView(context, this);
		// At density 2 this is 640 by 100 px.
		addView(container, new LayoutParams(getAdWidth(), getAdHeight()));
		AdRefreshThread thread = AdRefreshThread.getInstance().bind(context, this);
		// The thread is shared, so a later AdView only rebinds it; starting a thread twice throws
		// IllegalThreadStateException.
		if (thread.getState() == Thread.State.NEW) {
			thread.start();
		}
	}

	public void setAdStatusCallback(AdStatusCallback callback) {
		this.callback = callback;
	}

	public int getAdWidth() {
		return DensityUtil.dip2px(getContext(), 320);
	}

	public int getAdHeight() {
		return DensityUtil.dip2px(getContext(), 50);
	}

	/**
	 * Fetches one ad from MomarkConfig.openUrl. The ad fetched by the previous call is shown, with
	 * this one as the next; on the first call both are this one. Returns null when the server
	 * can't be reached.
	 */
	public AdResponse sendCommand() {
		final AdResponse response;
		try {
			response = fetch(new URL(MomarkConfig.openUrl));
		} catch (Exception e) {
			Logger.error("sendCommand failed.", e);
			if (callback != null) {
				callback.onConnectFailed(this);
			}
			return null;
		}
		// Calls fetching A, B and C pass (A, A), then (A, B), then (B, C) as the current and next
		// ads.
		final AdResponse current = next == null ? response : next;
		next = response;
		// The container is changed only on the main thread, while the fetch runs on the caller's
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				container.updateContent(current, response);
				if (callback != null) {
					callback.onAdViewSwitchedAd(AdView.this);
				}
			}
		});
		return response;
	}

	private AdResponse fetch(URL url) throws Exception {
		JSONObject json = new JSONObject(new String(read(url), "UTF-8"));
		AdResponse response = new AdResponse(getContext());
		AdInfo info = response.adInfo;
		// type is stored as the height. A missing type or interval throws, which sendCommand
		// reports as a failed connection.
		info.setHeight(json.getInt("type"));
		info.setVisible(json.optBoolean("visible"));
		info.setClickUrl(json.optString("clickUrl"));
		info.setInterval(json.getInt("interval"));
		List<String> lines = new ArrayList<String>();
		JSONArray ads = json.optJSONArray("ads");
		for (int i = 0; ads != null && i < ads.length(); i++) {
			lines.add(ads.getString(i));
		}
		info.setAds(lines);
		byte[] picture = read(url, json, "imageUrl");
		// A GIF drawable is made only when visible is true; the same bytes are also decoded as a
		// bitmap.
		if (picture != null && info.isVisible()) {
			response.images.gifDrawable = new AdGifDrawable(picture);
		}
		response.images.pictureBitmap = decode(picture);
		response.images.iconBitmap = decode(read(url, json, "iconUrl"));
		response.images.sideIconBitmap = decode(read(url, json, "sideIconUrl"));
		response.config.buttonBitmap = decode(read(url, json, "buttonUrl"));
		return response;
	}

	/**
	 * The image that the answer names, relative to the ad server's URL; null when it names none.
	 */
	private static byte[] read(URL base, JSONObject json, String name) throws Exception {
		// Relative names resolve against the answer's URL, so a name like banner.png replaces the
		// last segment of its path.
		return json.has(name) ? read(new URL(base, json.getString(name))) : null;
	}

	private static Bitmap decode(byte[] bytes) {
		// BitmapFactory gives null for bytes it can't decode, so a bad image leaves its slot null
		// instead of failing.
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Reads the whole stream into memory and closes it even when a read fails.
	 */
	private static byte[] read(URL url) throws IOException {
		InputStream in = url.openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
