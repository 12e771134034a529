// Stand-in for the ad service (AdMob): no server, no ads; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** The banner: a plain grey view of its AdSize. */
public class AdView extends View {
	private AdSize size = AdSize.BANNER;
	private AdListener listener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
	}

	public void setAdUnitId(String id) {
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Ads.load("banner", () -> listener.onAdLoaded());
	}

	public void pause() {
		Ads.print("banner paused");
	}

	public void resume() {
		Ads.print("banner resumed");
	}

	public void destroy() {
		Ads.print("banner destroyed");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
}
