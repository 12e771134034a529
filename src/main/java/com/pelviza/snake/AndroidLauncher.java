/*
 * Hosts the libGDX Snake game in a fullscreen RelativeLayout with a bottom-centred banner, and
 * keeps an interstitial and a rewarded video ad loaded. The game calls the Functions methods,
 * which only post message codes to handler; handler then changes banner visibility or shows ads on
 * the main thread, where it was created. handler uses adMob, inter and adMobRew, so these requests
 * must come after onCreate has built them. Reward callbacks set isRewarded, which the game reads
 * through isRewarded().
 */
package com.pelviza.snake;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidLauncher extends AndroidApplication implements View.OnClickListener, Functions, RewardedVideoAdListener {
	AdView adMob;
	RelativeLayout.LayoutParams adParams;
	int W, H;
	/**
	 * Set by onRewarded when the user earns the reward; read through isRewarded().
	 */
	boolean isRewarded;
	private InterstitialAd inter;
	private RewardedVideoAd adMobRew;
	AdRequest request;
	RelativeLayout layout;
	protected View gameView;
	/**
	 * Message codes passed to handler; each value must stay distinct for the switch to route it.
	 */
	private final int HIDE_ADS = 0, SHOW_ADS = 1, SHOW_INTER = 2, SHOW_ADS_REWARD = 3, IS_REWARDED = 4;
	/**
	 * Opens any URI string with ACTION_VIEW; if no installed app handles it, startActivity throws
	 * ActivityNotFoundException.
	 */
	public void openURL(String s) {
		Uri marketUri = Uri.parse(s);
		Intent i = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(i);
	}
	@Override
	public void OpenLink() {
		String s = "https://play.google.com/store/apps/details?id=com.example.ballsort";
		Uri marketUri = Uri.parse(s);
		Intent i = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(i);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout (this);
		// Hide the title and the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Create the game view.
		View gameView = initializeForView(new Snake(this));
		
		// The game view is added first, so the banner, added later, is drawn above it.
		layout.addView(gameView);

		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		AddAdMob();
		InitAdReward ();
		setContentView(layout);
	}
	public void AddAdMob (){
		
		adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, // Width
				RelativeLayout.LayoutParams.WRAP_CONTENT);// Height
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		// This one request is shared by the banner, the interstitial and the interstitial reloads
		// in handler.
		request = new AdRequest.Builder().build();
		
		adMob = new AdView(this);
		adMob.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		adMob.setAdSize(AdSize.BANNER);
		adMob.loadAd(request);
		adMob.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// removeView does nothing the first time; on later loads it detaches the banner so
				// addView does not throw for a view that already has a parent.
				layout.removeView(adMob);
				layout.addView(adMob, adParams);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
			
		});
		inter = new InterstitialAd(this);
		inter.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
		inter.loadAd(request);
		inter.setAdListener(new AdListener() {
		});
		
	}
	public void InitAdReward (){
		adMobRew = MobileAds.getRewardedVideoAdInstance(this);
		adMobRew.setRewardedVideoAdListener(this);
		LoadRewardedVideoAd ();
	}
	/**
	 * Called at start-up, after each close and whenever a show is requested before a video is
	 * ready.
	 */
	private void LoadRewardedVideoAd() {
		 adMobRew.loadAd("ca-app-pub-0000000000000000/3333333333",	new AdRequest.Builder().build());
	}
	public void log (String str){
		Gdx.app.log("",str);
	}
	/**
	 * The reward callbacks log codes 1 to 4: failed load, loaded, opened, started.
	 */
	public void log (int value){
		Gdx.app.log("",Integer.toString(value));
	}
	public void log (float value){
		Gdx.app.log("",Float.toString(value));
	}
	@Override
	public void onPause() {
		// Banner is paused before the activity pauses and resumed after it resumes, mirroring each
		// other.
		adMob.pause();
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		adMob.resume();
	} 
	@Override
	public void onDestroy() {
		// The banner and the rewarded ad, which holds this activity as its listener, are destroyed
		// before the activity itself.
		adMob.destroy();
		adMobRew.destroy(this);
		super.onDestroy();
	} 
	@Override
	public void onBackPressed() {
		// Closes the activity outright instead of the default back handling.
		finish();
	}
	@Override
	public void ShowAds(boolean show) {
		// Only posts a message; the visibility change itself runs in handler.
		if (show)
			handler.sendEmptyMessage(SHOW_ADS);
		else
			handler.sendEmptyMessage(HIDE_ADS);
	}
	@Override
	public void ShowAdsInter() {
		handler.sendEmptyMessage(SHOW_INTER);
	}
	@Override
	public void ShowAdsReward() {
		handler.sendEmptyMessage(SHOW_ADS_REWARD);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}	@Override
	public void onClick(View view) {
	}
	@Override
	public void onRewarded(RewardItem reward) {
		isRewarded = true;
	}
	@Override
	public void onRewardedVideoAdClosed() {
		// Loads the next video, so a later ShowAdsReward has one ready.
		LoadRewardedVideoAd();
	}
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		log(1);
	}
	@Override
	public void onRewardedVideoAdLeftApplication() {
		
	}
	@Override
	public void onRewardedVideoAdLoaded() {
		log(2);
	}
	@Override
	public void onRewardedVideoAdOpened() {
		log(3);
	}
	@Override
	public void onRewardedVideoStarted() {
		log(4);
	}
	public boolean isRewarded(){
		return isRewarded;
	}
	public boolean ReturnTrue (){
		return true;
	}

	// Runs ad actions requested by the game on the UI thread.
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HIDE_ADS: {
					adMob.setVisibility(View.GONE);
					break;
				}
				case SHOW_ADS: {
					adMob.setVisibility(View.VISIBLE);
					break;
				} case SHOW_INTER: {
					// If no interstitial is ready the request is not queued: it starts a load, and
					// only a later call can show it.
					if (inter.isLoaded())
					inter.show();
					else inter.loadAd(request);
					break;
				}
				case SHOW_ADS_REWARD: {
					// Same as the interstitial: an unready video is loaded rather than shown.
					if (adMobRew.isLoaded())
						adMobRew.show();
					else LoadRewardedVideoAd();
					break;
				}
				case IS_REWARDED: {
					if(isRewarded) ReturnTrue();
					break;
				}
			}
		}
	};
}
