/*
 * Connects once to the Play install referrer service, parses the referrer string as a URL query,
 * stores utm_source, utm_medium and referrer_id in the given SharedPreferences and reports to the
 * listener. Success and each failure end in a listener call. The "referrerFetched" flag is saved
 * on success or when the feature is unsupported.
 */
package com.techappinnovation.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.techappinnovation.lib.cnst.cnst;

// Reads the Play install referrer once ("utm_source=..&utm_medium=..&referrer_id=..") and stores it.
public class ReferrerHelper {
    public interface ReferrerListener {
        void onReferrerReceived(String source, String referrerId);

        // errorCode: InstallReferrerClient.InstallReferrerResponse code.
        void onReferrerError(int errorCode);
    }

    public static void retrieveInstallReferrer(Context context, SharedPreferences pref, ReferrerListener listener) {
        final InstallReferrerClient client;
        try {
            // If the client cannot be built, DEVELOPER_ERROR is reported without trying to
            // connect.
            client = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        } catch (Throwable t) {
            listener.onReferrerError(InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR);
            return;
        }
        try {
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            ReferrerDetails details = client.getInstallReferrer();
                            // The raw referrer is appended to a dummy http URL so Uri can split it
                            // into query parameters: "utm_source=ads&referrer_id=42" gives source
                            // "ads", medium null and ref "42", and a null referrer gives three
                            // nulls.
                            Uri q = Uri.parse("http://referrer/?" + (details.getInstallReferrer() == null ? "" : details.getInstallReferrer()));
                            String source = q.getQueryParameter("utm_source");
                            String medium = q.getQueryParameter("utm_medium");
                            String ref = q.getQueryParameter("referrer_id");
                            // The flag is written even when no parameter is present, and absent
                            // keys are not written, so values stored earlier are kept.
                            SharedPreferences.Editor e = pref.edit().putBoolean("referrerFetched", true);
                            if (source != null) e.putString(cnst.utm_source, source);
                            if (medium != null) e.putString(cnst.utm_medium, medium);
                            if (ref != null) e.putString(cnst.from_ref, ref);
                            e.apply();
                            listener.onReferrerReceived(source, ref);
                        } catch (Exception ex) {
                            // Any failure while reading or storing is reported as
                            // SERVICE_UNAVAILABLE, whatever its cause.
                            listener.onReferrerError(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);
                        }
                    } else {
                        // No referrer will ever come where the feature is missing: stop asking.
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                            pref.edit().putBoolean("referrerFetched", true).apply();
                        }
                        // Other codes are passed through unchanged without saving the flag.
                        listener.onReferrerError(responseCode);
                    }
                    try {
                        // The connection is closed after either branch, so each call opens and
                        // closes one session.
                        client.endConnection();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Throwable t) {
            listener.onReferrerError(InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR);
        }
    }
}
