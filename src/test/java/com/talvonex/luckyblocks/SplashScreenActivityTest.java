/*
 * Robolectric tests of the splash screen from fetch to next screen. Each online test serves a
 * config from a PanelServer, builds the splash, and runs the looper until a dialog shows or the
 * splash finishes. It then checks which screen was started. The panel is closed once that wait
 * ends, so later asserts see only what the splash had already fetched and saved. The cases cover
 * walking an order past failing and unknown entries, interstitials with no order, every entry
 * failing, an unreachable panel, being offline then retrying, and the cross-promotion frame.
 */
package com.talvonex.luckyblocks;

import static com.talvonex.luckyblocks.Screens.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talvonex.luckyblocks.util.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Consumes a started intent, so calling it again does not return the same one.
     */
    private static Intent nextScreen(SplashScreenActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void online_showsFirstLoadedInterstitialInOrderThenOpensInstallScreen() throws Exception {
        // Order 0 puts a Facebook ad without an ad unit id first: it fails and is skipped, as is
        // id 9, which no interstitial has.
        String config = "{\"showInstallMod\":\"y\",\"interstitials\":["
                + "{\"id\":1,\"network\":\"FACEBOOK\"},{\"id\":2,\"network\":\"ADMOB\",\"adUnitId\":\"unit-2\"}],"
                + "\"interstitialOrders\":[[1,9,2]]}";
        SplashScreenActivity splash;
        try (PanelServer panel = new PanelServer(config)) {
            splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // The panel must stay up until the config has been fetched and the AdMob ad has loaded
            // and shown its dialog.
            runUntil(() -> ShadowDialog.getLatestDialog() != null);
        }
        // The fetched config is saved under app_preferences, where the step screens read it.
        assertTrue(NetworkUtils.loadPreference(splash, "app_preferences").contains("unit-2"));
        View ad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("[AdMob interstitial, unit-2, Close]", Screens.texts(ad).toString());
        // No screen starts while the ad is up; the splash moves on only after it closes.
        assertNull(nextScreen(splash));

        Screens.tap(ad, "Close");
        runUntil(() -> splash.isFinishing());
        // Both "y" here and "Y" in the offline test lead to the install screen.
        assertEquals(InstallModActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void noInterstitialOrders_opensMainScreenAtOnce() throws Exception {
        // Interstitials that no order names are never shown; with showInstallMod "N" the splash
        // goes straight to the main screen.
        String config = "{\"showInstallMod\":\"N\",\"interstitials\":[{\"id\":1,\"network\":\"ADMOB\",\"adUnitId\":\"unit-1\"}]}";
        SplashScreenActivity splash;
        try (PanelServer panel = new PanelServer(config)) {
            splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            runUntil(() -> splash.isFinishing());
        }
        assertEquals(MainScreenActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // No dialog was ever created, so no ad was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyInterstitialFailing_opensMainScreen() throws Exception {
        // One ad has no ad unit id, the other names a network that AdNetwork lacks.
        String config = "{\"interstitials\":[{\"id\":1,\"network\":\"ADMOB\"},"
                + "{\"id\":2,\"network\":\"OTHER\",\"adUnitId\":\"unit-2\"}],\"interstitialOrders\":[[1,2]]}";
        SplashScreenActivity splash;
        try (PanelServer panel = new PanelServer(config)) {
            splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            runUntil(() -> splash.isFinishing());
        }
        // With every entry of the only order failing, the splash moves on as if there were no ads.
        // showInstallMod is absent, so AdConfig's default "N" applies and the main screen opens.
        assertEquals(MainScreenActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void panelDown_opensMainScreenThatGoesOnWithoutAds() throws Exception {
        // No PanelServer runs, so the fetch fails, yet the splash still finishes into the main
        // screen.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        runUntil(() -> splash.isFinishing());
        Intent next = nextScreen(splash);
        assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the splash's own intent and, with no config fetched, Next
        // still leads to the find-mod screen.
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class, next).setup().get();
        main.findViewById(R.id.btnNext).performClick();
        assertEquals(FindModActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offline_showsRetryThatFetchesOnceOnline() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, isConnected reports offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Button retry = splash.findViewById(R.id.buttonRetryConnection);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Cleared so that the toast checked next comes from the retry, not from the first attempt.
        ShadowToast.reset();
        retry.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Restores the network that the emulated device started with.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        try (PanelServer panel = new PanelServer("{\"showInstallMod\":\"Y\"}")) {
            retry.performClick();
            // The button hides as soon as the connection check passes, before the fetch finishes.
            assertEquals(View.INVISIBLE, retry.getVisibility());
            runUntil(() -> splash.isFinishing());
        }
        assertEquals(InstallModActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void crossPromotion_showsImageStoreButtonAndCloseThatGoesOn() throws Exception {
        // Resolved against the panel address, so the PanelServer answers this path with the PNG.
        String image = URI.create(RuntimeEnvironment.getApplication().getString(R.string.url_panel_json)).resolve("promo.png").toString();
        // The only interstitial has no ad unit id, so it fails and the promotion stays.
        String config = "{\"interstitials\":[{\"id\":1,\"network\":\"ADMOB\"}],\"interstitialOrders\":[[1]],"
                + "\"crossPromotionPackage\":\"com.example.other\",\"crossPromotionImage\":\"" + image + "\"}";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 5 bitmap; the wait below checks for width 7 to tell the downloaded image from any
        // other drawable.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        SplashScreenActivity splash;
        try (PanelServer panel = new PanelServer(config, png.toByteArray())) {
            splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            ImageView imageCross = splash.findViewById(R.id.imageCross);
            runUntil(() -> imageCross.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) imageCross.getDrawable()).getBitmap().getWidth() == 7);
        }
        // While the promotion shows, it takes the place of the title and logo.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.titleSplashTextView).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.imageViewLogo).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());

        splash.findViewById(R.id.buttonCross).performClick();
        // With activity checks off, the market intent is simply recorded as started.
        assertEquals("market://details?id=com.example.other", nextScreen(splash).getDataString());

        // Nothing handles the market scheme: the store's web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.other"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, starting an intent that nothing resolves throws, so this click must fall
        // back to the store's web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        splash.findViewById(R.id.buttonCross).performClick();
        assertEquals(web.getDataString(), nextScreen(splash).getDataString());

        splash.findViewById(R.id.closeCrossPromotion).performClick();
        // Closing hides the frame, starts the main screen (showInstallMod defaults to "N") and
        // finishes the splash.
        assertEquals(View.GONE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(MainScreenActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
