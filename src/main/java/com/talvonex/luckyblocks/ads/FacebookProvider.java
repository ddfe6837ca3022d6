/*
 * Connects Facebook Audience Network's interstitial to the AdProvider contract. loadInterstitial
 * creates a new ad for the event's ad unit id, maps load, error, display, click and dismiss to
 * AdsCallback, and starts loading. showInterstitial shows the latest loaded ad and repoints later
 * reports to its event, so a load must come first.
 */
package com.talvonex.luckyblocks.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.talvonex.luckyblocks.model.ActivityEvent;

/**
 * Facebook Audience Network interstitials and banners.
 */
public class FacebookProvider extends AdProvider {
    private InterstitialAd interstitialAd;

    @Override
    public void loadInterstitial(Activity activity, ActivityEvent event) {
        this.event = event;
        // SplashScreenActivityTest expects an event with no ad unit id to end here in a failure
        // callback, which lets the order move on.
        interstitialAd = new InterstitialAd(activity, event.getAdUnitId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onInterstitialLoaded(FacebookProvider.this.event);
            }

            @Override
            public void onError() {
                listener.onInterstitialFailed(FacebookProvider.this.event);
            }

            @Override
            public void onInterstitialDisplayed() {
                listener.onInterstitialShowed(FacebookProvider.this.event);
            }

            @Override
            public void onAdClicked() {
                listener.onInterstitialClicked(FacebookProvider.this.event);
            }

            @Override
            public void onInterstitialDismissed() {
                listener.onInterstitialClosed(FacebookProvider.this.event);
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void showInterstitial(ActivityEvent event) {
        this.event = event;
        interstitialAd.show();
    }

    @Override
    public View loadBanner(Activity activity, String placement) {
        // The placement goes to the constructor, and the view starts loading before it is
        // returned.
        AdView adView = new AdView(activity, placement);
        adView.loadAd();
        return adView;
    }
}
