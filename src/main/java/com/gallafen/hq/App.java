/*
 * Restores the saved UI language and night mode at process start, resets cached subscription
 * fields in the shared preference store, sets the API base URL, and attaches a text-contrast
 * helper to each activity on resume, detaching it on destroy. After a 2.5 second delay on the main
 * thread it starts the chest, airdrop and magic-cube managers and then OneSignal; each start is
 * wrapped so an exception is logged and the next step still runs. Static accessors expose the
 * context, preferences and a lazily built ads manager, all null until onCreate has run. Language
 * and theme choices are checked before being stored or applied, and a festival value can force
 * dark or light over the saved theme.
 */
package com.gallafen.hq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gallafen.hq.activity.ActivityChestManager;
import com.gallafen.hq.activity.EngagementAirdropManager;
import com.gallafen.hq.ads.GlobalAdsManager;
import com.gallafen.hq.preferences.LanguageCatalogClient;
import com.gallafen.hq.util.LightModeTextContrast;
import com.gallafen.hq.util.NotificationHandler;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.techappinnovation.lib.PrefManager;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.cnst.cnst;

public class App extends Application {
    /**
     * Built on the first getGlobalAdsManager call from the activity passed then; later calls
     * return the same instance whatever activity they pass.
     */
    public static GlobalAdsManager globalAdsManager;
    private static         PrefManager prefs;
    private static Context     appContext;

    private static final String LANGUAGE_PREFS = "gallafen_language_preferences";

    private static final String LANGUAGE_KEY = "app_language";

    private static final String APPEARANCE_PREFS = "gallafen_display_preferences";

    private static final String APPEARANCE_MODE_KEY = "night_mode";

