package com.facebook.ads;

import android.content.Context;

import standin.StandInAd;

/**
 * Stand-in for Facebook's interstitial ad (see standin.StandInAd), not an ad service.
 */
public class InterstitialAd {
    private final StandInAd ad;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        ad = new StandInAd(context, "Facebook", placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(listener::onAdLoaded, listener::onError);
    }

    /**
     * Returns void here; Facebook's show returns a boolean telling whether it showed.
     */
    public void show() {
        ad.show(listener::onInterstitialDisplayed, listener::onAdClicked, listener::onInterstitialDismissed);
    }
}
