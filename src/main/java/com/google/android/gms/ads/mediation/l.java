/*
 * Declares one method, getVideoController, that returns an ato.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.ato;

public interface l {
    ato getVideoController();
}
