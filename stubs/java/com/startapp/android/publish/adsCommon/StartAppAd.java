package com.startapp.android.publish.adsCommon;

import android.content.Context;

import standin.StandInAd;

/**
 * Stand-in for StartApp's interstitial ad (see standin.StandInAd), not an ad service.
 */
public class StartAppAd {
    public interface AdEventListener {
        void onReceiveAd();

        void onFailedToReceiveAd();
    }

    public interface AdDisplayListener {
        void adDisplayed();

        void adClicked();

        void adHidden();
    }

    private final Context context;
    private StandInAd ad;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /**
     * The stand-in shows no splash ad.
     */
    public static void disableSplash() {
    }

    /**
     * The stand-in shows no exit ad on back.
     */
    public static void onBackPressed(Context context) {
    }

    public void loadAd(String adTag, AdEventListener listener) {
        ad = new StandInAd(context, "StartApp", adTag);
        ad.load(listener::onReceiveAd, listener::onFailedToReceiveAd);
    }

    public void showAd(AdDisplayListener listener) {
        ad.show(listener::adDisplayed, listener::adClicked, listener::adHidden);
    }
}
