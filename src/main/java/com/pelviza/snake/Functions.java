/*
 * Platform actions the game requests: banner visibility, interstitial, rewarded ad, store link.
 */
package com.pelviza.snake;

public interface Functions {
    void ShowAds(boolean show);
    void ShowAdsInter();
    void ShowAdsReward();
    void OpenLink();
}
