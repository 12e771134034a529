// Stand-in for the ad service (AdMob): no server, no ads; see README.
package com.google.android.gms.ads;

/** Told when an ad's load has finished. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
