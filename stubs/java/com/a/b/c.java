package com.a.b;

import android.os.Parcelable;

/**
 * Stand-in for the rating dialog's listener (see d): told the result and the stars given.
 */
public interface c extends Parcelable {
    enum a {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING_WENT_TO_EMAIL
    }

    void a(a result, float rating);
}
