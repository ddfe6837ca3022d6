/*
 * Runs the app as a JUnit test. It starts the package's launch screen, then polls: each pass
 * advances the main looper by 20 ms and sleeps 20 ms of real time. Counters of the toasts and
 * dialogs already printed make each pass print only new ones. Intents for this package's own
 * screens are built and entered in turn; any other intent is only printed, so the run follows the
 * app across its screens without leaving it.
 */
package com.talvonex.luckyblocks;

import static com.talvonex.luckyblocks.Screens.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app under Robolectric, its host, as Android's launcher does: mvn -q test -Dtest=Launcher,
 * with the config panel served (see README). For 10 seconds it runs the main looper, creates each
 * screen that the app starts, and prints each screen's name and texts, and each toast and dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        int toasts = 0;
        int dialogs = 0;
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives the app's background threads time to work; idleFor alone only
            // moves the looper's clock.
            Thread.sleep(20);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // dialogs persists across passes, so printing resumes at the first dialog not yet
            // shown.
            for (; dialogs < shown.size(); dialogs++) {
                System.out.println("  dialog: " + texts(shown.get(dialogs).getWindow().getDecorView()));
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only intents whose component is in this package become screens. Implicit intents,
            // such as store links, have no component and are printed instead.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else if (next != null) {
                System.out.println("  starts " + next);
            }
        }
    }

    private static void start(Intent intent) throws ClassNotFoundException {
        // Reads the class from the intent's component, so the intent must be explicit; the launch
        // intent carries one.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Screens without a wbdesc view print no page.
        WebView page = activity.findViewById(R.id.wbdesc);
        System.out.println(screen.getSimpleName() + ": " + texts(activity.getWindow().getDecorView())
                + (page == null ? "" : " page " + shadowOf(page).getLastLoadedUrl()));
    }
}
