// Stand-in for Google Sign-In's GoogleSignIn: makes clients and reads the account out of the result that
// SignInStandInActivity returns.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String token = data == null ? null : data.getStringExtra(SignInStandInActivity.EXTRA_ID_TOKEN);
        // The stub's account carries only the ID token, whereas the real GoogleSignInAccount also
        // holds an email, a display name and an id.
        if (token != null) return Tasks.forResult(new GoogleSignInAccount(token));
        int status = data == null ? GoogleSignInStatusCodes.SIGN_IN_FAILED
                : data.getIntExtra(SignInStandInActivity.EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_FAILED);
        return Tasks.forException(new ApiException(status));
    }
}
