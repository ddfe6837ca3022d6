package com.google.android.gms.b;

/**
 * Stand-in for Google's task on-success listener under its shortened name.
 */
public interface c<TResult> {
    void a(TResult result);
}
