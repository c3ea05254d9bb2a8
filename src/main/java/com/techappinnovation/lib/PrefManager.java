/*
 * Wraps one SharedPreferences file behind a per-application singleton. The getters read through
 * getAll, so a key written under any type can be read as text, int or boolean. The setters write
 * with apply, so the disk write happens in the background. The ad, wallet and back-ad accessors
 * are fixed key names built on these.
 */
package com.techappinnovation.lib;

import android.content.Context;
import android.content.SharedPreferences;

// The library's one SharedPreferences file: session, wallet, config and ad settings.
public class PrefManager {
    public static final String PREF_NAME = "app_pref";
    private static PrefManager instance;
    private final Context app;
    private final SharedPreferences pref;

    private PrefManager(Context app) {
        this.app = app;
        pref = app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // One instance per running application.
    public static synchronized PrefManager getInstance(Context context) {
        // Falls back to the given context when getApplicationContext returns null. A different
        // context object than the stored one creates a new instance.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) instance = new PrefManager(app);
        return instance;
    }

    public SharedPreferences getSharedPref() {
        return pref;
    }

    // Values of any stored type are read as text; null when the key is missing.
    public String getString(String key) {
        Object v = pref.getAll().get(key);
        // Works for any stored type: an int 5 reads as "5" and a boolean as "true".
        return v == null ? null : String.valueOf(v);
    }

    public String getString(String key, String def) {
        String v = getString(key);
        return v == null ? def : v;
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    // 0 when missing; a stored string is parsed, 0 when it is not a number.
    public int getInt(String key) {
        Object v = pref.getAll().get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof String) {
            try {
                // Parsed as a double and truncated, so "12.9" gives 12 and " 7 " gives 7; a stored
                // long or float is narrowed by intValue.
                return (int) Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public void setInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        Object v = pref.getAll().get(key);
        if (v instanceof Boolean) return (Boolean) v;
        // Stored text counts only when it equals "true", ignoring case; any other text or a
        // missing key gives false.
        if (v instanceof String) return Boolean.parseBoolean((String) v);
        return false;
    }

    public void setBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    // "ad_<id>": 1 when the network is on (written by the splash from the config ads list).
    public int getAd(int networkId) {
        return getInt("ad_" + networkId);
    }

    public String getInterAdUnit(int networkId) {
        // Null when no unit is stored for the network.
        return getString("ad_" + networkId + "_inter");
    }

    public String getRewardAdUnit(int networkId) {
        return getString("ad_" + networkId + "_reward");
    }

    // "back_ad" is a comma list of "<net>_<kind>" codes, e.g. "1_i,5_r".
    public String[] getBackAd() {
        String raw = getString("back_ad");
        // A blank or missing value gives an empty array. Blank items are dropped, so "1_i, ,5_r"
        // gives ["1_i","5_r"].
        if (raw == null || raw.trim().isEmpty()) return new String[0];
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String s : raw.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out.toArray(new String[0]);
    }

    public String getBalance() {
        // Balance and diamond are stored as text and read as "0" until first saved.
        return getString("balance", "0");
    }

    public String getDiamond() {
        return getString("diamond", "0");
    }

    public void updateWallet(String balance) {
        pref.edit().putString("balance", balance).apply();
    }

    public void updateDiamond(String diamond) {
        pref.edit().putString("diamond", diamond).apply();
    }

    // Ends the session; device and config keys stay.
    public void logout() {
        // Delegates to User.logout on this same file, the call GetAuth also makes when the server
        // drops a session.
        com.techappinnovation.lib.auth.User.logout(pref);
    }
}
