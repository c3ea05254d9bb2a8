/*
 * A static lookup of retired action keys; callers pass an item's key and skip the item when
 * isRemoved returns true.
 */
package com.gallafen.hq.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Action keys of features the app no longer offers. Server-driven buttons, banners, popups and
 * home categories that carry one of them are dropped before they are shown or routed.
 */
public final class RetiredActions {
    // The same video and reel keys that ClickListener disables.
    private static final Set<String> REMOVED = new HashSet<>(Arrays.asList("video", "videos", "youtube", "insta_reel", "reel"));

    private RetiredActions() {}

    public static boolean isRemoved(String key) {
        // Trims and lower-cases in the US locale before the lookup, so " Reel " and "REEL" both
        // match; a null key is never removed.
        return key != null && REMOVED.contains(key.trim().toLowerCase(Locale.US));
    }
}
