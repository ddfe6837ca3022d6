package com.talvonex.luckyblocks.model;

/**
 * Told when the ad config has been loaded, so the interstitials can start loading.
 */
public interface InterstitialListener {
    void onAdsReady();
}
