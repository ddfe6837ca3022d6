package com.facebook.ads;

import android.content.Context;

import standin.StandInBanner;

/**
 * Stand-in for Facebook's banner view (see standin.StandInBanner), not an ad service.
 */
public class AdView extends StandInBanner {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context, "Facebook");
        this.placementId = placementId;
    }

    public void loadAd() {
        load(placementId);
    }
}
