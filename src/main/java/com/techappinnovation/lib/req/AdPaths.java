package com.techappinnovation.lib.req;

import com.techappinnovation.lib.RuntimeHolder;

// URL prefixes of the custom (house) ad files; set from the base URL by cnst.setBaseUrl.
public class AdPaths {
    // <base>uploads/ads/ : ad images and logos (AdConfigModal.getMedia/getLogo)
    public static String ads_image;

    static void update() {
        String b = RuntimeHolder.baseUrl == null ? "" : RuntimeHolder.baseUrl;
        ads_image = b + "uploads/ads/";
        ApiPaths.ads_media = b + "uploads/ads/video/";
    }
}
