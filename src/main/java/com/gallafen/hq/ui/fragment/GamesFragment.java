package com.gallafen.hq.ui.fragment;

/**
 * Removal flag of the games list. PlayTimeActivity sets it when a game credit answers remove
 * "true"; GamesActivity drops the played game in onResume and clears it, as VideosActivity and
 * VisitEarnActivity do with their own removeItem flags.
 */
public final class GamesFragment {
    public static boolean removeItem = false;

    private GamesFragment() {
    }
}
