// Stand-in for Google Sign-In's account chooser: an activity (declared in the manifest) that signs in the local
// test account at once and returns it. Its ID token has the form "stub-google:<email>:<display name>", which
// the backend stand-in accepts. A missing server client id answers DEVELOPER_ERROR, as a misconfigured app gets.
// Test hook: setAccount(email, displayName) picks the account; setAccount(null, null) makes the user cancel.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInStandInActivity extends Activity {
    static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    static final String EXTRA_ID_TOKEN = "id_token";
    static final String EXTRA_STATUS = "status";

    private static volatile String email = "google.user@example.com";
    private static volatile String displayName = "Google User";

    public static void setAccount(String accountEmail, String accountDisplayName) {
        email = accountEmail;
        displayName = accountDisplayName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clientId = getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID);
        String accountEmail = email, name = displayName;
        if (accountEmail == null) {
            setResult(RESULT_CANCELED);
        } else if (clientId == null || clientId.trim().isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_STATUS, GoogleSignInStatusCodes.DEVELOPER_ERROR));
        } else {
            String token = "stub-google:" + accountEmail + ":" + (name == null ? "" : name);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, token));
        }
        finish();
    }
}
