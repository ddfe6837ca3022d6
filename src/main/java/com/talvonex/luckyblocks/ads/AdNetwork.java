package com.talvonex.luckyblocks.ads;

/**
 * The ad networks a config may name. DUMMY stands for any other name, and loads nothing.
 */
public enum AdNetwork {
    /**
     * Configs name these by their constant names, in upper case.
     */
    ADMOB,
    STARTAPP,
    FACEBOOK,
    APPNEXT,
    DUMMY
}
