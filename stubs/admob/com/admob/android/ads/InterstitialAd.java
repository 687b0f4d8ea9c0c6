/*
 * Stand-in for the ad service's full-screen ad, which is not rebuilt here: a request fetches
 * nothing and tells the listener that no ad came.
 */
package com.admob.android.ads;

import android.content.Context;

public class InterstitialAd {
	public enum Event { APP_START }

	private final Event event;
	private final InterstitialAdListener listener;

	public InterstitialAd(Event event, InterstitialAdListener listener) {
		this.event = event;
		this.listener = listener;
	}

	public void requestAd(Context context) {
		listener.onFailedToReceiveInterstitial(this);
	}
}
