package com.app.eyepatient.utils;

import com.app.eyepatient.responseModel.BannerAdsModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide store of the banner (non-splash) ads that AdsActivity receives, keyed by ad id.
 */
public class BannerAds {
    private static final Map<Integer, BannerAdsModel> ads = new LinkedHashMap<>();

    /**
     * Adds the ad, or replaces the one with the same id, so loading the ad list again does not
     * duplicate it.
     */
    public static synchronized void setAds(int adID, String image, String adImageURL, String adNavigateURL) {
        ads.put(adID, new BannerAdsModel(adID, image, adImageURL, adNavigateURL));
    }

    public static synchronized ArrayList<BannerAdsModel> getAds() {
        return new ArrayList<>(ads.values());
    }
}
