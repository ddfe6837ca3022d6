package com.appnext.banners;

import android.content.Context;

import standin.StandInBanner;

/**
 * Stand-in for AppNext's banner view (see standin.StandInBanner), not an ad service.
 */
public class BannerView extends StandInBanner {
    private String placementId;

    public BannerView(Context context) {
        super(context, "AppNext");
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        load(placementId);
    }
}
