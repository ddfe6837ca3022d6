package com.google.android.gms.internal;

/**
 * Stand-in for the Google ads video controller that mediation.l returns, not an ad service:
 * nothing calls it.
 */
public class ato {
}
