/*
 * Loads the ad config that SplashScreenActivity saved as JSON under "app_preferences", arranges
 * its interstitials in one of the configured id orders, and starts a load for each through a
 * network-specific provider. Each provider reports back through the AdsCallback methods, which
 * record the entry's new AdState in the shared interstitials list. showNextInterstitial and
 * hasLoadedInterstitial read that list, and a SHOWED entry is loaded again so it can be shown
 * later. Subclasses call initAds from their onCreate, since it runs super.onCreate and
 * setContentView itself. The banner loads once, on the first onAdsInitialized, into
 * bannerContainer, which must be set by then.
 */
package com.talvonex.luckyblocks;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvonex.luckyblocks.ads.AdMobProvider;
import com.talvonex.luckyblocks.ads.AdNetwork;
import com.talvonex.luckyblocks.ads.AdProvider;
import com.talvonex.luckyblocks.ads.AdsCallback;
import com.talvonex.luckyblocks.ads.AppNextProvider;
import com.talvonex.luckyblocks.ads.FacebookProvider;
import com.talvonex.luckyblocks.ads.StartAppProvider;
import com.talvonex.luckyblocks.model.ActivityEvent;
import com.talvonex.luckyblocks.model.AdConfig;
import com.talvonex.luckyblocks.model.AdState;
import com.talvonex.luckyblocks.util.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdActivity extends AppCompatActivity implements AdsCallback {

    /**
     * Set to this in initAds.
     */
    public AdsCallback callback = null;

    protected RelativeLayout bannerContainer;
    protected AdConfig config;

    /**
     * Stays true until the first onAdsInitialized, so the banner is added at most once per
     * activity instance.
     */
    private boolean firstLoad = true;
    /**
     * Interstitials in priority order; earlier entries win in showNextInterstitial, and callbacks
     * change their state in place.
     */
    private List<ActivityEvent> interstitials;
    private Map<Integer, ActivityEvent> interstitialsById;

    /**
     * Each loadInterstitial replaces the field for its network, so with two entries on one
     * network, showNextInterstitial shows through the provider created last.
     */
    protected AdProvider admobProvider;
    protected AdProvider facebookProvider;
    protected AdProvider startAppProvider;
    protected AdProvider appNextProvider;
    /**
     * Banner providers have their own fields, so interstitial loads never replace them.
     */
    protected AdProvider admobBannerProvider;
    protected AdProvider facebookBannerProvider;
    protected AdProvider startAppBannerProvider;
    protected AdProvider appNextBannerProvider;

    protected String placementId;
    protected String showRateKey = "show_rate";
    protected String showTutorialKey = "show_tutorial";

    /**
     * orderIndex picks a row of the config's interstitial orders; an index past the end falls back
     * to row 0 in buildInterstitialOrder.
     */
    protected void initAds(Bundle savedInstanceState, int activityResId, int orderIndex) {
        super.onCreate(savedInstanceState);
        setContentView(activityResId);

        this.callback = this;

        Type responseType = new TypeToken<AdConfig>() {
        }.getType();
        Gson gson = new Gson();

        try {
            // The config comes from preferences written by the splash. If parsing fails, or no
            // config was saved, an empty AdConfig is used.
            config = gson.fromJson(NetworkUtils.loadPreference(this, "app_preferences"), responseType);
        } catch (Exception ex) {
            config = new AdConfig();
        }
        if (config == null) {
            config = new AdConfig();
        }

        // The order must be built first, because the loop below walks the list it fills.
        this.buildInterstitialOrder(orderIndex);

        for (ActivityEvent interstitial : this.interstitials) {
            loadInterstitial(interstitial);
        }
    }

    @Override
    public void onInterstitialShowed(ActivityEvent event) {
        event.setState(AdState.SHOWED);
        updateInterstitial(event);
        Log.d("On Interstitial Showed", "INTERSTITIAL SHOWED " + event.getNetwork() + " - " + event.getState().getLabel());
    }

    @Override
    public void onInterstitialLoaded(ActivityEvent event) {
        event.setState(AdState.LOADED);
        updateInterstitial(event);
        Log.d("On Interstitial Loaded", "INTERSTITIAL LOADED " + event.getNetwork() + " - " + event.getState().getLabel());
    }

    @Override
    public void onInterstitialFailed(ActivityEvent event) {
        event.setState(AdState.FAILED);
        updateInterstitial(event);
        Log.d("On Interstitial Failed", "INTERSTITIAL FAILED " + event.getNetwork() + " - " + event.getState().getLabel());
    }

    @Override
    public void onInterstitialClosed(ActivityEvent event) {
        event.setState(AdState.CLOSED);
        updateInterstitial(event);
        Log.d("On Interstitial Closed", "INTERSTITIAL CLOSED " + event.getNetwork() + " - " + event.getState().getLabel());
    }

    @Override
    public void onInterstitialTimeout(ActivityEvent event) {
        // A timed-out entry goes back to INIT, so showNextInterstitial skips it and nothing here
        // reloads it.
        event.setState(AdState.INIT);
        updateInterstitial(event);
        Log.d("On Interstitial OutTime", "INTERSTITIAL NOT LOADED IN TIME " + event.getNetwork() + " - " + event.getState().getLabel());
    }

    @Override
    public void onInterstitialClicked(ActivityEvent event) {
        event.setState(AdState.OPENED);
        updateInterstitial(event);
        Log.d("On Interstitial Clicked", "INTERSTITIAL CLICKED " + event.getNetwork() + " - " + event.getState().getLabel());
    }

    /**
     * indexOf matches by equals; an event not in the list gives -1, and set(-1) throws
     * IndexOutOfBoundsException.
     */
    private void updateInterstitial(ActivityEvent event) {
        int position = this.interstitials.indexOf(event);
        this.interstitials.set(position, event);

        // Only a shown ad is reloaded, so that entry can become LOADED again for the next
        // showNextInterstitial call.
        if (event.getState().equals(AdState.SHOWED)) {
            loadInterstitial(event);
        }
    }

    /**
     * An unknown network name maps to DUMMY, which matches no case, so no provider is created, no
     * callback fires and the entry keeps its state.
     */
    protected void loadInterstitial(ActivityEvent orderedInterstitial) {
        AdNetwork adNetwork;

        try {
            adNetwork = AdNetwork.valueOf(orderedInterstitial.getNetwork());
        } catch (IllegalArgumentException ex) {
            adNetwork = AdNetwork.DUMMY;
        }

        Log.d("LOADING INTERSTITIAL", "Loading " + orderedInterstitial.getNetwork() + " - " + orderedInterstitial.getState().getLabel());

        switch (adNetwork) {
            case ADMOB:
                this.admobProvider = new AdMobProvider();
                this.admobProvider.listener = this;
                this.admobProvider.loadInterstitial(this, orderedInterstitial);
                break;
            case STARTAPP:
                this.startAppProvider = new StartAppProvider();
                this.startAppProvider.listener = this;
                this.startAppProvider.loadInterstitial(this, orderedInterstitial);
                break;
            case FACEBOOK:
                this.facebookProvider = new FacebookProvider();
                this.facebookProvider.listener = this;
                this.facebookProvider.loadInterstitial(this, orderedInterstitial);
                break;
            case APPNEXT:
                this.appNextProvider = new AppNextProvider();
                this.appNextProvider.listener = this;
                this.appNextProvider.loadInterstitial(this, orderedInterstitial);
                break;
        }
    }

    /**
     * Shows the first LOADED entry in list order and returns it, or null if none is loaded. For
     * [FACEBOOK FAILED, ADMOB LOADED, STARTAPP LOADED] it shows the ADMOB entry. The state is not
     * changed here; it moves to SHOWED when the provider calls onInterstitialShowed.
     */
    protected ActivityEvent showNextInterstitial() {
        for (ActivityEvent orderedInterstitial : this.interstitials) {
            if (orderedInterstitial.getState().equals(AdState.LOADED)) {

                switch (AdNetwork.valueOf(orderedInterstitial.getNetwork())) {
                    case ADMOB:
                        this.admobProvider.showInterstitial(orderedInterstitial);
                        break;
                    case STARTAPP:
                        this.startAppProvider.showInterstitial(orderedInterstitial);
                        break;
                    case FACEBOOK:
                        this.facebookProvider.showInterstitial(orderedInterstitial);
                        break;
                    case APPNEXT:
                        this.appNextProvider.showInterstitial(orderedInterstitial);
                        break;
                    // A LOADED entry whose network has no provider case ends the search with null,
                    // even if a later entry is loaded.
                    default:
                        return null;
                }

                return orderedInterstitial;
            }
        }

        return null;
    }

    @Override
    public void onAdsInitialized() {
        if (this.firstLoad) {
            this.loadBanner(config.getBannerNetwork(), config.getBannerId());
        }

        this.firstLoad = false;
    }

    /**
     * An unknown banner name becomes DUMMY and falls through to default, so no view is added. The
     * AdMob view is cast to AdView and given a request here; the other providers' views are added
     * as returned.
     */
    protected void loadBanner(String banner, String placement) {
        AdNetwork adNetwork;

        try {
            adNetwork = AdNetwork.valueOf(banner);
        } catch (IllegalArgumentException ex) {
            adNetwork = AdNetwork.DUMMY;
        }

        switch (adNetwork) {
            case ADMOB:
                this.admobBannerProvider = new AdMobProvider();
                this.admobBannerProvider.listener = this;
                AdView mAdView = (AdView) this.admobBannerProvider.loadBanner(this, placement);
                mAdView.loadAd(new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build());
                bannerContainer.addView(mAdView);
                break;
            case STARTAPP:
                this.startAppBannerProvider = new StartAppProvider();
                this.startAppBannerProvider.listener = this;
                bannerContainer.addView(this.startAppBannerProvider.loadBanner(this, placement));
                break;
            case FACEBOOK:
                this.facebookBannerProvider = new FacebookProvider();
                this.facebookBannerProvider.listener = this;
                bannerContainer.addView(this.facebookBannerProvider.loadBanner(this, placement));
                break;
            case APPNEXT:
                this.appNextBannerProvider = new AppNextProvider();
                this.appNextBannerProvider.listener = this;
                bannerContainer.addView(this.appNextBannerProvider.loadBanner(this, placement));
                break;
            default:

        }
    }

    /**
     * Example: interstitials with ids 1, 2 and 3 and orders [[3, 7, 1], [2]]. orderIndex 5 is past
     * the end, so row 0 is used; id 7 has no entry and is skipped, giving [event 3, event 1].
     */
    private void buildInterstitialOrder(int orderIndex) {
        this.interstitialsById = new HashMap<>();
        this.interstitials = new ArrayList<>();

        // index the interstitials by id so the configured order can be applied
        for (ActivityEvent activityEvent : this.config.getInterstitials()) {
            // With duplicate ids, the later entry replaces the earlier one.
            interstitialsById.put(activityEvent.getId(), activityEvent);

        }

        try {

            // Only a too-large index is reset; a negative one still throws
            // IndexOutOfBoundsException below.
            if (orderIndex >= config.getInterstitialOrders().length) {
                orderIndex = 0;
            }

            // With an empty orders array, index 0 throws ArrayIndexOutOfBoundsException, caught
            // below, leaving the list empty so nothing loads.
            int[] interstitialOrder = config.getInterstitialOrders()[orderIndex];

            for (Integer order : interstitialOrder) {
                if (interstitialsById.containsKey(order)) {
                    this.interstitials.add(interstitialsById.get(order));
                }
            }
        } catch (IndexOutOfBoundsException ex) {
            Log.e("ACTIVITY", "Add at least one interstitialOrder");
        } catch (Exception ex) {
            // Any other failure, such as a null orders array, is printed and leaves whatever was
            // added so far.
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same LOADED test as showNextInterstitial, so a caller can check before showing.
     */
    protected boolean hasLoadedInterstitial() {
        for (ActivityEvent orderedInterstitial : this.interstitials) {
            if (orderedInterstitial.getState().equals(AdState.LOADED)) {
                return true;
            }
        }

        return false;
    }
}
