/*
 * Collects device signals with Android and Java APIs: a hashed DRM device id, the Android ID,
 * whether a VPN is in use and whether the build looks like an emulator. Every method is static and
 * catches all Throwables, returning null or 0 instead of failing. The methods that need a Context
 * find the running application themselves through app().
 */
package com.techappinnovation.lib.sec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

// Device signals sent at sign-up, computed from Android's own APIs.
public class NativeBridge {
    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    // SHA-256 (hex) of the Widevine device id; null when DRM is not available.
    public static String nativeGetMediaDrmId() {
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(WIDEVINE);
            byte[] id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (id == null || id.length == 0) return null;
            // Only the digest leaves the method, as 64 lowercase hex characters, two per byte of
            // the 32-byte SHA-256 output; an empty or missing id returns null before hashing.
            byte[] h = MessageDigest.getInstance("SHA-256").digest(id);
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format(Locale.US, "%02x", b));
            return sb.toString();
        } catch (Throwable t) {
            return null;
        } finally {
            // The MediaDrm instance is closed on every path, including early returns and
            // exceptions, and a failure while closing is ignored.
            if (drm != null) {
                try {
                    drm.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @SuppressLint("HardwareIds")
    public static String nativeGetAndroidId() {
        Context c = app();
        if (c == null) return null;
        try {
            return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            return null;
        }
    }

    // 1 when traffic goes through a VPN, else 0.
    public static int nativeIsVpnActive() {
        Context c = app();
        if (c != null) {
            try {
                // When this yields capabilities, the active network's VPN transport flag alone
                // decides the answer; the interface scan below runs only if there is no Context,
                // no active network or an exception left caps null.
                ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network n = cm == null ? null : cm.getActiveNetwork();
                NetworkCapabilities caps = n == null ? null : cm.getNetworkCapabilities(n);
                if (caps != null) return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 1 : 0;
            } catch (Throwable ignored) {
            }
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                // Fallback: any interface that is up and named like a tunnel, such as tun0, ppp0
                // or ipsec0, counts as a VPN; errors while listing interfaces give 0.
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("ipsec")))
                    return 1;
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    // 1 when the build looks like an emulator image, else 0.
    public static int nativeIsEmulator() {
        // Each Build field goes through lower(), so a null field becomes "" and fails every test
        // instead of throwing.
        String fp = lower(Build.FINGERPRINT), model = lower(Build.MODEL), product = lower(Build.PRODUCT),
                hardware = lower(Build.HARDWARE), brand = lower(Build.BRAND), device = lower(Build.DEVICE);
        // One matching hint is enough, except the last test, which needs both brand and device to
        // start with "generic".
        boolean emu = fp.startsWith("generic") || fp.startsWith("unknown") || fp.contains("emulator")
                || fp.contains("sdk_gphone")
                || model.contains("emulator") || model.contains("android sdk built for")
                || lower(Build.MANUFACTURER).contains("genymotion")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")
                || product.contains("sdk") || product.contains("emulator") || product.contains("simulator")
                || (brand.startsWith("generic") && device.startsWith("generic"));
        return emu ? 1 : 0;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }

    // The running application (no Context is passed to these methods).
    private static Context app() {
        try {
            // Calls the framework's ActivityThread.currentApplication() by reflection; any failure
            // gives null, which the callers above treat as no Context.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }
}
