/*
 * Holds process-wide mutable state shared by screens and helpers: cached server lists, feature
 * flags, ad counters and amount limits. All of it is static and keeps its value until it is
 * reassigned or the process ends.
 */
package com.gallafen.hq.util;

import com.gallafen.hq.model.ApiOfferCallback;
import com.gallafen.hq.model.OfferCallback;
import com.gallafen.hq.model.RedeemCallback;
import com.gallafen.hq.model.SpinConfig;
import com.gallafen.hq.model.TaskCallback;
import com.techappinnovation.lib.req.call.CallbackBanner;

import java.util.ArrayList;
import java.util.List;

public class Const {

    public static final String offerwall_feature = "ofw_fe";

    public static List<CallbackBanner> callbackBanners = new ArrayList<>();
    public static List<ApiOfferCallback.Offers> cpiOfferList = new ArrayList<>();

    public static boolean isHomeContent = false;
    public static boolean profileRefresh = false;

    public static List<OfferCallback> offerList = new ArrayList<>();
    public static int profile_count = 99;

    public static boolean isAdInit = false;

    public static int MIN_AMOUNT;
    public static int MAX_AMOUNT;

    /**
     * Null means the spin configuration has not been loaded yet; ClickListener fills it on the
     * first successful fetch and reuses it afterwards.
     */
    public static List<SpinConfig> spinConfig = null;
    public static String[] currentAd = {};
    public static List<RedeemCallback.DataItem> redeemCatItems = new ArrayList<>();
    public static List<TaskCallback.DataItem> gamesList = new ArrayList<>();
    public static String currency = null;
    public static int IMP_COUNT = 0;
    public static int POSI = 0;

    public static boolean isRemove = false;
    public static boolean refreshHomeCpi = false;
    /**
     * AudioPlayer reads this both when it loads the coin sound and before each play.
     */
    public static boolean isCoinSound = false;

}
