package com.techappinnovation.lib.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.techappinnovation.lib.PrefManager;
import com.techappinnovation.lib.cnst.cnst;

// Session of the signed-in user: prefs "login", "user_id", "tok", "tok_" (mirrored in cnst).
public class User {
    public static String emailPattern = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}";

    private static SharedPreferences pref(Context context) {
        return PrefManager.getInstance(context).getSharedPref();
    }

    // null when signed out.
    public static String tok(Context context) {
        SharedPreferences p = pref(context);
        cnst.tok = p.getBoolean("login", false) ? p.getString("tok", null) : null;
        return cnst.tok;
    }

    public static String getUserId(Context context) {
        SharedPreferences p = pref(context);
        cnst.uid = p.getBoolean("login", false) ? p.getString("user_id", null) : null;
        return cnst.uid;
    }

    public static String getCc(Context context) {
        return pref(context).getString("cc", "");
    }

    public static void logout(SharedPreferences pref) {
        pref.edit().putBoolean("login", false)
                .remove("user_id").remove("tok").remove("tok_").remove("name").remove("email")
                .commit();
        cnst.uid = null;
        cnst.tok = null;
        cnst.tok_ = null;
    }
}
