package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInAd;

/**
 * Stand-in for Google's interstitial ad (see standin.StandInAd), not an ad service.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private StandInAd ad;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * AdMob throws here when no ad unit id is set; this stub does not check.
     */
    public void loadAd(AdRequest request) {
        ad = new StandInAd(context, "AdMob", adUnitId);
        ad.load(adListener::onAdLoaded, () -> adListener.onAdFailedToLoad(3));
    }

    public void show() {
        ad.show(adListener::onAdOpened, adListener::onAdClicked, adListener::onAdClosed);
    }
}
