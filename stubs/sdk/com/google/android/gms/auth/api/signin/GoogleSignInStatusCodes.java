// Stand-in for Google Sign-In's GoogleSignInStatusCodes: the status codes the stand-in reports, and their names.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int DEVELOPER_ERROR = 10;
    public static final int SIGN_IN_FAILED = 12500;

    private GoogleSignInStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case DEVELOPER_ERROR: return "DEVELOPER_ERROR";
            case SIGN_IN_FAILED: return "SIGN_IN_FAILED";
            // Real named codes such as SIGN_IN_CANCELLED fall through here.
            default: return "unknown status code: " + statusCode;
        }
    }
}
