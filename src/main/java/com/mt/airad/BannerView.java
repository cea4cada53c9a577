package com.mt.airad;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * The banner's frame: loads ad pages into WebViews and shows one of them.
 */
class BannerView extends FrameLayout {

	private WebView shown;

	BannerView(Context context) {
		super(context);
	}

	/**
	 * Loads the page of the ad with these parameters; the view's tag is cleared until it has
	 * finished.
	 */
	void fill(WebView view, HashMap<String, String> params) {
		view.setTag(null);
		view.loadUrl(AirAD.serverUrl + "ad?id=" + params.get("ID") + "&app=" + AdState.appId);
	}

	/**
	 * Puts the view on screen in place of the one shown, and returns that one's ad id, or null.
	 */
	String show(WebView view) {
		String replaced = shown == null ? null : (String) shown.getTag();
		removeAllViews();
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setVisibility(VISIBLE);
		addView(view);
		shown = view;
		return replaced;
	}
}
