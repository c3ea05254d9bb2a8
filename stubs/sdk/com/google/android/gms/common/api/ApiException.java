// Stand-in for Google Play services' ApiException: a checked failure carrying a status code.
package com.google.android.gms.common.api;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

public class ApiException extends Exception {
    private final int statusCode;

    /**
     * Takes an int; Play services takes a Status.
     */
    public ApiException(int statusCode) {
        super(statusCode + ": " + GoogleSignInStatusCodes.getStatusCodeString(statusCode));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
