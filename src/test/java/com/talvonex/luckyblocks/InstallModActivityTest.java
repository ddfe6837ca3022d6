/*
 * Robolectric tests of the install screen: Next with permission granted, denied or needing a
 * rationale, the game launch button, and the rating dialog. Each test saves a config under
 * app_preferences, as the splash would, before building the activity. packsInstalled is the shared
 * check. It looks for both pack copies under the game's folders on external storage and, for each
 * one that exists, asserts that its bytes equal the app asset of the same name. So a partial or
 * wrong copy fails the test instead of counting as not installed.
 */
package com.talvonex.luckyblocks;

import static com.talvonex.luckyblocks.Screens.runUntil;
import static com.talvonex.luckyblocks.Screens.saveConfig;
import static com.talvonex.luckyblocks.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InstallModActivityTest {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static InstallModActivity install() {
        // An empty object keeps every AdConfig default: no interstitials and no orders.
        return install("{}");
    }

    private static InstallModActivity install(String config) {
        saveConfig(config);
        return Robolectric.buildActivity(InstallModActivity.class).setup().get();
    }

    /**
     * Whether each pack stands, whole, in its folder of the game.
     */
    private static boolean packsInstalled(InstallModActivity install) throws Exception {
        File game = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");
        File[] copies = {new File(game, "behavior_packs/b_lucky.mcpack"), new File(game, "resource_packs/r_lucky.mcpack")};
        for (File copy : copies) {
            // A missing copy gives false rather than a failure, so tests can assert that nothing
            // has been copied yet.
            if (!copy.exists()) {
                return false;
            }
            try (InputStream asset = install.getAssets().open(copy.getName())) {
                assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
            }
        }
        return true;
    }

    @Test
    public void next_withPermission_showsLoadedInterstitialThenCopiesBothPacksAndShowsLaunchButton() throws Exception {
        // Granted before the activity starts, so no permission request stands between the ad and
        // the copy.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With one order only, the install screen's order 3 falls back to order 0.
        InstallModActivity install = install("{\"interstitials\":[{\"id\":1,\"network\":\"APPNEXT\",\"adUnitId\":\"placement-1\"}],"
                + "\"interstitialOrders\":[[1]]}");
        assertEquals("file:///android_asset/installing.html", shadowOf(install.<WebView>findViewById(R.id.wbdesc)).getLastLoadedUrl());
        // Lets the interstitial finish loading on the main looper before Next is tapped, so there
        // is an ad ready to show.
        shadowOf(Looper.getMainLooper()).idle();
        install.findViewById(R.id.btnNext).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("[AppNext interstitial, placement-1, Close]", Screens.texts(ad.getWindow().getDecorView()).toString());
        // While the ad is still open, nothing has been copied: the copy waits for the close.
        assertFalse(packsInstalled(install));
        tap(ad.getWindow().getDecorView(), "Close");
        // Waits until the dialog is gone, so the copy that follows the close has run before the
        // checks below.
        runUntil(() -> !ad.isShowing());
        assertTrue(packsInstalled(install));
        assertEquals("Mod installed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, install.findViewById(R.id.btnGoToMinecraft).getVisibility());
    }

    @Test
    public void next_withoutPermission_asksAndCopiesOnlyWhenGranted() throws Exception {
        InstallModActivity install = install();
        install.findViewById(R.id.btnNext).performClick();
        // With no rationale due, Next requests the permission straight away.
        assertEquals(208, shadowOf(install).getLastRequestedPermission().requestCode);

        // The test delivers the results by hand. A denial toasts and copies nothing, and a later
        // grant under the same request code still copies both packs.
        install.onRequestPermissionsResult(208, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is needed to install the mod", ShadowToast.getTextOfLatestToast());
        assertFalse(packsInstalled(install));

        install.onRequestPermissionsResult(208, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(packsInstalled(install));
    }

    @Test
    public void next_withRationale_showsSnackbarWhoseOkAsks() {
        // With a rationale due, Next shows a snackbar instead of requesting.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        InstallModActivity install = install();
        install.findViewById(R.id.btnNext).performClick();
        assertNull(shadowOf(install).getLastRequestedPermission());

        View content = install.findViewById(android.R.id.content);
        assertTrue(Screens.texts(content).contains("The mod needs storage access to be installed"));
        // Only the snackbar's OK issues the request.
        tap(content, "OK");
        assertEquals(208, shadowOf(install).getLastRequestedPermission().requestCode);
    }

    @Test
    public void launchButton_startsTheGameOrToastsThatItIsMissing() {
        InstallModActivity install = install();
        install.findViewById(R.id.btnGoToMinecraft).performClick();
        // Nothing can launch the game's package yet, so the button toasts instead of starting
        // anything.
        assertEquals("The game is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        ComponentName launcher = new ComponentName(game.packageName, "com.mojang.minecraftpe.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Installing the package, adding its activity and giving that activity a MAIN and LAUNCHER
        // filter lets a launch lookup find it.
        shadowOf(install.getPackageManager()).installPackage(game);
        shadowOf(install.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(install.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        install.findViewById(R.id.btnGoToMinecraft).performClick();
        assertEquals(launcher, shadowOf(install).getNextStartedActivity().getComponent());
    }

    @Test
    public void ratingDialog_showsOnEachCreateUntilAHighRatingWentToTheStore() throws Exception {
        // Two rounds: 2 stars closes the dialog without going to the store, so the next create
        // shows it again; 5 stars sends the user to the store page.
        for (int stars : new int[]{2, 5}) {
            InstallModActivity install = install();
            DialogFragment rating = (DialogFragment) install.getFragmentManager().findFragmentByTag("plain-dialog");
            View dialog = rating.getDialog().getWindow().getDecorView();
            ((RatingBar) Screens.find(dialog, v -> v instanceof RatingBar)).setRating(stars);
            tap(dialog, "Rate");
            // Waits until the fragment is removed, so the next round starts with no dialog.
            runUntil(() -> !rating.isAdded());
        }
        assertEquals("market://details?id=com.talvonex.luckyblocks", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // After the high rating, a fresh create finds no rating dialog.
        assertNull(install().getFragmentManager().findFragmentByTag("plain-dialog"));
    }
}
