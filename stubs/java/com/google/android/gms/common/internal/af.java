package com.google.android.gms.common.internal;

/**
 * Stand-in for Google's precondition checks under their shortened name.
 */
public final class af {
    public static void a(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
