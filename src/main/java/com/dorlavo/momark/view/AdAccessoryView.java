package com.dorlavo.momark.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * The ad's accessory mark. Its art is missing: AdAccessoryView.png beside this class is a plain
 * placeholder.
 */
public class AdAccessoryView extends ImageView {

	public AdAccessoryView(Context context) {
		super(context);
		setImageBitmap(BitmapFactory.decodeStream(
				AdAccessoryView.class.getResourceAsStream("AdAccessoryView.png")));
	}
}
