package com.dorlavo.momark.view.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dorlavo.momark.core.AdResponse;

/**
 * The drawn part of an ad. Each kind lays out the parts that AdContainerView hands in.
 */
public abstract class AdContentView extends LinearLayout {

	protected final AdResponse response;
	boolean loaded;

	public AdContentView(Context context, AdResponse response) {
		super(context);
		this.response = response;
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public abstract void setContent(Object[] parts);

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * Opens the ad's click URL in the browser.
	 */
	public void performAdClick() {
		getContext().startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(response.adInfo.getClickUrl())));
	}
}
