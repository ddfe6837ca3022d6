package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInBanner;

/**
 * Stand-in for Google's banner view (see standin.StandInBanner), not an ad service.
 */
public class AdView extends StandInBanner {
    private String adUnitId;

    public AdView(Context context) {
        super(context, "AdMob");
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads the banner for the request.
     */
    public void loadAd(AdRequest request) {
        // The request is ignored here; Google's view loads with it.
        load(adUnitId);
    }
}
