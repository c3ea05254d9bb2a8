package com.techappinnovation.lib.cnst;

public class cnst {
    // Pref key names under which ReferrerHelper stores the install referral.
    public static String from_ref = "from_ref";
    public static String utm_source = "utm_source";
    public static String utm_medium = "utm_medium";

    // Session cache, filled from prefs by User and GetAuth.login.
    public static String uid;
    public static String tok;
    public static String tok_;
}
