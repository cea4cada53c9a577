package com.mt.airad;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows one pooled WebView: a finished page is marked with its ad id and offered for showing;
 * a clicked link goes out to the browser.
 */
class PageClient extends WebViewClient {

	private final AdManager manager;
	private final WebView view;

	PageClient(AdManager manager, WebView view) {
		this.manager = manager;
		this.view = view;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		view.setTag(Uri.parse(url).getQueryParameter("id"));
		AdManager.setWebView(manager, view);
		AdManager.checkPendingOf(manager);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		AdManager.getHelper(manager).open(url);
		manager.reportAdShowFinished((String) view.getTag());
		return true;
	}
}
