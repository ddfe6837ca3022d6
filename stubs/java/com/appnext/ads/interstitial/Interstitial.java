package com.appnext.ads.interstitial;

import android.content.Context;

import standin.StandInAd;

/**
 * Stand-in for AppNext's interstitial ad (see standin.StandInAd), not an ad service.
 */
public class Interstitial {
    public interface Callbacks {
        void adLoaded();

        void adError();

        void adOpened();

        void adClicked();

        void adClosed();
    }

    private final StandInAd ad;
    private Callbacks callbacks;

    public Interstitial(Context context, String placementId) {
        ad = new StandInAd(context, "AppNext", placementId);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void loadAd() {
        ad.load(callbacks::adLoaded, callbacks::adError);
    }

    public void showAd() {
        ad.show(callbacks::adOpened, callbacks::adClicked, callbacks::adClosed);
    }
}
