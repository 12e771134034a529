// Stand-in for the ad service (AdMob): no server, no ads; see README.
package com.google.android.gms.ads;

/** An ad's size in dp. */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
