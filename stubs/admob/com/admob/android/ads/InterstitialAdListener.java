/*
 * Stand-in for the ad service's listener interface, which is not rebuilt here.
 */
package com.admob.android.ads;

public interface InterstitialAdListener {
	void onReceiveInterstitial(InterstitialAd ad);

	void onFailedToReceiveInterstitial(InterstitialAd ad);
}
