package com.talvonex.luckyblocks.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad configuration fetched from the panel. The defaults let an empty config run: no
 * interstitials, no orders, no cross-promotion and no banner.
 */
public class AdConfig {
    /**
     * In the tests "y" or "Y" leads to the install screen; "N" and this default lead to the main
     * screen.
     */
    private String showInstallMod = "N";
    private List<ActivityEvent> interstitials = new ArrayList<>();
    /**
     * Each row lists interstitial ids in the order to try; unknown ids are skipped. With one row,
     * the install screen's order 3 uses row 0.
     */
    private int[][] interstitialOrders = new int[0][];
    private String crossPromotionPackage = "";
    private String crossPromotionImage = "";
    private String bannerNetwork = "";
    private String bannerId = "";

    public String getShowInstallMod() {
        return showInstallMod;
    }

    public List<ActivityEvent> getInterstitials() {
        return interstitials;
    }

    public int[][] getInterstitialOrders() {
        return interstitialOrders;
    }

    public String getCrossPromotionPackage() {
        return crossPromotionPackage;
    }

    public String getCrossPromotionImage() {
        return crossPromotionImage;
    }

    public String getBannerNetwork() {
        return bannerNetwork;
    }

    public String getBannerId() {
        return bannerId;
    }
}
