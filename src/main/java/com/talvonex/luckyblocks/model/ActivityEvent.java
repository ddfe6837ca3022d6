package com.talvonex.luckyblocks.model;

/**
 * One configured interstitial: its id in the config, its network name, the ad unit id its
 * provider loads, and its current state.
 */
public class ActivityEvent {
    private int id;
    private String network;
    /**
     * Null when the config entry omits it; the tests expect such an interstitial to fail loading.
     */
    private String adUnitId;
    /**
     * Every event starts at INIT; only setState changes it.
     */
    private AdState state = AdState.INIT;

    public int getId() {
        return id;
    }

    public String getNetwork() {
        return network;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdState getState() {
        return state;
    }

    public void setState(AdState state) {
        this.state = state;
    }
}
