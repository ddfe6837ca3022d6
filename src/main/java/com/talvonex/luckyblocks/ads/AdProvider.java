package com.talvonex.luckyblocks.ads;

import android.app.Activity;
import android.view.View;

import com.talvonex.luckyblocks.model.ActivityEvent;

/**
 * One ad network: loads and shows its interstitial for an event's ad unit id, reporting to
 * listener with the event it was given, and makes its banner view.
 */
public abstract class AdProvider {
    /**
     * Set it before loading: every provider callback reports through it.
     */
    public AdsCallback listener;

    // The event that the provider's ad callbacks report: the one last loaded or shown.
    protected ActivityEvent event;

    /**
     * Each call replaces the interstitial of any earlier load.
     */
    public abstract void loadInterstitial(Activity activity, ActivityEvent event);

    public abstract void showInterstitial(ActivityEvent event);

    public abstract View loadBanner(Activity activity, String placement);
}
