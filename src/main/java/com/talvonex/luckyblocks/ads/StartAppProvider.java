/*
 * Connects StartApp's ad to the AdProvider contract, with reporting split over two listeners. The
 * load listener reports only loaded or failed. The show listener is attached by showInterstitial
 * and reports displayed, clicked and hidden. So open, click and close reach AdsCallback only for a
 * shown ad. showInterstitial needs a prior load, because startAppAd stays null until then.
 */
package com.talvonex.luckyblocks.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.talvonex.luckyblocks.model.ActivityEvent;

/**
 * StartApp interstitials and banners; the event's ad unit id is StartApp's ad tag.
 */
public class StartAppProvider extends AdProvider {
    private StartAppAd startAppAd;

    @Override
    public void loadInterstitial(Activity activity, ActivityEvent event) {
        this.event = event;
        startAppAd = new StartAppAd(activity);
        // The ad tag goes with the load call rather than to the constructor.
        startAppAd.loadAd(event.getAdUnitId(), new StartAppAd.AdEventListener() {
            @Override
            public void onReceiveAd() {
                listener.onInterstitialLoaded(StartAppProvider.this.event);
            }

            @Override
            public void onFailedToReceiveAd() {
                listener.onInterstitialFailed(StartAppProvider.this.event);
            }
        });
    }

    @Override
    public void showInterstitial(ActivityEvent event) {
        this.event = event;
        startAppAd.showAd(new StartAppAd.AdDisplayListener() {
            @Override
            public void adDisplayed() {
                listener.onInterstitialShowed(StartAppProvider.this.event);
            }

            @Override
            public void adClicked() {
                listener.onInterstitialClicked(StartAppProvider.this.event);
            }

            @Override
            public void adHidden() {
                listener.onInterstitialClosed(StartAppProvider.this.event);
            }
        });
    }

    @Override
    public View loadBanner(Activity activity, String placement) {
        // As with AdMob, the banner is returned without a load call.
        return new Banner(activity, placement);
    }
}
