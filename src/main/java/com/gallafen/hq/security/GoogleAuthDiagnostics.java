/*
 * Shows a dialog that explains a Google Sign-In failure and lists the app's package name and
 * signing certificate fingerprints, with buttons that copy either fingerprint to the clipboard.
 * The status code is read only when the error is an ApiException. Code 10 gets its own message
 * asking for the SHA-1 to be registered. Each fingerprint hashes one signing certificate from the
 * package manager and formats the digest as colon-separated uppercase hex, and any failure becomes
 * the text "unavailable".
 */
package com.gallafen.hq.security;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

import java.security.MessageDigest;
import java.util.Locale;

public final class GoogleAuthDiagnostics {

    private GoogleAuthDiagnostics() {
    }

    public static void show(Activity activity, Throwable error) {
        // -1 marks any throwable that is not an ApiException, including null, and makes the status
        // name "UNKNOWN".
        int statusCode = -1;
        if (error instanceof ApiException) {
            statusCode = ((ApiException) error).getStatusCode();
        }
        String statusName = statusCode >= 0 ? GoogleSignInStatusCodes.getStatusCodeString(statusCode) : "UNKNOWN";
        // Both fingerprints are computed up front because the message text and both copy buttons
        // reuse them.
        String sha1 = sha1(activity);
        String sha256 = sha256(activity);

        StringBuilder message = new StringBuilder();
        if (statusCode == 10) {
            message.append("Google Sign-In configuration mismatch (code 10).\n\n")
                    .append("Package: ").append(activity.getPackageName()).append("\n")
                    .append("SHA-1: ").append(sha1).append("\n\n")
                    .append("Register this SHA-1 in the Google/Firebase Android app, then retry.\n\n")
                    .append("SHA-256: ").append(sha256);
        } else {
            message.append("Google Sign-In failed.\n\n")
                    .append("Code: ").append(statusCode).append(" (").append(statusName).append(")\n")
                    .append("Package: ").append(activity.getPackageName()).append("\n")
                    .append("SHA-1: ").append(sha1).append("\n")
                    .append("SHA-256: ").append(sha256);
        }

        // Close only dismisses the dialog. The neutral and positive buttons copy SHA-256 and SHA-1
        // under fixed clip labels.
        new AlertDialog.Builder(activity)
                .setTitle("Google Sign-In")
                .setMessage(message.toString())
                .setNegativeButton("Close", null)
                .setNeutralButton("Copy SHA-256", (dialog, which) ->
                        copy(activity, "GALLAFEN SHA-256", sha256))
                .setPositiveButton("Copy SHA-1", (dialog, which) ->
                        copy(activity, "GALLAFEN SHA-1", sha1))
                .show();
    }

    public static String sha1(Context context) {
        return fingerprint(context, "SHA-1");
    }

    public static String sha256(Context context) {
        return fingerprint(context, "SHA-256");
    }

    private static String fingerprint(Context context, String algorithm) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            // From API 28 signing info replaces the deprecated signatures field. With several
            // signers the APK contents signers are used, otherwise the certificate history, and
            // only element 0 of either array is hashed below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(
                        context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo == null) return "unavailable";
                signatures = info.signingInfo.hasMultipleSigners()
                        ? info.signingInfo.getApkContentsSigners()
                        : info.signingInfo.getSigningCertificateHistory();
            } else {
                PackageInfo info = pm.getPackageInfo(
                        context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            if (signatures == null || signatures.length == 0) return "unavailable";
            byte[] digest = MessageDigest.getInstance(algorithm)
                    .digest(signatures[0].toByteArray());
            // Each byte becomes two hex digits plus a separator, except the last, so a 20-byte
            // SHA-1 digest gives 59 characters.
            StringBuilder out = new StringBuilder(digest.length * 3 - 1);
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) out.append(':');
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as FF
                // instead of a sign-extended value.
                out.append(String.format(Locale.US, "%02X", digest[i] & 0xff));
            }
            return out.toString();
        } catch (Exception ignored) {
            return "unavailable";
        }
    }

    /**
     * Does nothing when no clipboard service is available.
     */
    private static void copy(Context context, String label, String value) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, value));
        }
    }
}
