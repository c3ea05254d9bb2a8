/*
 * Shows an animated splash while it fetches remote configuration, then opens an update dialog, the
 * main, login or warning screen. onCreate starts PremiumSplashSequence and posts
 * startInitialization; getConfig's callback saves config values to shared preferences and picks
 * the next step. Each navigation goes through runAfterPremiumSplash, which waits until the
 * sequence's completion callback sets splashSequenceFinished. Only one pending action is held, so
 * a later request replaces an earlier one. Once openNextScreen sets leavingSplash, no further
 * navigation runs, and remote slogan text waits until onSplashLanguageSequenceSettled clears
 * splashFrameTransitioning.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivitySplashBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.model.HomeCategory;
import com.gallafen.hq.model.HomeResponse;
import com.gallafen.hq.preferences.LanguageCatalogClient;
import com.gallafen.hq.preferences.RemoteTranslations;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.gallafen.hq.ui.fragdialog.UpdateAlertFragment;
import com.gallafen.hq.ui.splash.PremiumSplashSequence;
import com.gallafen.hq.util.AudioPlayer;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.listener.onConfigResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.configResponse;
import com.techappinnovation.lib.util.ReferrerHelper;
import com.techappinnovation.lib.util.Utility;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    ActivitySplashBinding bind;
    Activity activity;
    /**
     * Holds at most one navigation requested before the sequence ends; runAfterPremiumSplash
     * overwrites it and the completion callback clears it before running it.
     */
    private Runnable pendingSplashAction;
    private boolean splashSequenceFinished = false;
    /**
     * Set only by openNextScreen; after that runAfterPremiumSplash drops every action and
     * openNextScreen returns early, so a second callback cannot start another screen.
     */
    private boolean leavingSplash = false;
    /**
     * Starts true so applyRemoteSplashCopy does nothing until onSplashLanguageSequenceSettled
     * clears it.
     */
    private boolean splashFrameTransitioning = true;
    /**
     * Replaced in onCreate by the saved app language; it only selects which bundled slogan is the
     * fallback.
     */
    private String selectedSplashLanguage = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The compat splash screen must be installed before super.onCreate so it can take over the
        // launch theme.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        bind = ActivitySplashBinding.inflate(getLayoutInflater());
        selectedSplashLanguage = App.getSavedAppLanguage(this);
        applyPremiumSplashSystemBars();
        setContentView(bind.getRoot());
        // The refresh callback may arrive before the language sequence settles; that call returns
        // early and onSplashLanguageSequenceSettled applies the copy later.
        LanguageCatalogClient.refresh(this, this::applyRemoteSplashCopy);
        activity = this;

        // The field is read and nulled before running, so a queued action runs at most once, and
        // only while the activity is still alive.
        PremiumSplashSequence.start(bind, () -> {
            splashSequenceFinished = true;
            Runnable action = pendingSplashAction;
            pendingSplashAction = null;
            if (action != null && !isFinishing() && !isDestroyed()) {
                action.run();
            }
        });

        App.getPrefs().setInt("home_ui", 0);

        // Posting defers the connectivity check and config request until the root view is attached
        // and the current main-thread work is done.
        bind.splashRootView.post(this::startInitialization);

    }

    /**
     * Fills the brand, slogan and loading labels, passing bundled strings as fallbacks to
     * RemoteTranslations; any language other than bn, ar, hi, pt, id or ur, for example "fr",
     * falls back to splash_slogan_en.
     */
    private void applyRemoteSplashCopy() {
        if (bind == null || isFinishing() || isDestroyed()) return;
        if (splashFrameTransitioning) return;
        bind.tvBrand.setText(R.string.splash_brand);
        int fallbackSloganRes;
        if ("bn".equals(selectedSplashLanguage)) {
            fallbackSloganRes = R.string.splash_slogan_bn;
        } else if ("ar".equals(selectedSplashLanguage)) {
            fallbackSloganRes = R.string.splash_slogan_ar;
        } else if ("hi".equals(selectedSplashLanguage)) {
            fallbackSloganRes = R.string.splash_slogan_hi;
        } else if ("pt".equals(selectedSplashLanguage)) {
            fallbackSloganRes = R.string.splash_slogan_pt;
        } else if ("id".equals(selectedSplashLanguage)) {
            fallbackSloganRes = R.string.splash_slogan_id;
        } else if ("ur".equals(selectedSplashLanguage)) {
            fallbackSloganRes = R.string.splash_slogan_ur;
        } else {
            fallbackSloganRes = R.string.splash_slogan_en;
        }
        bind.tvTaglineEn.setText(RemoteTranslations.resource(this, "splash_strings.xml", "splash_slogan", getString(fallbackSloganRes)));
        bind.tvLoading.setText(RemoteTranslations.resource(this, "splash_strings.xml", "splash_preparing", getString(R.string.splash_preparing)));
    }

    private void startInitialization() {
        // The posted runnable can run after the activity is already finishing, so this check
        // avoids starting network work for a dead screen.
        if (isFinishing() || isDestroyed()) return;
        if (Fun.isConnected(activity)) {
            // checkRef runs only while the referrerFetched preference is false.
            if (!App.getPrefs().getBoolean("referrerFetched")) {
                checkRef();
            }
            getConfig();
        } else {
            // The retry button calls getConfig directly without rechecking connectivity.
            runAfterPremiumSplash(() -> Ui.noInternet(this, null, null, new BtnListener() {
                @Override
                public void onClose() {

                }

                @Override
                public void onClick() {
                    getConfig();
                }
            }));
        }
    }

    private void applyPremiumSplashSystemBars() {
        // Dark mode chooses the darker of the two fills; both bars use light icons since their
        // light appearance is turned off.
        boolean isDark = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
        int color = Color.parseColor(isDark ? "#070A16" : "#11152E");
        getWindow().setStatusBarColor(color);
        getWindow().setNavigationBarColor(color);
    }

    private void getConfig() {
        // Everything that leaves the splash starts in this callback, which runs once per request.
        GetAuth.config(activity, null, App.getPrefs().getSharedPref(), new onConfigResponse() {
            @Override
            public void onSuccess(String state, String message, JSONObject data, List<configResponse.Ad> ads, JSONObject userinfo) {
                // A null state or message leaves the user on the splash with nothing queued.
                if (state == null || message == null) return;

                try {
                    // States other than "201" and "401" also queue nothing.
                    if (state.equals("201")) {
                        // The home list is fetched only when the server's ui_ver is higher than
                        // the stored one; getHome runs in the background and does not delay
                        // navigation.
                        if (data.getInt("ui_ver") > App.getPrefs().getInt("ui_ver")) {
                            getHome();
                        }
                        if (ads != null && !ads.isEmpty()) initAd(ads);

                        // Any missing key makes a getter throw before apply, so none of these
                        // values are saved and the catch below leaves the user on the splash.
                        App.getPrefs().getSharedPref().edit()
                                .putString("features", data.getString("features"))
                                .putInt("back_ad_count", data.getInt("back_ad_count"))
                                .putInt("banner_s", data.getInt("banner_s"))
                                .putInt("ref_link_type", data.getInt("ref_link_type"))
                                .putString("ref_link", data.getString("ref_link"))
                                .putString("home_msg", data.getString("home_msg"))
                                .putString("support_mail", data.getString("support_mail"))
                                .putString("banner_id", data.getString("banner_id"))
                                .putString("back_ad", data.getString("back_ad")).apply();

                        // A substring test, so "ccs" anywhere in the features string enables coin
                        // sounds.
                        Const.isCoinSound = data.getString("features").contains("ccs");

                        if (Const.isCoinSound) {
                            AudioPlayer.init(activity);
                        }

                        // up_mode 1 with up_version not above the installed version code is not
                        // treated as an update and falls through to normal navigation.
                        if (data.getInt("up_mode") == 1 && data.getInt("up_version") > PackageInfoCompat.getLongVersionCode(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0))) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", data.getInt("up_mode"));
                            bundle.putInt("skip", data.getInt("skip_btn"));
                            bundle.putString("msg", data.getString("up_msg"));
                            bundle.putString("up_link", data.getString("up_link"));
                            bundle.putBoolean("signed_in", userinfo != null);
                            runAfterPremiumSplash(() -> update(bundle));
                        } else if (data.getInt("up_mode") == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", data.getInt("up_mode"));
                            bundle.putString("msg", data.getString("up_msg"));
                            runAfterPremiumSplash(() -> update(bundle));
                        } else {
                            // A non-null userinfo is taken as signed in and goes to MainActivity;
                            // otherwise to login.
                            Intent intent = new Intent(activity, userinfo != null ? MainActivity.class : LoginMainActivity.class);
                            runAfterPremiumSplash(() -> openNextScreen(intent));
                        }
                    } else if (state.equals("401")) {
                        // The server's message is shown on the warning screen.
                        Intent i = new Intent(activity, WarningActivity.class).putExtra("message", message);
                        runAfterPremiumSplash(() -> openNextScreen(i));
                    }
                } catch (Exception e) {
                    // A failed package lookup or JSON read is only printed and leaves the splash
                    // without navigation.
                    System.out.println("splash_excep_____ " + e);
                }
            }

            @Override
            public void onFailure(Call<configResponse> call, Throwable t, String msg) {
                // Retry restarts SplashActivity and finishes this one, so the whole launch flow
                // runs again.
                runAfterPremiumSplash(() -> Ui.noInternet(activity,
                        getString(R.string.server_error),
                        Utility.apiResponseError(t),
                        new BtnListener() {
                            @Override
                            public void onClose() {
                            }

                            @Override
                            public void onClick() {
                                try {
                                    activity.startActivity(new Intent(activity, SplashActivity.class));
                                    activity.finish();
                                } catch (Exception e) {
                                }
                            }
                        }));
            }
        });
    }

    /**
     * Runs the action now if the sequence has finished, else queues it, replacing any earlier
     * queued action; null actions and calls after leaving are dropped.
     */
    private void runAfterPremiumSplash(Runnable action) {
        if (action == null || leavingSplash) return;
        if (splashSequenceFinished) {
            action.run();
        } else {
            pendingSplashAction = action;
        }
    }

    /**
     * Clears the transition flag first so the following applyRemoteSplashCopy call is not skipped.
     */
    public void onSplashLanguageSequenceSettled() {
        splashFrameTransitioning = false;
        applyRemoteSplashCopy();
    }

    private void openNextScreen(Intent intent) {
        // Guards against a second navigation from a late callback or a repeated dialog action.
        if (intent == null || leavingSplash || isFinishing()) return;
        leavingSplash = true;
        startActivity(intent);
        // The custom animation pair must follow startActivity to apply to this transition.
        overridePendingTransition(R.anim.splash_next_enter, R.anim.splash_next_exit);
        finish();
    }

    private void getHome() {
        // Requests home data in the saved app language and caches the list on success; failures
        // are only logged, with no retry.
        Api.bridge().create(Request.class).getHome(App.getSavedAppLanguage(this)).enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    System.out.println("ADAPTER_DEBUG items in adapter: " + response.body().getData().size());
                    List<HomeCategory> mList = response.body().getData();

                    Fun.saveToCache(mList);

                }
            }

            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                System.out.println("on_home_onFailure__ " + t.getMessage());
            }
        });
    }

    private void update(Bundle bundle) {
        // Non-cancelable, so back or an outside touch cannot dismiss it.
        UpdateAlertFragment frag = UpdateAlertFragment.newInstance(bundle);
        frag.setCancelable(false);
        frag.show(getSupportFragmentManager(), "my_dialog");
    }

    private void initAd(List<configResponse.Ad> ads) {
        // All keys go through one editor and one apply; for ad id 3 it writes ad_3_inter,
        // ad_3_reward, ad_3_app_id and ad_3 = 1.
        SharedPreferences.Editor editor = App.getPrefs().getSharedPref().edit();

        for (int i = 0; i < ads.size(); i++) {
            configResponse.Ad ad = ads.get(i);
            int ad_id = ad.getAdId();

            editor.putString("ad_" + ad_id + "_inter", ad.getInterId())
                    .putString("ad_" + ad_id + "_reward", ad.getRewardId())
                    .putString("ad_" + ad_id + "_app_id", ad.getAppId())
                    .putInt("ad_" + ad_id, 1);
        }

        editor.apply();
    }

    private void checkRef() {
        ReferrerHelper.retrieveInstallReferrer(this, App.getPrefs().getSharedPref(), new ReferrerHelper.ReferrerListener() {
            @Override
            public void onReferrerReceived(String source, String referrerId) {
                if (referrerId != null) {
                    String cleanReferrer = referrerId.trim();
                    // Only 1 to 10 letters or digits pass after trimming: " AB12 " is saved as
                    // "AB12", while "AB-12" is dropped.
                    if (!cleanReferrer.matches("[A-Za-z0-9]{1,10}")) return;
                    App.getPrefs().setString("gallafen_pending_referral", cleanReferrer);
                }
            }

            @Override
            public void onReferrerError(int errorCode) {
            }
        });
    }

}
