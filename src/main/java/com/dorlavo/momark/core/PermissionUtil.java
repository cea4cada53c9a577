/*
 * Asks the package manager with GET_PERMISSIONS. It returns a new empty list when the package
 * isn't found or requests none; the Arrays.asList result is fixed-size.
 */
package com.dorlavo.momark.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {

	/**
	 * The permissions that the app's manifest requests; empty when it requests none.
	 */
	public static List<String> getPermissions(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions != null) {
				return Arrays.asList(info.requestedPermissions);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return new ArrayList<String>();
	}
}
