/*
 * Same single abstract varargs method as AdLayoutApplier, under a different class name.
 */
package com.dorlavo.momark.view;

import android.view.ViewGroup;

public abstract class AdLayoutBinder {

	abstract public void applyLayout(ViewGroup.LayoutParams... params);

}
