package com.techappinnovation.lib.req;

import com.techappinnovation.lib.c_2;

// URL prefixes of the custom (house) ad files; set from the base URL by cnst.setBaseUrl.
public class ap {
    // <base>uploads/ads/ : ad images and logos (AdConfigModal.getMedia/getLogo)
    public static String ads_image;

    static void update() {
        String b = c_2.baseUrl == null ? "" : c_2.baseUrl;
        ads_image = b + "uploads/ads/";
        ApiPaths.ads_media = b + "uploads/ads/video/";
    }
}
