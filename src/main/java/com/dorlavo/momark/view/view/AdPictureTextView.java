package com.dorlavo.momark.view.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlavo.momark.core.AdResponse;

/**
 * Icon, two text lines, side icon and accessory, side by side.
 */
public class AdPictureTextView extends AdContentView {

	public AdPictureTextView(Context context, AdResponse response) {
		super(context, response);
	}

	/**
	 * parts: icon, first line, second line, side icon, accessory.
	 */
	@Override
	public void setContent(Object[] parts) {
		LinearLayout lines = new LinearLayout(getContext());
		lines.setOrientation(VERTICAL);
		lines.addView((View) parts[1]);
		lines.addView((View) parts[2]);
		addView((View) parts[0]);
		addView(lines, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView((View) parts[3]);
		addView((View) parts[4]);
	}
}
