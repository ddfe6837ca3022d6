package com.google.android.gms.ads;

/**
 * Stand-in for the Google ads listener type that mediation.f holds, not an ad service: nothing
 * calls it.
 */
public abstract class i {
}
