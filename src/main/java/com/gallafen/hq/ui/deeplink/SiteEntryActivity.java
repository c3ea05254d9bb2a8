/*
 * Receives an incoming URI with scheme gallafen and host open, checks its last path segment
 * against a fixed set of section names, and forwards the user. A signed-in user is routed through
 * DeepLinkRouter, and falls back to MainActivity when routing reports failure or throws. A
 * signed-out user has the destination saved in private preferences with a timestamp and is sent to
 * the login screen. The activity shows nothing and finishes on every path through onCreate.
 */
package com.gallafen.hq.ui.deeplink;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.gallafen.hq.util.DeepLinkRouter;
import com.techappinnovation.lib.auth.User;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SiteEntryActivity extends AppCompatActivity {

    /**
     * Public so other classes can read back the pending destination; KEY_CREATED_AT holds epoch
     * milliseconds from System.currentTimeMillis.
     */
    public static final String PREFS = "gallafen_site_deeplink";
    public static final String KEY_DESTINATION = "pending_destination";
    public static final String KEY_CREATED_AT = "created_at";

    /**
     * Destinations are checked after readDestination lowercases them and turns hyphens into
     * underscores, so entries here must be lowercase, with underscores where hyphens would be.
     */
    private static final Set<String> ALLOWED = new HashSet<>(Arrays.asList(
            "airdrop", "arena", "redeem", "generator", "missions", "videos",
            "offers", "sponsor", "referral", "community", "levels", "support",
            "broadcast", "creator", "festival", "wallet", "ava"
    ));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String destination = readDestination(getIntent() == null ? null : getIntent().getData());
        // An empty destination means a null URI, another scheme or host, or no path segment;
        // anything outside ALLOWED is dropped without feedback.
        if (TextUtils.isEmpty(destination) || !ALLOWED.contains(destination)) {
            finish();
            return;
        }

        boolean loggedIn;
        // Any exception while reading the token counts as signed out rather than crashing the
        // entry point.
        try {
            String token = User.tok(this);
            loggedIn = token != null && !token.trim().isEmpty();
        } catch (Exception e) {
            loggedIn = false;
        }

        if (!loggedIn) {
            // There is one key, so a newer pending destination overwrites an older one; apply
            // writes asynchronously.
            SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
            prefs.edit()
                    .putString(KEY_DESTINATION, destination)
                    .putLong(KEY_CREATED_AT, System.currentTimeMillis())
                    .apply();

            Intent login = new Intent(this, LoginMainActivity.class);
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(login);
            finish();
            return;
        }

        boolean opened = false;
        try {
            // The URI is rebuilt from the normalized value, so an incoming open/Arena is routed as
            // open/arena; an exception counts as not opened.
            opened = DeepLinkRouter.open(this, "", "gallafen://open/" + destination);
        } catch (Exception ignore) {
        }

        if (!opened) {
            Intent home = new Intent(this, MainActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
        }
        finish();
    }

    private String readDestination(Uri uri) {
        if (uri == null || !"gallafen".equalsIgnoreCase(uri.getScheme()) || !"open".equalsIgnoreCase(uri.getHost())) {
            return "";
        }
        // For a path /a/ Missions only the last segment is used, and trimming plus lowercasing
        // gives missions.
        String value = uri.getLastPathSegment();
        if (value == null) return "";
        return value.trim().toLowerCase(Locale.ROOT).replace('-', '_');
    }
}
