// Stand-in for the ad service (AdMob): no server, no ads; see README.
package com.google.android.gms.ads;

/** A request for an ad; this stand-in's requests carry nothing. */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
