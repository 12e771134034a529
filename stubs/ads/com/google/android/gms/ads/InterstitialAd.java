// Stand-in for the ad service (AdMob): no server, no ads; see README.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: loaded until a show uses it up. */
public class InterstitialAd {
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Ads.load("interstitial", () -> {
			loaded = true;
			listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Ads.print("interstitial shown");
		}
	}
}
