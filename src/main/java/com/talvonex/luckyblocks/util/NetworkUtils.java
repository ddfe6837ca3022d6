/*
 * Static helpers. isConnected treats a missing active network as offline. The preference pair
 * stores and reads strings in the default shared preferences, where the tests keep the config
 * under app_preferences.
 */
package com.talvonex.luckyblocks.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Connectivity check and the app's string preferences.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void savePreference(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a following loadPreference already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is saved under the key.
     */
    public static String loadPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
