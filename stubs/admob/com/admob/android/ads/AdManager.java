/*
 * Stand-in for the ad service's AdManager, which is not rebuilt here: it keeps the settings the
 * app hands it and fetches nothing.
 */
package com.admob.android.ads;

import android.content.Context;

public class AdManager {
	private static String publisherId;
	private static boolean allowUseOfLocation;

	public static void setPublisherId(String id) {
		publisherId = id;
	}

	public static void setAllowUseOfLocation(boolean allow) {
		allowUseOfLocation = allow;
	}

	public static String getApplicationPackageName(Context context) {
		return context.getPackageName();
	}
}
