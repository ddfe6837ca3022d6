/*
 * Connects AppNext's interstitial to the AdProvider contract. loadInterstitial creates a new
 * Interstitial for the event's ad unit id, maps AppNext's load, error, open, click and close
 * callbacks to AdsCallback, and starts the load. showInterstitial shows the ad of the latest load,
 * so it must follow one. Every callback reports whatever event the shared field holds when it
 * fires.
 */
package com.talvonex.luckyblocks.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;
import com.talvonex.luckyblocks.model.ActivityEvent;

/**
 * AppNext interstitials and banners.
 */
public class AppNextProvider extends AdProvider {
    private Interstitial interstitial;

    @Override
    public void loadInterstitial(Activity activity, ActivityEvent event) {
        this.event = event;
        interstitial = new Interstitial(activity, event.getAdUnitId());
        interstitial.setCallbacks(new Interstitial.Callbacks() {
            @Override
            public void adLoaded() {
                listener.onInterstitialLoaded(AppNextProvider.this.event);
            }

            @Override
            public void adError() {
                listener.onInterstitialFailed(AppNextProvider.this.event);
            }

            @Override
            public void adOpened() {
                listener.onInterstitialShowed(AppNextProvider.this.event);
            }

            @Override
            public void adClicked() {
                listener.onInterstitialClicked(AppNextProvider.this.event);
            }

            @Override
            public void adClosed() {
                listener.onInterstitialClosed(AppNextProvider.this.event);
            }
        });
        interstitial.loadAd();
    }

    @Override
    public void showInterstitial(ActivityEvent event) {
        this.event = event;
        interstitial.showAd();
    }

    @Override
    public View loadBanner(Activity activity, String placement) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(placement);
        // Unlike the AdMob banner, this view has already started loading when it is returned.
        bannerView.loadAd();
        return bannerView;
    }
}
