/*
 * Takes a welcome-gift token from the incoming URI's query and stores it as pending in the app
 * preferences. It then forwards to MainActivity when signed in, or to the login screen otherwise,
 * and also passes the token as an extra. Unlike SiteEntryActivity, it accepts any URI and still
 * navigates when no token is found.
 */
package com.gallafen.hq.ui.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.techappinnovation.lib.auth.User;

public class WelcomeGiftEntryActivity extends AppCompatActivity {

    private static final String EXTRA_WELCOME_GIFT_TOKEN = "welcome_gift_token";
    private static final String PREF_PENDING_WELCOME_GIFT_TOKEN = "pending_welcome_gift_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_gift_entry);

        Uri uri = getIntent() == null ? null : getIntent().getData();
        String token = extractToken(uri);

        // Only a non-empty token is saved, so an earlier pending token stays when the new URI
        // carries none.
        if (!TextUtils.isEmpty(token)) {
            App.getPrefs().setString(PREF_PENDING_WELCOME_GIFT_TOKEN, token);
        }

        boolean loggedIn;
        try {
            String t = User.tok(this);
            loggedIn = t != null && !t.trim().isEmpty();
        } catch (Exception ignore) {
            loggedIn = false;
        }

        Intent target = new Intent(this, loggedIn ? MainActivity.class : LoginMainActivity.class);
        if (!TextUtils.isEmpty(token)) {
            target.putExtra(EXTRA_WELCOME_GIFT_TOKEN, token);
        }
        // With CLEAR_TOP plus SINGLE_TOP, an existing target activity is brought forward and
        // receives the extra through onNewIntent instead of being recreated.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(target);
        finish();
    }

    private String extractToken(Uri uri) {
        if (uri == null) return null;

        // token wins; gift_token is read only when token is missing or empty, so a query holding
        // only gift_token=x still yields x.
        String token = uri.getQueryParameter("token");
        if (TextUtils.isEmpty(token)) {
            token = uri.getQueryParameter("gift_token");
        }
        return token;
    }
}
