/*
 * Hosts the main bottom-navigation screen: it swaps tab fragments into the container and routes
 * deep-link destinations taken from intents or from a recently saved pending destination. At
 * startup it runs a chain of prompts on the root view's message queue (welcome reward, then global
 * notice, then ads consent, then notification permission), and each step is scheduled only after
 * the previous one closes or fails. Two floating orbs render state that ActivityChestManager and
 * EngagementAirdropManager push through listener callbacks. The orbs can be dragged, snap to a
 * side edge, and store that edge and a vertical ratio in shared preferences. While resumed, a
 * main-thread handler polls the festival campaign every minute to recolor the system bars. A
 * welcome gift vault dialog checks, counts down and claims a gift, and keeps an intent-delivered
 * token in preferences until it is claimed, expired or invalid.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.activity.ActivityChestManager;
import com.gallafen.hq.activity.EngagementAirdropManager;
import com.gallafen.hq.ads.AdsConsentManager;
import com.gallafen.hq.databinding.ActivityMainBinding;
import com.gallafen.hq.databinding.LayoutGlobalMsgBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.menu.SmartFeatureFlags;
import com.gallafen.hq.model.CommonCallback;
import com.gallafen.hq.model.FestivalExperienceResponse;
import com.gallafen.hq.model.WelcomeGiftClaimResponse;
import com.gallafen.hq.services.FestivalApi;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.services.WelcomeGiftApi;
import com.gallafen.hq.ui.fragment.FragmentMain;
import com.gallafen.hq.ui.fragment.LeaderboardMainFragment;
import com.gallafen.hq.ui.fragment.MissionFragment;
import com.gallafen.hq.ui.fragment.NavInviteFragment;
import com.gallafen.hq.ui.fragment.ProfileFragment;
import com.gallafen.hq.ui.widget.ActivityRewardRingView;
import com.gallafen.hq.ui.widget.EngagementAirdropRingView;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.NotificationSubscriptionManager;
import com.gallafen.hq.util.NotificationUtils;
import com.gallafen.hq.util.Ui;
import com.gallafen.hq.util.WelcomeGiftLocalNotifier;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both manager listener interfaces so the singletons can push state here; each callback
 * moves to the UI thread with runOnUiThread before it touches views, and onDestroy unregisters
 * both.
 */
public class MainActivity extends AppCompatActivity implements ActivityChestManager.Listener, EngagementAirdropManager.Listener {

    ActivityMainBinding binding;
    /**
     * Created once in onCreate and reused for every global notice; checkGlobalMsg refills its
     * bound views and replaces its dismiss listener each time.
     */
    AlertDialog globalDialog;
    LayoutGlobalMsgBinding globalMsgBinding;
    /**
     * Set to this in onCreate and used where a plain Activity context is passed to helpers such as
     * Fun and ClickListener.
     */
    Activity activity;

    private ActivityChestManager activityRewardManager;
    private EngagementAirdropManager engagementAirdropManager;
    /**
     * Root of the inflated activity-reward orb; it stays null if setupActivityRewardFloating
     * fails, and every render and position method returns early in that case.
     */
    private View activityRewardFloat;
    private ActivityRewardRingView activityRewardRing;
    private TextView activityRewardFloatTimer;
    private TextView activityRewardFloatHint;
    /**
     * The airdrop orb views are only read in this class; while any of the four is null,
     * renderEngagementAirdropFloating, restoreAirdropOrbPosition and snapAirdropOrbToNearestEdge
     * return without doing anything.
     */
    private View engagementAirdropFloat;
    private EngagementAirdropRingView engagementAirdropRing;
    private TextView engagementAirdropTimer;
    private TextView engagementAirdropHint;
    /**
     * Drag state for the airdrop orb: the raw screen coordinates and the view's x/y recorded at
     * ACTION_DOWN. Later moves are applied as offsets from these, so the orb does not jump under
     * the finger.
     */
    private float airdropOrbDownRawX;
    private float airdropOrbDownRawY;
    private float airdropOrbStartX;
    private float airdropOrbStartY;
    /**
     * Becomes true once a gesture moves farther than the touch slop; it decides whether ACTION_UP
     * snaps the orb or counts as a click.
     */
    private boolean airdropOrbDragging;
    private int airdropOrbTouchSlop;
    /**
     * The preferences file holds the snapped side (ORB_EDGE_LEFT or ORB_EDGE_RIGHT) and a vertical
     * ratio in [0, 1], so the position survives restarts and screen size changes.
     */
    private static final String AIRDROP_ORB_PREFS = "gallafen_airdrop_orb";
    private static final String AIRDROP_ORB_EDGE = "edge";
    private static final String AIRDROP_ORB_Y_RATIO = "y_ratio";
    private float activityOrbDownRawX;
    private float activityOrbDownRawY;
    private float activityOrbStartX;
    private float activityOrbStartY;
    private boolean activityOrbDragging;
    private int activityOrbTouchSlop;
    /**
     * Same key names as the airdrop orb, but a separate preferences file, so the two orbs keep
     * independent positions.
     */
    private static final String ACTIVITY_ORB_PREFS = "gallafen_activity_orb";
    private static final String ACTIVITY_ORB_EDGE = "edge";
    private static final String ACTIVITY_ORB_Y_RATIO = "y_ratio";
    /**
     * Values written to the edge preference; restore code treats anything other than
     * ORB_EDGE_RIGHT as the left edge.
     */
    private static final int ORB_EDGE_LEFT = 0;
    private static final int ORB_EDGE_RIGHT = 1;

    private static final long FESTIVAL_REFRESH_MS = 60_000L;
    /**
     * Bound to the main looper, so festivalPoll and the network result handlers it starts touch
     * views on the UI thread.
     */
    private final Handler festivalHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeps polls from overlapping: a tick that fires while a request is still in flight is
     * skipped, not queued.
     */
    private boolean festivalRequestRunning = false;
    /**
     * Reposts itself every 60 seconds after each load. onResume removes any pending copy before
     * posting, so only one chain exists; onPause and onDestroy stop it.
     */
    private final Runnable festivalPoll = new Runnable() {
        @Override
        public void run() {
            loadFestivalExperience();
            festivalHandler.postDelayed(this, FESTIVAL_REFRESH_MS);
        }
    };

    /**
     * Makes startStartupDialogFlow run at most once per activity instance.
     */
    private boolean startupDialogFlowStarted = false;
    /**
     * True only while the home tab is shown; renderActivityRewardFloating hides the activity orb
     * whenever it is false.
     */
    private boolean activityRewardHomeVisible = true;

    private static final String EXTRA_WELCOME_GIFT_TOKEN = "welcome_gift_token";
    private static final String PREF_PENDING_WELCOME_GIFT_TOKEN = "pending_welcome_gift_token";

    /**
     * Kept so that only one vault and one welcome-reward dialog show at a time, and so the global
     * notice can wait while either is on screen.
     */
    private Dialog welcomeVaultDialog;
    private Dialog welcomeRewardDialog;
    /**
     * Non-null only while the shortcut chip is attached to the content frame;
     * showWelcomeGiftShortcut uses it to add the chip once.
     */
    private TextView welcomeGiftShortcut;
    /**
     * Limits the automatic opening of the vault after a pending status to once per activity
     * instance; the shortcut chip can still open it any number of times.
     */
    private boolean welcomeGiftPrompted = false;
    /**
     * Set before each status request so the delayed checks from onCreate and onResume do not both
     * send one; retryWelcomeGiftCheck clears it again.
     */
    private boolean welcomeGiftChecked = false;
    /**
     * Counts status requests sent; retryWelcomeGiftCheck stops once it reaches 5.
     */
    private int welcomeGiftCheckAttempts = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView, and the status bar is styled in between,
        // so the root view exists for the later post and postDelayed calls.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        Ui.statusBar(this);
        setContentView(binding.getRoot());


        activity = this;
        // Starts preparing the ad named by the back-ad preference early, so it can be ready before
        // it is requested.
        App.getGlobalAdsManager(activity).prepareAd(App.getPrefs().getBackAd());


