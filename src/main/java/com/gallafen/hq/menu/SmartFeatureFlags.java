/*
 * Decides whether navigation entries and features are on, using a comma-separated feature string
 * from App.getFeature(). Each query rereads that string and rebuilds the set, so nothing is cached
 * between calls. When the set holds the marker token, only the keys listed in it are enabled.
 * Without the marker, isEnabled falls back to a fixed list in which every known key is on.
 * isConfigured reports which of those two modes applies.
 */
package com.gallafen.hq.menu;

import com.gallafen.hq.App;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SmartFeatureFlags {
    /**
     * Its presence switches from the default list to explicit opt-in. For example, "sm1,ne,nw"
     * enables only the earn and wallet keys.
     */
    public static final String MARKER = "sm1";

    public static final String NAV_EARN = "ne";
    public static final String NAV_MISSIONS = "nm";
    public static final String NAV_WALLET = "nw";
    public static final String NAV_PROFILE = "np";
    public static final String FEATURE_LEADERBOARD = "flb";
    public static final String FEATURE_REFERRAL = "frf";
    public static final String FEATURE_QUICK_GAMES = "fqg";
    public static final String FEATURE_PROMO = "fpc";
    public static final String FEATURE_ACTIVITY_CHEST = "cac";
    public static final String FEATURE_GALLAFEN_ARENA = "caa";
    public static final String COMING_TREASURE_HUNT = "cth";

    /**
     * Deprecated aliases hold the same strings as the feature keys, so checking either name reads
     * the same flag.
     */
    @Deprecated
    public static final String COMING_ACTIVITY_CHEST = FEATURE_ACTIVITY_CHEST;

    @Deprecated
    public static final String COMING_GALLAFEN_ARENA = FEATURE_GALLAFEN_ARENA;

    private SmartFeatureFlags() {
    }

    public static boolean isEnabled(String key) {
        Set<String> flags = readFlags();
        // Example: "ne, nw" has no marker, so "nm" is still enabled through the default list. A
        // key outside the known list returns false in both modes.
        if (!flags.contains(MARKER)) return defaultEnabled(key);
        return flags.contains(key);
    }

    public static boolean isConfigured() {
        return readFlags().contains(MARKER);
    }

    /**
     * Null, empty or whitespace-only input gives an empty immutable set, which counts as
     * unconfigured. Duplicates collapse in the set, and empty segments such as the middle of
     * "a,,b" are dropped after trimming.
     */
    private static Set<String> readFlags() {
        String raw = App.getFeature();
        if (raw == null || raw.trim().isEmpty()) return Collections.emptySet();

        Set<String> result = new HashSet<>();
        for (String part : raw.split(",")) {
            if (part == null) continue;
            String value = part.trim();
            if (!value.isEmpty()) result.add(value);
        }
        return result;
    }

    private static boolean defaultEnabled(String key) {
        // Without the marker in the feature string, every known flag is enabled.
        return NAV_EARN.equals(key)
                || NAV_MISSIONS.equals(key)
                || NAV_WALLET.equals(key)
                || NAV_PROFILE.equals(key)
                || FEATURE_QUICK_GAMES.equals(key)
                || FEATURE_PROMO.equals(key)
                || FEATURE_REFERRAL.equals(key)
                || FEATURE_LEADERBOARD.equals(key)
                || FEATURE_ACTIVITY_CHEST.equals(key)
                || COMING_TREASURE_HUNT.equals(key)
                || FEATURE_GALLAFEN_ARENA.equals(key);
    }


}
