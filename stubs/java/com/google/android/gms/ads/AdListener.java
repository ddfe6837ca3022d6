package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad listener (see standin.StandInAd), not an ad service: what an ad
 * reports, each a no-op until overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
