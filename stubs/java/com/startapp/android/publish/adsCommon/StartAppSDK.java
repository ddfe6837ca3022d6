package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for StartApp's SDK entry point (see standin.StandInAd), not an ad service.
 */
public class StartAppSDK {
    /**
     * The stand-in ads need no account, so there is nothing to set up.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
