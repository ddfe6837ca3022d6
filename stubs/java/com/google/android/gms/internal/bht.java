package com.google.android.gms.internal;

/**
 * Stand-in for the Google ads marker annotation on ads.d.b and mediation.f, not an ad service.
 */
public @interface bht {
}
