/*
 * Opens step 1 of the flow: it initialises StartApp, loads the main HTML description, styles the
 * next button, and loads a banner when the layout has an ad container. The next button sets
 * placementId to "next_activity" and opens FindModActivity. That happens at once when
 * showNextInterstitial returns null, or otherwise from onInterstitialClosed after the ad closes,
 * which also reloads an interstitial.
 */
package com.talvonex.luckyblocks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talvonex.luckyblocks.model.ActivityEvent;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainScreenActivity extends BaseAdActivity {
    private static final Integer stepNumber = 1;

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initAds runs before setContentView with the same layout and step number 1.
        super.initAds(savedInstanceState, R.layout.maining_activity, stepNumber);

        setContentView(R.layout.maining_activity);

        // Sets up StartApp with the app ID from resources and its splash ad disabled;
        // onBackPressed forwards to StartAppAd.
        StartAppSDK.init(this, getString(R.string.startapp), true);
        StartAppAd.disableSplash();
        //inject fonts to views
        Button btnNext;
        Typeface robotoFont = Typeface.createFromAsset(this.getAssets(), "fonts/font.ttf");

        WebView wbdesc = (WebView) findViewById(R.id.wbdesc);
        wbdesc.loadUrl("file:///android_asset/main.html");

        btnNext = (Button) findViewById(R.id.btnNext);

        btnNext.setTypeface(robotoFont);

        bannerContainer = (RelativeLayout) findViewById(R.id.ad);

        if (bannerContainer != null) {
            try {
                // Banner errors are logged, so the screen still opens.
                loadBanner(config.getBannerNetwork(), config.getBannerId());
            } catch (Exception e) {
                Log.e("MAIN_ACTIVITY", "ERROR SHOWING BANNER: " + e.getMessage());
                e.printStackTrace();
            }
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placementId = "next_activity";
                if (showNextInterstitial()==null)
                    goToNextIfRequested();
            }
        });

    }

    @Override
    public void onInterstitialClosed(ActivityEvent event) {
        super.onInterstitialClosed(event);
        // Reloads an interstitial, then navigates only if the next button set placementId.
        loadInterstitial(event);
        goToNextIfRequested();
    }

    private void goToNextIfRequested(){
        // Comparison ignores case; any other placement value keeps the user here.
        if(placementId.equalsIgnoreCase("next_activity"))
            openFindModActivity();
    }

    private void openFindModActivity() {
        Intent intent = new Intent(this, FindModActivity.class);
        startActivity(intent);
    }
}
