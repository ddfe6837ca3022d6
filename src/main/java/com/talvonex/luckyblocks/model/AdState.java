package com.talvonex.luckyblocks.model;

/**
 * Where an interstitial stands in its load and show cycle.
 */
public enum AdState {
    /**
     * Declared out of cycle order: OPENED is last, so ordinals do not follow the cycle.
     */
    INIT("init"),
    LOADED("loaded"),
    FAILED("failed"),
    SHOWED("showed"),
    CLOSED("closed"),
    OPENED("opened");

    private final String label;

    AdState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
