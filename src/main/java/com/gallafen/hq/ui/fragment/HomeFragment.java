/*
 * Runs the home screen: it inflates the view binding, wires its cards to other screens and keeps
 * several self-refreshing panels current. The panels are a daily check-in calendar, coin and
 * diamond generators, a festival banner with a gift vault, a live activity marquee, a rotating
 * featured broadcast card and a sponsor slider. Each panel follows one pattern: a load method
 * sends an asynchronous request guarded by a running flag, and its callback stores the response in
 * a field and calls a render method that only writes views. Repeating work is posted as Runnables
 * on one main-looper Handler, and server clocks are stored next to SystemClock.elapsedRealtime
 * readings so that countdowns and generator output advance locally between polls. onCreateView
 * starts the loops, onResume and onPause restart and stop the festival and broadcast loops, and
 * onDestroyView drops every pending callback and nulls the binding, which all callbacks check
 * before touching views.
 */
package com.gallafen.hq.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.SponsorHomeSliderAdapter;
import com.gallafen.hq.ads.AdsManager;
import com.gallafen.hq.databinding.FragmentHomeBinding;
import com.gallafen.hq.magic.MagicCubeManager;
import com.gallafen.hq.model.ActivityChestResponse;
import com.gallafen.hq.model.CoinGeneratorResponse;
import com.gallafen.hq.model.DiamondGeneratorResponse;
import com.gallafen.hq.model.FestivalExperienceResponse;
import com.gallafen.hq.model.FestivalGiftResponse;
import com.gallafen.hq.model.HomeLiveResponse;
import com.gallafen.hq.model.SponsorHubResponse;
import com.gallafen.hq.services.BroadcastCatalogApi;
import com.gallafen.hq.services.CoinGeneratorApi;
import com.gallafen.hq.services.DiamondGeneratorApi;
import com.gallafen.hq.services.FestivalApi;
import com.gallafen.hq.services.HomeLiveApi;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.services.SponsorHubApi;
import com.gallafen.hq.ui.GallafenLiveActivity;
import com.gallafen.hq.ui.CouponVaultActivity;
import com.gallafen.hq.ui.chatroom.ChatActivity;
import com.gallafen.hq.ui.game.TicTacToeActivity;
import com.gallafen.hq.ui.sponsor.SponsorShowcaseActivity;
import com.gallafen.hq.ui.task.LottoActivity;
import com.gallafen.hq.util.ClickListener;
import com.gallafen.hq.util.CoinGeneratorNotificationScheduler;
import com.gallafen.hq.util.CountryBoosterCelebration;
import com.gallafen.hq.util.DiamondGeneratorNotificationScheduler;
import com.gallafen.hq.util.LightModeTextContrast;
import com.gallafen.hq.util.Ui;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView. Every render method and every network
     * callback returns early when it is null, so a response that arrives after the view is gone
     * does nothing to the UI.
     */
    private FragmentHomeBinding bind;
    private SponsorHomeSliderAdapter sponsorHomeSliderAdapter;
    private SponsorHubApi sponsorHubApi;
    /**
     * Ids of sponsor campaigns whose impression this fragment instance has already reported. The
     * Set.add result in trackSponsorImpression is the duplicate check, so each campaign is sent at
     * most once per instance, however often the slider pages back to it.
     */
    private final Set<Long> sponsorImpressionSession = new HashSet<>();
    /**
     * Handler on the main looper that carries every poll, tick, rotation and delayed action in
     * this class. onDestroyView clears it with removeCallbacksAndMessages(null), which is why no
     * Runnable needs its own teardown.
     */
    private final Handler liveHandler = new Handler(Looper.getMainLooper());
    /**
     * Texts cycled through the live marquee, read by showNextLiveMessage at liveIndex. The list is
     * replaced when a poll brings fresh activity, and the urgent notice is merged into it.
     */
    private final List<CharSequence> liveMessages = new ArrayList<>();
    /**
     * Number of readiness checks made by waitForDailyCheckInAd for the current claim. It is reset
     * to zero each time a claim starts.
     */
    private int dailyCheckInAdWaits;
    /**
     * True while a status request, a claim request or a rewarded-ad wait is in progress. It blocks
     * re-entry into load and claim and switches the claim button to a busy label.
     */
    private boolean dailyCheckInLoading;
    /**
     * Null when nothing is known to be wrong. When set, it replaces the normal subtitle text and
     * turns the claim button label into a retry prompt.
     */
    private String dailyCheckInErrorMessage;
    /**
     * Last successful status or claim response. Null before the first load and after any failed
     * load.
     */
    private ActivityChestResponse dailyCheckInState;
    private AdsManager dailyCheckInAds;
    /**
     * Both the dialog and its inflated content are set only while the check-in dialog exists. The
     * dismiss listener clears them, so later callbacks stop rendering into a detached view.
     */
    private Dialog dailyCheckInDialog;
    private View dailyCheckInContent;
    private int liveIndex = 0;
    /**
     * Urgent notice text that is currently merged into liveMessages, kept so it can be removed
     * before a replacement is added. An empty string means no notice is merged.
     */
    private String urgentNoticeMessage = "";
    private boolean liveRequestRunning = false;
    /**
     * Item most recently passed to renderBroadcast, possibly null. A tap on the broadcast card
     * opens it.
     */
    private HomeLiveResponse.BroadcastItem currentBroadcast;
    private static final long FEATURED_BROADCAST_ROTATE_MS = 5200L;
    private static final long FEATURED_BROADCAST_REFRESH_MS = 90_000L;
    /**
     * Up to six featured items from the broadcast catalog. While this list is non-empty, the live
     * feed and the fallback feed no longer overwrite the broadcast card.
     */
    private final List<HomeLiveResponse.BroadcastItem> featuredBroadcasts = new ArrayList<>();
    private int featuredBroadcastIndex = 0;
    private boolean featuredCatalogRequestRunning = false;
    private final Gson broadcastGson = new Gson();
    /**
     * Id of the broadcast whose impression was sent last; -1 before the first one.
     */
    private long lastImpressionBroadcastId = -1L;
    /**
     * Host activity captured in onCreateView. Toasts, dialogs and session-token lookups use it
     * even from asynchronous callbacks.
     */
    private Activity activity;


    /**
     * Both generators are re-fetched from the server at this interval, while generatorTick updates
     * their displayed amounts every second in between.
     */
    private static final long GENERATOR_POLL_MS = 60_000L;
    private DiamondGeneratorResponse diamondGenerator;
    private CoinGeneratorResponse coinGenerator;
    /**
     * Device uptime and server epoch seconds recorded together when diamond data arrives. The
     * elapsed uptime since the sync is added to the server time to get the current server time
     * without a new request.
     */
    private long generatorSyncRealtime;
    private long generatorServerTime;
    /**
     * The same uptime and server-time pair as above, kept separately for the coin generator.
     */
    private long coinGeneratorSyncRealtime;
    private long coinGeneratorServerTime;
    private boolean generatorStatusRunning;
    private boolean generatorClaimRunning;
    private boolean coinGeneratorStatusRunning;
    private boolean coinGeneratorClaimRunning;
    private boolean coinGeneratorUpgradeRunning;
    /**
     * Server-epoch second at which the coin "full" notification is due, or 0 when none is
     * scheduled. Comparing against it avoids rescheduling on every poll.
     */
    private long coinGeneratorNotificationTarget;
    private boolean coinGeneratorPartsRunning;
    /**
     * Diamond counterpart of coinGeneratorNotificationTarget, with the same 0-means-none rule.
     */
    private long generatorNotificationTarget;
    private boolean generatorUpgradeRunning;
    private boolean generatorBoostRunning;
    private boolean generatorBoostCallbackHandled;
    private int generatorBoostWaitAttempts;
    private String pendingGeneratorBoostToken;

    /**
     * Reloads both generators and always posts itself again, even while the fragment is paused.
     * Only the removeCallbacksAndMessages call in onDestroyView stops it.
     */
    private final Runnable generatorPoll = new Runnable() {
        @Override public void run() {
            loadDiamondGenerator();
            loadCoinGenerator();
            liveHandler.postDelayed(this, GENERATOR_POLL_MS);
        }
    };

    /**
     * Re-renders both generators every second from the stored server state, so the amounts,
     * progress bars and time-left texts keep counting between polls. It stops posting itself once
     * the binding is gone.
     */
    private final Runnable generatorTick = new Runnable() {
        @Override public void run() {
            renderDiamondGenerator();
            renderCoinGenerator();
            if (bind != null) {
                liveHandler.postDelayed(this, 1_000L);
            }
        }
    };

    /**
     * Advances the featured card one step. With three items and index 2, (2 + 1) % 3 gives 0, so
     * the card wraps to the first item. It stops rescheduling when the fragment is not resumed,
     * and onResume posts it again.
     */
    private final Runnable featuredBroadcastRotate = new Runnable() {
        @Override public void run() {
            if (bind == null || !isResumed()) return;
            if (featuredBroadcasts.size() > 1) {
                // renderBroadcast looks the index up again by item id, so the value set here and
                // the value after rendering agree.
                featuredBroadcastIndex = (featuredBroadcastIndex + 1) % featuredBroadcasts.size();
                bind.liveBroadcastCard.animate().cancel();
                // Drops the alpha slightly, then animates back to full opacity so each change of
                // item shows a short fade.
                bind.liveBroadcastCard.setAlpha(0.82f);
                renderBroadcast(featuredBroadcasts.get(featuredBroadcastIndex));
                bind.liveBroadcastCard.animate().alpha(1f).setDuration(260L).start();
            }
            liveHandler.postDelayed(this, FEATURED_BROADCAST_ROTATE_MS);
        }
    };

    /**
     * Re-fetches the featured catalog every 90 seconds while resumed. Like the rotation, it stops
     * on the first run after a pause until onResume reposts it.
     */
    private final Runnable featuredBroadcastRefresh = new Runnable() {
        @Override public void run() {
            if (bind == null || !isResumed()) return;
            loadFeaturedBroadcasts();
            liveHandler.postDelayed(this, FEATURED_BROADCAST_REFRESH_MS);
        }
    };

    private final Runnable generatorBoostWait = new Runnable() {
        @Override public void run() {

        }
    };

    private final Runnable generatorBoostTimeout = () -> {

    };

    private static final long FESTIVAL_POLL_MS = 60_000L;
    /**
     * Campaign from the last successful festival load. Null hides the banner and stops the
     * countdown tick.
     */
    private FestivalExperienceResponse.Campaign activeFestival;
    /**
     * Server epoch seconds and the uptime at which they were received. festivalNowEpoch combines
     * the two.
     */
    private long festivalServerTimeEpoch;
    private long festivalServerSyncRealtime;
    private boolean festivalClaimRunning;
    /**
     * Ensures the load-failure toast appears once per failure streak. A successful load clears the
     * flag, so the toast can appear again after a later failure.
     */
    private boolean festivalLoadErrorShown;
    /**
     * Kept so onPause can cancel the toast if it is still visible.
     */
    private Toast festivalLoadToast;
    private boolean festivalRequestRunning;
    private Dialog festivalGiftDialog;

    /**
     * Reloads the festival every minute. onResume reposts it and onPause removes it.
     */
    private final Runnable festivalPoll = new Runnable() {
        @Override public void run() {
            loadFestivalExperience();
            liveHandler.postDelayed(this, FESTIVAL_POLL_MS);
        }
    };

    /**
     * Refreshes the countdown text every second while a campaign is present. Once a start or end
     * time passes, each tick asks for a reload, and festivalRequestRunning keeps those reloads
     * from overlapping.
     */
    private final Runnable festivalCountdownTick = new Runnable() {
        @Override public void run() {
            updateFestivalCountdownViews();
            if (bind != null && activeFestival != null) {
                if (festivalBoundaryReached()) {
                    loadFestivalExperience();
                }
                liveHandler.postDelayed(this, 1_000L);
            }
        }
    };

    /**
     * Lets the gift dialog receive the outcome of claimFestivalGift. success also counts an
     * "already claimed" answer, and result is null when no response body could be used.
     */
    private interface FestivalClaimCallback {
        void onResult(FestivalGiftResponse result, boolean success);
    }

    /**
     * The live feed is polled every 8 seconds and the marquee moves to the next message every 3
     * seconds, so each poll shows about two or three messages.
     */
    private static final long LIVE_POLL_MS = 8000L;
    private static final long LIVE_ROTATE_MS = 3000L;

    /**
     * Posted immediately by startLiveHomeFeed and then every LIVE_POLL_MS until onDestroyView.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override public void run() {
            loadLiveHomeFeed();
            liveHandler.postDelayed(this, LIVE_POLL_MS);
        }
    };

    /**
     * First posted after LIVE_ROTATE_MS so the first text set by onCreateView or by a poll stays
     * visible for a full interval.
     */
    private final Runnable rotateRunnable = new Runnable() {
        @Override public void run() {
            showNextLiveMessage();
            liveHandler.postDelayed(this, LIVE_ROTATE_MS);
        }
    };

    /**
     * Builds the binding, attaches every click handler, shows cached data at once and starts all
     * background loads and loops. The host activity is stored first because most handlers and
     * callbacks use it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bind = FragmentHomeBinding.inflate(inflater, container, false);

        activity=requireActivity();

        // Created once and shared by the slider load and the impression and click tracking calls.
        sponsorHubApi = Api.bridge().create(SponsorHubApi.class);
        sponsorHomeSliderAdapter = new SponsorHomeSliderAdapter(this::openSponsorCampaign);
        bind.sponsorHomeSlider.setSliderAdapter(sponsorHomeSliderAdapter);
        // Each time the slider settles on a page, that campaign's impression is reported.
        // Duplicates are filtered by sponsorImpressionSession.
        bind.sponsorHomeSlider.setCurrentPageListener(position -> {
            if (sponsorHomeSliderAdapter != null) {
                trackSponsorImpression(sponsorHomeSliderAdapter.getItem(position));
            }
        });
        bind.sponsorHomeViewAll.setOnClickListener(v -> startActivity(new Intent(activity, SponsorShowcaseActivity.class)));
        loadSponsorHomeSlider();

        bind.tvLiveActivity.setText(getString(R.string.home_activity_waiting));
        bind.tvLiveActivity.setSelected(true);
        bind.tvUrgentNotice.setSelected(true);
        // The notice stored in preferences is shown before the live feed answers. A later poll
        // replaces it through applyUrgentNotice.
        String cachedNotice=App.getPrefs().getString("home_msg");
        applyUrgentNotice(cachedNotice);

        // Renders the card from the current state, which is null at first, so the card shows its
        // loading text until loadDailyCheckIn answers.
        setupDailyCheckIn(bind.dailyCheckinFeature.getRoot());
        loadDailyCheckIn(false);
        
        // The button only opens the vault for a live campaign that offers coins or a coupon drop.
        // showFestivalGiftDialog checks the same conditions again.
        bind.btnFestivalGift.setOnClickListener(v -> {
            if (isFestivalLive(activeFestival) && (activeFestival.giftCoins > 0 || activeFestival.hasCouponDrop)) {
                showFestivalGiftDialog();
            }
        });
        bind.festivalBanner.setOnClickListener(v -> {
            if (!isFestivalLive(activeFestival) || activeFestival == null
                    || (activeFestival.giftCoins <= 0 && !activeFestival.hasCouponDrop)) return;
            showFestivalGiftDialog();
        });

        bind.liveBroadcastCard.setOnClickListener(v -> openBroadcast());

        bind.cardRewardArena.setOnClickListener(v -> openFragment(new EarnHubFragment()));
        bind.cardGallafenArena.setOnClickListener(v -> openFragment(new GallafenArenaFragment()));
        bind.cardMathQuiz.setOnClickListener(v -> ClickListener.onClick("quiz", "Math Quiz",null, activity));
        bind.cardSpin.setOnClickListener(v -> ClickListener.onClick("spin", "Spin & Win",null, activity));
        bind.cardScratch.setOnClickListener(v -> ClickListener.onClick("scratch", "Scratch",null, activity));
        bind.cardLotto.setOnClickListener(v -> startActivity(new Intent(activity, LottoActivity.class)));
        bind.cardGeneratorHub.setOnClickListener(v -> openFragment(new GeneratorHubFragment()));
        // The older generator section and both generator cards are hidden here. The generator
        // requests below still run, and their responses update the stored coin, diamond and magic
        // cube balances.
        bind.getRoot().findViewById(R.id.legacy_generator_section_title).setVisibility(View.GONE);
        bind.cardCoinGenerator.setVisibility(View.GONE);
        bind.cardDiamondGenerator.setVisibility(View.GONE);
        bind.cardTicTacToe.setOnClickListener(v -> startActivity(new Intent(activity, TicTacToeActivity.class)));
        bind.btnDiamondGeneratorClaim.setOnClickListener(v -> claimGeneratorDiamonds());
        bind.btnDiamondGeneratorUpgrade.setOnClickListener(v -> promptGeneratorUpgrade());
        bind.btnCoinGeneratorClaim.setOnClickListener(v -> claimGeneratorCoins());
        bind.btnCoinGeneratorUpgrade.setOnClickListener(v -> promptCoinGeneratorUpgrade());
        // The magic cube card is looked up by resource name at run time. An id of 0 means the
        // layout has no such view, and then no listener is attached.
        int magicCubeCardId = getResources().getIdentifier("card_magic_cube_wallet", "id", requireContext().getPackageName());
        if (magicCubeCardId != 0) {
            View magicCubeCard = bind.getRoot().findViewById(magicCubeCardId);
            if (magicCubeCard != null) {
                magicCubeCard.setOnClickListener(v -> showMagicCubeInfo());
            }
        }
        // Shows the locally cached cube count until a generator response brings the server value.
        renderMagicCubeVault(MagicCubeManager.cachedBalance());

        // The global chat button becomes visible only when the "gc" feature is present. Otherwise
        // (also before any config is stored) it keeps its layout visibility.
        if (App.getFeature() != null && App.getFeature().contains("gc")){
            bind.globalChat.setVisibility(View.VISIBLE);
        }

        bind.globalChat.setOnClickListener(v -> {
            bind.globalChat.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, ChatActivity.class));
        });

        // Renders the empty broadcast state so the card has text and a poster before any feed
        // answers.
        renderBroadcast(null);
        loadFestivalExperience();
        loadDiamondGenerator();
        loadCoinGenerator();
        // The first generator loads run right away, and the poll takes over one interval later.
        // The tick is posted with no delay so the first render happens on the next loop pass.
        liveHandler.postDelayed(generatorPoll, GENERATOR_POLL_MS);
        liveHandler.post(generatorTick);
        liveHandler.postDelayed(festivalPoll, FESTIVAL_POLL_MS);
        // Starts the live poll, the marquee rotation and the featured broadcast loops.
        startLiveHomeFeed();

        return bind.getRoot();
    }

    /**
     * Tapping the card opens the calendar dialog. The card itself only shows the streak and a
     * one-line status.
     */
    private void setupDailyCheckIn(@NonNull View root) {
        root.setOnClickListener(v -> showDailyCheckInDialog());
        renderDailyCheckInOption(root, dailyCheckInState);
    }

    private void showDailyCheckInDialog() {
        // Returns if the fragment is detached or a check-in dialog is already showing, so two
        // quick taps cannot open two dialogs.
        if (!isAdded() || (dailyCheckInDialog != null && dailyCheckInDialog.isShowing())) return;
        dailyCheckInContent = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_daily_checkin, null, false);
        // The positive button gets a null listener here and a real one in the show listener.
        // Setting the button's OnClickListener directly replaces the AlertDialog default that
        // dismisses the dialog, so the dialog stays open while a claim runs.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
                .setTitle("DAILY CHECK-IN")
                .setView(dailyCheckInContent)
                .setPositiveButton("CLAIM TODAY'S GIFT", null)
                .setNegativeButton("CLOSE", null);
        dailyCheckInDialog = builder.create();
        // The positive button can only be fetched once the dialog is showing, and
        // renderDailyCheckIn reads it through dailyCheckInDialog. That is why the first render of
        // the content happens here rather than before show().
        dailyCheckInDialog.setOnShowListener(dialog -> {
            if (dailyCheckInDialog.getWindow() != null) {
                LightModeTextContrast.attach(dailyCheckInDialog.getWindow().getDecorView());
            }
            Button claim = ((AlertDialog) dailyCheckInDialog)
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            claim.setOnClickListener(v -> claimDailyCheckIn());
            renderDailyCheckIn(dailyCheckInContent, dailyCheckInState);
        });
        // Clearing both references tells later status and claim callbacks that no dialog content
        // is left to update.
        dailyCheckInDialog.setOnDismissListener(dialog -> {
            if (dailyCheckInDialog != null && dailyCheckInDialog.getWindow() != null) {
                LightModeTextContrast.detach(dailyCheckInDialog.getWindow().getDecorView());
            }
            dailyCheckInDialog = null;
            dailyCheckInContent = null;
        });
        dailyCheckInDialog.show();
    }

    /**
     * Updates the small home-screen card. A missing view or a null root is ignored.
     */
    private void renderDailyCheckInOption(@Nullable View root,
                                          @Nullable ActivityChestResponse state) {
        if (root == null) return;
        TextView streak = root.findViewById(R.id.daily_checkin_streak_badge);
        TextView subtitle = root.findViewById(R.id.daily_checkin_subtitle);
        // A null state counts as a streak of zero and not checked in.
        int streakValue = state == null ? 0 : state.getStreak();
        boolean checkedToday = state != null && state.isAlreadyCheckedIn();
        if (streak != null) streak.setText("🔥 " + streakValue);
        if (subtitle != null) {
            // The subtitle is chosen in this order: no state gives a neutral or retry line
            // depending on the error; otherwise "checked in" wins over the error, the error over a
            // reset, and a reset over the pending reward type. With streak 4 and an unknown
            // pending type without a label, the last branch gives "Day 5 reward ready"; the
            // Math.min call keeps a 30-day streak at Day 30.
            subtitle.setText(state == null
                    ? dailyCheckInErrorMessage == null
                    ? "Tap to open your 30-day reward calendar"
                    : "Daily gift unavailable • tap to retry"
                    : checkedToday
                    ? "Today's reward collected • Streak protected"
                    : dailyCheckInErrorMessage != null
                    ? "Server setup incomplete • tap to retry"
                    : state.isReset()
                    ? "Missed a day? Start a fresh streak today"
                    : "coin".equals(state.getPendingRewardType())
                    ? "Free coin gift ready • tap to claim"
                    : "bonus_bundle".equals(state.getPendingRewardType())
                    ? "XP + Diamond + Retry utility chest • one rewarded ad"
                    : state.getPendingRewardLabel() != null
                    ? state.getPendingRewardLabel() + " • watch a rewarded ad"
                    : "Day " + Math.min(30, streakValue + 1)
                    + " reward ready • Tap to check in");
        }
    }

    /**
     * Fetches today's check-in status. On success it also prepares a rewarded ad so a claim can
     * show one without waiting. The parameter is not read by the body.
     */
    private void loadDailyCheckIn(boolean showResetMessage) {
        // A request already in flight, or a missing view or activity, ends the call. This also
        // keeps the reloads issued by claim paths from stacking.
        if (!isAdded() || activity == null || bind == null || dailyCheckInLoading) return;
        String token = User.tok(activity);
        // Without a session token no request is sent, and the card shows its no-state text.
        if (token == null || token.trim().isEmpty()) {
            renderDailyCheckInOption(bind.dailyCheckinFeature.getRoot(), null);
            return;
        }
        dailyCheckInLoading = true;
        // The old error is cleared before the request so a retry starts from the loading text.
        dailyCheckInErrorMessage = null;
        Api.bridge().create(Request.class).dailyCheckInStatus(token)
                .enqueue(new Callback<ActivityChestResponse>() {
                    @Override
                    public void onResponse(Call<ActivityChestResponse> call,
                                           Response<ActivityChestResponse> response) {
                        // The flag is cleared before the attached check so a late response still
                        // unlocks future loads.
                        dailyCheckInLoading = false;
                        if (!isAdded() || bind == null) return;
                        ActivityChestResponse state = response.body();
                        if (response.isSuccessful() && state != null && state.isSuccess()) {
                            // A successful status that neither marks today as done nor names a
                            // pending reward type is treated as incomplete server setup. The card
                            // then offers a retry instead of a claim. The null test on state is
                            // always false here because the enclosing condition already requires
                            // state to be non-null.
                            dailyCheckInErrorMessage = state == null || state.isAlreadyCheckedIn()
                                    || state.getPendingRewardType() != null
                                    ? null
                                    : "Update the admin API and run php artisan migrate --force to enable daily gifts.";
                            dailyCheckInState = state;
                            renderDailyCheckInOption(bind.dailyCheckinFeature.getRoot(), state);
                            if (dailyCheckInContent != null) {
                                renderDailyCheckIn(dailyCheckInContent, state);
                            }
                            // Each successful status replaces the ad manager and starts loading
                            // the ad queue sent by the server. When the server sends none, a
                            // single default entry is used.
                            String[] queue = state.getAdQueue();
                            dailyCheckInAds = new AdsManager(requireContext());
                            dailyCheckInAds.prepareAd(queue == null || queue.length == 0
                                    ? new String[]{"1_r"} : queue);
                            dailyCheckInAds.loadAd();
                        } else {
                            dailyCheckInState = null;
                            // The server's own message is preferred. Otherwise the HTTP code picks
                            // the text: 503 and 401 get specific messages, and any other code is
                            // embedded in a generic retry message.
                            dailyCheckInErrorMessage = state != null && state.getMessage() != null
                                    ? state.getMessage()
                                    : response.code() == 503
                                    ? "Server setup is incomplete. Run the admin database migrations."
                                    : response.code() == 401
                                    ? "Your session expired. Please sign in again."
                                    : "Could not load today's gift (server error " + response.code() + "). Tap to retry.";
                            renderDailyCheckInOption(bind.dailyCheckinFeature.getRoot(), null);
                            if (dailyCheckInContent != null) {
                                renderDailyCheckIn(dailyCheckInContent, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityChestResponse> call, Throwable t) {
                        // A network failure clears the state and sets a connection message. The
                        // fields are updated before the attached check, so a later render still
                        // shows the error.
                        dailyCheckInLoading = false;
                        dailyCheckInState = null;
                        dailyCheckInErrorMessage = "Cannot reach the server. Check your connection and tap to retry.";
                        if (!isAdded() || bind == null) return;
                        renderDailyCheckInOption(bind.dailyCheckinFeature.getRoot(), null);
                        if (dailyCheckInContent != null) {
                            renderDailyCheckIn(dailyCheckInContent, null);
                        }
                    }
                });
    }

    /**
     * Claims today's gift. Depending on the state it either submits directly, waits for a rewarded
     * ad and submits after it, or reloads the status and asks the user to try again.
     */
    private void claimDailyCheckIn() {
        if (dailyCheckInLoading || !isAdded() || activity == null) return;
        // With no state or no pending reward there is nothing to claim. The current error (or a
        // loading hint) is shown, and the status is fetched again.
        if (dailyCheckInState == null || dailyCheckInState.getPendingRewardType() == null) {
            Toast.makeText(requireContext(), dailyCheckInErrorMessage == null
                    ? "Loading today's gift. Please try again shortly."
                    : dailyCheckInErrorMessage, Toast.LENGTH_LONG).show();
            loadDailyCheckIn(false);
            return;
        }
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            Toast.makeText(activity, R.string.session_expired, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading flag is set and both views re-rendered before any outcome, so the claim
        // button is disabled and shows its busy label during the ad and the request.
        dailyCheckInLoading = true;
        renderDailyCheckInOption(bind.dailyCheckinFeature.getRoot(), dailyCheckInState);
        if (dailyCheckInContent != null) {
            renderDailyCheckIn(dailyCheckInContent, dailyCheckInState);
        }
        // Today already done: the flag is released and nothing is sent.
        if (dailyCheckInState != null && dailyCheckInState.isAlreadyCheckedIn()) {
            dailyCheckInLoading = false;
            return;
        }
        // Rewards that need no ad are submitted at once with adCompleted=false.
        if (!dailyCheckInState.isPendingRewardRequiresAd()) {
            Toast.makeText(requireContext(), "Your coin gift is ready. No ad is needed.",
                    Toast.LENGTH_SHORT).show();
            submitDailyCheckIn(false);
            return;
        }
        // No prepared ad manager yet, for example because the status has not loaded: the flag is
        // released and a status reload prepares one for the next tap.
        if (dailyCheckInAds == null) {
            dailyCheckInLoading = false;
            loadDailyCheckIn(false);
            Toast.makeText(requireContext(), "Rewarded ad is loading. Please try again shortly.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The manager's listener submits the claim with adCompleted=true. It is set before waiting
        // so it is in place when the ad is shown.
        dailyCheckInAds.setListener(() -> submitDailyCheckIn(true));
        dailyCheckInAdWaits = 0;
        Toast.makeText(requireContext(),
                "Watch the rewarded ad to unlock today's gift.", Toast.LENGTH_SHORT).show();
        waitForDailyCheckInAd();
    }

    /**
     * Checks every 350 ms whether the rewarded ad is loaded and shows it once it is.
     */
    private void waitForDailyCheckInAd() {
        if (!isAdded() || dailyCheckInAds == null) return;
        // Once the ad is shown, a 60-second watchdog starts. If no claim response has cleared
        // dailyCheckInLoading by then, the flow is reset, the user is told the ad did not complete
        // and the status is reloaded. If submitDailyCheckIn has already answered, the flag is
        // false and the watchdog does nothing.
        if (dailyCheckInAds.isAdLoaded()) {
            dailyCheckInAds.showAd(requireActivity());
            liveHandler.postDelayed(() -> {
                if (!dailyCheckInLoading || !isAdded()) return;
                dailyCheckInLoading = false;
                dailyCheckInAds = null;
                if (dailyCheckInContent != null) {
                    renderDailyCheckIn(dailyCheckInContent, dailyCheckInState);
                }
                Toast.makeText(requireContext(),
                        "The rewarded ad did not complete. Try again when an ad is available.",
                        Toast.LENGTH_LONG).show();
                loadDailyCheckIn(false);
            }, 60_000L);
            return;
        }
        // The post-increment compares the old count, so checks with counts 0 to 39 reschedule, and
        // the check that finds 40 gives up: 41 checks spaced 350 ms apart, about 14 seconds after
        // the first. Giving up drops the ad manager and reloads the status, which prepares a fresh
        // one.
        if (dailyCheckInAdWaits++ >= 40) {
            dailyCheckInLoading = false;
            dailyCheckInAds = null;
            if (dailyCheckInContent != null) {
                renderDailyCheckIn(dailyCheckInContent, dailyCheckInState);
            }
            Toast.makeText(requireContext(),
                    "Rewarded ad is unavailable. Please try again later.",
                    Toast.LENGTH_LONG).show();
            loadDailyCheckIn(false);
            return;
        }
        liveHandler.postDelayed(this::waitForDailyCheckInAd, 350L);
    }

    /**
     * Sends the claim. adCompleted tells the server whether a rewarded ad was finished for this
     * claim.
     */
    private void submitDailyCheckIn(boolean adCompleted) {
        if (!isAdded() || activity == null) return;
        String token = User.tok(activity);
        Api.bridge().create(Request.class).dailyCheckIn(token, adCompleted)
                .enqueue(new Callback<ActivityChestResponse>() {
                    @Override
                    public void onResponse(Call<ActivityChestResponse> call,
                                           Response<ActivityChestResponse> response) {
                        // Cleared first so a response that arrives after detaching still unlocks
                        // the claim flow.
                        dailyCheckInLoading = false;
                        if (!isAdded() || bind == null) return;
                        ActivityChestResponse result = response.body();
                        if (response.isSuccessful() && result != null && result.isSuccess()) {
                            // The response becomes the new state, and the used ad manager is
                            // dropped so the next claim needs a fresh status load.
                            dailyCheckInState = result;
                            dailyCheckInAds = null;
                            // Balances are written to preferences only when the response carries
                            // them; a null field leaves the stored value untouched.
                            if (result.getDiamondBalance() != null) {
                                App.getPrefs().updateDiamond(String.valueOf(result.getDiamondBalance()));
                            }
                            if (result.getCoinBalance() != null) {
                                App.getPrefs().updateWallet(String.valueOf(result.getCoinBalance()));
                            }
                            renderDailyCheckInOption(bind.dailyCheckinFeature.getRoot(), result);
                            if (dailyCheckInContent != null) {
                                renderDailyCheckIn(dailyCheckInContent, result);
                            }
                            // The reward popup appears only for a fresh claim. A response that
                            // says today was already done just refreshes the views.
                            if (!result.isAlreadyCheckedIn()) {
                                showDailyGiftResult(result);
                            }
                            // A status reload follows every outcome except a network failure, so
                            // the next day's pending reward and a new ad queue are fetched.
                            loadDailyCheckIn(false);
                        } else {
                            Toast.makeText(requireContext(), result == null
                                    ? "Could not collect today's reward."
                                    : result.getMessage(), Toast.LENGTH_LONG).show();
                            loadDailyCheckIn(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityChestResponse> call, Throwable t) {
                        dailyCheckInLoading = false;
                        if (isAdded()) {
                            Toast.makeText(requireContext(),
                                    "Connection issue. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Draws the dialog content: streak badge, subtitle, milestone line, claim button and the
     * 30-day grid.
     */
    private void renderDailyCheckIn(@Nullable View root, @Nullable ActivityChestResponse state) {
        if (root == null) return;
        TextView streak = root.findViewById(R.id.daily_checkin_streak_badge);
        TextView subtitle = root.findViewById(R.id.daily_checkin_subtitle);
        TextView milestone = root.findViewById(R.id.daily_checkin_milestone);
        GridLayout grid = root.findViewById(R.id.daily_checkin_grid);
        // The claim button exists only while the dialog is showing. Outside that window the button
        // part is skipped.
        Button claim = dailyCheckInDialog == null ? null
                : ((AlertDialog) dailyCheckInDialog).getButton(DialogInterface.BUTTON_POSITIVE);
        int streakValue = state == null ? 0 : state.getStreak();
        boolean checkedToday = state != null && state.isAlreadyCheckedIn();
        if (streak != null) streak.setText("🔥 " + streakValue + " DAY");
        if (subtitle != null) {
            // Unlike the card, this subtitle checks a reset before "checked in", and with no state
            // it shows the full error text instead of a short retry hint.
            subtitle.setText(state == null
                    ? dailyCheckInErrorMessage == null
                    ? "Loading your 30-day treasure run…"
                    : dailyCheckInErrorMessage
                    : state.isReset()
                    ? "You missed a day. Your next gift starts a fresh 30-day run."
                    : checkedToday
                    ? "Today's gift is open • Come back tomorrow to protect your streak"
                    : dailyCheckInErrorMessage != null
                    ? dailyCheckInErrorMessage
                    : state.getPendingRewardLabel() != null
                    ? "Today's gift: " + state.getPendingRewardLabel() + (state.isPendingRewardRequiresAd()
                    ? " • watch an ad to claim" : " • free claim")
                    : "Open one mystery gift today • Miss a day and the 30-day run resets");
        }
        if (milestone != null) {
            // Without state the next milestone defaults to 7. Example: streak 5, next 7, not yet
            // checked in gives daysAway 2 and "2 days to the Day 7 triple-gift chest"; after
            // checking in it shows "Next triple-gift chest: Day 7".
            int next = state == null ? 7 : state.getNextMilestone();
            int daysAway = Math.max(0, next - streakValue);
            // A streak of 30 or more shows the completion line. Above day 28 there is no chest
            // left, so the line counts down to day 30 instead: streak 29 with next 30 gives "1 day
            // to finish".
            String text = streakValue >= 30
                    ? "🏆  30-day treasure run complete! Keep checking in tomorrow."
                    : (next <= 28
                    ? (checkedToday
                    ? "🎁  Next triple-gift chest: Day " + next
                    : "🎁  " + daysAway + " day" + (daysAway == 1 ? "" : "s") + " to the Day " + next + " triple-gift chest")
                    : "✨  " + Math.max(0, 30 - streakValue) + " day" + (30 - streakValue == 1 ? "" : "s") + " to finish the 30-day treasure run");
            milestone.setText(text);
        }
        if (claim != null) {
            // Disabled while something is loading and after today's claim. The label still names
            // the next step so a retry or a reward type can be read.
            claim.setEnabled(!dailyCheckInLoading && !checkedToday);
            String pendingType = state == null ? null : state.getPendingRewardType();
            // The busy label depends on whether the pending reward needs an ad. With no state and
            // no error the button reads as loading, and with an error it offers a retry.
            claim.setText(dailyCheckInLoading
                    ? (state != null && state.isPendingRewardRequiresAd() ? "REWARDED AD…" : "CLAIMING GIFT…")
                    : checkedToday
                    ? "TODAY'S GIFT OPENED ✓"
                    : "coin".equals(pendingType)
                    ? "CLAIM FREE COINS"
                    : "bonus_bundle".equals(pendingType)
                    ? "WATCH AD · CLAIM ALL 3 GIFTS"
                    : state != null && pendingType != null
                    ? "WATCH AD · CLAIM TODAY'S GIFT"
                    : dailyCheckInErrorMessage == null ? "LOADING TODAY'S GIFT…" : "RETRY DAILY CHECK-IN");
        }
        // The grid is rebuilt from scratch on each render, so repeated renders never add more than
        // 30 tiles.
        if (grid == null) return;
        grid.removeAllViews();
        for (int day = 1; day <= 30; day++) {
            // Days 7, 14, 21 and 28 are chest days. A day is complete when it is at or below the
            // streak, and the current day is streak+1 while today is still open. With streak 5 not
            // checked in, days 1–5 are complete and day 6 is current.
            boolean milestoneDay = day == 7 || day == 14 || day == 21 || day == 28;
            boolean complete = state != null && day <= streakValue;
            boolean current = state != null && !checkedToday && day == streakValue + 1;
            MaterialCardView tile = new MaterialCardView(requireContext());
            tile.setRadius(dp(11));
            tile.setCardElevation(0f);
            tile.setCardBackgroundColor(complete ? 0xFF174A3F : current ? 0xFF49398C : 0xFF1A263B);
            // A stroke is drawn only for complete, milestone or current tiles. The fill and stroke
            // priority is complete, then milestone or current.
            tile.setStrokeWidth(dp(complete || milestoneDay || current ? 2 : 0));
            tile.setStrokeColor(complete ? 0xFF54E0AE : milestoneDay ? 0xFFFFC857
                    : current ? 0xFFB39BFF : 0xFF33425D);
            // This second elevation call overrides the zero set above: complete and current tiles
            // are raised by 5 dp.
            tile.setCardElevation(dp(complete || current ? 5 : 0));
            TextView label = new TextView(requireContext());
            label.setGravity(Gravity.CENTER);
            label.setText((complete ? "✓\n" : milestoneDay ? "🎁\n" : current ? "✦\n" : "◆\n") + day);
            label.setTextColor(complete ? 0xFF8DF0C8 : milestoneDay ? 0xFFFFD36E
                    : current ? 0xFFFFFFFF : 0xFF91A2BE);
            label.setTextSize(10f);
            label.setTypeface(null, Typeface.BOLD);
            tile.addView(label, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // A width of 0 together with a column weight of 1 makes the columns share the grid
            // width equally. The column count comes from the layout.
            params.width = 0;
            params.height = dp(48);
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.setMargins(dp(2), dp(2), dp(2), dp(2));
            grid.addView(tile, params);
        }
    }

    /**
     * Shows a popup listing what was received. When the response has no reward list, the single
     * reward label becomes the only row.
     */
    private void showDailyGiftResult(@NonNull ActivityChestResponse result) {
        String[] gifts = result.getRewards() == null
                ? new String[]{result.getRewardLabel()}
                : result.getRewards().toArray(new String[0]);
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(dp(18), dp(12), dp(18), dp(12));
        TextView title = new TextView(requireContext());
        // Only the bonus bundle type gets the triple-gift title. Any other type, including null,
        // gets the mystery-gift title.
        title.setText(result.getRewardType() != null && result.getRewardType().equals("bonus_bundle")
                ? "TRIPLE GIFT UNLOCKED!" : "TODAY'S MYSTERY GIFT");
        title.setTextColor(0xFFFFCF70);
        title.setTextSize(17f);
        title.setTypeface(null, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        for (String gift : gifts) {
            TextView row = new TextView(requireContext());
            row.setText("🎁  " + gift);
            row.setTextColor(0xFFF5F7FF);
            row.setTextSize(16f);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, dp(8), 0, dp(4));
            content.addView(row);
        }
        AlertDialog giftDialog = new MaterialAlertDialogBuilder(requireContext())
                .setView(content)
                .setPositiveButton("AWESOME", null)
                .create();
        giftDialog.setOnShowListener(dialog -> {
            if (giftDialog.getWindow() != null) {
                LightModeTextContrast.attach(giftDialog.getWindow().getDecorView());
            }
        });
        // After the popup closes, any country booster in the response gets its own celebration, so
        // the two popups do not overlap.
        giftDialog.setOnDismissListener(dialog -> {
            if (giftDialog.getWindow() != null) {
                LightModeTextContrast.detach(giftDialog.getWindow().getDecorView());
            }
            if (result.getCountryBooster() != null) {
                CountryBoosterCelebration.showIfApplied(requireActivity(), result.getCountryBooster());
            }
        });
        giftDialog.show();
    }

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel; at density
     * 2.75, 11 dp gives 30 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Fetches coin generator status. The guard flag keeps the one-minute poll and the explicit
     * calls from overlapping.
     */
    private void loadCoinGenerator() {
        if (coinGeneratorStatusRunning || !isAdded() || bind == null || activity == null) return;
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            bind.tvCoinGeneratorStorage.setText(R.string.session_expired);
            return;
        }

        coinGeneratorStatusRunning = true;
        Api.bridge().create(CoinGeneratorApi.class).status(token)
                .enqueue(new Callback<CoinGeneratorResponse>() {
                    @Override
                    public void onResponse(Call<CoinGeneratorResponse> call,
                                           Response<CoinGeneratorResponse> response) {
                        coinGeneratorStatusRunning = false;
                        if (!isAdded() || bind == null) return;
                        CoinGeneratorResponse state = response.body();
                        // Success needs both an HTTP success and a status field of 200 inside the
                        // body. Anything else shows the server message or a pending text, and the
                        // last stored state is kept.
                        if (response.isSuccessful() && state != null && state.status == 200) {
                            applyCoinGeneratorState(state);
                        } else {
                            bind.tvCoinGeneratorStorage.setText(state != null && state.message != null
                                    ? state.message
                                    : getString(R.string.home_coin_generator_pending));
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinGeneratorResponse> call, Throwable t) {
                        coinGeneratorStatusRunning = false;
                        // On a network failure the pending text is shown only if no state was ever
                        // loaded, so an existing display keeps counting.
                        if (isAdded() && bind != null && coinGenerator == null) {
                            bind.tvCoinGeneratorStorage.setText(R.string.home_coin_generator_pending);
                        }
                    }
                });
    }

    /**
     * Stores a fresh coin state and records the server time and device uptime together. It pushes
     * the balances to preferences, the cube manager and the activity header, manages the "full"
     * notification and then renders.
     */
    private void applyCoinGeneratorState(@NonNull CoinGeneratorResponse data) {
        coinGenerator = data;
        // A missing server time falls back to the device clock in epoch seconds.
        coinGeneratorServerTime = data.serverTime > 0L
                ? data.serverTime : System.currentTimeMillis() / 1000L;
        coinGeneratorSyncRealtime = SystemClock.elapsedRealtime();
        App.getPrefs().updateWallet(String.valueOf(Math.max(0, data.coinBalance)));
        MagicCubeManager.syncBalance(data.magicCubeBalance);
        renderMagicCubeVault(data.magicCubeBalance);
        updateHomeCoinBalance();

        // The notification is rescheduled only when the absolute due time changes. Example: server
        // time 1000 with 600 s to full gives target 1600; a poll 60 s later with 1060 and 540
        // gives 1600 again, so nothing is rescheduled. A disabled or full generator cancels it and
        // clears the target.
        if (data.enabled && data.secondsToFull > 0) {
            long notificationTarget = coinGeneratorServerTime + data.secondsToFull;
            if (notificationTarget != coinGeneratorNotificationTarget) {
                coinGeneratorNotificationTarget = notificationTarget;
                CoinGeneratorNotificationScheduler.schedule(requireContext(), data.secondsToFull);
            }
        } else {
            coinGeneratorNotificationTarget = 0L;
            CoinGeneratorNotificationScheduler.cancel(requireContext());
        }

        renderCoinGenerator();
    }

    /**
     * Recomputes the coin display from the stored state and the time since sync. generatorTick
     * calls it every second, and the request methods call it to reflect their running flags.
     */
    private void renderCoinGenerator() {
        if (bind == null) return;
        CoinGeneratorResponse data = coinGenerator;
        // No state yet: both buttons are disabled and the pending text is shown.
        if (data == null) {
            bind.tvCoinGeneratorStorage.setText(R.string.home_coin_generator_pending);
            bind.btnCoinGeneratorClaim.setEnabled(false);
            hideOptionalLegacyCoinGeneratorPartsButton();
            bind.btnCoinGeneratorUpgrade.setEnabled(false);
            return;
        }

        // A disabled generator shows a dash, the wallet balance and the server message, and
        // disables both buttons.
        if (!data.enabled) {
            bind.tvCoinGeneratorAmount.setText("—");
            bind.tvCoinGeneratorBalance.setText(String.format(Locale.US, "%,d",
                    Math.max(0, data.coinBalance)));
            bind.tvCoinGeneratorStorage.setText(nonEmpty(data.message,
                    getString(R.string.home_coin_generator_pending)));
            bind.progressCoinGenerator.setProgress(0);
            bind.btnCoinGeneratorClaim.setEnabled(false);
            hideOptionalLegacyCoinGeneratorPartsButton();
            bind.btnCoinGeneratorUpgrade.setEnabled(false);
            return;
        }

        // Coins made since the sync are estimated locally with whole-second, whole-coin division.
        // Example: rate 120/h and 90 s elapsed give 120*90/3600 = 3; with 50 stored and capacity
        // 100 the display shows 53. A capacity of at least 1 keeps the later division and progress
        // bar valid.
        long elapsed = Math.max(0L, (SystemClock.elapsedRealtime()
                - coinGeneratorSyncRealtime) / 1000L);
        long generated = Math.max(0, data.hourlyRate) * elapsed / 3600L;
        int capacity = Math.max(1, data.capacity);
        int available = Math.min(capacity, Math.max(0, data.availableCoins)
                + (int) generated);
        bind.tvCoinGeneratorLevel.setText(getString(R.string.home_generator_level,
                Math.max(1, data.generatorLevel)));
        bind.tvCoinGeneratorAmount.setText(String.format(Locale.US, "%,d", available));
        bind.tvCoinGeneratorBalance.setText(String.format(Locale.US, "%,d",
                Math.max(0, data.coinBalance)));
        bind.tvCoinGeneratorRate.setText(getString(R.string.home_coin_generator_rate,
                Math.max(0, data.hourlyRate)));
        bind.progressCoinGenerator.setMax(capacity);
        bind.progressCoinGenerator.setProgress(available);

        // Full storage shows the full text. Otherwise the remaining coins are turned into time:
        // with 53 of 100 at 120/h, ceil(47*3600/120) = 1410 s, shown as 23:30.
        if (available >= capacity) {
            bind.tvCoinGeneratorStorage.setText(R.string.home_coin_generator_full);
        } else {
            long secondsLeft = (long) Math.ceil((capacity - available) * 3600.0
                    / Math.max(1, data.hourlyRate));
            bind.tvCoinGeneratorStorage.setText(getString(R.string.home_coin_generator_time_left,
                    formatGeneratorDuration(secondsLeft)));
        }

        renderMagicCubeVault(data.magicCubeBalance);
        // Claiming needs at least one coin and no claim in flight.
        bind.btnCoinGeneratorClaim.setEnabled(available > 0 && !coinGeneratorClaimRunning);
        bind.btnCoinGeneratorClaim.setText(available > 0
                ? getString(R.string.home_coin_generator_claim_amount, available)
                : getString(R.string.home_coin_generator_claim));
        // Called on every render so the optional parts button stays hidden whenever the view is
        // redrawn.
        hideOptionalLegacyCoinGeneratorPartsButton();

        // Without both a next level and a cube cost, there is no upgrade to offer.
        if (data.nextGeneratorLevel == null || data.nextUpgradeCubeCost == null) {
            bind.btnCoinGeneratorUpgrade.setText(R.string.home_coin_generator_upgrade_unavailable);
            bind.btnCoinGeneratorUpgrade.setEnabled(false);
        } else {
            bind.btnCoinGeneratorUpgrade.setText(getString(R.string.home_coin_generator_upgrade_button,
                    data.nextUpgradeCubeCost));
            bind.btnCoinGeneratorUpgrade.setEnabled(!coinGeneratorUpgradeRunning);
        }
    }

    /**
     * Claims stored coins. The button is disabled at once through the running flag and the render.
     */
    private void claimGeneratorCoins() {
        if (coinGeneratorClaimRunning || coinGenerator == null || !isAdded()) return;
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            Toast.makeText(activity, R.string.session_expired, Toast.LENGTH_SHORT).show();
            return;
        }

        coinGeneratorClaimRunning = true;
        renderCoinGenerator();
        Api.bridge().create(CoinGeneratorApi.class).claim(token)
                .enqueue(new Callback<CoinGeneratorResponse>() {
                    @Override
                    public void onResponse(Call<CoinGeneratorResponse> call,
                                           Response<CoinGeneratorResponse> response) {
                        coinGeneratorClaimRunning = false;
                        if (!isAdded() || bind == null) return;
                        CoinGeneratorResponse state = response.body();
                        if (response.isSuccessful() && state != null && state.success) {
                            // The target is cleared before applying the new state, so the
                            // notification is rescheduled from the post-claim timing even if the
                            // due time computes to the old value.
                            CoinGeneratorNotificationScheduler.cancel(requireContext());
                            coinGeneratorNotificationTarget = 0L;
                            applyCoinGeneratorState(state);
                            Toast.makeText(activity, R.string.home_coin_generator_claim_success,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // On refusal the old state stays, the button is re-enabled by the
                            // render, and the server message is shown when present.
                            renderCoinGenerator();
                            Toast.makeText(activity, coinGeneratorMessage(state,
                                    getString(R.string.home_coin_generator_pending)),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinGeneratorResponse> call, Throwable t) {
                        coinGeneratorClaimRunning = false;
                        if (isAdded() && bind != null) {
                            renderCoinGenerator();
                            Toast.makeText(activity, R.string.home_coin_generator_pending,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Asks for confirmation before spending cubes. A balance below the cost ends early with a
     * toast and sends nothing.
     */
    private void promptCoinGeneratorUpgrade() {
        CoinGeneratorResponse data = coinGenerator;
        if (data == null || data.nextGeneratorLevel == null || data.nextUpgradeCubeCost == null
                || coinGeneratorUpgradeRunning || !isAdded()) return;
        if (data.magicCubeBalance < data.nextUpgradeCubeCost) {
            Toast.makeText(activity, R.string.home_generator_need_magic_cubes, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // The confirm action passes the level that was current when the prompt opened, not the
        // level at the time of the tap.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.home_coin_generator_title)
                .setMessage(getString(R.string.home_coin_generator_upgrade_prompt,
                        data.nextGeneratorLevel, data.nextUpgradeCubeCost))
                .setPositiveButton(R.string.home_coin_generator_upgrade,
                        (dialog, which) -> upgradeCoinGenerator(data.generatorLevel))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Sends the upgrade for the given current level. The running flag disables the upgrade button
     * during the request.
     */
    private void upgradeCoinGenerator(int currentLevel) {
        if (coinGeneratorUpgradeRunning || !isAdded()) return;
        coinGeneratorUpgradeRunning = true;
        renderCoinGenerator();
        Api.bridge().create(CoinGeneratorApi.class).upgrade(User.tok(activity), currentLevel)
                .enqueue(new Callback<CoinGeneratorResponse>() {
                    @Override
                    public void onResponse(Call<CoinGeneratorResponse> call,
                                           Response<CoinGeneratorResponse> response) {
                        coinGeneratorUpgradeRunning = false;
                        if (!isAdded() || bind == null) return;
                        CoinGeneratorResponse state = response.body();
                        if (response.isSuccessful() && state != null && state.success) {
                            applyCoinGeneratorState(state);
                            Toast.makeText(activity, R.string.home_coin_generator_upgrade_success,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // A refused upgrade that still returns a body applies it, so balances
                            // and cost from the server replace the local values.
                            if (state != null) applyCoinGeneratorState(state);
                            else renderCoinGenerator();
                            Toast.makeText(activity, coinGeneratorMessage(state,
                                    getString(R.string.home_generator_need_magic_cubes)),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinGeneratorResponse> call, Throwable t) {
                        coinGeneratorUpgradeRunning = false;
                        if (isAdded() && bind != null) renderCoinGenerator();
                    }
                });
    }

    /**
     * Returns the server message unless it is null or blank, otherwise the given fallback.
     */
    private String coinGeneratorMessage(@Nullable CoinGeneratorResponse state,
                                         @NonNull String fallback) {
        return state != null && state.message != null && !state.message.trim().isEmpty()
                ? state.message : fallback;
    }

    /**
     * Looks up an optional parts button by name. When the resource or the view is missing, nothing
     * happens; otherwise it is disabled and removed from layout.
     */
    private void hideOptionalLegacyCoinGeneratorPartsButton() {
        if (bind == null || activity == null) return;
        int buttonId = getResources().getIdentifier("btn_coin_generator_parts", "id",
                activity.getPackageName());
        if (buttonId == 0) return;
        View button = bind.getRoot().findViewById(buttonId);
        if (button != null) {
            button.setEnabled(false);
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the cube balance into an optional label found by resource name, if one exists,
     * formatted with thousands separators.
     */
    private void updateOptionalCoinGeneratorCubeBalance(int balance) {
        if (bind == null || activity == null) return;
        int balanceId = getResources().getIdentifier("tv_coin_generator_parts", "id",
                activity.getPackageName());
        if (balanceId == 0) return;
        TextView label = bind.getRoot().findViewById(balanceId);
        if (label != null) {
            label.setText(String.format(Locale.US, "%,d", Math.max(0, balance)));
        }
    }

    /**
     * Negative balances are shown as 0. Besides the optional label in this fragment, it also
     * updates the cube count in the host activity's header.
     */
    private void renderMagicCubeVault(int balance) {
        int safeBalance = Math.max(0, balance);
        updateOptionalCoinGeneratorCubeBalance(safeBalance);
        if (activity != null) {
            TextView headerBalance = activity.findViewById(R.id.magic_cube_balance_header);
            if (headerBalance != null) {
                headerBalance.setText(String.format(Locale.US, "%,d", safeBalance));
            }
        }
    }

    private void showMagicCubeInfo() {
        if (!isAdded() || activity == null) return;
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.home_magic_cube_vault_title)
                .setMessage(R.string.home_magic_cube_hint)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Copies the stored wallet balance into the host activity's coin counter. It runs after apply
     * has written the balance to preferences.
     */
    private void updateHomeCoinBalance() {
        if (activity == null) return;
        TextView coins = activity.findViewById(R.id.coins);
        if (coins != null) coins.setText(App.getBalance());
    }

    /**
     * Fetches diamond generator status. It mirrors loadCoinGenerator, with its own running flag
     * and pending text.
     */
    private void loadDiamondGenerator() {
        if (generatorStatusRunning || !isAdded() || bind == null || activity == null) return;
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            bind.tvDiamondGeneratorStorage.setText(R.string.session_expired);
            return;
        }

        generatorStatusRunning = true;
        Api.bridge().create(DiamondGeneratorApi.class).status(token)
                .enqueue(new Callback<DiamondGeneratorResponse>() {
                    @Override
                    public void onResponse(Call<DiamondGeneratorResponse> call,
                                           Response<DiamondGeneratorResponse> response) {
                        generatorStatusRunning = false;
                        if (!isAdded() || bind == null) return;
                        DiamondGeneratorResponse state = response.body();
                        if (response.isSuccessful() && state != null && state.status == 200) {
                            applyDiamondGeneratorState(state);
                        } else {
                            bind.tvDiamondGeneratorStorage.setText(state != null
                                    && state.message != null
                                    ? state.message
                                    : getString(R.string.home_generator_database_pending));
                        }
                    }

                    @Override
                    public void onFailure(Call<DiamondGeneratorResponse> call, Throwable t) {
                        generatorStatusRunning = false;
                        if (isAdded() && bind != null && diamondGenerator == null) {
                            bind.tvDiamondGeneratorStorage.setText(R.string.home_generator_database_pending);
                        }
                    }
                });
    }

    /**
     * Stores a fresh diamond state and syncs clocks, balances and the notification the same way as
     * the coin version, then renders.
     */
    private void applyDiamondGeneratorState(@NonNull DiamondGeneratorResponse data) {
        diamondGenerator = data;
        generatorServerTime = data.serverTime > 0L ? data.serverTime : System.currentTimeMillis() / 1000L;
        generatorSyncRealtime = SystemClock.elapsedRealtime();
        App.getPrefs().updateDiamond(String.valueOf(Math.max(0, data.diamondBalance)));
        MagicCubeManager.syncBalance(data.magicCubeBalance);
        renderMagicCubeVault(data.magicCubeBalance);
        if (data.enabled && data.secondsToFull > 0) {
            long notificationTarget = generatorServerTime + data.secondsToFull;
            if (notificationTarget != generatorNotificationTarget) {
                generatorNotificationTarget = notificationTarget;
                DiamondGeneratorNotificationScheduler.schedule(requireContext(), data.secondsToFull);
            }
        } else {
            generatorNotificationTarget = 0L;
            DiamondGeneratorNotificationScheduler.cancel(requireContext());
        }
        renderDiamondGenerator();
    }

    /**
     * Recomputes the diamond display from the stored state, including extra output from a boost
     * that covered part of the time since sync.
     */
    private void renderDiamondGenerator() {
        if (bind == null) return;
        DiamondGeneratorResponse data = diamondGenerator;
        if (data == null) {
            bind.tvDiamondGeneratorStorage.setText(R.string.home_generator_database_pending);
            bind.btnDiamondGeneratorClaim.setEnabled(false);
            bind.btnDiamondGeneratorBoost.setVisibility(View.GONE);
            bind.btnDiamondGeneratorUpgrade.setEnabled(false);
            return;
        }
        // Level, balance and rate are written before the enabled check, so a disabled generator
        // still shows them.
        bind.tvDiamondGeneratorLevel.setText(getString(R.string.home_generator_level, Math.max(1, data.generatorLevel)));
        bind.tvDiamondGeneratorBalance.setText(String.format(Locale.US, "%,d 💎",
                Math.max(0, data.diamondBalance)));
        bind.tvDiamondGeneratorRate.setText(getString(R.string.home_generator_rate, Math.max(0, data.hourlyRate)));

        if (!data.enabled) {
            bind.tvDiamondGeneratorAmount.setText("—");
            bind.tvDiamondGeneratorStorage.setText(nonEmpty(data.message, getString(R.string.home_generator_database_pending)));
            bind.progressDiamondGenerator.setProgress(0);
            bind.btnDiamondGeneratorClaim.setEnabled(false);
            bind.btnDiamondGeneratorBoost.setVisibility(View.GONE);
            bind.btnDiamondGeneratorUpgrade.setEnabled(false);
            return;
        }

        // now is server time plus whole seconds since sync, and remainingBoost counts down to
        // boostUntil on that clock.
        long localElapsed = Math.max(0L, (SystemClock.elapsedRealtime() - generatorSyncRealtime) / 1000L);
        long now = generatorServerTime + localElapsed;
        long remainingBoost = data.boostActive ? Math.max(0L, data.boostUntil - now) : 0L;
        // Only the part of the elapsed time before boostUntil counts as boosted. Example: rate
        // 60/h, 600 s elapsed, boost ending 300 s after the sync, multiplier 2: base 60*600/3600 =
        // 10, extra 60*(2−1)*300/3600 = 5, so 15 are added. remainingBoost is max(0, 300−600) = 0.
        long boostedElapsed = data.boostActive
                ? Math.max(0L, Math.min(localElapsed, Math.max(0L, data.boostUntil - generatorServerTime))) : 0L;
        double liveGenerated = Math.max(0, data.hourlyRate) * localElapsed / 3600d;
        if (boostedElapsed > 0L) {
            // Extra output from the boost multiplier, only for the boosted part of the elapsed time.
            liveGenerated += Math.max(0, data.hourlyRate) * (Math.max(1d, data.boostMultiplier) - 1d)
                    * boostedElapsed / 3600d;
        }
        int capacity = Math.max(1, data.capacity);
        // The fractional estimate is floored before adding, and the sum is capped at capacity.
        int available = Math.min(capacity, Math.max(0, data.availableDiamonds) + (int) Math.floor(liveGenerated));
        bind.tvDiamondGeneratorAmount.setText(String.format(Locale.US, "%,d", available));
        bind.tvDiamondGeneratorStorage.setText(getString(R.string.home_generator_storage, available, capacity));
        bind.progressDiamondGenerator.setMax(capacity);
        bind.progressDiamondGenerator.setProgress(available);

        // Text priority is full, then an active boost's remaining time, then time to full at the
        // base rate. Time to full ignores any boost.
        boolean full = available >= capacity;
        if (full) {
            bind.tvDiamondGeneratorStorage.setText(R.string.home_generator_full);
        } else if (remainingBoost > 0L) {
            bind.tvDiamondGeneratorStorage.setText(getString(R.string.home_generator_boost_active,
                    formatGeneratorDuration(remainingBoost)));
        } else {
            long secondsLeft = (long) Math.ceil((capacity - available) * 3600d / Math.max(1, data.hourlyRate));
            bind.tvDiamondGeneratorStorage.setText(getString(R.string.home_generator_time_left,
                    formatGeneratorDuration(secondsLeft)));
        }

        bind.btnDiamondGeneratorClaim.setEnabled(available > 0 && !generatorClaimRunning);
        bind.btnDiamondGeneratorClaim.setText(available > 0
                ? getString(R.string.home_generator_claim_amount, available)
                : getString(R.string.home_generator_claim));
        // The boost button is always hidden here, whatever the boost state.
        bind.btnDiamondGeneratorBoost.setVisibility(View.GONE);

        // The upgrade button is chosen in this order: no next level gives "unavailable"; a blocked
        // upgrade with a required player level shows that level; otherwise a cube cost makes it a
        // priced button. When none applies, the button keeps its previous text and state.
        if (data.nextGeneratorLevel == null) {
            bind.btnDiamondGeneratorUpgrade.setText(R.string.home_generator_upgrade_unavailable);
            bind.btnDiamondGeneratorUpgrade.setEnabled(false);
        } else if (!data.canUpgrade && data.requiredPlayerLevel != null) {
            bind.btnDiamondGeneratorUpgrade.setText(getString(R.string.home_generator_upgrade_level_button,
                    data.requiredPlayerLevel));
            bind.btnDiamondGeneratorUpgrade.setEnabled(false);
        } else if (data.nextUpgradeCubeCost != null) {
            bind.btnDiamondGeneratorUpgrade.setText(getString(R.string.home_generator_upgrade_button,
                    data.nextUpgradeCubeCost));
            bind.btnDiamondGeneratorUpgrade.setEnabled(!generatorUpgradeRunning);
        }
    }

    /**
     * Formats seconds as HH:MM:SS when there is at least one hour, else MM:SS; negative input
     * counts as zero. Example: 3725 gives 01:02:05 and 1410 gives 23:30.
     */
    private String formatGeneratorDuration(long totalSeconds) {
        long seconds = Math.max(0L, totalSeconds);
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long rest = seconds % 60L;
        return hours > 0L
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    /**
     * Claims stored diamonds. It follows the same flow as claimGeneratorCoins, with diamond texts.
     */
    private void claimGeneratorDiamonds() {
        if (generatorClaimRunning || diamondGenerator == null || !isAdded()) return;
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            Toast.makeText(activity, R.string.session_expired, Toast.LENGTH_SHORT).show();
            return;
        }

        generatorClaimRunning = true;
        renderDiamondGenerator();
        Api.bridge().create(DiamondGeneratorApi.class).claim(token)
                .enqueue(new Callback<DiamondGeneratorResponse>() {
                    @Override
                    public void onResponse(Call<DiamondGeneratorResponse> call,
                                           Response<DiamondGeneratorResponse> response) {
                        generatorClaimRunning = false;
                        if (!isAdded() || bind == null) return;
                        DiamondGeneratorResponse state = response.body();
                        if (response.isSuccessful() && state != null && state.success) {
                            DiamondGeneratorNotificationScheduler.cancel(requireContext());
                            applyDiamondGeneratorState(state);
                            Toast.makeText(activity, getString(R.string.home_generator_claim_success),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            renderDiamondGenerator();
                            Toast.makeText(activity, generatorMessage(state,
                                    getString(R.string.home_generator_claim_empty)),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DiamondGeneratorResponse> call, Throwable t) {
                        generatorClaimRunning = false;
                        if (isAdded() && bind != null) {
                            renderDiamondGenerator();
                            Toast.makeText(activity, R.string.home_generator_claim_empty,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Checks the player level, then the cube balance, before showing the confirmation.
     */
    private void promptGeneratorUpgrade() {
        DiamondGeneratorResponse data = diamondGenerator;
        if (data == null || data.nextGeneratorLevel == null || generatorUpgradeRunning) return;
        if (!data.canUpgrade) {
            // When the server gives no required level, the next player level is assumed for the
            // message. Example: playerLevel 4 gives "unlock at 5".
            int requiredPlayerLevel = data.requiredPlayerLevel == null
                    ? data.playerLevel + 1
                    : data.requiredPlayerLevel;
            Toast.makeText(activity, getString(R.string.home_generator_upgrade_unlock,
                    requiredPlayerLevel), Toast.LENGTH_LONG).show();
            return;
        }
        int targetLevel = data.nextGeneratorLevel;
        // A missing cost counts as 0, so the balance check passes and the prompt shows 0.
        int cost = data.nextUpgradeCubeCost == null ? 0 : data.nextUpgradeCubeCost;
        if (data.magicCubeBalance < cost) {
            Toast.makeText(activity, R.string.home_generator_need_magic_cubes, Toast.LENGTH_LONG).show();
            return;
        }
        new MaterialAlertDialogBuilder(activity)
                .setTitle(getString(R.string.home_generator_title))
                .setMessage(getString(R.string.home_generator_upgrade_prompt, targetLevel, cost))
                .setPositiveButton(R.string.home_generator_upgrade, (dialog, which) ->
                        upgradeGenerator(data.generatorLevel))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Sends the diamond upgrade for the given level. On refusal the old state stays and the server
     * message or a fallback is shown.
     */
    private void upgradeGenerator(int currentLevel) {
        if (generatorUpgradeRunning || !isAdded()) return;
        generatorUpgradeRunning = true;
        renderDiamondGenerator();
        Api.bridge().create(DiamondGeneratorApi.class)
                .upgrade(User.tok(activity), currentLevel)
                .enqueue(new Callback<DiamondGeneratorResponse>() {
                    @Override
                    public void onResponse(Call<DiamondGeneratorResponse> call,
                                           Response<DiamondGeneratorResponse> response) {
                        generatorUpgradeRunning = false;
                        if (!isAdded() || bind == null) return;
                        DiamondGeneratorResponse state = response.body();
                        if (response.isSuccessful() && state != null && state.success) {
                            applyDiamondGeneratorState(state);
                            Toast.makeText(activity, getString(R.string.home_generator_upgrade_success),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            renderDiamondGenerator();
                            Toast.makeText(activity, generatorMessage(state,
                                    getString(R.string.home_generator_upgrade_unavailable)),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DiamondGeneratorResponse> call, Throwable t) {
                        generatorUpgradeRunning = false;
                        if (isAdded() && bind != null) {
                            renderDiamondGenerator();
                            Toast.makeText(activity, R.string.home_generator_upgrade_unavailable,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Same fallback rule as coinGeneratorMessage, for diamond responses.
     */
    private String generatorMessage(@Nullable DiamondGeneratorResponse state, @NonNull String fallback) {
        return state != null && state.message != null && !state.message.trim().isEmpty()
                ? state.message : fallback;
    }

    /**
     * All four live Runnables are removed before posting, so calling this again never runs two
     * copies of one loop. The poll starts immediately, while rotation and refresh wait one
     * interval.
     */
    private void startLiveHomeFeed() {
        liveHandler.removeCallbacks(pollRunnable);
        liveHandler.removeCallbacks(rotateRunnable);
        liveHandler.removeCallbacks(featuredBroadcastRotate);
        liveHandler.removeCallbacks(featuredBroadcastRefresh);
        liveHandler.post(pollRunnable);
        liveHandler.postDelayed(rotateRunnable, LIVE_ROTATE_MS);
        loadFeaturedBroadcasts();
        liveHandler.postDelayed(featuredBroadcastRotate, FEATURED_BROADCAST_ROTATE_MS);
        liveHandler.postDelayed(featuredBroadcastRefresh, FEATURED_BROADCAST_REFRESH_MS);
    }

    /**
     * Loads the current festival campaign. The running flag is set before the request and cleared
     * on every path, including a synchronous exception.
     */
    private void loadFestivalExperience() {
        if (festivalRequestRunning || !isAdded() || bind == null) return;
        festivalRequestRunning = true;
        try {
            Api.bridge().create(FestivalApi.class).current(User.tok(activity))
                    .enqueue(new Callback<FestivalExperienceResponse>() {
                        @Override
                        public void onResponse(Call<FestivalExperienceResponse> call,
                                               Response<FestivalExperienceResponse> response) {
                            festivalRequestRunning = false;
                            if (!isAdded() || bind == null) return;
                            // A failed or empty answer keeps the current campaign and shows the
                            // error toast at most once.
                            if (!response.isSuccessful() || response.body() == null) {
                                showFestivalLoadErrorOnce();
                                return;
                            }
                            festivalLoadErrorShown = false;
                            FestivalExperienceResponse payload = response.body();
                            activeFestival = payload.campaign;
                            // The campaign's own server time is used when it is positive,
                            // otherwise the payload's. Both are stored with the current uptime for
                            // festivalNowEpoch.
                            festivalServerTimeEpoch = activeFestival != null
                                    && activeFestival.serverTimeEpoch > 0
                                    ? activeFestival.serverTimeEpoch
                                    : payload.serverTimeEpoch;
                            festivalServerSyncRealtime = SystemClock.elapsedRealtime();
                            renderFestivalBanner();
                        }

                        @Override
                        public void onFailure(Call<FestivalExperienceResponse> call, Throwable t) {
                            festivalRequestRunning = false;
                            showFestivalLoadErrorOnce();
                        }
                    });
        } catch (Exception ignored) {
            // Catches errors thrown while creating or enqueuing the call, so the flag does not
            // stay set and block every later load.
            festivalRequestRunning = false;
            showFestivalLoadErrorOnce();
        }
    }

    /**
     * Shows the failure toast only while the fragment is resumed and visible, and only once until
     * a load succeeds.
     */
    private void showFestivalLoadErrorOnce() {
        if (festivalLoadErrorShown || !isAdded() || !isResumed() || !isVisible()) return;
        festivalLoadErrorShown = true;
        festivalLoadToast = Toast.makeText(requireContext(),
                R.string.festival_vault_unavailable, Toast.LENGTH_LONG);
        festivalLoadToast.show();
    }

    /**
     * Draws the banner from activeFestival and restarts the one-second countdown tick. A null
     * campaign hides the banner and stops the tick.
     */
    private void renderFestivalBanner() {
        if (bind == null) return;
        FestivalExperienceResponse.Campaign campaign = activeFestival;
        if (campaign == null) {
            liveHandler.removeCallbacks(festivalCountdownTick);
            bind.festivalBanner.setVisibility(View.GONE);
            return;
        }

        // Colors from the campaign are parsed with fixed fallbacks for missing or unparsable
        // values.
        int start = safeFestivalColor(campaign.backgroundStart, Color.parseColor("#092B25"));
        int end = safeFestivalColor(campaign.backgroundEnd, Color.parseColor("#17162D"));
        int accent = safeFestivalColor(campaign.accentColor, Color.parseColor("#21E8AC"));
        GradientDrawable background = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR, new int[]{start, end});
        background.setCornerRadius(dp(26));
        bind.festivalBannerSurface.setBackground(background);
        bind.ivFestivalGift.setColorFilter(accent);
        // Scheduled campaigns are labelled as coming soon, and every other state as a limited
        // event.
        bind.tvFestivalBadge.setText(festivalThemeLabel(campaign.themeKey)
                + (isFestivalScheduled(campaign) ? "  •  COMING SOON" : "  •  LIMITED EVENT"));
        bind.tvFestivalName.setText(nonEmpty(campaign.name, "Festival Celebration"));
        bind.tvFestivalMessage.setText(nonEmpty(
                campaign.bannerText, "A special celebration gift is waiting for you."));
        bind.btnFestivalGift.setBackgroundTintList(ColorStateList.valueOf(accent));
        bind.btnFestivalGift.setTextColor(Color.parseColor("#081612"));

        // The gift state is chosen in this order: scheduled hides the button, a claimed gift shows
        // a collected button that still opens the vault, an available gift shows the open button,
        // and anything else hides the button. The gift checks need either coins or a coupon drop.
        if (isFestivalScheduled(campaign)) {
            bind.btnFestivalGift.setVisibility(View.GONE);
            bind.tvFestivalGiftState.setText(R.string.festival_vault_coming_soon);
            bind.festivalGiftOrb.setAlpha(0.78f);
        } else if ((campaign.giftCoins > 0 || campaign.hasCouponDrop) && campaign.giftClaimed) {
            bind.btnFestivalGift.setVisibility(View.VISIBLE);
            bind.btnFestivalGift.setText(R.string.festival_gift_claimed);
            bind.btnFestivalGift.setEnabled(true);
            bind.tvFestivalGiftState.setText(R.string.festival_vault_collected);
            bind.festivalGiftOrb.setAlpha(0.78f);
        } else if ((campaign.giftCoins > 0 || campaign.hasCouponDrop) && campaign.giftAvailable) {
            bind.btnFestivalGift.setVisibility(View.VISIBLE);
            bind.btnFestivalGift.setText(nonEmpty(campaign.giftTitle,
                    getString(R.string.festival_vault_open_gift)));
            bind.btnFestivalGift.setEnabled(!festivalClaimRunning);
            // A pending coupon sync takes precedence over the reward texts; otherwise the text
            // depends on whether coins, a coupon or both are offered.
            bind.tvFestivalGiftState.setText(campaign.couponClaimPending
                    ? R.string.festival_vault_coupon_sync_pending
                    : (campaign.giftCoins > 0 && campaign.hasCouponDrop
                    ? R.string.festival_vault_combo_ready
                    : (campaign.hasCouponDrop
                    ? R.string.festival_vault_coupon_ready
                    : R.string.festival_vault_ready)));
            bind.festivalGiftOrb.setAlpha(1f);
        } else {
            bind.btnFestivalGift.setVisibility(View.GONE);
            bind.tvFestivalGiftState.setText(R.string.festival_vault_theme_live);
            bind.festivalGiftOrb.setAlpha(0.72f);
        }

        bind.festivalBanner.setVisibility(View.VISIBLE);
        updateFestivalCountdownViews();
        // Removing before posting keeps one tick chain however often the banner is re-rendered.
        liveHandler.removeCallbacks(festivalCountdownTick);
        liveHandler.postDelayed(festivalCountdownTick, 1_000L);
    }


    /**
     * Shows time until start for a scheduled campaign and time until end otherwise. A missing or
     * passed boundary shows the loading or ended text instead.
     */
    private void updateFestivalCountdownViews() {
        if (bind == null || activeFestival == null) return;
        if (isFestivalScheduled(activeFestival)) {
            long startsAt = activeFestival.startsAtEpoch;
            if (startsAt <= 0L) {
                bind.tvFestivalCountdown.setText(R.string.festival_vault_countdown_loading);
                return;
            }
            // Once the start time is reached, the loading text is shown until the next load, which
            // festivalCountdownTick triggers through festivalBoundaryReached.
            long startsIn = Math.max(0L, startsAt - festivalNowEpoch());
            if (startsIn <= 0L) {
                bind.tvFestivalCountdown.setText(R.string.festival_vault_countdown_loading);
                return;
            }
            bind.tvFestivalCountdown.setText(getString(R.string.festival_vault_starts_in,
                    formatFestivalDuration(startsIn)));
            return;
        }
        long endsAt = activeFestival.endsAtEpoch;
        if (endsAt <= 0L) {
            bind.tvFestivalCountdown.setText(R.string.festival_vault_countdown_loading);
            return;
        }
        long remaining = Math.max(0L, endsAt - festivalNowEpoch());
        if (remaining <= 0L) {
            bind.tvFestivalCountdown.setText(R.string.festival_vault_ended);
            return;
        }
        bind.tvFestivalCountdown.setText(getString(R.string.festival_vault_ends_in,
                formatFestivalDuration(remaining)));
    }

    /**
     * True only for a campaign whose state, trimmed and ignoring case, is "scheduled".
     */
    private boolean isFestivalScheduled(@Nullable FestivalExperienceResponse.Campaign campaign) {
        return campaign != null && campaign.campaignState != null
                && "scheduled".equalsIgnoreCase(campaign.campaignState.trim());
    }

    /**
     * A campaign with no state or a blank state counts as live; a given state must be "live",
     * ignoring case.
     */
    private boolean isFestivalLive(@Nullable FestivalExperienceResponse.Campaign campaign) {
        if (campaign == null) return false;
        if (campaign.campaignState != null && !campaign.campaignState.trim().isEmpty()) {
            return "live".equalsIgnoreCase(campaign.campaignState.trim());
        }
        return true;
    }

    /**
     * True when a scheduled campaign's start or a live campaign's end has been reached on the
     * synced clock. Boundaries of 0 or less never count.
     */
    private boolean festivalBoundaryReached() {
        FestivalExperienceResponse.Campaign campaign = activeFestival;
        if (campaign == null) return false;
        long now = festivalNowEpoch();
        if (isFestivalScheduled(campaign)) {
            return campaign.startsAtEpoch > 0L && now >= campaign.startsAtEpoch;
        }
        return isFestivalLive(campaign)
                && campaign.endsAtEpoch > 0L
                && now >= campaign.endsAtEpoch;
    }

    /**
     * Server time plus whole seconds of uptime since the sync. Example: server 1000 and 2500 ms
     * since sync give 1002. Before any sync the device clock in epoch seconds is used.
     */
    private long festivalNowEpoch() {
        if (festivalServerTimeEpoch > 0 && festivalServerSyncRealtime > 0) {
            long elapsed = Math.max(0L,
                    SystemClock.elapsedRealtime() - festivalServerSyncRealtime) / 1000L;
            return festivalServerTimeEpoch + elapsed;
        }
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Uses days, hours and minutes when at least a day is left, hours, minutes and seconds when at
     * least an hour, else minutes and seconds. Example: 90061 s gives "1d 01h 01m", and 3725 s
     * gives "01h 02m 05s".
     */
    private String formatFestivalDuration(long totalSeconds) {
        long days = totalSeconds / 86_400L;
        long hours = (totalSeconds % 86_400L) / 3_600L;
        long minutes = (totalSeconds % 3_600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (days > 0) return String.format(Locale.US, "%dd %02dh %02dm", days, hours, minutes);
        if (hours > 0) return String.format(Locale.US, "%02dh %02dm %02ds", hours, minutes, seconds);
        return String.format(Locale.US, "%02dm %02ds", minutes, seconds);
    }

    /**
     * Maps a theme key, trimmed and lower-cased, to its badge text. Null and unknown keys get the
     * default label.
     */
    private String festivalThemeLabel(@Nullable String key) {
        if (key == null) return "LUMORA FESTIVAL";
        switch (key.trim().toLowerCase(Locale.US)) {
            case "ramadan": return "RAMADAN";
            case "eid": return "EID CELEBRATION";
            case "puja": return "PUJA CELEBRATION";
            case "victory": return "VICTORY DAY";
            case "new_year": return "NEW YEAR";
            case "christmas": return "CHRISTMAS";
            case "generic": return "CELEBRATION";
            default: return "LUMORA FESTIVAL";
        }
    }

    /**
     * Opens the bottom-sheet gift vault for a live campaign with coins or a coupon. It shows the
     * collected reward, or runs the open animation and claim.
     */
    private void showFestivalGiftDialog() {
        FestivalExperienceResponse.Campaign campaign = activeFestival;
        if (campaign == null || !isFestivalLive(campaign)
                || (campaign.giftCoins <= 0 && !campaign.hasCouponDrop) || !isAdded()) return;
        // Only one vault dialog at a time, tracked through festivalGiftDialog.
        if (festivalGiftDialog != null && festivalGiftDialog.isShowing()) return;

        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        festivalGiftDialog = dialog;
        dialog.setContentView(R.layout.dialog_festival_gift);
        // A transparent window background lets the rounded gradient surface show its corners.
        // Width and gravity are set again in the show listener.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

        View surface = dialog.findViewById(R.id.festival_dialog_surface);
        View giftOrb = dialog.findViewById(R.id.festival_dialog_gift_orb);
        ImageView giftIcon = dialog.findViewById(R.id.iv_festival_dialog_gift);
        TextView badge = dialog.findViewById(R.id.tv_festival_dialog_badge);
        TextView title = dialog.findViewById(R.id.tv_festival_dialog_title);
        TextView message = dialog.findViewById(R.id.tv_festival_dialog_message);
        TextView countdown = dialog.findViewById(R.id.tv_festival_dialog_countdown);
        View rewardPanel = dialog.findViewById(R.id.festival_reward_panel);
        TextView reward = dialog.findViewById(R.id.tv_festival_dialog_reward);
        TextView couponReward = dialog.findViewById(R.id.tv_festival_dialog_coupon);
        TextView status = dialog.findViewById(R.id.tv_festival_dialog_status);
        ProgressBar progress = dialog.findViewById(R.id.festival_claim_progress);
        MaterialButton open = dialog.findViewById(R.id.btn_festival_dialog_open);
        MaterialButton couponsButton = dialog.findViewById(R.id.btn_festival_dialog_coupons);
        MaterialButton close = dialog.findViewById(R.id.btn_festival_dialog_close);

        int start = safeFestivalColor(campaign.backgroundStart, Color.parseColor("#092B25"));
        int end = safeFestivalColor(campaign.backgroundEnd, Color.parseColor("#17162D"));
        int accent = safeFestivalColor(campaign.accentColor, Color.parseColor("#21E8AC"));
        GradientDrawable background = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR, new int[]{start, end});
        background.setCornerRadius(dp(28));
        surface.setBackground(background);
        giftIcon.setColorFilter(accent);
        open.setBackgroundTintList(ColorStateList.valueOf(accent));
        open.setTextColor(Color.parseColor("#081612"));
        badge.setText(festivalThemeLabel(campaign.themeKey) + "  •  FESTIVAL VAULT");
        title.setText(nonEmpty(campaign.name, "Festival Celebration"));
        message.setText(nonEmpty(campaign.bannerText,
                getString(R.string.festival_vault_dialog_message)));
        // The end time is computed once when the dialog opens; this countdown does not tick.
        long remaining = campaign.endsAtEpoch > 0
                ? Math.max(0L, campaign.endsAtEpoch - festivalNowEpoch()) : 0L;
        countdown.setText(remaining > 0
                ? getString(R.string.festival_vault_ends_in, formatFestivalDuration(remaining))
                : getString(R.string.festival_vault_ended));
        close.setOnClickListener(v -> dialog.dismiss());
        // The coupon line is shown when the campaign announces a coupon drop, with a percentage
        // only if it is positive.
        couponReward.setVisibility(campaign.hasCouponDrop ? View.VISIBLE : View.GONE);
        if (campaign.hasCouponDrop) {
            couponReward.setText(campaign.couponPercent > 0
                    ? getString(R.string.festival_vault_reward_coupon_percent,
                    campaign.couponPercent, nonEmpty(campaign.couponCode, "COUPON"))
                    : getString(R.string.festival_vault_reward_coupon,
                    nonEmpty(campaign.couponCode, "COUPON")));
        }
        if (campaign.giftCoins > 0) {
            reward.setText(getString(R.string.festival_vault_reward_coins, campaign.giftCoins));
        } else {
            reward.setText(R.string.festival_vault_coupon_drop_title);
        }

        // Already claimed: the reward is shown read-only, the coupon vault button appears when a
        // coupon belongs to the campaign, and the main button just closes.
        if (campaign.giftClaimed) {
            rewardPanel.setVisibility(View.VISIBLE);
            reward.setText(campaign.giftCoins > 0
                    ? getString(R.string.festival_vault_reward_coins, campaign.giftCoins)
                    : getString(R.string.festival_vault_coupon_drop_title));
            status.setText(R.string.festival_vault_already_collected);
            if (campaign.hasCouponDrop) {
                couponsButton.setVisibility(View.VISIBLE);
                couponsButton.setOnClickListener(v -> startActivity(
                        new Intent(activity, CouponVaultActivity.class)));
            }
            open.setText(R.string.festival_vault_continue);
            open.setOnClickListener(v -> dialog.dismiss());
            giftOrb.setAlpha(0.82f);
        } else {
            rewardPanel.setVisibility(View.VISIBLE);
            status.setText(campaign.couponClaimPending
                    ? R.string.festival_vault_coupon_sync_pending
                    : R.string.festival_vault_reward_stack_hint);
            open.setText(nonEmpty(campaign.giftTitle,
                    getString(R.string.festival_vault_open_gift)));
            open.setEnabled(!festivalClaimRunning);
            // The in-dialog running check blocks a second tap. The button is disabled, its label
            // changed and the progress bar shown before the claim starts.
            open.setOnClickListener(v -> {
                if (festivalClaimRunning) return;
                open.setEnabled(false);
                open.setText(R.string.festival_vault_opening);
                progress.setVisibility(View.VISIBLE);
                giftOrb.animate().rotationBy(7f).scaleX(1.08f).scaleY(1.08f)
                        .setDuration(140L)
                        .withEndAction(() -> giftOrb.animate().rotation(0f)
                                .scaleX(1f).scaleY(1f).setDuration(160L).start())
                        .start();
                // The claim starts 260 ms after the tap, after the orb wobble. The callback
                // returns early if the dialog was closed while waiting.
                liveHandler.postDelayed(() -> claimFestivalGift((result, ok) -> {
                    if (!dialog.isShowing()) return;
                    progress.setVisibility(View.GONE);
                    if (ok && result != null) {
                        giftIcon.animate().scaleX(1.18f).scaleY(1.18f)
                                .alpha(0.95f).setDuration(180L)
                                .withEndAction(() -> giftIcon.animate().scaleX(1f)
                                        .scaleY(1f).alpha(1f).setDuration(180L).start())
                                .start();
                        rewardPanel.setAlpha(0f);
                        rewardPanel.setVisibility(View.VISIBLE);
                        // Coins from the response are preferred; when it reports none, the
                        // campaign's announced coins are shown.
                        int shownCoins = result.gift_coins > 0
                                ? result.gift_coins : campaign.giftCoins;
                        reward.setText(shownCoins > 0
                                ? getString(R.string.festival_vault_reward_coins, shownCoins)
                                : getString(R.string.festival_vault_coupon_drop_title));
                        // The coupon row and vault button are shown only when the response
                        // actually contains a coupon.
                        if (result.couponDrop != null) {
                            couponReward.setVisibility(View.VISIBLE);
                            couponReward.setText(result.couponDrop.percent > 0
                                    ? getString(R.string.festival_vault_reward_coupon_percent,
                                    result.couponDrop.percent, result.couponDrop.code)
                                    : getString(R.string.festival_vault_reward_coupon,
                                    result.couponDrop.code));
                            couponsButton.setVisibility(View.VISIBLE);
                            couponsButton.setOnClickListener(v2 -> startActivity(
                                    new Intent(activity, CouponVaultActivity.class)));
                        }
                        // A pending coupon sync is reported first, then an earlier claim, else the
                        // reward was added.
                        status.setText(result.couponPending
                                ? R.string.festival_vault_coupon_sync_pending
                                : (result.already_claimed
                                ? R.string.festival_vault_already_collected
                                : R.string.festival_vault_added_wallet));
                        rewardPanel.animate().alpha(1f).translationY(0f)
                                .setDuration(260L).start();
                        open.setText(result.couponPending
                                ? R.string.festival_vault_retry_coupon_sync
                                : R.string.festival_vault_continue);
                        open.setEnabled(true);
                        // With a coupon still pending, the button closes and reopens the dialog.
                        // claimFestivalGift left giftAvailable true, so the reopened dialog offers
                        // the claim again.
                        if (result.couponPending) {
                            open.setOnClickListener(v2 -> {
                                dialog.dismiss();
                                showFestivalGiftDialog();
                            });
                        } else {
                            open.setOnClickListener(v2 -> dialog.dismiss());
                        }
                    } else {
                        // On failure the open button is restored so the user can try again.
                        open.setText(nonEmpty(campaign.giftTitle,
                                getString(R.string.festival_vault_open_gift)));
                        open.setEnabled(true);
                        Toast.makeText(activity, R.string.festival_vault_claim_error,
                                Toast.LENGTH_LONG).show();
                    }
                }), 260L);
            });
        }

        dialog.setOnShowListener(ignored -> {
            Window shownWindow = dialog.getWindow();
            if (shownWindow == null) return;
            shownWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            shownWindow.setGravity(Gravity.BOTTOM);
        });
        // Clears the field only if it still points to this dialog, so closing an old dialog cannot
        // clear the reference to a newer one.
        dialog.setOnDismissListener(ignored -> {
            if (festivalGiftDialog == dialog) festivalGiftDialog = null;
        });
        dialog.show();
    }

    /**
     * Claims the festival gift and always reports to the callback, even when it exits early, so
     * the dialog can restore its buttons.
     */
    private void claimFestivalGift(@Nullable FestivalClaimCallback callback) {
        if (activeFestival == null || festivalClaimRunning || !isAdded()) {
            if (callback != null) callback.onResult(null, false);
            return;
        }
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            Toast.makeText(activity, R.string.session_expired, Toast.LENGTH_SHORT).show();
            if (callback != null) callback.onResult(null, false);
            return;
        }

        // The running flag is rendered into the banner at once, disabling its gift button during
        // the request.
        festivalClaimRunning = true;
        renderFestivalBanner();
        Api.bridge().create(FestivalApi.class).claim(token, activeFestival.id)
                .enqueue(new Callback<FestivalGiftResponse>() {
                    @Override
                    public void onResponse(Call<FestivalGiftResponse> call,
                                           Response<FestivalGiftResponse> response) {
                        festivalClaimRunning = false;
                        if (!isAdded() || bind == null) {
                            if (callback != null) callback.onResult(null, false);
                            return;
                        }
                        FestivalGiftResponse payload = response.body();
                        // An "already claimed" answer counts as success so the wallet and claim
                        // state are synced.
                        boolean success = response.isSuccessful() && payload != null
                                && (payload.success || payload.already_claimed);
                        if (success) {
                            // The returned balance is stored and copied into the host activity's
                            // coin counter.
                            App.getPrefs().updateWallet(String.valueOf(payload.balance));
                            if (payload.countryBooster != null) {
                                CountryBoosterCelebration.showIfApplied(activity,
                                        payload.countryBooster);
                            }
                            TextView coins = activity.findViewById(R.id.coins);
                            if (coins != null) coins.setText(App.getBalance());
                            // A pending coupon keeps the gift available and unclaimed so it can be
                            // retried; otherwise the gift is marked claimed. The banner is
                            // re-rendered below from these flags.
                            activeFestival.couponClaimPending = payload.couponPending;
                            activeFestival.giftClaimed = !payload.couponPending;
                            activeFestival.giftAvailable = payload.couponPending;
                        } else if (payload != null && payload.message != null
                                && !payload.message.trim().isEmpty()) {
                            Toast.makeText(activity, payload.message, Toast.LENGTH_LONG).show();
                        }
                        renderFestivalBanner();
                        if (callback != null) callback.onResult(payload, success);
                    }

                    @Override
                    public void onFailure(Call<FestivalGiftResponse> call, Throwable t) {
                        // A network failure re-enables the banner button and tells the dialog to
                        // restore its open button.
                        festivalClaimRunning = false;
                        if (isAdded() && bind != null) renderFestivalBanner();
                        if (callback != null) callback.onResult(null, false);
                    }
                });
    }

    /**
     * Color.parseColor throws on strings it cannot parse; any such value, like null, gives the
     * fallback.
     */
    private int safeFestivalColor(@Nullable String value, int fallback) {
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Float overload used with float dp values. Integer arguments resolve to the int version
     * above, which rounds the same way.
     */
    private int dp(float value) {
        return Math.round(getResources().getDisplayMetrics().density * value);
    }

    /**
     * Polls the live feed for the broadcast, marquee activity and urgent notice. A failed or empty
     * answer falls back to the fallback feed.
     */
    private void loadLiveHomeFeed() {
        if (liveRequestRunning || !isAdded() || bind == null) return;
        liveRequestRunning = true;

        Api.bridge().create(HomeLiveApi.class).getHomeActivity().enqueue(new Callback<HomeLiveResponse>() {
            @Override
            public void onResponse(Call<HomeLiveResponse> call, Response<HomeLiveResponse> response) {
                liveRequestRunning = false;
                if (!isAdded() || bind == null) return;
                if (!response.isSuccessful() || response.body() == null) {
                    loadBroadcastFallback();
                    return;
                }

                HomeLiveResponse data = response.body();
                // The live feed's broadcast, even null, is rendered only while no featured catalog
                // is loaded.
                if (featuredBroadcasts.isEmpty()) {
                    renderBroadcast(data.getBroadcast());
                }
                // With no broadcast from the live feed and no featured items, the fallback feed is
                // tried for a broadcast.
                if (data.getBroadcast() == null && featuredBroadcasts.isEmpty()) {
                    loadBroadcastFallback();
                }

                // Activity texts are formatted and de-duplicated by content. Blank results are
                // dropped.
                List<CharSequence> freshMessages = new ArrayList<>();
                if (data.getActivities() != null) {
                    for (HomeLiveResponse.ActivityItem item : data.getActivities()) {
                        if (item == null) continue;
                        CharSequence message = formatLiveActivity(item);
                        if (!message.toString().trim().isEmpty()
                                && !containsFeedText(freshMessages, message)) {
                            freshMessages.add(message);
                        }
                    }
                }

                // An empty batch keeps the previous messages, so the marquee never goes blank
                // after a quiet poll. The index is wrapped when the new list is shorter.
                if (!freshMessages.isEmpty()) {
                    liveMessages.clear();
                    liveMessages.addAll(freshMessages);
                    if (liveIndex >= liveMessages.size()) liveIndex = 0;
                }

                // Called after the list replacement so the notice is merged into the new list; the
                // replacement removed the copy that was there.
                applyUrgentNotice(data.getUrgentNotice());
            }

            @Override
            public void onFailure(Call<HomeLiveResponse> call, Throwable t) {
                liveRequestRunning = false;
                loadBroadcastFallback();
            }
        });
    }


    /**
     * Secondary feed used when the live feed fails or has no broadcast. It only fills in a
     * non-blank notice and, while no featured items exist, a broadcast.
     */
    private void loadBroadcastFallback() {
        if (!isAdded() || bind == null) return;
        Api.bridge().create(HomeLiveApi.class).getHomeFallback().enqueue(new Callback<HomeLiveResponse>() {
            @Override
            public void onResponse(Call<HomeLiveResponse> call, Response<HomeLiveResponse> response) {
                if (!isAdded() || bind == null || !response.isSuccessful() || response.body() == null) return;
                HomeLiveResponse data = response.body();
                if (data.getUrgentNotice() != null && !data.getUrgentNotice().trim().isEmpty()) {
                    applyUrgentNotice(data.getUrgentNotice());
                }
                if (data.getBroadcast() != null && featuredBroadcasts.isEmpty()) {
                    renderBroadcast(data.getBroadcast());
                }
            }

            @Override
            public void onFailure(Call<HomeLiveResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the broadcast catalog as raw JSON and keeps up to six items whose category is
     * "featured", ignoring case.
     */
    private void loadFeaturedBroadcasts() {
        if (featuredCatalogRequestRunning || !isAdded() || bind == null) return;
        featuredCatalogRequestRunning = true;
        Api.bridge().create(BroadcastCatalogApi.class).catalog(User.tok(activity))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        featuredCatalogRequestRunning = false;
                        if (!isAdded() || bind == null || !response.isSuccessful() || response.body() == null) return;
                        try {
                            JSONObject root = new JSONObject(response.body().string());
                            JSONArray rows = root.optJSONArray("items");
                            if (rows == null) return;
                            List<HomeLiveResponse.BroadcastItem> fresh = new ArrayList<>();
                            // The loop stops after six kept items. Rows that are not objects, or
                            // whose category differs, are skipped without counting.
                            for (int index = 0; index < rows.length() && fresh.size() < 6; index++) {
                                JSONObject row = rows.optJSONObject(index);
                                if (row == null || !"featured".equalsIgnoreCase(row.optString("category"))) continue;
                                HomeLiveResponse.BroadcastItem item = broadcastGson.fromJson(
                                        row.toString(), HomeLiveResponse.BroadcastItem.class);
                                if (item != null) fresh.add(item);
                            }
                            // An empty result keeps the current list. Otherwise the list is
                            // replaced, and the item showing before is found again by id so a
                            // refresh does not jump the card back to the first item.
                            if (fresh.isEmpty()) return;
                            long previousId = currentBroadcast == null ? -1L : currentBroadcast.getId();
                            featuredBroadcasts.clear();
                            featuredBroadcasts.addAll(fresh);
                            featuredBroadcastIndex = 0;
                            for (int index = 0; index < fresh.size(); index++) {
                                if (fresh.get(index).getId() == previousId) {
                                    featuredBroadcastIndex = index;
                                    break;
                                }
                            }
                            renderBroadcast(featuredBroadcasts.get(featuredBroadcastIndex));
                        } catch (Exception ignored) {
                            // Keep the current broadcast on any malformed payload.
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        featuredCatalogRequestRunning = false;
                    }
                });
    }

    /**
     * Shows one broadcast, or the empty state for null. It also updates the position counter and
     * sends an impression when the item changes.
     */
    private void renderBroadcast(HomeLiveResponse.BroadcastItem item) {
        // Stored before the binding check so a tap after the view is gone still opens the last
        // chosen item.
        currentBroadcast = item;
        if (bind == null) return;

        // The position is found by id. An item that is not in the featured list, or null, counts
        // as position 0, so the counter reads 1 of N.
        if (!featuredBroadcasts.isEmpty()) {
            int position = 0;
            for (int index = 0; index < featuredBroadcasts.size(); index++) {
                if (item != null && featuredBroadcasts.get(index).getId() == item.getId()) {
                    position = index;
                    break;
                }
            }
            featuredBroadcastIndex = position;
            bind.tvLivePosition.setText(getString(R.string.home_broadcast_slide_position,
                    position + 1, featuredBroadcasts.size()));
        } else {
            bind.tvLivePosition.setText(R.string.home_broadcast_slide_position_default);
        }

        if (item == null) {
            bind.tvLiveBadge.setText(getString(R.string.live_featured_label));
            bind.tvLiveTitle.setText(R.string.home_broadcast_empty_title);
            bind.tvLiveSubtitle.setText(R.string.home_broadcast_empty_subtitle);
            bind.tvLivePlay.setVisibility(View.GONE);
            bind.ivLivePoster.setImageResource(R.drawable.app_icon);
            return;
        }

        // An item that is not playable yet is labelled upcoming whatever its badge. Otherwise the
        // lower-cased badge picks the label, with featured as the default, including for a null
        // badge.
        boolean playableNow = item.isPlayableNow();
        String badge = item.getBadge() == null ? "featured" : item.getBadge().trim().toLowerCase(Locale.US);
        if (!playableNow) {
            bind.tvLiveBadge.setText("UPCOMING");
        } else if ("live".equals(badge)) {
            bind.tvLiveBadge.setText("LIVE");
        } else if ("sponsored".equals(badge)) {
            bind.tvLiveBadge.setText(R.string.live_sponsored_label);
        } else if ("announcement".equals(badge)) {
            bind.tvLiveBadge.setText(R.string.live_announcement_label);
        } else {
            bind.tvLiveBadge.setText(R.string.live_featured_label);
        }
        bind.tvLiveTitle.setText(nonEmpty(item.getTitle(), getString(R.string.home_broadcast_empty_title)));
        String subtitle = nonEmpty(item.getSubtitle(), getString(R.string.home_broadcast_empty_subtitle));
        if (!playableNow) {
            subtitle += "  •  " + getString(R.string.broadcast_center_home_scheduled);
        }
        // Premium items that are still locked show their unlock price in coins after the subtitle.
        if (item.isPremium() && !item.isUnlocked()) {
            subtitle += "  •  "
                    + getString(R.string.broadcast_center_home_unlock_price, item.getCoinPrice());
        }
        bind.tvLiveSubtitle.setText(subtitle);
        // The play hint needs a non-blank source URL, a type other than announcement and an item
        // that is playable now.
        boolean hasMedia = item.getSourceUrl() != null
                && !item.getSourceUrl().trim().isEmpty()
                && !"announcement".equalsIgnoreCase(item.getType());
        bind.tvLivePlay.setVisibility(hasMedia && playableNow ? View.VISIBLE : View.GONE);

        if (item.getPosterUrl() != null && !item.getPosterUrl().trim().isEmpty()) {
            Glide.with(this)
                    .load(item.getPosterUrl())
                    .placeholder(R.drawable.app_icon)
                    .error(R.drawable.app_icon)
                    .centerCrop()
                    .into(bind.ivLivePoster);
        } else {
            bind.ivLivePoster.setImageResource(R.drawable.app_icon);
        }

        // An impression is sent only when the id is positive and differs from the last one sent.
        // Re-rendering the same item sends nothing, but rotating back to an earlier item sends
        // again.
        if (item.getId() > 0 && item.getId() != lastImpressionBroadcastId) {
            lastImpressionBroadcastId = item.getId();
            trackEvent(item.getId(), "impression");
        }
    }

    /**
     * Opens the live screen at the current broadcast, or the general live screen when none is set.
     */
    private void openBroadcast() {
        Intent intent = currentBroadcast == null
                ? GallafenLiveActivity.intent(activity)
                : GallafenLiveActivity.intent(activity, currentBroadcast);
        startActivity(intent);
    }

    /**
     * Reports a broadcast event without waiting for the result. Ids of 0 or less and a missing
     * session token send nothing, and the token travels in the body under the key "to".
     */
    private void trackEvent(long id, String event) {
        if (!isAdded() || id <= 0) return;
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) return;
        Map<String, Object> body = new HashMap<>();
        body.put("broadcast_id", id);
        body.put("event", event);
        body.put("to", token);
        Api.bridge().create(HomeLiveApi.class).trackBroadcastEvent(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {}

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {}
        });
    }

    /**
     * Shows the message at liveIndex and moves the index on. The wrap check covers a list that
     * shrank since the last rotation.
     */
    private void showNextLiveMessage() {
        if (!isAdded() || bind == null || liveMessages.isEmpty()) return;
        if (liveIndex >= liveMessages.size()) liveIndex = 0;
        bind.tvLiveActivity.setText(liveMessages.get(liveIndex));
        bind.tvLiveActivity.setSelected(true);
        liveIndex++;
    }

    /**
     * Replaces the urgent notice inside the marquee list. The old text is removed before the new
     * one is added, so a changed notice never shows twice.
     */
    private void applyUrgentNotice(String message) {
        if (bind == null) return;

        if (!urgentNoticeMessage.isEmpty()) {
            removeFeedText(liveMessages, urgentNoticeMessage);
        }
        // Null becomes an empty string, which means no notice.
        urgentNoticeMessage = message == null ? "" : message.trim();
        if (!urgentNoticeMessage.isEmpty() && !containsFeedText(liveMessages, urgentNoticeMessage)) {
            liveMessages.add(urgentNoticeMessage);
        }

        // The urgent message is merged into the live marquee; hide the old static bar.
        bind.urgentNoticeBar.setVisibility(View.GONE);
        // Showing a message at once makes a new notice appear without waiting for the next
        // rotation.
        if (!liveMessages.isEmpty()) {
            showNextLiveMessage();
        }
    }

    /**
     * Compares by text content, so a styled activity line and a plain string with the same
     * characters count as duplicates.
     */
    private boolean containsFeedText(List<CharSequence> values, CharSequence candidate) {
        String value = candidate == null ? "" : candidate.toString();
        for (CharSequence current : values) {
            if (current != null && value.contentEquals(current)) return true;
        }
        return false;
    }

    /**
     * Walks backwards so removing an element does not shift the ones still to be checked, which
     * lets every copy be removed.
     */
    private void removeFeedText(List<CharSequence> values, String candidate) {
        for (int index = values.size() - 1; index >= 0; index--) {
            CharSequence current = values.get(index);
            if (current != null && candidate.contentEquals(current)) {
                values.remove(index);
            }
        }
    }

    /**
     * Builds one marquee line: it picks a localized template from kind, event and feature,
     * prefixes an icon and colors the actor, amount and feature label.
     */
    private CharSequence formatLiveActivity(HomeLiveResponse.ActivityItem item) {
        String source = item.getText() == null ? "" : item.getText().trim();
        String actor = item.getActor() == null ? "" : item.getActor().trim();
        String feature = item.getFeature() == null ? "" : item.getFeature().trim().toLowerCase(Locale.US);
        String kind = item.getKind() == null ? "" : item.getKind().trim().toLowerCase(Locale.US);
        String event = item.getEvent() == null ? "" : item.getEvent().trim().toLowerCase(Locale.US);
        String label = liveFeatureLabel(feature);
        String display = source;

        // Templates are used only when both actor and kind are present; otherwise the server's raw
        // text is shown.
        if (!actor.isEmpty() && !kind.isEmpty()) {
            // Cashback rewards are checked before other rewards because they use their own
            // template. The unit is diamonds only for "diamond" ignoring case, otherwise coins.
            if ("reward".equals(kind) && "cashback".equals(event) && !safeFeed(item.getAmount()).isEmpty()) {
                display = getString(R.string.home_live_feed_cashback,
                        actor,
                        safeFeed(item.getAmount()),
                        getString("diamond".equalsIgnoreCase(item.getUnit())
                                ? R.string.home_live_unit_diamond : R.string.home_live_unit_coin));
            } else if ("reward".equals(kind) && !safeFeed(item.getAmount()).isEmpty()) {
                // Covers any other reward with a non-empty amount. Because this comes before the
                // daily_draw branch, a daily draw reward with an amount uses this template, and
                // the lotto line further down applies only when the amount is empty.
                display = getString(R.string.home_live_feed_reward,
                        actor,
                        safeFeed(item.getAmount()),
                        getString("diamond".equalsIgnoreCase(item.getUnit())
                                ? R.string.home_live_unit_diamond : R.string.home_live_unit_coin),
                        label);
            } else if ("mission".equals(kind)) {
                // Missions without an amount say only that the actor completed the feature.
                String amount = safeFeed(item.getAmount());
                display = amount.isEmpty()
                        ? getString(R.string.home_live_feed_completed, actor, label)
                        : getString(R.string.home_live_feed_mission_reward,
                        actor,
                        amount,
                        getString("diamond".equalsIgnoreCase(item.getUnit())
                                ? R.string.home_live_unit_diamond : R.string.home_live_unit_coin),
                        label);
            } else if ("withdrawal".equals(kind)) {
                // Missing payment methods fall back to the generic withdrawal label. The event
                // selects completed or processing, and any other value reads as submitted.
                String method = safeFeed(item.getMethod());
                if (method.isEmpty()) method = getString(R.string.home_live_feature_withdrawal);
                display = getString("completed".equals(event)
                                ? R.string.home_live_feed_withdrawal_complete
                                : ("processing".equals(event)
                                ? R.string.home_live_feed_withdrawal_processing
                                : R.string.home_live_feed_withdrawal_submitted),
                        actor,
                        method);
            } else if ("coupon".equals(kind)) {
                display = getString("used".equals(event)
                                ? R.string.home_live_feed_coupon_used
                                : ("reserved".equals(event)
                                ? R.string.home_live_feed_coupon_applied
                                : R.string.home_live_feed_coupon_unlocked),
                        actor);
            } else if ("reward".equals(kind) && "daily_draw".equals(feature)) {
                // A daily draw reward without an amount gets the lotto line.
                display = getString(R.string.home_live_feed_lotto, actor);
            }
        }
        // A missing or blank result uses the waiting text, so every line has visible content.
        if (display == null || display.trim().isEmpty()) {
            display = getString(R.string.home_activity_waiting);
        }

        String icon = liveFeatureIcon(feature, kind);
        String visual = icon + "  " + display;
        SpannableString formatted = new SpannableString(visual);
        // The actor is searched after the icon, so an icon cannot match as the name.
        int actorStart = actor.isEmpty() ? -1 : visual.indexOf(actor, icon.length());
        if (actorStart >= 0) {
            formatted.setSpan(new ForegroundColorSpan(Color.rgb(105, 231, 255)),
                    actorStart, actorStart + actor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The amount is searched from the actor position onward, or from the start when there is
        // no actor, so a number inside the name is only picked when it comes before any later
        // match.
        String amount = safeFeed(item.getAmount());
        if (!amount.isEmpty()) {
            int amountStart = visual.indexOf(amount, Math.max(0, actorStart));
            if (amountStart >= 0) {
                formatted.setSpan(new ForegroundColorSpan(Color.rgb(134, 255, 190)),
                        amountStart, amountStart + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The last occurrence is used because feature labels come at the end of the templates.
        int labelStart = label.isEmpty() ? -1 : visual.lastIndexOf(label);
        if (labelStart >= 0) {
            formatted.setSpan(new ForegroundColorSpan(liveFeatureColor(feature)),
                    labelStart, labelStart + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return formatted;
    }

    /**
     * Trims the value, and treats null and the literal text "null" as empty.
     */
    private String safeFeed(String value) {
        return value == null || "null".equalsIgnoreCase(value.trim()) ? "" : value.trim();
    }

    /**
     * Maps a lower-cased feature key to its localized label. Several keys can share one label, and
     * unknown keys get the generic reward label.
     */
    private String liveFeatureLabel(String feature) {
        switch (feature) {
            case "spin_win": return getString(R.string.home_live_feature_spin);
            case "scratch_win": return getString(R.string.home_live_feature_scratch);
            case "daily_draw", "lotto_win": return getString(R.string.home_live_feature_lotto);
            case "daily_mission": return getString(R.string.home_live_feature_mission);
            case "daily_bonus": return getString(R.string.home_live_feature_daily_bonus);
            case "welcome_bonus", "welcome_gift": return getString(R.string.home_live_feature_welcome);
            case "quiz_arena": return getString(R.string.home_live_feature_quiz_arena);
            case "math_quiz": return getString(R.string.home_live_feature_math);
            case "quiz": return getString(R.string.home_live_feature_quiz);
            case "guess_word": return getString(R.string.home_live_feature_guess_word);
            case "game_reward": return getString(R.string.home_live_feature_game);
            case "leaderboard_reward", "leaderboard_bonus": return getString(R.string.home_live_feature_leaderboard);
            case "level_upgrade": return getString(R.string.home_live_feature_level);
            case "festival_reward", "festival_gift": return getString(R.string.home_live_feature_festival);
            case "engagement_airdrop": return getString(R.string.home_live_feature_engagement);
            case "activity_reward_diamond", "activity_chest": return getString(R.string.home_live_feature_activity);
            case "creator_weekly": return getString(R.string.home_live_feature_creator);
            case "promo_code", "promo_code_xp": return getString(R.string.home_live_feature_promo);
            case "streak_bonus": return getString(R.string.home_live_feature_streak);
            case "referral_qualified", "referral_qualified_bonus", "referral_milestone",
                    "referral_loyal_bonus", "referral_withdrawal_bonus",
                    "refer_bonus", "referral_bonus", "refer_contest": return getString(R.string.home_live_feature_referral);
            case "withdrawal": return getString(R.string.home_live_feature_withdrawal);
            case "coupon": return getString(R.string.home_live_feature_coupon);
            case "coupon_cashback": return getString(R.string.home_live_feature_cashback);
            case "coin_generator": return getString(R.string.home_live_feature_coin_generator);
            case "diamond_generator": return getString(R.string.home_live_feature_diamond_generator);
            case "check_in", "daily_checkin": return getString(R.string.home_live_feature_checkin);
            case "campaign", "offerwall": return getString(R.string.home_live_feature_offerwall);
            default: return getString(R.string.home_live_feature_reward);
        }
    }

    /**
     * Picks the marquee icon for a feature. Unknown features get a coin icon for rewards and a
     * check mark otherwise.
     */
    private String liveFeatureIcon(String feature, String kind) {
        switch (feature) {
            case "spin_win": return "🎡";
            case "scratch_win": return "🎟️";
            case "daily_draw", "lotto_win": return "🎲";
            case "math_quiz", "quiz", "quiz_arena", "guess_word": return "🧠";
            case "withdrawal": return "💸";
            case "coupon": return "🎫";
            case "coupon_cashback": return "🎫";
            case "welcome_bonus", "welcome_gift": return "🎁";
            case "festival_reward", "festival_gift": return "🎉";
            case "leaderboard_reward", "leaderboard_bonus": return "🏆";
            case "activity_chest": return "✨";
            case "diamond_generator", "activity_reward_diamond": return "💎";
            case "coin_generator": return "🪙";

            case "engagement_airdrop": return "✨";
            case "creator_weekly": return "🌟";
            default: return "reward".equals(kind) ? "🪙" : "✅";
        }
    }

    /**
     * Color used for the feature label span. Features without an entry share the default color.
     */
    private int liveFeatureColor(String feature) {
        switch (feature) {
            case "spin_win": return Color.rgb(255, 190, 92);
            case "scratch_win": return Color.rgb(105, 225, 255);
            case "daily_draw", "lotto_win": return Color.rgb(255, 216, 105);
            case "math_quiz", "quiz", "quiz_arena", "guess_word": return Color.rgb(191, 153, 255);
            case "withdrawal": return Color.rgb(134, 255, 190);
            case "coupon": return Color.rgb(255, 171, 110);
            case "coupon_cashback": return Color.rgb(255, 171, 110);
            case "festival_reward", "festival_gift": return Color.rgb(255, 141, 194);
            case "leaderboard_reward", "leaderboard_bonus": return Color.rgb(255, 216, 105);
            case "diamond_generator", "activity_reward_diamond": return Color.rgb(105, 225, 255);
            case "coin_generator": return Color.rgb(134, 255, 190);
            default: return Color.rgb(180, 196, 255);
        }
    }

    /**
     * Replaces the activity's container with the given fragment and adds the change to the back
     * stack, so Back returns to home. It does nothing when the fragment is detached.
     */
    private void openFragment(Fragment fragment) {
        if (!isAdded()) return;
        FragmentTransaction tx = ((AppCompatActivity) requireActivity())
                .getSupportFragmentManager()
                .beginTransaction();
        tx.replace(R.id.container, fragment);
        tx.addToBackStack(null);
        tx.commit();
    }

    /**
     * Loads sponsor campaigns for the slider. The whole section is hidden when there is no token,
     * a failure or an empty list.
     */
    private void loadSponsorHomeSlider() {
        if (!isAdded() || bind == null || activity == null || sponsorHubApi == null) return;
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            bind.sponsorHomeSliderSection.setVisibility(View.GONE);
            return;
        }
        sponsorHubApi.homeSlider(token).enqueue(new Callback<SponsorHubResponse>() {
            @Override
            public void onResponse(Call<SponsorHubResponse> call,
                                   Response<SponsorHubResponse> response) {
                if (!isAdded() || bind == null) return;
                SponsorHubResponse body = response.body();
                List<SponsorHubResponse.SponsorCampaign> campaigns =
                        body == null ? null : body.campaigns;
                if (!response.isSuccessful() || campaigns == null || campaigns.isEmpty()) {
                    bind.sponsorHomeSliderSection.setVisibility(View.GONE);
                    return;
                }
                sponsorHomeSliderAdapter.submit(campaigns);
                bind.sponsorHomeSliderSection.setVisibility(View.VISIBLE);
                // Auto-cycling starts only after items are submitted. The first campaign's
                // impression is reported here because the page listener may not fire for the
                // initial page.
                bind.sponsorHomeSlider.startAutoCycle();
                trackSponsorImpression(campaigns.get(0));
            }

            @Override
            public void onFailure(Call<SponsorHubResponse> call, Throwable t) {
                // Only the binding is checked, since hiding a section needs nothing else.
                if (bind != null) bind.sponsorHomeSliderSection.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reports a sponsor impression at most once per campaign per fragment instance. The id is
     * recorded before the token check, so a campaign seen without a token is not reported later
     * either.
     */
    private void trackSponsorImpression(@Nullable SponsorHubResponse.SponsorCampaign campaign) {
        if (campaign == null || sponsorHubApi == null || activity == null) return;
        if (!sponsorImpressionSession.add(campaign.id)) return;
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) return;
        sponsorHubApi.trackImpression(token, campaign.id, "home_spotlight")
                .enqueue(new Callback<DefResponse>() {
                    @Override
                    public void onResponse(Call<DefResponse> call,
                                           Response<DefResponse> response) {}

                    @Override
                    public void onFailure(Call<DefResponse> call, Throwable t) {}
                });
    }

    private void openSponsorCampaign(@Nullable SponsorHubResponse.SponsorCampaign campaign) {
        if (campaign == null || campaign.landingUrl == null
                || !campaign.landingUrl.startsWith("https://")) {
            Toast.makeText(activity, "Sponsor destination is not available.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String brand = nonEmpty(campaign.brandName, "Sponsored content");
        // Null days give no extra line; zero or fewer say the campaign ends today. Example: 3
        // gives "3 days remaining in this placement."
        String durationLine = campaign.daysRemaining == null ? ""
                : (campaign.daysRemaining <= 0
                ? "\nCampaign ends today."
                : "\n" + campaign.daysRemaining + " days remaining in this placement.");
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(brand)
                .setMessage("Paid sponsored placement. Visiting is optional and does not earn Coin. "
                        + "LUMORA verifies publication eligibility but does not endorse the sponsor, "
                        + "product, price or purchase." + durationLine)
                .setNegativeButton("Stay here", null)
                .setNeutralButton("All sponsors", (d, w) -> startActivity(
                        new Intent(activity, SponsorShowcaseActivity.class)))
                .setPositiveButton(nonEmpty(campaign.ctaLabel, "Visit sponsor"), (d, w) -> {
                    // The click is reported without waiting for the result, and the page opens
                    // whether or not a token exists.
                    String token = User.tok(activity);
                    if (token != null && !token.trim().isEmpty()) {
                        sponsorHubApi.trackClick(token, campaign.id, "home_spotlight")
                                .enqueue(new Callback<DefResponse>() {
                                    @Override
                                    public void onResponse(Call<DefResponse> call,
                                                           Response<DefResponse> response) {}

                                    @Override
                                    public void onFailure(Call<DefResponse> call, Throwable t) {}
                                });
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.landingUrl)));
                })
                .show();
    }

    /**
     * Returns the trimmed value, or the fallback when the value is null or blank.
     */
    private String nonEmpty(@Nullable String value, @NonNull String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    /**
     * Reloads the festival and restarts its poll and the broadcast loops, which onPause and the
     * loops' own resumed checks had stopped. Removing first keeps one copy of each loop.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bind != null) {
            loadFestivalExperience();
            liveHandler.removeCallbacks(festivalPoll);
            liveHandler.postDelayed(festivalPoll, FESTIVAL_POLL_MS);
            liveHandler.removeCallbacks(featuredBroadcastRotate);
            liveHandler.removeCallbacks(featuredBroadcastRefresh);
            liveHandler.postDelayed(featuredBroadcastRotate, FEATURED_BROADCAST_ROTATE_MS);
            liveHandler.postDelayed(featuredBroadcastRefresh, FEATURED_BROADCAST_REFRESH_MS);
            // Fetches the catalog at once only when nothing is loaded. Otherwise the refresh loop
            // keeps the current list until its next run.
            if (featuredBroadcasts.isEmpty()) {
                loadFeaturedBroadcasts();
            }
        }
        // Refreshes the cube header from the cache and tells the cube manager that the home
        // context is visible.
        renderMagicCubeVault(MagicCubeManager.cachedBalance());
        if (getActivity() != null) {
            MagicCubeManager.onContextVisible(getActivity(), "HomeFragment");
        }
    }

    /**
     * Stops the festival poll and countdown, cancels a visible load toast and stops the broadcast
     * rotation and refresh. The generator and live feed loops keep running until onDestroyView.
     */
    @Override
    public void onPause() {
        liveHandler.removeCallbacks(festivalPoll);
        liveHandler.removeCallbacks(festivalCountdownTick);
        if (festivalLoadToast != null) {
            festivalLoadToast.cancel();
            festivalLoadToast = null;
        }
        liveHandler.removeCallbacks(featuredBroadcastRotate);
        liveHandler.removeCallbacks(featuredBroadcastRefresh);
        MagicCubeManager.onContextHidden("HomeFragment");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Drops every pending Runnable and delayed action on the shared handler, including
        // generator polls, ticks, the marquee and ad waits.
        liveHandler.removeCallbacksAndMessages(null);
        if (festivalGiftDialog != null) {
            festivalGiftDialog.dismiss();
            festivalGiftDialog = null;
        }
        // Nulling the binding is the signal every later callback checks before touching views.
        bind = null;
        super.onDestroyView();
    }
}
