/*
 * Splash screen that checks connectivity, fetches the ad config from a remote panel in a
 * background task and saves it as JSON under "app_preferences". It may show a cross-promotion
 * frame, then loads every interstitial in the first configured order. Control passes
 * PanelLoadTask, onConfigLoaded, onAdsReady, loadInterstitial, provider callbacks,
 * DelayedInterstitialTask, showInterstitial, and openNextScreen. The first successful load
 * schedules one show after a 2000 ms delay. Closing that ad, or every load ending without success,
 * opens InstallModActivity or MainScreenActivity; a non-empty cross-promotion package suppresses
 * both, leaving the promotion's close button to move on.
 */
package com.talvonex.luckyblocks;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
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
import com.talvonex.luckyblocks.model.InterstitialListener;
import com.talvonex.luckyblocks.util.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

public class SplashScreenActivity extends AppCompatActivity implements AdsCallback, InterstitialListener {

    private RelativeLayout loadingLayout;
    private TextView titleTextView;
    private ImageView logoImageView;
    private Button retryButton;

    public AdsCallback callback = null;
    public InterstitialListener interstitialListener = null;

    private AdConfig config;

    /**
     * Row 0 of the configured interstitial orders is used.
     */
    private static final Integer initialOrderIndex = 0;
    private static final Integer interstitialDelayMs = 2000;
    /**
     * True until either a delayed show is scheduled or the all-loads-ended path navigates; each
     * path clears it, so only the first of them acts.
     */
    private boolean delayStarted = true;
    /**
     * Counts failed and timed-out loads, not successful ones.
     */
    private int endedLoads = 0;

    private List<ActivityEvent> interstitials;
    private Map<Integer, ActivityEvent> interstitialsById;

