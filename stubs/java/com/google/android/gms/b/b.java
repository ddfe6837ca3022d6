package com.google.android.gms.b;

/**
 * Stand-in for Google's task on-failure listener under its shortened name.
 */
public interface b {
    void a(Exception exception);
}
