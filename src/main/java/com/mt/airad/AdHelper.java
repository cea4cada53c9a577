package com.mt.airad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class AdHelper {

	private final Context context;

	AdHelper(Context context) {
		this.context = context;
	}

	/**
	 * Opens a clicked link in the browser.
	 */
	void open(String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
