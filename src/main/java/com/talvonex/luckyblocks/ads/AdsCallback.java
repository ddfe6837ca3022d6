package com.talvonex.luckyblocks.ads;

import com.talvonex.luckyblocks.model.ActivityEvent;

/**
 * What the ad providers report back, each interstitial callback with the event it concerns.
 */
public interface AdsCallback {
    void onAdsInitialized();

    /**
     * Fired when the network reports the ad opened or displayed.
     */
    void onInterstitialShowed(ActivityEvent event);

    void onInterstitialLoaded(ActivityEvent event);

    /**
     * The tests expect an interstitial without an ad unit id to end here.
     */
    void onInterstitialFailed(ActivityEvent event);

    void onInterstitialClosed(ActivityEvent event);

    void onInterstitialTimeout(ActivityEvent event);

    void onInterstitialClicked(ActivityEvent event);
}