    /**
     * Trimmed festival value from the last applyFestivalMode call, or null when blank; kept so
     * setSavedThemeMode can reapply it.
     */
    private static String activeFestivalMode;

    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The language is applied before LanguageCatalogClient.refresh is called, so codes outside
        // the four built-ins are checked against whatever catalog is already cached.
        applySavedAppLanguage(this);
        LanguageCatalogClient.refresh(this);
        prefs = PrefManager.getInstance(getApplicationContext());
        // Runs on every launch: sub is forced to 0 and the other subscription keys are removed.
        prefs.getSharedPref().edit()
                .putInt("sub", 0)
                .remove("sub_id")
                .remove("sub_img")
                .remove("purchase_at")
                .remove("expiry_at")
                .remove("extra_task_limit")
                .remove("extra_refer_bonus")
                .remove("sub_status")
                .apply();
        cnst.setBaseUrl(
                getString(R.string.protocol) + getString(R.string.domain),
                prefs.getSharedPref()
        );
        // Null means no festival override, so the saved theme mode alone decides the night mode.
        applyFestivalMode(this, null);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) { LightModeTextContrast.attach(activity); }
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) { LightModeTextContrast.detach(activity); }
        });
        // Order inside the delayed block: chest, airdrop, magic cube, then OneSignal.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try { ActivityChestManager.getInstance(this).start(); }
            catch (Exception error) { Log.w("GALLAFEN_INIT", "Chest startup postponed", error); }
            try { EngagementAirdropManager.getInstance(this).start(); }
            catch (Exception error) { Log.w("GALLAFEN_INIT", "Airdrop startup postponed", error); }
            try { com.gallafen.hq.magic.MagicCubeManager.install(this); }
            catch (Exception error) { Log.w("GALLAFEN_INIT", "Magic cube startup postponed", error); }
            initializeOneSignal();
        }, 2500L);
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void initializeOneSignal() {
        try {
            if (BuildConfig.DEBUG) {
                OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
            }
            OneSignal.initWithContext(this, getString(R.string.one_signal_appid));
            // The user lookup has its own catch so a failure there skips only login, and the click
            // listener is still registered; blank ids are not sent to login.
            try {
                String uid = User.getUserId(this);
                if (uid != null && !uid.trim().isEmpty()) {
                    OneSignal.login(uid.trim());
                }
            } catch (Exception ignored) { }
            OneSignal.getNotifications().addClickListener(new NotificationHandler(this));
        } catch (Exception error) {
            Log.e("GallafenOneSignal", "OneSignal initialization failed", error);
        }
    }

    public static PrefManager getPrefs() {
        return prefs;
    }

    public static GlobalAdsManager getGlobalAdsManager(Activity activity) {
        if (globalAdsManager == null) {
            globalAdsManager = new GlobalAdsManager(activity);
        }
        return globalAdsManager;
    }

   public static String getBalance() {
        return prefs.getString("balance");
    }

    public static String getCurrency() {
        return prefs.getString("app_currency");
    }

    public static String getFeature() {
        return prefs.getString("features");
    }

    /**
     * Parsed as a double and then truncated toward zero, so "12.9" gives 12 and "-3.7" gives -3;
     * any exception, such as for non-numeric text, gives 0.
     */
    public static int getBalanceInt() {
        try {
            return (int) Double.parseDouble(prefs.getString("balance"));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Fallback chain: stored code if accepted, else the device language if accepted, else "en";
     * the empty default fails the format check and falls through.
     */
    public static String getSavedAppLanguage(Context context) {
        String saved = context.getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE)
                .getString(LANGUAGE_KEY, "");
        if (isAppLanguageAvailable(context, saved)) {
            return saved;
        }
        String system = java.util.Locale.getDefault().getLanguage();
        return isAppLanguageAvailable(context, system) ? system : "en";
    }

    /**
     * Codes that fail isAppLanguageAvailable are stored and applied as "en"; accepted codes are
     * stored lowercased.
     */
    public static void setSavedAppLanguage(Context context, String languageCode) {
        String safe = isAppLanguageAvailable(context, languageCode)
                ? languageCode.toLowerCase(java.util.Locale.ROOT)
                : "en";
        context.getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE)
                .edit()
                .putString(LANGUAGE_KEY, safe)
                .apply();
        androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(
                androidx.core.os.LocaleListCompat.forLanguageTags(safe)
        );
    }

    /**
     * After trim and lowercase the code must be two or three letters, optionally followed by a
     * hyphen and two letters: " PT-BR " becomes "pt-br" and passes, while "pt_BR" fails. en, bn,
     * ar and hi pass without the catalog; any other code needs a catalog entry whose code matches
     * ignoring case and whose status is exactly "available".
     */
    public static boolean isAppLanguageAvailable(Context context, String code) {
        if (code == null) {
            return false;
        }
        String safe = code.trim().toLowerCase(java.util.Locale.ROOT);
        if (!safe.matches("[a-z]{2,3}(?:-[a-z]{2})?")) {
            return false;
        }
        if ("en".equals(safe) || "bn".equals(safe) || "ar".equals(safe) || "hi".equals(safe)) {
            return true;
        }
        org.json.JSONArray catalog = LanguageCatalogClient.cachedCatalog(context);
        for (int i = 0; i < catalog.length(); i++) {
            org.json.JSONObject item = catalog.optJSONObject(i);
            if (item != null && safe.equalsIgnoreCase(item.optString("code"))
                    && "available".equals(item.optString("status"))) {
                return true;
            }
        }
        return false;
    }

    public static void applySavedAppLanguage(Context context) {
        String saved = getSavedAppLanguage(context);
        androidx.core.os.LocaleListCompat current =
                androidx.appcompat.app.AppCompatDelegate.getApplicationLocales();
        // Only the language of the first locale is compared; with no app locales set the current
        // value is "", so any saved code triggers setApplicationLocales.
        String currentLanguage = current.isEmpty() ? "" : current.get(0).getLanguage();
        if (!saved.equalsIgnoreCase(currentLanguage)) {
            androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(
                    androidx.core.os.LocaleListCompat.forLanguageTags(saved)
            );
        }
    }

    /**
     * A stored value other than yes, no or follow-system is read as follow-system.
     */
    public static int getSavedThemeMode(Context context) {
        int saved = context.getSharedPreferences(APPEARANCE_PREFS, Context.MODE_PRIVATE)
                .getInt(APPEARANCE_MODE_KEY, androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        return saved == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
                || saved == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
                || saved == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                ? saved : androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    }

    public static void setSavedThemeMode(Context context, int mode) {
        int safe = mode == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
                || mode == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
                || mode == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                ? mode : androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        context.getSharedPreferences(APPEARANCE_PREFS, Context.MODE_PRIVATE)
                .edit()
                .putInt(APPEARANCE_MODE_KEY, safe)
                .apply();
        // Reapplies the current festival value, so an active "dark" or "light" festival still wins
        // over the mode just saved.
        applyFestivalMode(context, activeFestivalMode);
    }

    /**
     * "dark" and "light" match ignoring case and force the night mode; any other non-blank value
     * keeps the saved mode. setDefaultNightMode is called only when the resolved mode differs from
     * the current default.
     */
    public static void applyFestivalMode(Context context, String festivalMode) {
        activeFestivalMode = festivalMode == null || festivalMode.trim().isEmpty()
                ? null : festivalMode.trim();
        int resolvedMode = getSavedThemeMode(context);
        if ("dark".equalsIgnoreCase(activeFestivalMode)) {
            resolvedMode = androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;
        } else if ("light".equalsIgnoreCase(activeFestivalMode)) {
            resolvedMode = androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
        }
        if (androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() != resolvedMode) {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(resolvedMode);
        }
    }
}
