package com.mt.airad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

/**
 * Puts a loaded WebView (msg.obj) on the current banner and reports it; null changes nothing.
 */
class WebViewHandler extends Handler {

	private final AdManager manager;

	WebViewHandler(AdManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		WebView view = (WebView) msg.obj;
		AirAD ad = manager.adState.getCurrentAd();
		if (view == null || ad == null) {
			return;
		}
		String replaced = ad.banner.show(view);
		if (replaced != null) {
			manager.reportAdShowFinished(replaced);
		}
		manager.reportBannerShow((String) view.getTag());
		manager.reportAdShow((String) view.getTag());
	}
}
