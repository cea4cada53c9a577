/*
 * Wraps parts[0], which must be a Drawable such as the response's AdGifDrawable, in a new
 * ImageView that fills the ad. A first part of any other type throws ClassCastException.
 */
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dorlavo.momark.core.AdResponse;

/**
 * A playing GIF filling the ad.
 */
public class AdGifView extends AdContentView {

	public AdGifView(Context context, AdResponse response) {
		super(context, response);
	}

	@Override
	public void setContent(Object[] parts) {
		ImageView view = new ImageView(getContext());
		view.setImageDrawable((Drawable) parts[0]);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}
}
