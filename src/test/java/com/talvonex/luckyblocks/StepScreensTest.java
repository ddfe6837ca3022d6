/*
 * Robolectric tests that save an ad config, build a step screen and check which asset page its web
 * view loads, which banner its ad container shows, and whether Next shows an interstitial before
 * starting the next screen.
 */
package com.talvonex.luckyblocks;

import static com.talvonex.luckyblocks.Screens.runUntil;
import static com.talvonex.luckyblocks.Screens.saveConfig;
import static com.talvonex.luckyblocks.Screens.tap;
import static com.talvonex.luckyblocks.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StepScreensTest {
    // Orders 0 and 1 (the main screen's) hold a StartApp ad, order 1 after id 9, which no
    // interstitial has; order 2 (the find screen's) a network that AdNetwork lacks.
    private static final String CONFIG = "{\"interstitials\":[{\"id\":1,\"network\":\"STARTAPP\",\"adUnitId\":\"tag-1\"},"
            + "{\"id\":2,\"network\":\"UNKNOWN\",\"adUnitId\":\"unit-2\"}],\"interstitialOrders\":[[1],[9,1],[2]],"
            + "\"bannerNetwork\":\"FACEBOOK\",\"bannerId\":\"banner-1\"}";

    /**
     * Reads the last URL loaded into the screen's wbdesc web view from its Robolectric shadow.
     */
    private static String page(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.wbdesc)).getLastLoadedUrl();
    }

    /**
     * Waits until the screen has started an activity, then takes that intent's target class name;
     * getNextStartedActivity removes the intent, so a later assertNull sees only activities
     * started after it.
     */
    private static String next(Activity screen) throws InterruptedException {
        runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainScreen_nextShowsLoadedInterstitialThenOpensFindMod_andReloadsIt() throws Exception {
        saveConfig(CONFIG);
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        View banner = main.findViewById(R.id.ad);
        // The banner's text can come after setup, so the test waits for it before asserting.
        runUntil(() -> !texts(banner).isEmpty());
        assertEquals("file:///android_asset/main.html", page(main));
        assertEquals("[Facebook banner: banner-1]", texts(banner).toString());

        tap(main.findViewById(R.id.btnNext), "Next");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("[StartApp interstitial, tag-1, Close]", texts(ad.getWindow().getDecorView()).toString());
        // No activity has started yet: the screen waits for the shown StartApp ad before moving
        // on.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(ad.getWindow().getDecorView(), "Close");
        // Tapping Close is what lets the screen start FindModActivity.
        assertEquals(FindModActivity.class.getName(), next(main));

        // The shown ad has loaded again, so Next shows a new one.
        tap(main.findViewById(R.id.btnNext), "Next");
        assertNotSame(ad, ShadowDialog.getLatestDialog());
        // The first start was already taken by next, so null means this tap also waits behind its
        // ad.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void findModScreen_withNothingLoadedOpensInstallAtOnce() throws Exception {
        saveConfig(CONFIG);
        FindModActivity find = Robolectric.buildActivity(FindModActivity.class).setup().get();
        runUntil(() -> !texts(find.findViewById(R.id.ad)).isEmpty());
        assertEquals("file:///android_asset/finding.html", page(find));

        find.findViewById(R.id.btnNext).performClick();
        assertEquals(InstallModActivity.class.getName(), next(find));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachBannerNetwork_putsOneBannerInTheAdContainer() throws Exception {
        String[][] networks = {{"ADMOB", "AdMob"}, {"STARTAPP", "StartApp"}, {"FACEBOOK", "Facebook"}, {"APPNEXT", "AppNext"}};
        for (String[] network : networks) {
            saveConfig("{\"bannerNetwork\":\"" + network[0] + "\",\"bannerId\":\"banner-2\"}");
            ViewGroup banner = Robolectric.buildActivity(MainScreenActivity.class).setup().get().findViewById(R.id.ad);
            runUntil(() -> !texts(banner).isEmpty());
            // The container holds the banner and nothing else.
            assertEquals(1, banner.getChildCount());
            assertEquals("[" + network[1] + " banner: banner-2]", texts(banner).toString());
        }
    }
}
