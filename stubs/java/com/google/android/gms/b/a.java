package com.google.android.gms.b;

/**
 * Stand-in for Google's task on-complete listener under its shortened name.
 */
public interface a<TResult> {
    void a(e<TResult> task);
}
