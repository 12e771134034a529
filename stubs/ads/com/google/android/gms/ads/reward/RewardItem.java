// Stand-in for the ad service (AdMob): no server, no ads; see README.
package com.google.android.gms.ads.reward;

/** The reward a watched video gives. */
public interface RewardItem {
}
