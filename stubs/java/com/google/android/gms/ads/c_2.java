package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request and its builder a, not an ad service: the stand-in ads load
 * the same for every request, so a request carries nothing.
 */
public final class c_2 {
    private c_2() {
    }

    public static final class a {
        /**
         * Names a test device; every stand-in ad is a test ad already.
         */
        public a b(String testDeviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
