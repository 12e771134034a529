// Stand-in for the ad service (AdMob): no server, no ads; see README.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's ads share: a load finishes at once, on the main thread, and each load and show prints one line. */
public final class Ads {
	private static final Handler main = new Handler(Looper.getMainLooper());

	private Ads() {
	}

	/** Finishes the load of the named ad: prints it, then runs what the load tells its listener. */
	public static void load(String name, Runnable loaded) {
		main.post(() -> {
			print(name + " loaded");
			loaded.run();
		});
	}

	public static void print(String line) {
		System.out.println("ads: " + line);
	}
}
