/*
 * Stateless helpers: user-facing error texts for failed requests, flag emoji from country codes,
 * ids from YouTube and Instagram links, and milliseconds as clock text.
 */
package com.techappinnovation.lib.util;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

public class Utility {
    /**
     * Group 1 is the 11-character id after youtu.be/ or after a youtube.com watch (v= anywhere in
     * the query), embed, shorts, live or v path: "youtube.com/watch?t=5&v=abcDEF12345" yields
     * "abcDEF12345".
     */
    private static final Pattern YOUTUBE = Pattern.compile(
            "(?:youtu\\.be/|youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|live/|v/))([A-Za-z0-9_-]{11})");
    /**
     * An optional first path segment allows links that have a user name before reel, reels, p or
     * tv; "instagram.com/reel/Cabc123/?x=1" yields "Cabc123".
     */
    private static final Pattern REEL = Pattern.compile("instagram\\.com/(?:[^/]+/)?(?:reels?|p|tv)/([A-Za-z0-9_-]+)");

    // User-facing text for a failed request.
    public static String apiResponseError(Throwable t) {
        // SocketTimeoutException is itself an InterruptedIOException, so both give the timeout
        // text.
        if (t instanceof SocketTimeoutException || t instanceof InterruptedIOException)
            return "The server took too long to respond. Please try again.";
        if (t instanceof UnknownHostException || t instanceof ConnectException)
            return "No internet connection. Please check your network and try again.";
        if (t instanceof SSLException)
            return "A secure connection to the server could not be made.";
        // Gson parse errors and any IllegalStateException get the unexpected-response text;
        // everything else falls through to the generic one.
        if (t instanceof com.google.gson.JsonParseException || t instanceof IllegalStateException)
            return "The server sent an unexpected response. Please try again later.";
        return "Something went wrong. Please try again.";
    }

    // "us" -> regional indicator pair; "" when the code is not two letters.
    public static String countryCodeToFlagEmoji(String code) {
        if (code == null) return "";
        String cc = code.trim().toUpperCase(Locale.US);
        if (!cc.matches("[A-Z]{2}")) return "";
        // 0x1F1E6 is the regional indicator for A, so each letter maps by offset: " us " becomes
        // "US", giving U+1F1FA and U+1F1F8, each written as a surrogate pair.
        int a = cc.charAt(0) - 'A' + 0x1F1E6;
        int b = cc.charAt(1) - 'A' + 0x1F1E6;
        return new String(Character.toChars(a)) + new String(Character.toChars(b));
    }

    public static String getFlagEmoji(String code) {
        return countryCodeToFlagEmoji(code);
    }

    // The 11-character video id of a YouTube link, or null.
    public static String extractYoutubeId(String url) {
        if (url == null) return null;
        Matcher m = YOUTUBE.matcher(url.trim());
        if (m.find()) return m.group(1);
        // Input that is not a recognised link is accepted only when it is exactly 11 id
        // characters.
        String s = url.trim();
        return s.matches("[A-Za-z0-9_-]{11}") ? s : null;
    }

    // The short code of an Instagram reel/post link (a bare code is returned as is), or null.
    public static String getReelIdFromUrl(String url) {
        if (url == null) return null;
        Matcher m = REEL.matcher(url.trim());
        if (m.find()) return m.group(1);
        String s = url.trim();
        return s.matches("[A-Za-z0-9_-]+") ? s : null;
    }

    // 90000 -> "01:30", 3723000 -> "1:02:03".
    public static String milliSecondsToTimer(long ms) {
        // Milliseconds are cut to whole seconds and negatives clamp to zero, so 1999 gives "00:01"
        // and -5 gives "00:00".
        long total = Math.max(0, ms / 1000);
        long h = total / 3600, m = (total % 3600) / 60, s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
