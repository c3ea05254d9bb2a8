/*
 * Tracks an email signup confirmed by a one-time code. Static checks validate the form fields.
 * Instance state holds a request token while a code is outstanding and a signup token once it is
 * verified, each with a deadline in milliseconds. Callers pass the current time to every
 * time-dependent method. The usual order is sending, then sent, then verified, while expire clears
 * both tokens once either lapses. Countdown seconds are derived from the stored deadlines.
 */
package com.gallafen.hq.ui.account;

import com.gallafen.hq.util.BirthdayUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

final class SignupFlow {
    /**
     * Exactly 64 lowercase hex characters, so uppercase tokens are rejected.
     */
    private static final Pattern TOKEN = Pattern.compile("[0-9a-f]{64}");

    private String email = "";
    private String requestToken = "";
    private String signupToken = "";
    private long otpUntil;
    private long signupUntil;
    /**
     * Unlike the other deadlines, invalidate never clears this one, so a resend cooldown survives
     * email changes and expiry.
     */
    private long sendBlockedUntil;
    private long actionBlockedUntil;

    static String email(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    static boolean validEmail(String value) {
        String e = email(value);
        return e.length() <= 100
                && e.matches("[\\x21-\\x7e]+")
                && e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static boolean validName(String value) {
        String n = value == null ? "" : value.trim();
        // Counts code points, so a character outside the basic plane counts once.
        return n.codePointCount(0, n.length()) >= 2
                && n.codePointCount(0, n.length()) <= 60
                && n.matches("[\\p{L}\\p{M}\\p{N} .'-]+");
    }

    static String phoneDigits(String value) {
        return value != null ? value.replaceAll("[^0-9]", "") : "";
    }

    static String fullPhone(String countryIso, String dialCode, String localValue) {
        String dial = phoneDigits(dialCode);
        String local = phoneDigits(localValue);
        if (dial.isEmpty() || local.isEmpty()) {
            return "";
        }
        // Drop a dial code the user already typed in international form.
        if (local.startsWith(dial)
                && localValue != null
                && localValue.trim().startsWith("+")) {
            local = local.substring(dial.length());
        }
        // These countries keep the leading zero in the international number.
        boolean keepLeadingZero = "IT".equals(countryIso)
                || "SM".equals(countryIso)
                || "VA".equals(countryIso);
        if (!keepLeadingZero) {
            // The length check leaves a lone "0" intact. Dial "44" with "07700 900123" yields
            // "+447700900123".
            while (local.length() > 1 && local.startsWith("0")) {
                local = local.substring(1);
            }
        }
        return "+" + dial + local;
    }

    static boolean validPhone(String countryIso, String dialCode, String localValue) {
        // Requires a plus sign, a nonzero first digit and 7 to 15 digits. The empty result from
        // fullPhone always fails.
        return fullPhone(countryIso, dialCode, localValue)
                .matches("\\+[1-9][0-9]{6,14}");
    }

    static boolean validPassword(String password) {
        // The 72 limit counts UTF-8 bytes, so multi-byte characters lower the number of characters
        // allowed. A NUL character is rejected.
        return password != null
                && password.codePointCount(0, password.length()) >= 8
                && password.getBytes(StandardCharsets.UTF_8).length <= 72
                && password.indexOf(0) < 0;
    }

    static boolean validGender(String value) {
        return "male".equals(value)
                || "female".equals(value)
                || "other".equals(value);
    }

    static boolean validDateOfBirth(String value) {
        return BirthdayUtils.isValid(value);
    }

    static boolean validReferral(String value) {
        // Null is rejected, but a blank value is accepted.
        return value != null
                && (value.trim().isEmpty() || value.trim().matches("[A-Za-z0-9]{1,10}"));
    }

    static boolean validToken(String value) {
        return value != null && TOKEN.matcher(value).matches();
    }

    String currentEmail() {
        return email;
    }

    String requestToken() {
        return requestToken;
    }

    String signupToken() {
        return signupToken;
    }

    boolean changeEmail(String value) {
        String next = email(value);
        // Compares normalized forms, so changes only in case or surrounding spaces keep the
        // tokens.
        if (next.equals(email)) {
            return false;
        }
        email = next;
        invalidate();
        return true;
    }

    void invalidate() {
        requestToken = "";
        signupToken = "";
        otpUntil = 0;
        signupUntil = 0;
        actionBlockedUntil = 0;
    }

    void sending(long now) {
        invalidate();
        // The 60-second block only extends an existing one, because blockSend keeps the later
        // deadline.
        blockSend(60, now);
    }

    void sent(String token, int expiresIn, int resendAfter, long now) {
        if (!validToken(token)
                || expiresIn <= 0
                || expiresIn > 600
                || resendAfter < 0
                || resendAfter > 60) {
            throw new IllegalArgumentException("Invalid OTP response");
        }
        requestToken = token;
        signupToken = "";
        otpUntil = now + expiresIn * 1000L;
        signupUntil = 0;
        // Assigned directly, so the server's resendAfter can shorten the block set by sending.
        sendBlockedUntil = now + resendAfter * 1000L;
    }

    void verified(String token, int expiresIn, long now) {
        if (!validToken(token) || expiresIn <= 0 || expiresIn > 600) {
            throw new IllegalArgumentException("Invalid verification response");
        }
        signupToken = token;
        signupUntil = now + expiresIn * 1000L;
        // Clears the challenge and the action block, but leaves the resend cooldown in place.
        requestToken = "";
        otpUntil = 0;
        actionBlockedUntil = 0;
    }

    boolean expire(long now) {
        // Either lapsed token clears both.
        if ((!signupToken.isEmpty() && now >= signupUntil)
                || (!requestToken.isEmpty() && now >= otpUntil)) {
            invalidate();
            return true;
        }
        return false;
    }

    boolean isVerified(long now) {
        return !signupToken.isEmpty() && now < signupUntil;
    }

    boolean hasChallenge(long now) {
        return !requestToken.isEmpty() && now < otpUntil;
    }

    int otpSeconds(long now) {
        return remaining(otpUntil, now);
    }

    int signupSeconds(long now) {
        return remaining(signupUntil, now);
    }

    int resendSeconds(long now) {
        return remaining(sendBlockedUntil, now);
    }

    int actionSeconds(long now) {
        return remaining(actionBlockedUntil, now);
    }

    void blockSend(int seconds, long now) {
        sendBlockedUntil = Math.max(
                sendBlockedUntil,
                now + Math.max(0, Math.min(seconds, 86_400)) * 1000L);
    }

    void blockAction(int seconds, long now) {
        actionBlockedUntil = Math.max(
                actionBlockedUntil,
                now + Math.max(0, Math.min(seconds, 86_400)) * 1000L);
    }

    // Whole seconds left until end, rounded up.
    private static int remaining(long end, long now) {
        // 1001 ms left gives 2 and 1000 ms gives 1. A past or zero deadline clamps to 0.
        return (int) Math.max(0, (end - now + 999L) / 1000L);
    }
}
