package com.facebook.ads;

/**
 * Stand-in for Facebook's interstitial listener, not an ad service.
 */
public interface InterstitialAdListener {
    void onAdLoaded();

    void onError();

    void onInterstitialDisplayed();

    void onAdClicked();

    void onInterstitialDismissed();
}
