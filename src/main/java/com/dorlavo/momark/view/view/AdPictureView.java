/*
 * Adds parts[0], which must be a View, so that it fills the whole ad; any further parts are
 * ignored.
 */
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.view.View;

import com.dorlavo.momark.core.AdResponse;

/**
 * One picture filling the ad.
 */
public class AdPictureView extends AdContentView {

	public AdPictureView(Context context, AdResponse response) {
		super(context, response);
	}

	@Override
	public void setContent(Object[] parts) {
		addView((View) parts[0], new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}
}
