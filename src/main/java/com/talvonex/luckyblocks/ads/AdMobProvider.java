/*
 * Connects AdMob's interstitial to the AdProvider contract. loadInterstitial builds a fresh
 * interstitial for the event's ad unit id, maps each AdMob callback to its AdsCallback method, and
 * starts the load. showInterstitial then shows what the last load built, so it must come after a
 * load; before any load the ad field is still null. The callbacks read the shared event field when
 * they fire, not the event they were built with.
 */
package com.talvonex.luckyblocks.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talvonex.luckyblocks.model.ActivityEvent;

/**
 * Google AdMob interstitials and banners.
 */
public class AdMobProvider extends AdProvider {
    /**
     * Replaced on every load; the ad that showInterstitial shows is always the one from the latest
     * load.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void loadInterstitial(Activity activity, ActivityEvent event) {
        this.event = event;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(event.getAdUnitId());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onInterstitialLoaded(AdMobProvider.this.event);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onInterstitialFailed(AdMobProvider.this.event);
            }

            @Override
            public void onAdOpened() {
                listener.onInterstitialShowed(AdMobProvider.this.event);
            }

            @Override
            public void onAdClicked() {
                listener.onInterstitialClicked(AdMobProvider.this.event);
            }

            @Override
            public void onAdClosed() {
                listener.onInterstitialClosed(AdMobProvider.this.event);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showInterstitial(ActivityEvent event) {
        this.event = event;
        // Shows the last loaded ad even if this event differs from the one loaded; onAdOpened and
        // later callbacks then report this event.
        interstitialAd.show();
    }

    /**
     * The banner comes back unloaded: the caller loads it with its own request.
     */
    @Override
    public View loadBanner(Activity activity, String placement) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(placement);
        return adView;
    }
}