        // Adds home only on a fresh start; after recreation the fragment manager restores the
        // container itself, and replacing here would discard the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new FragmentMain())
                    .commit();
        }


        // The notice layout is inflated once and handed to DialogUtils.GlobalMsg; checkGlobalMsg
        // later fills these same views.
        globalMsgBinding = LayoutGlobalMsgBinding.inflate(getLayoutInflater());
        globalDialog = DialogUtils.GlobalMsg(this, globalMsgBinding);


        // Starts the chained startup prompts; every step after this runs from delayed posts on the
        // root view.
        startStartupDialogFlow();

        // Shows the Welcome Vault for a gift token from the intent, then checks gift availability.
        handleWelcomeGiftIntent(getIntent());
        // The first gift check runs 1.1 s after creation. onResume also schedules one at 1.5 s,
        // but welcomeGiftChecked turns that second call into a no-op once the first has sent its
        // request.
        binding.getRoot().postDelayed(this::checkWelcomeGiftAvailability, 1100L);

        BottomNavigationView navView = findViewById(R.id.navigation);
        // Menu visibility comes from SmartFeatureFlags before the listener is attached, so hidden
        // tabs are never selectable.
        applySmartNavigation(navView);
        setupActivityRewardFloating();
        setupEngagementAirdropFloating();

        // Returning false for an unknown item id leaves the selection unchanged; each known tab
        // loads a new fragment instance on the back stack through loadFragment.
        navView.setOnItemSelectedListener(item -> {
            // Runs before the fragment loads, so the activity orb hides or shows together with the
            // tab change.
            setActivityRewardHomeVisible(item.getItemId() == R.id.navigation_home);
            if (item.getItemId() == R.id.navigation_home) {
                loadFragment(new FragmentMain());
            } else if (item.getItemId() == R.id.navigation_invite) {
                loadFragment(new NavInviteFragment());
            } else if (item.getItemId() == R.id.navigation_mission) {
                loadFragment(new MissionFragment());
            } else if (item.getItemId() == R.id.navigation_leaderboard) {
                loadFragment(new LeaderboardMainFragment());
            } else if (item.getItemId() == R.id.navigation_profile) {
                loadFragment(new ProfileFragment());
            } else {
                return false;
            }
            return true;
        });

        // Home is already in the container, added above or restored with the activity, so the
        // tab is only checked here: selecting it would stack a second home on the back stack.
        // After recreation the orb follows the restored fragment.
        if (savedInstanceState == null) navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
        else setActivityRewardHomeVisible(getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentMain);
        // Posted to the root view so deep-link routing runs on a later main-thread pass, after the
        // navigation listener and both orbs are set up.
        binding.getRoot().post(() -> openNotificationDestination(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        handleWelcomeGiftIntent(intent);
        // Routing is posted as in onCreate; the gift token is handled first, which only schedules
        // its dialog.
        if (binding != null) {
            binding.getRoot().post(() -> openNotificationDestination(intent));
        }
    }

    /** Opens the destination from the intent extra, or a pending one saved within the last 30 minutes. */
    private void openNotificationDestination(Intent intent) {
        // Routing can run from a post after the activity has started finishing, so it stops before
        // any fragment transaction.
        if (intent == null || isFinishing() || isDestroyed()) return;

        String destination = intent.getStringExtra("deep_link_destination");
        SharedPreferences sitePrefs = getSharedPreferences("gallafen_site_deeplink", MODE_PRIVATE);
        // With no extra, falls back to a pending destination in preferences. That entry is removed
        // before its age is checked, so a stale one is thrown away, not kept. Example: created 40
        // minutes ago gives 2,400,000 ms, which exceeds the 1,800,000 ms limit, so nothing opens.
        if (destination == null || destination.trim().isEmpty()) {
            String pending = sitePrefs.getString("pending_destination", "");
            long createdAt = sitePrefs.getLong("created_at", 0L);
            sitePrefs.edit().remove("pending_destination").remove("created_at").apply();
            if (createdAt <= 0L || System.currentTimeMillis() - createdAt > 30L * 60L * 1000L) {
                return;
            }
            destination = pending;
        } else {
            // An explicit destination wins; any stored pending one is cleared so it cannot fire on
            // a later launch.
            sitePrefs.edit().remove("pending_destination").remove("created_at").apply();
        }
        if (destination == null || destination.trim().isEmpty()) return;
        // Removing the extra keeps the same intent from routing a second time if this method is
        // called with it again.
        intent.removeExtra("deep_link_destination");

        // The two history destinations push the account activity screen under a named back-stack
        // entry. commitAllowingStateLoss lets this run even after the activity's state has been
        // saved.
        if ("activity_history".equalsIgnoreCase(destination) || "wallet_history".equalsIgnoreCase(destination)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new com.gallafen.hq.ui.fragment.AccountActivityFragment())
                    .addToBackStack("account_activity_notification")
                    .commitAllowingStateLoss();
            return;
        }

        BottomNavigationView navView = findViewById(R.id.navigation);
        if (navView == null) return;

        // Compared in lower case with Locale.ROOT. Tab destinations go through setSelectedItemId,
        // so the navigation listener loads the fragment and updates orb visibility; the direct
        // loadFragment cases leave orb visibility as it was.
        switch (destination.toLowerCase(java.util.Locale.ROOT)) {
            case "home":
                navView.setSelectedItemId(R.id.navigation_home);
                break;
            case "mission":
                navView.setSelectedItemId(R.id.navigation_mission);
                break;
            case "reward_arena":
                loadFragment(new com.gallafen.hq.ui.fragment.EarnHubFragment());
                break;
            case "arena":
                loadFragment(new com.gallafen.hq.ui.fragment.GallafenArenaFragment());
                break;
            case "generator":
                loadFragment(new com.gallafen.hq.ui.fragment.GeneratorHubFragment());
                break;
            case "assets":
            case "profile":
                navView.setSelectedItemId(R.id.navigation_profile);
                break;
            default:
                com.gallafen.hq.util.DeepLinkRouter.open(this, "", "gallafen://open/" + destination.trim().toLowerCase(java.util.Locale.ROOT));
                break;
        }
    }


    /**
     * Each tab's visibility follows its SmartFeatureFlags key; only the leaderboard item is
     * null-checked before use, the other two findItem results are used directly.
     */
    private void applySmartNavigation(BottomNavigationView navView) {
        navView.getMenu().findItem(R.id.navigation_mission).setVisible(SmartFeatureFlags.isEnabled("nm"));
        if (navView.getMenu().findItem(R.id.navigation_leaderboard) != null) {
            navView.getMenu().findItem(R.id.navigation_leaderboard).setVisible(SmartFeatureFlags.isEnabled("flb"));
        }
        navView.getMenu().findItem(R.id.navigation_profile).setVisible(SmartFeatureFlags.isEnabled("np"));
    }

    /**
     * The flag is cleared on response, on failure and when building or enqueuing the call throws,
     * so the next minute's tick can try again.
     */
    private void loadFestivalExperience() {
        if (festivalRequestRunning || isFinishing() || isDestroyed()) return;
        festivalRequestRunning = true;
        try {
            Api.bridge()
                    .create(FestivalApi.class)
                    .current(User.tok(this))
                    .enqueue(new Callback<FestivalExperienceResponse>() {
                        @Override
                        public void onResponse(Call<FestivalExperienceResponse> call, Response<FestivalExperienceResponse> response) {
                            festivalRequestRunning = false;
                            // A missing body keeps the current look. A body without a campaign
                            // passes null to App.applyFestivalMode and resets the bars through
                            // applyFestivalSystemBars(null).
                            if (isFinishing() || response.body() == null) return;
                            FestivalExperienceResponse.Campaign campaign = response.body().campaign;
                            App.applyFestivalMode(MainActivity.this, campaign == null ? null : campaign.appMode);
                            applyFestivalSystemBars(campaign);
                        }

                        @Override
                        public void onFailure(Call<FestivalExperienceResponse> call, Throwable t) {
                            festivalRequestRunning = false;
                        }
                    });
        } catch (Exception ignored) {
            festivalRequestRunning = false;
        }
    }

    private void applyFestivalSystemBars(FestivalExperienceResponse.Campaign campaign) {
        // With no campaign, the default status bar styling and the primary-dark nav indicator come
        // back, which undoes an earlier festival color.
        if (campaign == null) {
            Ui.statusBar(this);
            BottomNavigationView normalNav = findViewById(R.id.navigation);
            if (normalNav != null) {
                normalNav.setItemActiveIndicatorColor(
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                );
            }
            return;
        }

        // Each campaign color falls back when missing or unparseable; the end color falls back to
        // the start color, so a campaign with a single color paints both bars with it.
        int base = safeColor(campaign.backgroundStart, ContextCompat.getColor(this, R.color.background));
        int end = safeColor(campaign.backgroundEnd, base);
        int accent = safeColor(campaign.accentColor, ContextCompat.getColor(this, R.color.colorPrimary));

        BottomNavigationView nav = findViewById(R.id.navigation);
        if (nav != null) {
            nav.setItemActiveIndicatorColor(ColorStateList.valueOf(accent));
        }

        getWindow().setStatusBarColor(base);
        getWindow().setNavigationBarColor(end);
        androidx.core.view.WindowInsetsControllerCompat controller =
                androidx.core.view.WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Icon contrast is picked per bar: a light background gets dark icons, based on
        // isLightColor.
        controller.setAppearanceLightStatusBars(isLightColor(base));
        controller.setAppearanceLightNavigationBars(isLightColor(end));
    }

    /**
     * Color.parseColor throws on strings it cannot read, so any bad value yields the fallback.
     * Example: "#1A2B3C" parses, while "bluish" returns fallback.
     */
    private int safeColor(String value, int fallback) {
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Weighted luminance with the Rec. 709 coefficients applied to raw 0–255 channels, scaled to
     * 0–1. Example: pure white gives 1.0 (light); gray 128,128,128 gives about 0.502, below 0.62,
     * so it counts as dark.
     */
    private boolean isLightColor(int color) {
        double luminance = (0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color)) / 255.0;
        return luminance >= 0.62;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscription state is synced on every resume, not only at creation.
        NotificationSubscriptionManager.sync(this);
        // Removing first keeps a single poll chain when onResume runs again; the post triggers an
        // immediate load.
        festivalHandler.removeCallbacks(festivalPoll);
        festivalHandler.post(festivalPoll);
        // Retries the gift check on resume only while no check is under way or done; the 1.5 s
        // delay lets the onCreate check start first.
        if (!welcomeGiftChecked && binding != null) {
            binding.getRoot().postDelayed(this::checkWelcomeGiftAvailability, 1500L);
        }
    }

    @Override
    protected void onPause() {
        // Stops polling while paused; a request already in flight still completes and applies its
        // result.
        festivalHandler.removeCallbacks(festivalPoll);
        super.onPause();
    }

    private void setupActivityRewardFloating() {
        try {
            // Inflated without a parent and attached with addContentView as an 84 dp square at
            // bottom-start. restoreActivityOrbPosition later moves it with setX/setY, which
            // overrides this initial gravity placement.
            activityRewardFloat = getLayoutInflater().inflate(R.layout.view_activity_reward_floating, null, false);
            activityRewardRing = activityRewardFloat.findViewById(R.id.activity_reward_ring);
            activityRewardFloatTimer = activityRewardFloat.findViewById(R.id.activity_reward_float_timer);
            activityRewardFloatHint = activityRewardFloat.findViewById(R.id.activity_reward_float_hint);
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                    dp(84),
                    dp(84),
                    Gravity.BOTTOM | Gravity.START
            );
            params.setMargins(dp(14), 0, dp(12), dp(84));
            addContentView(activityRewardFloat, params);

            activityOrbTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            // The touch handler consumes every gesture and calls performClick only for a tap,
            // which then fires the click listener on the next line.
            activityRewardFloat.setOnTouchListener(this::handleActivityOrbTouch);
            activityRewardFloat.setOnClickListener(v -> showRewardShortcuts());
            // Posted because the orb and root have no size until the first layout pass; the
            // restore method also retries until they do.
            activityRewardFloat.post(this::restoreActivityOrbPosition);

            // Registers before refreshing, so a state produced by refreshNow reaches
            // onActivityChestState. The direct render draws the current state right away.
            activityRewardManager = ActivityChestManager.getInstance(this);
            activityRewardManager.addListener(this);
            activityRewardManager.refreshNow(this);
            renderActivityRewardFloating(activityRewardManager.getState());
        } catch (Exception e) {
            Log.e("GallafenActivityReward", "Unable to attach floating Activity Reward", e);
        }
    }

    private void setupEngagementAirdropFloating() {
        try {
            // The singleton is built from the Application rather than this activity; start() is
            // called before the listener is added and the refresh is requested.
            engagementAirdropManager = EngagementAirdropManager.getInstance(getApplication());
            engagementAirdropManager.start();
            engagementAirdropManager.addListener(this);
            engagementAirdropManager.refreshNow(this);
        } catch (Throwable t) {
            Log.e("GallafenAirdrop", "Unable to initialize Engagement Airdrop", t);
        }
    }

    /**
     * Shows a small sheet with two shortcuts. Each one dismisses the sheet before opening its
     * feature and shows a toast if opening throws.
     */
    private void showRewardShortcuts() {
        if (isFinishing() || isDestroyed()) return;
        View sheet = getLayoutInflater().inflate(R.layout.dialog_reward_shortcuts, null, false);
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setView(sheet)
                .create();

        sheet.findViewById(R.id.reward_shortcut_activity).setOnClickListener(v -> {
            dialog.dismiss();
            try {
                if (activityRewardManager != null) activityRewardManager.showChest(this);
            } catch (Throwable t) {
                Log.e("GallafenRewards", "Unable to open Activity Reward", t);
                Toast.makeText(this, R.string.activity_reward_open_failed, Toast.LENGTH_SHORT).show();
            }
        });
        sheet.findViewById(R.id.reward_shortcut_airdrop).setOnClickListener(v -> {
            dialog.dismiss();
            try {
                if (engagementAirdropManager != null) engagementAirdropManager.open(this);
            } catch (Throwable t) {
                Log.e("GallafenRewards", "Unable to open Engagement Airdrop", t);
                Toast.makeText(this, R.string.activity_reward_open_failed, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
        // Sizing happens after show(), once the dialog has a window. Width is the screen width
        // minus 36 dp, capped at 420 dp. Example: 1080 px at density 3 gives min(972, 1260) = 972
        // px.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(Math.min(getResources().getDisplayMetrics().widthPixels - dp(36), dp(420)), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onEngagementAirdropState(EngagementAirdropManager.State state) {
        // Manager callbacks are moved to the UI thread before any view is touched.
        runOnUiThread(() -> renderEngagementAirdropFloating(state));
    }

    private void renderEngagementAirdropFloating(EngagementAirdropManager.State state) {
        // All four orb views must be present; otherwise the state is ignored.
        if (engagementAirdropFloat == null || engagementAirdropRing == null || engagementAirdropTimer == null || engagementAirdropHint == null) return;
        engagementAirdropFloat.setVisibility(View.VISIBLE);

        // Disabled state: the orb is dimmed and shows a small 3% ring with the checking text.
        if (!state.enabled) {
            engagementAirdropFloat.setAlpha(0.76f);
            engagementAirdropRing.setAirdropState(0.03f, false, false);
            engagementAirdropTimer.setText(R.string.engagement_airdrop_checking);
            engagementAirdropHint.setText(R.string.engagement_airdrop_orb_wait);
            return;
        }

        engagementAirdropFloat.setAlpha(1f);
        // A ready drop fills the ring and plays one short scale pulse, up for 220 ms and back for
        // 220 ms.
        if (state.hasReadyDrop()) {
            engagementAirdropRing.setAirdropState(1f, false, true);
            engagementAirdropTimer.setText(R.string.engagement_airdrop_orb_ready);
            engagementAirdropHint.setText(R.string.engagement_airdrop_orb_claim);
            engagementAirdropFloat.animate().scaleX(1.06f).scaleY(1.06f).setDuration(220)
                    .withEndAction(() -> engagementAirdropFloat.animate().scaleX(1f).scaleY(1f).setDuration(220).start())
                    .start();
            return;
        }

        // Ring progress is measured against a two-hour (7,200 s) window: progress = 1 −
        // seconds/7200, clamped to [0, 1]. Example: 1,800 s left gives 0.75; more than 7,200 s
        // left gives 0.
        long seconds = state.secondsToDrop();
        float progress = 0f;
        long interval = 2L * 60L * 60L;
        progress = Math.max(0f, Math.min(1f, 1f - ((float) seconds / (float) interval)));
        // Whether the snapshot is locked changes both the ring style and the hint text.
        boolean locked = state.isSnapshotLockedNow();
        engagementAirdropRing.setAirdropState(progress, locked, false);
        engagementAirdropTimer.setText(formatAirdropOrbTime(seconds));
        engagementAirdropHint.setText(locked ? R.string.engagement_airdrop_orb_locked : R.string.engagement_airdrop_orb_drop);
        engagementAirdropFloat.setContentDescription(getString(R.string.engagement_airdrop_title) + ". " + seconds + " seconds remaining.");
    }

    /**
     * Negative input counts as zero. Hours appear only when non-zero. Example: 3725 → "1:02:05",
     * 125 → "02:05".
     */
    private String formatAirdropOrbTime(long seconds) {
        long total = Math.max(0L, seconds);
        long h = total / 3600L;
        long m = (total % 3600L) / 60L;
        long s = total % 60L;
        if (h > 0L) return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Drag-or-tap gesture handler for the airdrop orb. It returns true for down, move, up and
     * cancel, so the orb receives the whole gesture.
     */
    private boolean handleAirdropOrbTouch(View view, MotionEvent event) {
        if (view == null || event == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                airdropOrbDownRawX = event.getRawX();
                airdropOrbDownRawY = event.getRawY();
                airdropOrbStartX = view.getX();
                airdropOrbStartY = view.getY();
                airdropOrbDragging = false;
                // Scales the orb up slightly as touch feedback; up and cancel scale it back.
                view.animate().scaleX(1.06f).scaleY(1.06f).setDuration(90).start();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - airdropOrbDownRawX;
                float dy = event.getRawY() - airdropOrbDownRawY;
                // Dragging starts once the straight-line distance exceeds the system touch slop.
                // Example: with slop 24 px, a move of (15, 20) has length 25, so it becomes a
                // drag.
                if (!airdropOrbDragging && Math.hypot(dx, dy) > airdropOrbTouchSlop) airdropOrbDragging = true;
                if (airdropOrbDragging) {
                    // Limits are measured against the root view. X is kept inside the width, and Y
                    // stays between 86 dp from the top and 92 dp above the bottom; maxY is raised
                    // to minY when the space is too small.
                    View parent = view.getRootView();
                    float maxX = Math.max(0, parent.getWidth() - view.getWidth());
                    float minY = dp(86);
                    float maxY = Math.max(minY, parent.getHeight() - view.getHeight() - dp(92));
                    float newX = clamp(airdropOrbStartX + dx, 0f, maxX);
                    float newY = clamp(airdropOrbStartY + dy, minY, maxY);
                    view.setX(newX);
                    view.setY(newY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                // A drag ends by snapping to an edge. A tap (ACTION_UP without a drag) calls
                // performClick. A cancel without a drag does neither.
                if (airdropOrbDragging) snapAirdropOrbToNearestEdge(true);
                else if (event.getActionMasked() == MotionEvent.ACTION_UP) view.performClick();
                return true;
            default:
                return false;
        }
    }

    private void restoreAirdropOrbPosition() {
        if (engagementAirdropFloat == null) return;
        View parent = engagementAirdropFloat.getRootView();
        // Until the root has a size there is nothing to place against, so the method reposts
        // itself every 80 ms.
        if (parent.getWidth() <= 0 || parent.getHeight() <= 0) {
            engagementAirdropFloat.postDelayed(this::restoreAirdropOrbPosition, 80);
            return;
        }
        SharedPreferences prefs = getSharedPreferences(AIRDROP_ORB_PREFS, MODE_PRIVATE);
        // Defaults are the right edge at 20% down the allowed vertical range.
        int edge = prefs.getInt(AIRDROP_ORB_EDGE, ORB_EDGE_RIGHT);
        float yRatio = prefs.getFloat(AIRDROP_ORB_Y_RATIO, 0.20f);
        float sideMargin = dp(12);
        float minY = dp(86);
        float maxY = Math.max(minY, parent.getHeight() - engagementAirdropFloat.getHeight() - dp(92));
        float x = edge == ORB_EDGE_RIGHT ? parent.getWidth() - engagementAirdropFloat.getWidth() - sideMargin : sideMargin;
        // The stored ratio is mapped back onto the current range. Example: minY 258 px and maxY
        // 1800 px with ratio 0.20 gives 258 + 1542 × 0.2 ≈ 566 px.
        float y = minY + ((maxY - minY) * clamp(yRatio, 0f, 1f));
        // X is clamped between the side margins, so a wide orb on a narrow screen stays at the
        // left margin.
        engagementAirdropFloat.setX(clamp(x, sideMargin, Math.max(sideMargin, parent.getWidth() - engagementAirdropFloat.getWidth() - sideMargin)));
        engagementAirdropFloat.setY(clamp(y, minY, maxY));
        // Brought to the front so views added to the content frame later do not cover it.
        engagementAirdropFloat.bringToFront();
    }

    private void snapAirdropOrbToNearestEdge(boolean animate) {
        if (engagementAirdropFloat == null) return;
        View parent = engagementAirdropFloat.getRootView();
        float sideMargin = dp(12);
        float leftX = sideMargin;
        float rightX = Math.max(sideMargin, parent.getWidth() - engagementAirdropFloat.getWidth() - sideMargin);
        float centerX = engagementAirdropFloat.getX() + (engagementAirdropFloat.getWidth() / 2f);
        // The side is chosen by the orb's center. Example: root 1080 px wide, orb 252 px wide at x
        // = 300 gives center 426 < 540, so it snaps left.
        boolean snapRight = centerX >= parent.getWidth() / 2f;
        float snapX = snapRight ? rightX : leftX;
        float minY = dp(86);
        float maxY = Math.max(minY, parent.getHeight() - engagementAirdropFloat.getHeight() - dp(92));
        float snapY = clamp(engagementAirdropFloat.getY(), minY, maxY);
        if (animate) {
            engagementAirdropFloat.animate().x(snapX).y(snapY).setDuration(170).start();
        } else {
            engagementAirdropFloat.setX(snapX);
            engagementAirdropFloat.setY(snapY);
        }
        // The target position is saved right away, even while the animation is still running. A
        // zero-height range stores 0.
        float yRatio = maxY <= minY ? 0f : ((snapY - minY) / (maxY - minY));
        getSharedPreferences(AIRDROP_ORB_PREFS, MODE_PRIVATE).edit()
                .putInt(AIRDROP_ORB_EDGE, snapRight ? ORB_EDGE_RIGHT : ORB_EDGE_LEFT)
                .putFloat(AIRDROP_ORB_Y_RATIO, clamp(yRatio, 0f, 1f))
                .apply();
    }

    /**
     * Re-renders at once with the manager's current state, so the orb's visibility follows the tab
     * without waiting for a new callback.
     */
    private void setActivityRewardHomeVisible(boolean visible) {
        activityRewardHomeVisible = visible;
        if (activityRewardManager != null) renderActivityRewardFloating(activityRewardManager.getState());
    }

    @Override
    public void onActivityChestState(ActivityChestManager.State state) {
        runOnUiThread(() -> renderActivityRewardFloating(state));
    }

    private void renderActivityRewardFloating(ActivityChestManager.State state) {
        if (activityRewardFloat == null || activityRewardRing == null || activityRewardFloatTimer == null || activityRewardFloatHint == null) return;
        // Off the home tab the orb is GONE and nothing else is updated. The checks then run in
        // order: disabled, no claims left, ready, counting.
        boolean show = activityRewardHomeVisible;
        activityRewardFloat.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) return;

        if (!state.enabled) {
            activityRewardFloat.setAlpha(0.82f);
            activityRewardRing.setRewardState(0.06f, false, false);
            activityRewardFloatTimer.setText(R.string.activity_reward_float_checking);
            activityRewardFloatHint.setText(R.string.activity_reward_float_wait);
            activityRewardFloat.setContentDescription(getString(R.string.activity_reward_disabled));
            return;
        }

        // Zero or negative claims remaining means today's rewards are used up: a full ring, a
        // faded orb and the done text.
        if (state.claimsRemaining <= 0) {
            activityRewardFloat.setAlpha(0.70f);
            activityRewardRing.setRewardState(1f, false, true);
            activityRewardFloatTimer.setText(R.string.activity_reward_float_done);
            activityRewardFloatHint.setText(R.string.activity_reward_float_today);
            activityRewardFloat.setContentDescription(getString(R.string.activity_reward_complete_title));
            return;
        }

        activityRewardFloat.setAlpha(1f);
        // Progress is activeSeconds / requiredSeconds clamped to [0, 1], and 0 when the
        // requirement is not positive. Example: 450 of 900 s gives 0.5.
        float progress = state.requiredSeconds <= 0 ? 0f : Math.min(1f, Math.max(0f, (float) state.activeSeconds / (float) state.requiredSeconds));
        if (state.ready) {
            activityRewardRing.setRewardState(1f, true, false);
            activityRewardFloatTimer.setText(R.string.activity_reward_float_ready);
            activityRewardFloatHint.setText(R.string.activity_reward_float_open);
            activityRewardFloat.setContentDescription(getString(R.string.activity_reward_ready_title));
        } else {
            activityRewardRing.setRewardState(progress, false, false);
            // Not ready yet with no time left shows the checking text, not a 0:00 timer.
            if (state.remainingSeconds <= 0) {
                activityRewardFloatTimer.setText(R.string.activity_reward_float_checking);
                activityRewardFloatHint.setText(R.string.activity_reward_float_wait);
            } else {
                activityRewardFloatTimer.setText(ActivityChestManager.formatRemaining(this, state.remainingSeconds));
                activityRewardFloatHint.setText(R.string.activity_reward_float_label);
            }
            activityRewardFloat.setContentDescription("Activity Reward. " + Math.max(0, state.remainingSeconds) + " seconds remaining. Drag to move or tap for details.");
        }
    }

    /**
     * Same gesture logic as the airdrop orb, but the top limit is 70 dp instead of 86 dp.
     */
    private boolean handleActivityOrbTouch(View view, MotionEvent event) {
        if (view == null || event == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activityOrbDownRawX = event.getRawX();
                activityOrbDownRawY = event.getRawY();
                activityOrbStartX = view.getX();
                activityOrbStartY = view.getY();
                activityOrbDragging = false;
                view.animate().scaleX(1.06f).scaleY(1.06f).setDuration(90).start();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - activityOrbDownRawX;
                float dy = event.getRawY() - activityOrbDownRawY;
                if (!activityOrbDragging && Math.hypot(dx, dy) > activityOrbTouchSlop) activityOrbDragging = true;
                if (activityOrbDragging) {
                    View parent = view.getRootView();
                    float maxX = Math.max(0, parent.getWidth() - view.getWidth());
                    float minY = dp(70);
                    float maxY = Math.max(minY, parent.getHeight() - view.getHeight() - dp(92));
                    float newX = clamp(activityOrbStartX + dx, 0f, maxX);
                    float newY = clamp(activityOrbStartY + dy, minY, maxY);
                    view.setX(newX);
                    view.setY(newY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                if (activityOrbDragging) snapActivityOrbToNearestEdge(true);
                else if (event.getActionMasked() == MotionEvent.ACTION_UP) view.performClick();
                return true;
            default:
                return false;
        }
    }

    private void restoreActivityOrbPosition() {
        if (activityRewardFloat == null) return;
        View parent = activityRewardFloat.getRootView();
        if (parent.getWidth() <= 0 || parent.getHeight() <= 0) {
            activityRewardFloat.postDelayed(this::restoreActivityOrbPosition, 80);
            return;
        }
        SharedPreferences prefs = getSharedPreferences(ACTIVITY_ORB_PREFS, MODE_PRIVATE);
        // Defaults are the left edge at 78% down the allowed range, which places this orb low on
        // first launch.
        int edge = prefs.getInt(ACTIVITY_ORB_EDGE, ORB_EDGE_LEFT);
        float yRatio = prefs.getFloat(ACTIVITY_ORB_Y_RATIO, 0.78f);
        float sideMargin = dp(12);
        float x = edge == ORB_EDGE_RIGHT ? parent.getWidth() - activityRewardFloat.getWidth() - sideMargin : sideMargin;
        float minY = dp(70);
        float maxY = Math.max(minY, parent.getHeight() - activityRewardFloat.getHeight() - dp(92));
        float y = minY + ((maxY - minY) * clamp(yRatio, 0f, 1f));
        activityRewardFloat.setX(clamp(x, sideMargin, Math.max(sideMargin, parent.getWidth() - activityRewardFloat.getWidth() - sideMargin)));
        activityRewardFloat.setY(clamp(y, minY, maxY));
        activityRewardFloat.bringToFront();
    }

    /**
     * Unlike the airdrop orb, the position is saved only when the snap animation ends, or
     * immediately when animate is false.
     */
    private void snapActivityOrbToNearestEdge(boolean animate) {
        if (activityRewardFloat == null) return;
        View parent = activityRewardFloat.getRootView();
        float sideMargin = dp(12);
        float leftX = sideMargin;
        float rightX = Math.max(sideMargin, parent.getWidth() - activityRewardFloat.getWidth() - sideMargin);
        float centerX = activityRewardFloat.getX() + activityRewardFloat.getWidth() / 2f;
        boolean snapRight = centerX >= parent.getWidth() / 2f;
        float snapX = snapRight ? rightX : leftX;
        float minY = dp(70);
        float maxY = Math.max(minY, parent.getHeight() - activityRewardFloat.getHeight() - dp(92));
        float snapY = clamp(activityRewardFloat.getY(), minY, maxY);
        if (animate) {
            activityRewardFloat.animate().x(snapX).y(snapY).setDuration(220).withEndAction(() -> saveActivityOrbPosition(snapRight, snapY, minY, maxY)).start();
        } else {
            activityRewardFloat.setX(snapX);
            activityRewardFloat.setY(snapY);
            saveActivityOrbPosition(snapRight, snapY, minY, maxY);
        }
    }

    private void saveActivityOrbPosition(boolean right, float y, float minY, float maxY) {
        // The ratio is (y − minY) / (maxY − minY); a zero range stores the 0.78 default instead of
        // 0. Example: y 1000, min 210, max 1800 gives 790 / 1590 ≈ 0.497.
        float ratio = maxY <= minY ? 0.78f : ((y - minY) / (maxY - minY));
        getSharedPreferences(ACTIVITY_ORB_PREFS, MODE_PRIVATE).edit()
                .putInt(ACTIVITY_ORB_EDGE, right ? ORB_EDGE_RIGHT : ORB_EDGE_LEFT)
                .putFloat(ACTIVITY_ORB_Y_RATIO, clamp(ratio, 0f, 1f))
                .apply();
    }

    /**
     * If min is greater than max the result is min; callers raise their upper bounds with Math.max
     * to avoid that.
     */
    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Rounds dp to whole pixels. Example: 84 dp at density 2.75 is 231 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void startStartupDialogFlow() {
        // Runs only once per instance and only after the binding exists; the first step is delayed
        // 650 ms.
        if (startupDialogFlowStarted || binding == null) return;
        startupDialogFlowStarted = true;
        binding.getRoot().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            // A welcome reward saved at sign-up is shown first; the notice follows once it closes.
            int coins = App.getPrefs().getInt("wl_bonus"), diamonds = App.getPrefs().getInt("wl_dbonus");
            // A stored welcome bonus is shown first, with the notice step passed in as its close
            // action. Without a bonus, the chain goes straight to the notice.
            if (coins > 0 || diamonds > 0) showWelcomeRewardDialog(coins, diamonds, this::scheduleGlobalNotice);
            else scheduleGlobalNotice();
        }, 650);
    }

    private void scheduleGlobalNotice() {
        if (binding == null || isFinishing() || isDestroyed()) return;
        // Waits 3.5 s, then fetches the notice; the notification prompt step is passed on as the
        // action to run after the notice closes.
        binding.getRoot().postDelayed(() -> checkGlobalMsg(this::scheduleNotificationPrompt), 3500);
    }

    private void scheduleNotificationPrompt() {
        if (binding == null || isFinishing() || isDestroyed()) return;
        // After 800 ms, consent gathering runs, and the notification permission flow follows 1.2 s
        // after consent completes.
        binding.getRoot().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            // Prompts run in sequence: ads consent -> delay -> notification permission.
            AdsConsentManager.getInstance(this).gatherConsent(this, () ->
                    runAfterDelay(this::handleNotificationPermissionFlow, 1200));
        }, 800);
    }

    /**
     * Null actions are dropped. Finishing is checked both when scheduling and when the delay ends,
     * because the activity can finish in between; if it has, the chain simply stops.
     */
    private void runAfterDelay(Runnable action, long delayMs) {
        if (action == null || binding == null || isFinishing() || isDestroyed()) return;
        binding.getRoot().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            action.run();
        }, delayMs);
    }

    /**
     * Fetches the notice list and shows its first entry in the shared notice dialog. A failed
     * call, an empty or unsuccessful response, an exception while preparing or showing, and the
     * dialog's dismissal all schedule afterNoticeClosed.
     */
    private void checkGlobalMsg(Runnable afterNoticeClosed) {
        try {
            Request request = Api.bridge().create(Request.class);
            request.getGlobalMsg(User.tok(activity)).enqueue(new Callback<List<CommonCallback>>() {
                @Override
                public void onResponse(Call<List<CommonCallback>> call, Response<List<CommonCallback>> response) {
                    if (isFinishing() || isDestroyed()) return;
                    List<CommonCallback> body = response.body();
                    if (!response.isSuccessful() || body == null || body.isEmpty()) {
                        runAfterDelay(afterNoticeClosed, 500);
                        return;
                    }

                    // Only the first notice in the list is displayed.
                    final CommonCallback resp = body.get(0);
                    try {
                        // The Close button starts hidden, and the title and message are replaced
                        // each time. The positive label changes only when a non-blank name is
                        // given.
                        globalMsgBinding.negative.setVisibility(View.GONE);
                        globalMsgBinding.title.setText(resp.getTitle() == null ? "" : resp.getTitle());
                        globalMsgBinding.msg.setText(resp.getMessage() != null ? resp.getMessage() : "");

                        final String buttonName = resp.getBtn_name();
                        final String buttonAction = resp.getBtn_action();
                        if (buttonName != null && !buttonName.trim().isEmpty()) {
                            globalMsgBinding.positive.setText(buttonName);
                        }
                        // A separate Close button appears only when the notice has a button action
                        // other than "close".
                        if (buttonName != null && buttonAction != null && !"close".equalsIgnoreCase(buttonAction)) {
                            globalMsgBinding.negative.setVisibility(View.VISIBLE);
                            globalMsgBinding.negative.setText(getText(R.string.close));
                        }

                        // Type 0, type 1 and any other type give the title three different colors.
                        if (resp.getType() == 0) {
                            globalMsgBinding.title.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimaryDark));
                        } else if (resp.getType() == 1) {
                            globalMsgBinding.title.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.green));
                        } else {
                            globalMsgBinding.title.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.red));
                        }

                        // With no image, the bundled animation plays from the raw/ assets folder.
                        // With an image, Glide loads it from BASE_URL plus the given path.
                        if (resp.getImage() == null || resp.getImage().trim().isEmpty()) {
                            globalMsgBinding.anim.setVisibility(View.VISIBLE);
                            globalMsgBinding.cvImage.setVisibility(View.GONE);
                            globalMsgBinding.anim.setImageAssetsFolder("raw/");
                            globalMsgBinding.anim.setSpeed(1f);
                            globalMsgBinding.anim.playAnimation();
                        } else {
                            globalMsgBinding.anim.setVisibility(View.GONE);
                            globalMsgBinding.cvImage.setVisibility(View.VISIBLE);
                            Glide.with(MainActivity.this).load(Webapi.BASE_URL + resp.getImage()).into(globalMsgBinding.image);
                        }

                        // The dismiss listener is replaced for each notice, so the chain continues
                        // 1 s after this notice closes however it is closed.
                        globalDialog.setOnDismissListener(dialog -> runAfterDelay(afterNoticeClosed, 1000));

                        // Both buttons report the notice id through Fun.updateGlobalStatus and
                        // ignore errors from it. Only the positive button also dispatches its
                        // action through ClickListener.
                        globalMsgBinding.negative.setOnClickListener(v -> {
                            try {
                                Fun.updateGlobalStatus(activity, resp.getId());
                            } catch (Exception ignored) {
                            }
                            if (globalDialog.isShowing()) globalDialog.dismiss();
                        });
                        globalMsgBinding.positive.setOnClickListener(v -> {
                            try {
                                Fun.updateGlobalStatus(activity, resp.getId());
                            } catch (Exception ignored) {
                            }
                            if (globalDialog.isShowing()) globalDialog.dismiss();
                            if (buttonAction != null && !buttonAction.trim().isEmpty() && !"close".equalsIgnoreCase(buttonAction)) {
                                try {
                                    com.gallafen.hq.util.ClickListener.onClick(buttonAction, null, resp.getUrl(), activity);
                                } catch (Exception ignored) {
                                }
                            }
                        });

                        // While the welcome reward or vault dialog is on screen, showing is
                        // retried every second, so dialogs never stack. If show() throws, the
                        // chain continues after 700 ms.
                        final Runnable showNoticeWhenAllowed = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    boolean welcomeDialogVisible = (welcomeRewardDialog != null && welcomeRewardDialog.isShowing())
                                            || (welcomeVaultDialog != null && welcomeVaultDialog.isShowing());
                                    if (welcomeDialogVisible) {
                                        runAfterDelay(this, 1000);
                                        return;
                                    }
                                    if (!globalDialog.isShowing()) {
                                        globalDialog.show();
                                    }
                                } catch (Exception e) {
                                    Log.e("GallafenGlobalNotice", "Unable to show global notice", e);
                                    runAfterDelay(afterNoticeClosed, 700);
                                }
                            }
                        };
                        runAfterDelay(showNoticeWhenAllowed, 250);
                    } catch (Exception e) {
                        Log.e("GallafenGlobalNotice", "Unable to prepare global notice", e);
                        runAfterDelay(afterNoticeClosed, 500);
                    }
                }

                @Override
                public void onFailure(Call<List<CommonCallback>> call, Throwable t) {
                    runAfterDelay(afterNoticeClosed, 500);
                }
            });
        } catch (Exception e) {
            runAfterDelay(afterNoticeClosed, 500);
        }
    }

    /**
     * Shows the welcome bonus dialog and runs the follow-up action after it closes.
     */
    private void showWelcomeRewardDialog(int coins, int diamonds, Runnable afterClosed) {
        // A second call while the reward dialog is up is ignored.
        if (isFinishing() || isDestroyed()) return;
        if (welcomeRewardDialog != null && welcomeRewardDialog.isShowing()) return;

        View v = getLayoutInflater().inflate(R.layout.dialog_welcome_reward, null, false);
        final TextView coinAmount = v.findViewById(R.id.coin_amount);
        final TextView coinUnit = v.findViewById(R.id.coin_unit);
        final TextView diamondAmount = v.findViewById(R.id.diamond_amount);
        final TextView diamondUnit = v.findViewById(R.id.diamond_unit);
        final View coinCard = v.findViewById(R.id.coin_card);
        final View diamondCard = v.findViewById(R.id.diamond_card);
        final TextView summary = v.findViewById(R.id.reward_summary);
        final View claimButton = v.findViewById(R.id.claim_all);

        // If the layout lacks any required view, the dialog is skipped and the chain moves on
        // after 900 ms, so later prompts still run.
        if (coinAmount == null || coinUnit == null || diamondAmount == null || diamondUnit == null
                || coinCard == null || diamondCard == null || summary == null || claimButton == null) {
            Log.e("GallafenWelcomeReward", "Welcome reward layout is missing one or more required views");
            runAfterDelay(afterClosed, 900);
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        // Back presses and outside taps cannot close it; only the claim button does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The currency labels come from preferences, with string resources used when a label is
        // missing or blank.
        String coinLabel = App.getPrefs().getString("app_currency");
        if (coinLabel == null || coinLabel.trim().isEmpty()) {
            coinLabel = getString(R.string.av_welcome_coin_fallback);
        }
        String diamondLabel = App.getPrefs().getString("store_currency");
        if (diamondLabel == null || diamondLabel.trim().isEmpty()) {
            diamondLabel = getString(R.string.av_welcome_diamond_fallback);
        }

        coinAmount.setText(String.valueOf(coins));
        coinUnit.setText(coinLabel);
        diamondAmount.setText(String.valueOf(diamonds));
        diamondUnit.setText(diamondLabel);
        // Only amounts above zero get a card, and the summary text depends on whether both are
        // present.
        coinCard.setVisibility(coins > 0 ? View.VISIBLE : View.GONE);
        diamondCard.setVisibility(diamonds > 0 ? View.VISIBLE : View.GONE);
        summary.setText((coins > 0 && diamonds > 0)
                ? R.string.av_welcome_both_ready
                : R.string.av_welcome_single_ready);

        // The button is disabled first so a double tap is ignored. Only the amounts shown are
        // reset to 0, so startStartupDialogFlow will not show the bonus again.
        final View.OnClickListener closeListener = v1 -> {
            if (!claimButton.isEnabled()) return;

            claimButton.setEnabled(false);

            if (coins > 0) App.getPrefs().setInt("wl_bonus", 0);
            if (diamonds > 0) App.getPrefs().setInt("wl_dbonus", 0);

            // Close safely; if dismissing fails, clear the reference and move on.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("GallafenWelcomeReward", "Unable to close welcome dialog", e);
                welcomeRewardDialog = null;
                runAfterDelay(afterClosed, 1400);
            }
        };

        claimButton.setOnClickListener(closeListener);
        // The single place where a normal close continues the chain, 1.4 s after dismissal.
        dialog.setOnDismissListener(d -> {
            welcomeRewardDialog = null;
            // Short delay before the next step.
            runAfterDelay(afterClosed, 1400);
        });

        try {
            // Assigned before show(), so checks elsewhere see the dialog at once; cleared again if
            // showing fails.
            welcomeRewardDialog = dialog;
            dialog.show();

            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                // 92% of the screen width. Example: 1080 px gives 993 px after truncation.
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.92f);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
        } catch (Exception e) {
            welcomeRewardDialog = null;
            Log.e("GallafenWelcomeReward", "Unable to show welcome reward dialog", e);
            runAfterDelay(afterClosed, 900);
        }
    }

    private void checkWelcomeGiftAvailability() {
        // Skipped without a login token, while a pending gift token exists
        // (handleWelcomeGiftIntent shows that vault itself), or while the vault is already open.
        if (welcomeGiftChecked || binding == null || isFinishing() || isDestroyed()) return;
        String token = User.tok(this);
        if (token == null || token.trim().isEmpty()) return;
        String pendingToken = App.getPrefs().getString(PREF_PENDING_WELCOME_GIFT_TOKEN);
        if (pendingToken != null && !pendingToken.trim().isEmpty()) return;
        if (welcomeVaultDialog != null && welcomeVaultDialog.isShowing()) return;

        // The flag is set before the request goes out, so overlapping delayed calls return early;
        // the attempt count feeds the retry backoff.
        welcomeGiftChecked = true;
        welcomeGiftCheckAttempts++;
        try {
            Api.bridge().create(WelcomeGiftApi.class)
                    .status(token, null)
                    .enqueue(new Callback<WelcomeGiftClaimResponse>() {
                        @Override
                        public void onResponse(Call<WelcomeGiftClaimResponse> call, Response<WelcomeGiftClaimResponse> response) {
                            if (isFinishing() || isDestroyed()) return;
                            WelcomeGiftClaimResponse body = response.body();
                            if (!response.isSuccessful() || body == null || !body.success) {
                                retryWelcomeGiftCheck();
                                return;
                            }
                            // A pending gift with time left shows the shortcut chip and, once per
                            // instance, opens the vault 700 ms later if it is not already open.
                            if ("pending".equalsIgnoreCase(body.status) && body.seconds_remaining > 0L) {
                                showWelcomeGiftShortcut();
                                if (!welcomeGiftPrompted && (welcomeVaultDialog == null || !welcomeVaultDialog.isShowing())) {
                                    welcomeGiftPrompted = true;
                                    binding.getRoot().postDelayed(() -> {
                                        if (isFinishing() || isDestroyed()) return;
                                        if (welcomeVaultDialog == null || !welcomeVaultDialog.isShowing()) {
                                            showWelcomeVaultDialog(null);
                                        }
                                    }, 700L);
                                }
                            } else if ("not_found".equalsIgnoreCase(body.status)) {
                                retryWelcomeGiftCheck();
                            } else if ("claimed".equalsIgnoreCase(body.status) || "expired".equalsIgnoreCase(body.status)) {
                                hideWelcomeGiftShortcut();
                            }
                        }

                        @Override
                        public void onFailure(Call<WelcomeGiftClaimResponse> call, Throwable t) {
                            Log.w("GallafenWelcomeVault", "Gift availability check deferred", t);
                            retryWelcomeGiftCheck();
                        }
                    });
        } catch (Exception e) {
            Log.w("GallafenWelcomeVault", "Gift availability check unavailable", e);
            retryWelcomeGiftCheck();
        }
    }

    private void retryWelcomeGiftCheck() {
        // At most 5 status requests are made. Because the count is incremented before each
        // request, the delay is 2000 + attempts × 1800 ms. Example: after the first attempt the
        // wait is 3.8 s, after the fourth 9.2 s, and after the fifth no retry is scheduled.
        if (binding == null || isFinishing() || isDestroyed() || welcomeGiftCheckAttempts >= 5) return;
        // Clearing the flag lets the delayed call pass the guard in checkWelcomeGiftAvailability.
        welcomeGiftChecked = false;
        binding.getRoot().postDelayed(this::checkWelcomeGiftAvailability, 2000L + (welcomeGiftCheckAttempts * 1800L));
    }

    private void showWelcomeGiftShortcut() {
        // Added at most once; the field stays set until hideWelcomeGiftShortcut removes it.
        if (welcomeGiftShortcut != null || isFinishing() || isDestroyed()) return;
        FrameLayout content = findViewById(android.R.id.content);
        if (content == null) return;
        TextView shortcut = new TextView(this);
        shortcut.setText(R.string.av_welcome_vault_open);
        shortcut.setTextColor(Color.WHITE);
        shortcut.setTextSize(13f);
        shortcut.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD);
        shortcut.setGravity(Gravity.CENTER);
        int hp = dp(17);
        int vp = dp(10);
        shortcut.setPadding(hp, vp, hp, vp);
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.rgb(98, 71, 218), Color.rgb(216, 103, 46)});
        bg.setCornerRadius(dp(25));
        shortcut.setBackground(bg);
        shortcut.setElevation(dp(7));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // Placed at the top-end of the content frame, 70 dp down, with a left-to-right gradient
        // pill background.
        lp.setMargins(dp(12), dp(70), dp(12), 0);
        shortcut.setOnClickListener(v -> {
            if (welcomeVaultDialog == null || !welcomeVaultDialog.isShowing()) {
                showWelcomeVaultDialog(null);
            }
        });
        welcomeGiftShortcut = shortcut;
        content.addView(shortcut, lp);
    }

    /**
     * Removes the chip from whatever parent holds it and clears the field, so a second call does
     * nothing.
     */
    private void hideWelcomeGiftShortcut() {
        if (welcomeGiftShortcut == null) return;
        ViewParent parent = welcomeGiftShortcut.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(welcomeGiftShortcut);
        welcomeGiftShortcut = null;
    }

    /**
     * Looks for a gift token in this order: the intent extra, the data URI's "token" query, its
     * "gift_token" query, and finally a pending token saved earlier.
     */
    private void handleWelcomeGiftIntent(Intent intent) {
        if (binding == null || intent == null) return;
        String token = intent.getStringExtra(EXTRA_WELCOME_GIFT_TOKEN);
        if ((token == null || token.trim().isEmpty()) && intent.getData() != null) {
            token = intent.getData().getQueryParameter("token");
            if (token == null || token.trim().isEmpty()) {
                token = intent.getData().getQueryParameter("gift_token");
            }
        }
        if (token == null || token.trim().isEmpty()) {
            token = App.getPrefs().getString(PREF_PENDING_WELCOME_GIFT_TOKEN);
        }
        if (token == null || token.trim().isEmpty()) return;
        final String finalToken = token.trim();
        // The trimmed token is saved so the vault shows again on later launches until a claim or
        // status result clears it.
        App.getPrefs().setString(PREF_PENDING_WELCOME_GIFT_TOKEN, finalToken);
        // The vault opens 650 ms later, and finishing is checked again at that point.
        binding.getRoot().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            showWelcomeVaultDialog(finalToken);
        }, 650L);
    }

    /**
     * An empty string counts as no token, because every reader checks for blank values.
     */
    private void clearPendingWelcomeGiftToken() {
        App.getPrefs().setString(PREF_PENDING_WELCOME_GIFT_TOKEN, "");
    }

    private void showWelcomeVaultDialog(String giftToken) {
        // A supplied token must be exactly 64 ASCII letters or digits. Anything else is removed
        // from preferences and no dialog opens. A null token is passed to the server as is.
        if (giftToken != null && !giftToken.trim().isEmpty() && !giftToken.matches("[A-Za-z0-9]{64}")) {
            clearPendingWelcomeGiftToken();
            return;
        }
        if (welcomeVaultDialog != null && welcomeVaultDialog.isShowing()) return;

        View view = getLayoutInflater().inflate(R.layout.dialog_welcome_vault, null, false);
        TextView subtitle = view.findViewById(R.id.tvVaultSubtitle);
        TextView expiry = view.findViewById(R.id.tvVaultExpiry);
        TextView status = view.findViewById(R.id.tvVaultStatus);
        TextView claim = view.findViewById(R.id.btnClaimVault);
        TextView later = view.findViewById(R.id.btnVaultLater);
        TextView resend = view.findViewById(R.id.btnVaultResendEmail);
        View progress = view.findViewById(R.id.progressVault);

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Unlike the reward dialog, this one can be closed with back or an outside tap; the
        // dismiss listener then clears the reference.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialogInterface -> welcomeVaultDialog = null);
        later.setOnClickListener(v -> dialog.dismiss());

        // The resend button stays disabled while the request is in flight. The status line shows
        // sent, rate-limited ("rate_limited") or failed, and the button is always re-enabled
        // afterwards.
        resend.setOnClickListener(v -> {
            resend.setEnabled(false);
            resend.setText(R.string.av_welcome_vault_mail_sending);
            try {
                Api.bridge().create(WelcomeGiftApi.class)
                        .resend(User.tok(this))
                        .enqueue(new Callback<WelcomeGiftClaimResponse>() {
                            @Override
                            public void onResponse(
                                    Call<WelcomeGiftClaimResponse> call,
                                    Response<WelcomeGiftClaimResponse> response
                            ) {
                                // Results that arrive after the dialog has closed are ignored, so
                                // detached views are not updated.
                                if (!dialog.isShowing() || isFinishing()) return;
                                WelcomeGiftClaimResponse body = response.body();
                                status.setText(body != null && body.success
                                        ? R.string.av_welcome_vault_mail_sent
                                        : (body != null && "rate_limited".equals(body.status)
                                            ? R.string.av_welcome_vault_mail_wait
                                            : R.string.av_welcome_vault_mail_failed));
                                resend.setText(R.string.av_welcome_vault_resend_email);
                                resend.setEnabled(true);
                            }

                            @Override
                            public void onFailure(Call<WelcomeGiftClaimResponse> call, Throwable t) {
                                if (!dialog.isShowing() || isFinishing()) return;
                                status.setText(R.string.av_welcome_vault_mail_failed);
                                resend.setText(R.string.av_welcome_vault_resend_email);
                                resend.setEnabled(true);
                            }
                        });
            } catch (Exception e) {
                status.setText(R.string.av_welcome_vault_mail_failed);
                resend.setText(R.string.av_welcome_vault_resend_email);
                resend.setEnabled(true);
            }
        });

        claim.setOnClickListener(v -> {
            if (!dialog.isShowing()) return;
            // Disabled with a progress view while the claim is in flight; the response decides
            // whether it becomes usable again.
            claim.setEnabled(false);
            claim.setText(R.string.av_welcome_vault_claiming);
            progress.setVisibility(View.VISIBLE);
            try {
                Api.bridge().create(WelcomeGiftApi.class)
                        .claim(User.tok(this), giftToken)
                        .enqueue(new Callback<WelcomeGiftClaimResponse>() {
                            @Override
                            public void onResponse(Call<WelcomeGiftClaimResponse> call,
                                                   Response<WelcomeGiftClaimResponse> response) {
                                if (!dialog.isShowing() || isFinishing()) return;
                                progress.setVisibility(View.GONE);
                                WelcomeGiftClaimResponse body = response.body();
                                // Success requires both the success flag and status "claimed".
                                // Then the pending token and chip are cleared, the returned
                                // balance and diamond are stored as strings, the dialog closes,
                                // and the home tab is selected.
                                if (response.isSuccessful() && body != null && body.success
                                        && "claimed".equalsIgnoreCase(body.status)) {
                                    clearPendingWelcomeGiftToken();
                                    hideWelcomeGiftShortcut();
                                    App.getPrefs().setString("balance", String.valueOf(body.balance));
                                    App.getPrefs().setString("diamond", String.valueOf(body.diamond));
                                    Toast.makeText(MainActivity.this,
                                            R.string.av_welcome_vault_claimed,
                                            Toast.LENGTH_LONG).show();
                                    WelcomeGiftLocalNotifier.onClaimed(MainActivity.this);
                                    dialog.dismiss();
                                    BottomNavigationView nav = findViewById(R.id.navigation);
                                    if (nav != null) nav.setSelectedItemId(R.id.navigation_home);
                                    else loadFragment(new FragmentMain());
                                    return;
                                }

                                // A missing body counts as "failed". "already_claimed" and
                                // "expired" are final and also remove the chip. "invalid" clears
                                // the token but keeps the chip. Any other status shows the server
                                // message and re-enables claiming.
                                String errorStatus = body == null ? "failed" : body.status;
                                if ("already_claimed".equalsIgnoreCase(errorStatus)) {
                                    clearPendingWelcomeGiftToken();
                                    hideWelcomeGiftShortcut();
                                    status.setText(R.string.av_welcome_vault_already_claimed);
                                    claim.setEnabled(false);
                                } else if ("expired".equalsIgnoreCase(errorStatus)) {
                                    clearPendingWelcomeGiftToken();
                                    hideWelcomeGiftShortcut();
                                    status.setText(R.string.av_welcome_vault_expired);
                                    claim.setEnabled(false);
                                } else if ("invalid".equalsIgnoreCase(errorStatus)) {
                                    clearPendingWelcomeGiftToken();
                                    status.setText(R.string.av_welcome_vault_invalid);
                                    claim.setEnabled(false);
                                } else {
                                    status.setText(body != null && body.message != null && !body.message.isEmpty()
                                            ? body.message
                                            : getString(R.string.av_welcome_vault_claim_failed));
                                    claim.setEnabled(true);
                                }
                                claim.setText(R.string.av_welcome_vault_claim_button);
                            }

                            @Override
                            public void onFailure(Call<WelcomeGiftClaimResponse> call, Throwable t) {
                                if (!dialog.isShowing() || isFinishing()) return;
                                progress.setVisibility(View.GONE);
                                claim.setEnabled(true);
                                claim.setText(R.string.av_welcome_vault_claim_button);
                                status.setText(R.string.av_welcome_vault_claim_failed);
                            }
                        });
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                claim.setEnabled(true);
                claim.setText(R.string.av_welcome_vault_claim_button);
                status.setText(R.string.av_welcome_vault_claim_failed);
            }
        });

        try {
            // Assigned before show(). If showing fails, the method returns before the status
            // request, so no callbacks target a dialog that never appeared.
            welcomeVaultDialog = dialog;
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.92f);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
        } catch (Exception e) {
            welcomeVaultDialog = null;
            Log.w("GallafenWelcomeVault", "Dialog unavailable", e);
            return;
        }

        // Load the current gift state and expiry from the server before enabling the claim button.
        progress.setVisibility(View.VISIBLE);
        // Claiming stays disabled until the server confirms the gift is pending. A failed status
        // request re-enables it so the user can still try.
        claim.setEnabled(false);
        try {
            Api.bridge().create(WelcomeGiftApi.class)
                    .status(User.tok(this), giftToken)
                    .enqueue(new Callback<WelcomeGiftClaimResponse>() {
                        @Override
                        public void onResponse(Call<WelcomeGiftClaimResponse> call,
                                               Response<WelcomeGiftClaimResponse> response) {
                            if (!dialog.isShowing() || isFinishing()) return;
                            progress.setVisibility(View.GONE);
                            WelcomeGiftClaimResponse body = response.body();
                            if (!response.isSuccessful() || body == null || !body.success) {
                                status.setText(R.string.av_welcome_vault_claim_failed);
                                claim.setEnabled(true);
                                return;
                            }
                            // For "claimed", "expired", a non-positive remaining time or any
                            // non-pending status, the token is cleared and the claim button stays
                            // disabled.
                            if ("claimed".equalsIgnoreCase(body.status)) {
                                clearPendingWelcomeGiftToken();
                                status.setText(R.string.av_welcome_vault_already_claimed);
                                return;
                            }
                            if ("expired".equalsIgnoreCase(body.status) || body.seconds_remaining <= 0L) {
                                clearPendingWelcomeGiftToken();
                                status.setText(R.string.av_welcome_vault_expired);
                                return;
                            }
                            if (!"pending".equalsIgnoreCase(body.status)) {
                                clearPendingWelcomeGiftToken();
                                status.setText(R.string.av_welcome_vault_invalid);
                                return;
                            }
                            claim.setEnabled(true);
                            subtitle.setText(body.mail_sent
                                    ? R.string.av_welcome_vault_mail_ready
                                    : R.string.av_welcome_vault_mail_not_sent);
                            // The deadline uses elapsedRealtime, so changes to the wall clock do
                            // not shift the countdown.
                            long expiresAt = SystemClock.elapsedRealtime() + body.seconds_remaining * 1000L;
                            // The one-element array lets the lambda repost itself, because a
                            // lambda cannot refer to itself directly.
                            Runnable[] countdown = new Runnable[1];
                            countdown[0] = () -> {
                                if (!dialog.isShowing() || isFinishing()) return;
                                // Rounds up to whole seconds with (ms + 999) / 1000. Example:
                                // 1,500 ms shows 2 s, 1 ms shows 1 s, 0 ms shows 0, and 3725 s
                                // prints "01:02:05".
                                long seconds = Math.max(0L,
                                        (expiresAt - SystemClock.elapsedRealtime() + 999L) / 1000L);
                                expiry.setText(getString(R.string.av_welcome_vault_countdown,
                                        String.format(java.util.Locale.US, "%02d:%02d:%02d",
                                                seconds / 3600L,
                                                (seconds % 3600L) / 60L,
                                                seconds % 60L)));
                                // Ticks every second while the dialog is open. At zero, claiming
                                // is disabled, the token and chip are cleared, and the expired
                                // text is shown.
                                if (seconds > 0L) {
                                    expiry.postDelayed(countdown[0], 1000L);
                                } else {
                                    claim.setEnabled(false);
                                    clearPendingWelcomeGiftToken();
                                    hideWelcomeGiftShortcut();
                                    status.setText(R.string.av_welcome_vault_expired);
                                }
                            };
                            expiry.post(countdown[0]);
                        }

                        @Override
                        public void onFailure(Call<WelcomeGiftClaimResponse> call, Throwable t) {
                            if (!dialog.isShowing() || isFinishing()) return;
                            progress.setVisibility(View.GONE);
                            status.setText(R.string.av_welcome_vault_claim_failed);
                            claim.setEnabled(true);
                        }
                    });
        } catch (Exception e) {
            progress.setVisibility(View.GONE);
            status.setText(R.string.av_welcome_vault_claim_failed);
            claim.setEnabled(true);
        }
    }

    /**
     * Every tab and destination change replaces the container and adds a back-stack entry, so Back
     * returns to the previous fragment.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    private void handleNotificationPermissionFlow() {
        // The open count goes up each time the startup chain reaches this step, which happens at
        // most once per activity instance.
        int openCount = App.getPrefs().getInt("open_count") + 1;
        App.getPrefs().setInt("open_count", openCount);

        // Nothing is asked while notifications are already enabled, though the open count has
        // already been incremented.
        if (NotificationUtils.areNotificationsEnabled(this)) {
            System.out.println("not____ areNotificationsEnabled");
            return;
        }

        boolean hasAskedOnce = App.getPrefs().getBoolean("has_asked_once");
        int lastPromptCount = App.getPrefs().getInt("last_prompt_count");

        // The first time, the explanation is shown right away. After that it comes back only after
        // 5 more opens since the last prompt. Example: last prompted at count 3, it shows again at
        // count 8.
        if (!hasAskedOnce) {
            showNotificationExplainDialog();
            return;
        }

        if (openCount - lastPromptCount >= 5) {
            showNotificationExplainDialog();
        }
    }

    private void showNotificationExplainDialog() {
        // The prompt is recorded before the user answers, so "Not now" also restarts the 5-open
        // wait.
        int currentOpenCount = App.getPrefs().getInt("open_count");
        App.getPrefs().setBoolean("has_asked_once", true);
        App.getPrefs().setInt("last_prompt_count", currentOpenCount);

        DialogUtils.showAlert(
                this,
                "Enable Notifications",
                "Turn on notifications to get important updates and rewards on time.",
                R.drawable.ic_noti,
                1,
                "Allow",
                "Not now",
                new BtnListener() {
                    @Override
                    public void onClick() {
                        requestNotificationPermission();
                    }

                    @Override
                    public void onClose() {
                    }
                }
        );
    }

    private void requestNotificationPermission() {
        // On Android 13 and later the runtime permission is requested through OneSignal. The
        // result arrives in a continuation, so toasts are shown through runOnUiThread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                OneSignal.getNotifications().requestPermission(false, Continue.with(result -> {
                    if (result.isSuccess()) {
                        Boolean accepted = result.getData();
                        runOnUiThread(() -> {
                            if (Boolean.TRUE.equals(accepted)) {
                                Toast.makeText(this, "Notifications enabled \u2705", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Notifications still disabled", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Log.e("GallafenOneSignal", "Notification permission request failed", result.getThrowable());
                        runOnUiThread(() -> Toast.makeText(this, "Unable to request notifications permission", Toast.LENGTH_SHORT).show());
                    }
                }));
            } catch (Exception e) {
                Log.e("GallafenOneSignal", "Notification permission request failed", e);
                Toast.makeText(this, "Unable to request notifications permission", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Older versions have no runtime notification permission, so the user is sent to the
            // app's notification settings on Android 8 and later, or to the app details screen
            // before that.
            if (!NotificationUtils.areNotificationsEnabled(this)) {
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
                } else {
                    intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(android.net.Uri.parse("package:" + getPackageName()));
                }
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the chip, cancels every festival post, and unregisters from both singleton
        // managers so they stop calling back into this destroyed activity.
        hideWelcomeGiftShortcut();
        festivalHandler.removeCallbacksAndMessages(null);
        if (activityRewardManager != null) activityRewardManager.removeListener(this);
        if (engagementAirdropManager != null) engagementAirdropManager.removeListener(this);
        super.onDestroy();
    }
}
