/*
 * A plain ImageButton subclass with only the context constructor.
 */
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.widget.ImageButton;

public class AdActionButton extends ImageButton {

	public AdActionButton(Context context) {
		super(context);
	}
}
