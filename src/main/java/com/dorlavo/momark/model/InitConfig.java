/*
 * Holds a retry delay of 1 and an init URL; clone copies both fields shallowly.
 */
package com.dorlavo.momark.model;

public class InitConfig implements Cloneable {

	@Override
	public Object clone() {

		InitConfig a = null;
		try {
			a = (InitConfig) super.clone();
		} catch (CloneNotSupportedException e) {

			e.printStackTrace();
		}
		return a;
	}

	int retryDelay = 1;

	String initUrl = "http://api.sdkapi.example/init.php";
}