    private AdProvider admobProvider;
    private AdProvider facebookProvider;
    private AdProvider startAppProvider;
    private AdProvider appNextProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);

        this.callback = this;
        this.interstitialListener = this;

        retryButton = (Button) findViewById(R.id.buttonRetryConnection);
        loadingLayout = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);

        titleTextView = (TextView) findViewById(R.id.titleSplashTextView);
        logoImageView = (ImageView) findViewById(R.id.imageViewLogo);

        // Any exception during setup skips the config and ads and goes straight to
        // MainScreenActivity.
        try {
            if (NetworkUtils.isConnected(this)) {

                PanelLoadTask panelLoadTask = new PanelLoadTask();
                panelLoadTask.listener = this;
                panelLoadTask.execute(getString(R.string.url_panel_json));
            } else {
                Toast.makeText(this, getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();

                // Offline: each click rechecks connectivity and, once connected, hides the button
                // and starts a fresh fetch.
                retryButton.setVisibility(View.VISIBLE);

                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtils.isConnected(SplashScreenActivity.this)) {
                            retryButton.setVisibility(View.INVISIBLE);
                            PanelLoadTask panelLoadTask = new PanelLoadTask();
                            panelLoadTask.listener = SplashScreenActivity.this;
                            panelLoadTask.execute(getString(R.string.url_panel_json));
                        } else {
                            Toast.makeText(SplashScreenActivity.this, getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        } catch (Exception e) {
            Intent myIntent = new Intent(getApplicationContext(), MainScreenActivity.class);
            startActivity(myIntent);
            finish();
        }
    }


    @Override
    public void onAdsReady() {
        // A null config means the fetch failed, so the flow falls back to the main screen.
        if (this.config == null) {
            this.openNextScreen();
            return;
        }

        // Called on the UI thread after onConfigLoaded, so config holds the fetched value here.
        this.buildInterstitialOrder(initialOrderIndex);

        for (ActivityEvent interstitial : this.interstitials) {
            loadInterstitial(interstitial);
        }
    }

    private void openNextScreen() {
        // The flag is compared to "Y" ignoring case; a null config goes to the main screen.
        if (config != null && config.getShowInstallMod().equalsIgnoreCase("Y")) {
            Intent myIntent = new Intent(getApplicationContext(), InstallModActivity.class);
            startActivity(myIntent);
            finish();
        } else {
            Intent myIntent = new Intent(getApplicationContext(), MainScreenActivity.class);
            startActivity(myIntent);
            finish();
        }
    }

    /**
     * Rebuilds the priority list from the configured id order. An id missing from the interstitial
     * list is skipped.
     */
    private void buildInterstitialOrder(int orderIndex) {
        this.interstitialsById = new HashMap<>();
        this.interstitials = new ArrayList<>();

        // index the interstitials by id so the configured order can be applied
        for (ActivityEvent activityEvent : this.config.getInterstitials()) {
            interstitialsById.put(activityEvent.getId(), activityEvent);
        }

        try {

            // Example: with two order rows, an index of 2 becomes 0; with rows [[4, 9]] and only
            // id 4 configured, the list is [event 4].
            if (orderIndex >= config.getInterstitialOrders().length) {
                orderIndex = 0;
            }

            int[] interstitialOrder = config.getInterstitialOrders()[orderIndex];

            for (Integer order : interstitialOrder) {
                if (interstitialsById.containsKey(order)) {
                    this.interstitials.add(interstitialsById.get(order));
                }
            }
        } catch (IndexOutOfBoundsException ex) {

            Log.e("SPLASH_ACTIVITY", "Add at least one interstitialOrder");
            // The list stays empty, so the loop in onAdsReady that follows loads nothing after
            // this navigation.
            this.openNextScreen();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A network name that is not an AdNetwork constant maps to DUMMY. Nothing can load a DUMMY
     * entry, so it counts as failed.
     */
    protected void loadInterstitial(ActivityEvent orderedInterstitial) {
        AdNetwork adNetwork;

        try {
            adNetwork = AdNetwork.valueOf(orderedInterstitial.getNetwork());
        } catch (IllegalArgumentException ex) {
            adNetwork = AdNetwork.DUMMY;
        }

        Log.d("SPLASH_ACTIVITY", "Loading " + orderedInterstitial.getNetwork() + " - " + orderedInterstitial.getState().getLabel());

        switch (adNetwork) {
            case ADMOB:
                admobProvider = new AdMobProvider();
                admobProvider.listener = this;
                admobProvider.loadInterstitial(this, orderedInterstitial);
                break;
            case STARTAPP:
                startAppProvider = new StartAppProvider();
                startAppProvider.listener = this;
                startAppProvider.loadInterstitial(this, orderedInterstitial);
                break;
            case FACEBOOK:
                facebookProvider = new FacebookProvider();
                facebookProvider.listener = this;
                facebookProvider.loadInterstitial(this, orderedInterstitial);
                break;
            case APPNEXT:
                appNextProvider = new AppNextProvider();
                appNextProvider.listener = this;
                appNextProvider.loadInterstitial(this, orderedInterstitial);
                break;
            default:
                // The failure callback runs synchronously inside the onAdsReady loop, before later
                // entries start loading.
                onInterstitialFailed(orderedInterstitial);
        }
    }

    /**
     * Picks the first LOADED entry in priority order: for order [2, 1] with 2 FAILED and 1 LOADED,
     * entry 1 is shown, then the method returns and navigation waits for onInterstitialClosed.
     * With nothing loaded it opens the next screen at once, even with a cross-promotion showing.
     */
    protected void showInterstitial() {
        Log.d("SPLASH_ACTIVITY", "Showing Interstitial! :)");

        for (ActivityEvent orderedInterstitial : this.interstitials) {
            if (orderedInterstitial.getState().equals(AdState.LOADED)) {

                switch (AdNetwork.valueOf(orderedInterstitial.getNetwork())) {
                    case ADMOB:
                        admobProvider.showInterstitial(orderedInterstitial);
                        break;
                    case STARTAPP:
                        startAppProvider.showInterstitial(orderedInterstitial);
                        break;
                    case FACEBOOK:
                        facebookProvider.showInterstitial(orderedInterstitial);
                        break;
                    case APPNEXT:
                        appNextProvider.showInterstitial(orderedInterstitial);
                        break;
                }

                return;
            }
        }

        Log.d("SPLASH_ACTIVITY", "There are not insterstitial loaded to show. Starting MainActivity... ");
        openNextScreen();
    }

    /**
     * The splash shows no banner, so provider initialization needs no action.
     */
    @Override
    public void onAdsInitialized() {

    }

    @Override
    public void onInterstitialShowed(ActivityEvent event) {
        event.setState(AdState.SHOWED);
        updateInterstitial(event);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Showed - INTERSTITIAL SHOWED " + event.getNetwork() + " - " + event.getState().getLabel());
    }

    @Override
    public void onInterstitialLoaded(ActivityEvent event) {
        event.setState(AdState.LOADED);
        updateInterstitial(event);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Loaded - INTERSTITIAL LOADED " + event.getNetwork() + " - " + event.getState().getLabel());

        //wait for X time in order to show the first interstitial loaded
        if (this.delayStarted) {
            // Cleared so later successful loads do not schedule a second show.
            this.delayStarted = false;
            new DelayedInterstitialTask().execute(interstitialDelayMs);
        }
    }

    @Override
    public void onInterstitialFailed(ActivityEvent event) {
        event.setState(AdState.FAILED);
        updateInterstitial(event);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Failed - INTERSTITIAL FAILED " + event.getNetwork() + " - " + event.getState().getLabel());
        onInterstitialLoadEnded();
    }

    /**
     * Once every load has failed or timed out before any ad loaded, no delayed show will start, so
     * the splash moves on as the close handler does.
     */
    private void onInterstitialLoadEnded() {
        this.endedLoads++;
        // Example: three entries where two fail and one times out give endedLoads 3 >= 3, so with
        // no cross-promotion the splash navigates. If any entry had loaded, delayStarted would
        // already be false and this does nothing.
        if (this.delayStarted && this.endedLoads >= this.interstitials.size()
                && config.getCrossPromotionPackage().length() == 0) {
            this.delayStarted = false;
            openNextScreen();
        }
    }

    @Override
    public void onInterstitialClosed(ActivityEvent event) {
        event.setState(AdState.CLOSED);
        updateInterstitial(event);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Closed - INTERSTITIAL CLOSED " + event.getNetwork() + " - " + event.getState().getLabel());

        // With a cross-promotion set, the user leaves through the promotion's close button
        // instead.
        if(config.getCrossPromotionPackage().length() == 0) {
            openNextScreen();
        }
    }

    @Override
    public void onInterstitialTimeout(ActivityEvent event) {
        // A timeout puts the ad back to INIT, so it counts neither as loaded nor as failed, but
        // its load has ended.
        event.setState(AdState.INIT);
        updateInterstitial(event);
        Log.d("SPLASH_ACTIVITY", "On Interstitial OutTime - INTERSTITIAL NOT LOADED IN TIME " + event.getNetwork() + " - " + event.getState().getLabel());
        onInterstitialLoadEnded();
    }

    @Override
    public void onInterstitialClicked(ActivityEvent event) {
        event.setState(AdState.OPENED);
        updateInterstitial(event);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Clicked - INTERSTITIAL CLICKED " + event.getNetwork() + " - " + event.getState().getLabel());
    }

    /**
     * Unlike BaseAdActivity, nothing is reloaded here, since the splash shows at most one ad
     * before leaving; an event missing from the list makes set throw on index -1.
     */
    private void updateInterstitial(ActivityEvent event) {
        int position = this.interstitials.indexOf(event);
        this.interstitials.set(position, event);
    }

    /**
     * Wait for X milliseconds and show the interstitial loaded
     */
    class DelayedInterstitialTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... params) {
            // Runs on a background thread and returns at once; the wait happens on a second thread
            // started inside.
            return waitThenShowInterstitial(params);
        }

        protected String waitThenShowInterstitial(Integer... param) {
            final int delayMs = param[0];
            Log.d("SPLASH_ACTIVITY", "Waiting for " + delayMs + " miliseconds");

            new Thread(new Runnable() {
                public void run() {
                    try {
                        // An interrupted sleep is printed and the show happens early.
                        Thread.sleep(delayMs);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // showInterstitial touches the ad providers and may start an activity, so it
                    // is posted back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInterstitial();
                        }
                    });
                }
            }).start();

            return null;
        }
    }

    /**
     * Fetch data from Panel
     */
    class PanelLoadTask extends AsyncTask<String, Void, AdConfig> {
        /**
         * Must be assigned before execute, as both callers do; onConfigLoaded calls onAdsReady on
         * it.
         */
        private InterstitialListener listener;

        @Override
        protected AdConfig doInBackground(String... params) {
            return fetchConfig(params);
        }

        @Override
        protected void onPostExecute(AdConfig result) {
            onConfigLoaded(result);
        }

        /**
         * Fetches the page with a 10 second timeout and takes its text. It parses the part after
         * the first "#JSON#" marker: text "a#JSON#b#JSON#c" yields "b". A missing marker throws
         * ArrayIndexOutOfBoundsException, and that or any network or parse error returns null.
         */
        protected AdConfig fetchConfig(String... params) {
            AdConfig result = null;
            try {
                String response = Jsoup.connect(params[0])
                        .userAgent("Google Chrome")
                        .ignoreContentType(true)
                        .timeout(10000)
                        .get()
                        .text();
                String jsonWithId = response.split("#JSON#")[1];
                Type responseType = new TypeToken<AdConfig>() {
                }.getType();
                Gson gson = new Gson();
                // Writes the activity's config field from the background thread; onAdsReady,
                // openNextScreen and the ad callbacks read it later.
                config = gson.fromJson(jsonWithId, responseType);
                result = config;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onConfigLoaded(final AdConfig result) {
            super.onPostExecute(result);

            try {
                Gson gson = new Gson();
                // A null result is saved too, so a failed fetch replaces any config saved earlier.
                NetworkUtils.savePreference(SplashScreenActivity.this, "app_preferences", gson.toJson(result));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            loadingLayout.setVisibility(View.VISIBLE);

            // Title and logo are hidden so the promotion frame takes their place.
            if (result != null && result.getCrossPromotionPackage().length() > 0) {
                titleTextView.setVisibility(View.INVISIBLE);
                logoImageView.setVisibility(View.INVISIBLE);

                final LinearLayout layout = (LinearLayout) findViewById(R.id.frameClose);
                final RelativeLayout frameCrossPromotion = (RelativeLayout) findViewById(R.id.frameCrossPromotion);
                final ImageView view = (ImageView) findViewById(R.id.closeCrossPromotion);
                Button button = (Button) findViewById(R.id.buttonCross);
                final ImageView imageCross = (ImageView) findViewById(R.id.imageCross);

                Picasso.with(getApplicationContext()).load(result.getCrossPromotionImage()).into(imageCross);

                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // Tries the store app's market scheme first; if no activity handles
                            // it, startActivity throws and the web store page is opened instead.
                            Uri uri = Uri.parse("market://details?id=" + result.getCrossPromotionPackage());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        } catch (Exception ex) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + result.getCrossPromotionPackage());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        }
                    }
                });

                // Hides the promotion, swaps the image back to the loading drawable and leaves the
                // splash.
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                        frameCrossPromotion.setVisibility(View.GONE);
                        Picasso.with(getApplicationContext()).load(R.drawable.loading_splash).into(imageCross);
                        loadingLayout.setVisibility(View.VISIBLE);
                        openNextScreen();
                    }
                });

                layout.setVisibility(View.VISIBLE);
                frameCrossPromotion.setVisibility(View.VISIBLE);
            }

            // Runs even while the promotion is showing, so interstitials load behind it; a null
            // result reaches the fallback in onAdsReady.
            listener.onAdsReady();
        }
    }
}
