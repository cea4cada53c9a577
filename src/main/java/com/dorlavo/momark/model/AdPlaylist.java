/*
 * Holds an index starting at 1 and a list of entries; its shallow clone shares that same list.
 */
package com.dorlavo.momark.model;

import java.util.ArrayList;
import java.util.List;

public class AdPlaylist implements Cloneable {

	int index = 1;

	List entries = new ArrayList();

	@Override
	public Object clone() {

		AdPlaylist a = null;
		try {
			a = (AdPlaylist) super.clone();
		} catch (CloneNotSupportedException e) {

			e.printStackTrace();
		}
		return a;
	}

}
