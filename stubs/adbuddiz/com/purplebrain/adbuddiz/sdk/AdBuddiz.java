/*
 * Stand-in for the AdBuddiz ad SDK, which can't be had here. It shows no ad: it only logs each call
 * (tag "AdBuddiz") with the publisher key that it was given.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {

	private static final String TAG = "AdBuddiz";
	private static String publisherKey;

	public static void setPublisherKey(String key) {
		publisherKey = key;
		Log.i(TAG, "setPublisherKey " + key);
	}

	public static void cacheAds(Activity activity) {
		Log.i(TAG, "cacheAds " + publisherKey);
	}

	public static void showAd(Activity activity) {
		Log.i(TAG, "showAd " + publisherKey);
	}
}
