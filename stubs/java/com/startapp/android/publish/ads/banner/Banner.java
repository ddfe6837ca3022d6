package com.startapp.android.publish.ads.banner;

import android.content.Context;

import standin.StandInBanner;

/**
 * Stand-in for StartApp's banner view (see standin.StandInBanner), not an ad service: it loads
 * itself for its ad tag.
 */
public class Banner extends StandInBanner {
    public Banner(Context context, String adTag) {
        super(context, "StartApp");
        load(adTag);
    }
}
