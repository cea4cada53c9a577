/*
 * A plain TextView subclass with only the context constructor.
 */
package com.dorlavo.momark.util;

import android.content.Context;
import android.widget.TextView;

public class AdTextView extends TextView {

	public AdTextView(Context context) {
		super(context);
	}
}
