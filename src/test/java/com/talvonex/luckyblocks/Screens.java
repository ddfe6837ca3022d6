package com.talvonex.luckyblocks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvonex.luckyblocks.util.NetworkUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What the tests share: running the main looper until something happens, reading and tapping
 * what a screen shows, and the config that the splash saves for the step screens.
 */
final class Screens {
    private Screens() {
    }

    /**
     * Runs the main looper, with the app's background threads, until the condition holds; fails
     * after ten seconds.
     */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs posts due within 20 ms of looper time; the real sleep below gives background
            // threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked before the deadline, so a condition met on the last round still passes.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The texts of the visible text views (buttons too) under the view, in order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, INVISIBLE as well as GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons extend TextView, so their labels are included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Taps the visible view under the root whose text is the given one.
     */
    static void tap(View root, String text) {
        // When several views show the same text, the first one depth first is tapped.
        View view = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        if (view == null) {
            // The message lists what the root does show, to tell a typo from a missing view.
            throw new AssertionError("nothing shows " + text + " in " + texts(root));
        }
        view.performClick();
    }

    /**
     * The first visible view under the root, the root too, that the test accepts.
     */
    static View find(View view, Predicate<View> test) {
        // An invisible view is skipped with all its children, even visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        // Children are searched in order, depth first, stopping at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Saves the config as the splash does, under app_preferences.
     */
    static void saveConfig(String config) {
        // The key must be the one the splash uses; the splash test reads the fetched config from
        // it.
        NetworkUtils.savePreference(RuntimeEnvironment.getApplication(), "app_preferences", config);
    }
}
