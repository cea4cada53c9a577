package com.mt.airad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

/**
 * The banner that an app adds to its layout, after setting its app id.
 */
public class AirAD extends FrameLayout {

	/** The ad server's address. */
	public static String serverUrl = "http://api.airad.example/";

	Activity activity;
	BannerView banner;
	/** 1: load failed, 2: ads arrived, 3: no ad. */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			setVisibility(msg.what == 2 ? VISIBLE : GONE);
		}
	};

	public AirAD(Activity activity) {
		super(activity);
		this.activity = activity;
		banner = new BannerView(activity);
		addView(banner);
		AdState.register(this);
		AdState.sdkReady = true;
		AdManager.getInstance(activity);
	}

	public static void setAppId(String appId) {
		AdState.appId = appId;
	}
}
