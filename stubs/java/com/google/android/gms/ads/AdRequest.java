package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request and its builder, not an ad service: the stand-in ads load
 * the same for every request, so a request carries nothing.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Names a test device; every stand-in ad is a test ad already.
         */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
