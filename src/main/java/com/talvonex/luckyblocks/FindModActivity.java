/*
 * Shows step 2 of the flow: it loads a bundled HTML description into a web view, styles the next
 * button, and loads a banner when the layout has an ad container. Pressing next sets placementId
 * to "next_activity" and tries to show an interstitial. If showNextInterstitial returns null it
 * opens InstallModActivity at once; otherwise onInterstitialClosed reloads an interstitial and
 * then opens it. placementId, config and the ad methods are inherited from BaseAdActivity.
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

public class FindModActivity extends BaseAdActivity {
    private static final Integer stepNumber = 2;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initAds gets the same layout and step number 2 ahead of setContentView. The
        // MissingSuperCall suppression covers onCreate not calling super.onCreate directly.
        super.initAds(savedInstanceState,R.layout.finding_activity,stepNumber);

        setContentView(R.layout.finding_activity);
        //inject fonts to views
        Button btnNext;
        Typeface robotoFont = Typeface.createFromAsset(this.getAssets(), "fonts/font.ttf");

        WebView wbdesc = (WebView) findViewById(R.id.wbdesc);
        wbdesc.loadUrl("file:///android_asset/finding.html");

        btnNext = (Button) findViewById(R.id.btnNext);

        btnNext.setTypeface(robotoFont);


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placementId = "next_activity";
                if (showNextInterstitial()==null)
                    goToNextIfRequested();
            }
        });

        bannerContainer       = (RelativeLayout) findViewById(R.id.ad);

        if (bannerContainer != null) {
            try {
                // Any exception from loading the banner is logged, so the screen still opens
                // without it.
                loadBanner(config.getBannerNetwork(), config.getBannerId());
            } catch (Exception e) {
                Log.e("MAIN_ACTIVITY", "ERROR SHOWING BANNER: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onInterstitialClosed(ActivityEvent event) {
        super.onInterstitialClosed(event);
        loadInterstitial(event);
        goToNextIfRequested();
    }

    private void goToNextIfRequested(){
        // Placement IDs compare case-insensitively; any other placementId leaves the user on this
        // screen.
        if(placementId.equalsIgnoreCase("next_activity"))
            openInstallActivity();
    }

    private void openInstallActivity() {
        Intent intent = new Intent(this, InstallModActivity.class);
        startActivity(intent);
    }

}
