/*
 * Shows one leaderboard. It fetches the board's detail over Retrofit, using the id and type stored
 * by newInstance, and fills a top-three podium, a list of the lower ranks, the user's own summary
 * and a countdown to the end time. loadForType is the single load path: it shows a shimmer
 * placeholder and cancels any earlier request, and the callback then chooses between content and
 * empty-state views. The binding is nulled in onDestroyView, so each callback and timer tick
 * checks it first and late events do nothing. The in-flight call, the countdown and the podium
 * glow animators are kept in fields so a reload or teardown can cancel them. A shared screenshot's
 * MediaStore entry lives in pendingShareUri until the next share or onDestroy.
 */
package com.gallafen.hq.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.LeaderboardAdapter;
import com.gallafen.hq.adapter.PrizeAdapter;
import com.gallafen.hq.databinding.FragmentLeaderboardBinding;
import com.gallafen.hq.model.Leader;
import com.gallafen.hq.model.LeaderboardResponse;
import com.gallafen.hq.model.PrizePreviewResponse;
import com.gallafen.hq.services.Request;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.util.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.OutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderboardFragment extends Fragment {

    private static final String TAG = "LeaderboardFragment";

    /**
     * Becomes null in onDestroyView; every method that touches views checks it before use.
     */
    private FragmentLeaderboardBinding bind;
    /**
     * Set in onCreateView and used as the context for requests, toasts, Glide and the content
     * resolver; onDestroyView does not clear it, so deletePendingShareImage can still use it in
     * onDestroy.
     */
    private Activity activity;

    /**
     * Re-read from the arguments on each load. "refer" and "streak" select their own labels and
     * messages; any other value, including the empty default, gets the task wording.
     */
    private String type = "";
    /**
     * Stays -1 until the arguments are read; zero or below is treated as "no active leaderboard"
     * and no request is made.
     */
    private int leaderboardID = -1;

    private CountDownTimer countDownTimer;
    /**
     * Kept so that a reload or view teardown can cancel the request still in flight.
     */
    private Call<LeaderboardResponse> currentCall;
    /**
     * The last successful payload. The prize button only acts once this is set, and the prize
     * sheet falls back to its pool value.
     */
    private LeaderboardResponse.Data latestData;
    private Uri pendingShareUri;
    /**
     * Every running podium pulse set, so that all of them can be cancelled before the podium is
     * rebuilt or the view goes away.
     */
    private final List<Animator> glowAnimators = new ArrayList<>();

    /**
     * Stores id, type and name in the argument bundle; loadForType reads the id and type back, and
     * the name key is not read in this class.
     */
    public static LeaderboardFragment newInstance(int leaderboardId, String type, String name) {
        LeaderboardFragment f = new LeaderboardFragment();
        Bundle b = new Bundle();
        b.putInt("leaderboard_id", leaderboardId);
        b.putString("leaderboard_type", type);
        b.putString("leaderboard_name", name);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle sis) {
        bind = FragmentLeaderboardBinding.inflate(inflater, container, false);
        activity = requireActivity();

        bind.rvLeaderboard.setLayoutManager(new LinearLayoutManager(activity));
        bind.rvLeaderboard.setNestedScrollingEnabled(false);
        // Pull-to-refresh runs the same full load as the first open, including the shimmer and
        // cancelling any earlier call.
        bind.swipeRefresh.setOnRefreshListener(this::forceReload);

        // Does nothing until a load has succeeded and a positive id is known, so a prize preview
        // is only requested for a board that actually loaded.
        bind.btnViewPrizeStructure.setOnClickListener(v -> {
            if (latestData != null && leaderboardID > 0) {
                showPrizeStructure(leaderboardID);
            }
        });

        bind.fabShare.setOnClickListener(view -> shareLeaderboardScreenshot());

        // The first load starts here; onResume can start further loads once the view exists and an
        // id has been read.
        startShimmer();
        loadForType();
        return bind.getRoot();
    }

    /**
     * Target of the refresh listener; it behaves exactly like loadForType.
     */
    private void forceReload() {
        loadForType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips reloading when there is no view yet or when no positive id has been read from the
        // arguments.
        if (bind != null && leaderboardID > 0){
            loadForType();
        }
    }

    /**
     * Resets the screen to the loading state, validates the id, then starts one leaderboard
     * request whose callback decides which sections become visible.
     */
    private void loadForType() {
        if (bind == null) return;

        startShimmer();
        bind.swipeRefresh.setRefreshing(true);

        // The arguments are re-read on every call, so id and type always match the bundle. A
        // missing or null type becomes "", which selects the task wording.
        Bundle args = getArguments();
        if (args != null) {
            leaderboardID = args.getInt("leaderboard_id", -1);
            String requestedType = args.getString("leaderboard_type", "");
            type = requestedType == null ? "" : requestedType;
        }

        // For example, newInstance(0, ...) lands here: the loading indicators stop, the header
        // block is hidden and the "no active leaderboard" state shows, without any network call.
        if (leaderboardID <= 0) {
            stopShimmer();
            bind.swipeRefresh.setRefreshing(false);
            bind.lytTop.setVisibility(View.GONE);
            noResultActive();
            return;
        }

        // Cancelling the older call keeps a stale reply from overwriting newer data; Retrofit then
        // reports it to onFailure with isCanceled() true, and onFailure returns quietly.
        if (currentCall != null) {
            currentCall.cancel();
        }

        // The stored user token is sent with the id on each request.
        String token = User.tok(activity);
        Request api = Api.bridge().create(Request.class);
        currentCall = api.getLeaderboardDetail(leaderboardID, token);
        currentCall.enqueue(new Callback<LeaderboardResponse>() {
            @Override
            public void onResponse(@NonNull Call<LeaderboardResponse> call, @NonNull Response<LeaderboardResponse> response) {
                // The reply can arrive after onDestroyView has nulled the binding, and in that
                // case nothing is touched.
                if (bind == null) return;
                bind.swipeRefresh.setRefreshing(false);
                stopShimmer();

                // Success needs an HTTP success code, a body, the body's own status field equal to
                // 200 and non-null data. Anything else goes to the empty-state branch below.
                if (response.isSuccessful() && response.body() != null && response.body().status == 200 && response.body().data != null) {
                    latestData = response.body().data;
                    bind.lytTop.setVisibility(View.VISIBLE);
                    if (latestData.config != null) {
                        // Formatted with the default locale's grouping; for example, 12500 becomes
                        // "12,500" in a US locale.
                        bind.tvPrizePool.setText(NumberFormat.getInstance().format(latestData.config.prize_pool));
                        bind.tvTitle.setText(latestData.config.name != null ? latestData.config.name : "Leaderboard");
                        // The countdown starts only when an end time is present; a missing server
                        // time makes startCountdown fall back to the device clock.
                        if (latestData.config.end_time != null) {
                            startCountdown(latestData.config.end_time, latestData.config.server_now_utc);
                        }
                    }

                    List<Leader> leaders = latestData.leaders;
                    // An empty board hides the podium, the ranking header and the list but keeps
                    // the header block with the pool and timer, and shows the type-specific "no
                    // user yet" message.
                    if (leaders == null || leaders.isEmpty()) {
                        bind.podiumSection.setVisibility(View.GONE);
                        bind.rankingHeader.setVisibility(View.GONE);
                        bind.rvLeaderboard.setVisibility(View.GONE);
                        noResult();
                    } else {
                        bind.noResultView.setVisibility(View.GONE);
                        setupPodium(leaders);
                        setupRecycler(leaders);
                    }
                    // Runs for both empty and filled boards, so a user who has a position still
                    // sees their card.
                    setupMySummary(latestData.my_summary);
                } else {
                    // A rejected or malformed reply shows the type-specific "no user yet" message,
                    // while a network failure below shows the "no active leaderboard" state
                    // instead.
                    bind.lytTop.setVisibility(View.GONE);
                    bind.podiumSection.setVisibility(View.GONE);
                    bind.rankingHeader.setVisibility(View.GONE);
                    bind.rvLeaderboard.setVisibility(View.GONE);
                    noResult();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LeaderboardResponse> call, @NonNull Throwable t) {
                // Cancelled calls come from a reload or a teardown, so they show no toast and no
                // empty state.
                if (bind == null || call.isCanceled()) return;
                stopShimmer();
                bind.swipeRefresh.setRefreshing(false);
                bind.lytTop.setVisibility(View.GONE);
                bind.podiumSection.setVisibility(View.GONE);
                bind.rankingHeader.setVisibility(View.GONE);
                bind.rvLeaderboard.setVisibility(View.GONE);
                noResultActive();
                Toast.makeText(activity, "Unable to load leaderboard. Pull to retry.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the empty-board state; its subtitle uses the same type-to-message mapping as the hint
     * in setupMySummary.
     */
    private void noResult() {
        if (bind == null) return;
        String msg;
        if ("refer".equals(type)) {
            msg = getString(R.string.complete_offer_to_part_refer);
        } else if ("streak".equals(type)) {
            msg = getString(R.string.complete_offer_to_part_streak);
        } else {
            msg = getString(R.string.complete_offer_to_part_task);
        }
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(R.string.no_user_yet));
        bind.noResultView.setSubtitle(msg);
        bind.noResultView.setImage(R.drawable.ic_empty_time);
    }

    /**
     * Shows the "no active leaderboard" state, used both for an invalid id and for a failed
     * request.
     */
    private void noResultActive() {
        if (bind == null) return;
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(R.string.no_active_leaderboard));
        bind.noResultView.setSubtitle(getString(R.string.no_active_leaderboard_msg));
        bind.noResultView.setImage(R.drawable.ic_empty_time);
    }

    /**
     * Cancels the glows because the podium is about to be hidden, hides every content section and
     * shows the placeholder. The header block is left as it was.
     */
    private void startShimmer() {
        if (bind == null) return;
        stopGlowAnimations();
        bind.noResultView.setVisibility(View.GONE);
        bind.podiumSection.setVisibility(View.GONE);
        bind.rankingHeader.setVisibility(View.GONE);
        bind.rvLeaderboard.setVisibility(View.GONE);
        bind.shimmerView.setVisibility(View.VISIBLE);
    }

    private void stopShimmer() {
        if (bind != null) {
            bind.shimmerView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks ranks 1 to 3 by each leader's position field, not by list order. If none of them
     * exists (for example, the list only holds positions 4 and up), the whole podium is hidden;
     * otherwise each slot is filled or made invisible on its own.
     */
    private void setupPodium(List<Leader> leaders) {
        if (bind == null) return;
        stopGlowAnimations();

        Leader first = findLeader(leaders, 1);
        Leader second = findLeader(leaders, 2);
        Leader third = findLeader(leaders, 3);
        if (first == null && second == null && third == null) {
            bind.podiumSection.setVisibility(View.GONE);
            return;
        }

        bind.podiumSection.setVisibility(View.VISIBLE);
        // Each slot gets its own glow colour, pulse duration in milliseconds, lowest alpha and
        // largest scale. Rank 1 has the shortest pulse (1750 ms) and the widest scale (up to
        // 1.08).
        bindPodiumSlot(first, bind.cardRank1, bind.imgRank1, bind.nameRank1, bind.scoreRank1,
                bind.rewardRank1, bind.flagRank1, bind.glowRank1, Color.parseColor("#FFC83D"), 1750, 0.58f, 1.08f);
        bindPodiumSlot(second, bind.cardRank2, bind.imgRank2, bind.nameRank2, bind.scoreRank2,
                bind.rewardRank2, bind.flagRank2, bind.glowRank2, Color.parseColor("#B7C1D0"), 2050, 0.42f, 1.05f);
        bindPodiumSlot(third, bind.cardRank3, bind.imgRank3, bind.nameRank3, bind.scoreRank3,
                bind.rewardRank3, bind.flagRank3, bind.glowRank3, Color.parseColor("#CD7F32"), 2250, 0.38f, 1.045f);
    }

    /**
     * A linear scan that returns the first non-null leader with the given position. A null list or
     * a missing rank gives null, and if two leaders share a rank the earlier one wins.
     */
    private Leader findLeader(List<Leader> leaders, int rank) {
        if (leaders == null) return null;
        for (Leader leader : leaders) {
            if (leader != null && leader.position == rank) {
                return leader;
            }
        }
        return null;
    }

    private void bindPodiumSlot(Leader leader,
                                MaterialCardView card,
                                CircleImageView avatar,
                                TextView name,
                                TextView score,
                                TextView reward,
                                TextView flag,
                                View glow,
                                int glowColor,
                                long pulseDuration,
                                float minAlpha,
                                float maxScale) {
        if (leader == null) {
            // INVISIBLE hides the card but keeps its space in the layout.
            card.setVisibility(View.INVISIBLE);
            return;
        }

        card.setVisibility(View.VISIBLE);
        // A null or blank name falls back to a fixed placeholder player name.
        name.setText(leader.name == null || leader.name.trim().isEmpty() ? "Nexlora Player" : leader.name);
        // The score always shows the refers field, with a label taken from the type; for example,
        // type "streak" with refers 7 shows "Streak 7".
        score.setText(getMetricLabel() + " " + NumberFormat.getInstance().format(leader.refers));
        reward.setText(NumberFormat.getInstance().format(leader.potential_reward));
        if (leader.country != null && !leader.country.trim().isEmpty()) {
            // The stored country code is turned into a flag emoji by the Utility helper; a blank
            // code hides the flag view.
            flag.setText(Utility.countryCodeToFlagEmoji(leader.country));
            flag.setVisibility(View.VISIBLE);
        } else {
            flag.setVisibility(View.GONE);
        }

        // Glide loads the profile URL with the default avatar as a placeholder; a blank URL sets
        // the default avatar directly.
        if (leader.profile != null && !leader.profile.trim().isEmpty()) {
            Glide.with(avatar.getContext())
                    .load(leader.profile)
                    .placeholder(R.drawable.ic_default_avatar)
                    .circleCrop()
                    .into(avatar);
        } else {
            avatar.setImageResource(R.drawable.ic_default_avatar);
        }

        // The name is drawn on a software layer and gets a shadow with a blur radius of 7, no
        // offset and the slot's colour, which shows as a glow around the text.
        name.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        name.setShadowLayer(7f, 0f, 0f, glowColor);
        startAuraPulse(glow, pulseDuration, minAlpha, maxScale);
    }

    /**
     * Animates alpha from 1 down to minAlpha and scale from 0.94 up to maxScale together, each
     * reversing without end. The set's duration applies to each child, so one full pulse out and
     * back takes twice the duration (3500 ms for rank 1). Because the animations never finish on
     * their own, each set is recorded for stopGlowAnimations.
     */
    private void startAuraPulse(View view, long duration, float minAlpha, float maxScale) {
        // Resets the view to the start values, so a new pulse begins from the same state even if a
        // cancelled one stopped halfway.
        view.setAlpha(1f);
        view.setScaleX(0.94f);
        view.setScaleY(0.94f);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, minAlpha);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.94f, maxScale);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.94f, maxScale);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, scaleX, scaleY);
        set.setDuration(duration);
        set.start();
        glowAnimators.add(set);
    }

    /**
     * Cancels every recorded set and empties the list, so sets don't pile up across reloads. It is
     * called from startShimmer, setupPodium and onDestroyView.
     */
    private void stopGlowAnimations() {
        for (Animator animator : glowAnimators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        glowAnimators.clear();
    }

    /**
     * Gives the word shown before each podium score; any type other than "refer" or "streak" gets
     * "Tasks".
     */
    private String getMetricLabel() {
        if ("refer".equals(type)) return "Referrals";
        if ("streak".equals(type)) return "Streak";
        return "Tasks";
    }

    // ===== My summary =====
    private void setupMySummary(LeaderboardResponse.MySummary my) {
        // The personal card shows only when the server returns a position. A null summary or a
        // null position hides the card and shows a type-specific hint instead.
        if (bind == null) return;
        if (my != null && my.my_position != null) {
            bind.cvHint.setVisibility(View.GONE);
            bind.layoutMySummary.setVisibility(View.VISIBLE);
            bind.tvMyPosition.setText(getString(R.string.my_position)+": "+my.my_position);
            if ("refer".equals(type)) {
                bind.tvrefer.setText(getString(R.string.refers));
            } else if ("streak".equals(type)) {
                bind.tvrefer.setText(getString(R.string.my_streak));
            } else {
                bind.tvrefer.setText("Tasks");
            }

            // A null count or reward shows "--" instead of a number.
            bind.tvRefersCount.setText(my.my_refers != null ? NumberFormat.getInstance().format(my.my_refers) : "--");
            bind.tvMyReward.setText(my.my_potential_reward != null ? NumberFormat.getInstance().format(my.my_potential_reward) : "--");
            // The name and avatar come from the app's stored preferences, not from the response;
            // the defaults are "You" and an empty string.
            bind.tvName.setText(App.getPrefs().getString("name", "You"));

            String profile = App.getPrefs().getString("profile", "");
            // The avatar is loaded only when the stored value contains "http"; anything else gets
            // the default image.
            if (profile!=null && profile.contains("http")){
                Glide.with(activity).load(profile).placeholder(R.drawable.ic_default_avatar).circleCrop().into(bind.imgAvatar);
            } else {
                bind.imgAvatar.setImageResource(R.drawable.ic_default_avatar);
            }
        } else {
            bind.layoutMySummary.setVisibility(View.GONE);
            String msg;
            if ("refer".equals(type)) {
                msg = getString(R.string.complete_offer_to_part_refer);
            } else if ("streak".equals(type)) {
                msg = getString(R.string.complete_offer_to_part_streak);
            } else {
                msg = getString(R.string.complete_offer_to_part_task);
            }
            bind.tvHint.setText(msg);
            bind.cvHint.setVisibility(View.VISIBLE);
        }
    }

    // ===== Recycler (positions after the podium) =====
    private void setupRecycler(List<Leader> leaders) {
        // Keeps only positions above 3, because ranks 1 to 3 sit on the podium. For example,
        // positions 1 to 10 give the adapter positions 4 to 10 in their original order. A leader
        // with position 0 or below appears in neither place.
        if (bind == null) return;
        ArrayList<Leader> remaining = new ArrayList<>();
        if (leaders != null) {
            for (Leader leader : leaders) {
                if (leader != null && leader.position > 3) {
                    remaining.add(leader);
                }
            }
        }

        // Clearing the adapter stops rows from an earlier load from staying in place when this
        // load has nothing below the podium.
        if (remaining.isEmpty()) {
            bind.rankingHeader.setVisibility(View.GONE);
            bind.rvLeaderboard.setVisibility(View.GONE);
            bind.rvLeaderboard.setAdapter(null);
            return;
        }

        // The type goes to the adapter along with the rows.
        LeaderboardAdapter adapter = new LeaderboardAdapter(remaining, type);
        bind.rankingHeader.setVisibility(View.VISIBLE);
        bind.rvLeaderboard.setVisibility(View.VISIBLE);
        bind.rvLeaderboard.setAdapter(adapter);
    }

    // ===== Countdown =====
    private void startCountdown(String endIso, String serverNowIso) {
        // Any exception that is not caught by the inner parsers is logged here. The old timer has
        // already been cancelled by then, so the digits stay where they were.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            Date end;
            try {
                // First tries ISO-8601 with an offset such as +05:30 or Z. If that fails, any Z is
                // removed and the text is read as UTC, so an end time without an offset is treated
                // as UTC.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
                end = fmt.parse(endIso);
            } catch (Exception ignored) {
                SimpleDateFormat fallback = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                fallback.setTimeZone(TimeZone.getTimeZone("UTC"));
                end = fallback.parse(endIso.replace("Z", ""));
            }

            if (end == null) {
                return;
            }

            // The server's own current time is preferred so that device clock skew doesn't change
            // the remaining time. It is used only to work out the duration once, after which the
            // timer counts on the device, and only the offset format is accepted.
            long baseNow = System.currentTimeMillis();
            if (serverNowIso != null && !serverNowIso.trim().isEmpty()) {
                try {
                    SimpleDateFormat serverFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
                    Date serverNow = serverFmt.parse(serverNowIso);
                    if (serverNow != null) {
                        baseNow = serverNow.getTime();
                    }
                } catch (Exception ignored) {
                    // Use the device clock if the server timestamp is unavailable.
                }
            }
            // An end time already in the past gives 0, so the timer finishes at once and shows all
            // zeros.
            long millisLeft = Math.max(0L, end.getTime() - baseNow);
            countDownTimer = new CountDownTimer(millisLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (bind == null) return;
                    // For example, 93784000 ms gives s=93784, then d=1 leaving 7384, h=2 leaving
                    // 184, m=3 and s=4, shown as "01", "02", "03", "04".
                    long s = millisUntilFinished / 1000;
                    long d = s / 86400; s %= 86400;
                    long h = s / 3600; s %= 3600;
                    long m = s / 60; s %= 60;
                    bind.day.setText(String.format(Locale.getDefault(), "%02d", d));
                    bind.hour.setText(String.format(Locale.getDefault(), "%02d", h));
                    bind.min.setText(String.format(Locale.getDefault(), "%02d", m));
                    bind.sec.setText(String.format(Locale.getDefault(), "%02d", s));
                }
                @Override
                public void onFinish() {
                    if (bind == null) return;
                    bind.day.setText("00");
                    bind.hour.setText("00");
                    bind.min.setText("00");
                    bind.sec.setText("00");
                }
            }.start();

        } catch (Exception e) {
            Log.w(TAG, "Unable to parse leaderboard end time", e);
        }
    }

    // ===== Prize structure sheet =====
    public void showPrizeStructure(int leaderboardId) {
        // A separate request that sends only the id, not the user token; the sheet opens from its
        // reply.
        Request api = Api.bridge().create(Request.class);
        api.prizePreview(leaderboardId).enqueue(new Callback<PrizePreviewResponse>() {
            @Override public void onResponse(Call<PrizePreviewResponse> call, Response<PrizePreviewResponse> res) {
                // The fragment may have been detached before the reply arrived, and then nothing
                // is shown.
                if (!isAdded()) return;
                if (res.isSuccessful() && res.body() != null) {
                    showBottomSheet(activity, res.body());
                } else {
                    Toast.makeText(activity, "Failed to load preview", Toast.LENGTH_SHORT).show();
                }
            }
            @Override public void onFailure(Call<PrizePreviewResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(activity, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showBottomSheet(Context ctx, PrizePreviewResponse resp) {
        // Returns quietly if the fragment is detached or if either the context or the response is
        // null.
        if (!isAdded() || ctx == null || resp == null) return;

        try {
            // The pool comes from the response's own prize_pool, then its summary, then the last
            // leaderboard config, and is 0 if none of these is present.
            int prize_pool = 0;
            if (resp.prize_pool != null) prize_pool = resp.prize_pool;
            else if (resp.summary != null) prize_pool = resp.summary.prize_pool;
            else if (latestData != null && latestData.config != null) prize_pool = latestData.config.prize_pool;

            List<PrizePreviewResponse.PrizeRow> rows;
            // Null rows become an empty list, so the adapter always gets a list.
            if (resp.rows != null) rows = resp.rows;
            else rows = new ArrayList<>();

            BottomSheetDialog bs = new BottomSheetDialog(ctx);
            View v = LayoutInflater.from(ctx).inflate(R.layout.bottom_prize_structure, null, false);
            TextView tvPool = v.findViewById(R.id.tvPool);
            RecyclerView rv = v.findViewById(R.id.rvRows);

            // If the inflated layout lacks either view, a toast is shown instead of an incomplete
            // sheet.
            if (tvPool == null || rv == null) {
                Toast.makeText(ctx, "Prize structure layout is unavailable.", Toast.LENGTH_SHORT).show();
                return;
            }

            tvPool.setText(getString(R.string.prize_pool) + " " + NumberFormat.getInstance().format(prize_pool) + " "+ getString(R.string.coins));
            rv.setLayoutManager(new LinearLayoutManager(ctx));
            rv.setAdapter(new PrizeAdapter(rows));
            bs.setContentView(v);
            bs.setOnDismissListener(d -> {});
            bs.show();
        } catch (Exception e) {
            Log.e(TAG, "Unable to open prize structure", e);
            Toast.makeText(ctx, "Unable to open prize structure. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the whole window's decor view, not only this fragment, into a bitmap. It then writes
     * the bitmap as a PNG into a new MediaStore image under Pictures/TempShare and offers it
     * through a share chooser.
     */
    private void shareLeaderboardScreenshot() {
        try {
            View rootView = activity.getWindow().getDecorView().getRootView();
            // A zero width or height makes createBitmap throw, and the outer catch turns that into
            // the failure toast.
            Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootView.draw(canvas);

            // The current time in the file name gives each share its own MediaStore entry.
            String imageName = "leaderboard_" + System.currentTimeMillis() + ".png";
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/TempShare");

            ContentResolver resolver = activity.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri == null) {
                Toast.makeText(activity, "Failed to create MediaStore entry", Toast.LENGTH_SHORT).show();
                return;
            }

            // try-with-resources closes the stream before the share starts; PNG is lossless, so
            // the quality value of 100 does not change the output.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "🔥 Check out the Nexlora leaderboard!");
            // Without this read grant, the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share leaderboard"));

            // The MediaStore entry is kept until the next share or until the fragment is
            // destroyed. The receiving app gets read access only through the granted URI, so it
            // can read the image for as long as the entry exists.
            deletePendingShareImage();
            pendingShareUri = uri;

        } catch (Exception e) {
            Log.e(TAG, "Failed to share leaderboard screenshot", e);
            Toast.makeText(activity, "Failed to share screenshot.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        if (currentCall != null) {
            currentCall.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopGlowAnimations();
        bind = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the last shared screenshot once the fragment itself is destroyed.
        deletePendingShareImage();
        super.onDestroy();
    }

    /**
     * Deletes the recorded entry and clears the field. Nothing happens if there is no URI or no
     * activity; a failed delete is logged and the field is still cleared, so the same URI is never
     * tried twice.
     */
    private void deletePendingShareImage() {
        if (pendingShareUri == null || activity == null) return;
        try {
            activity.getContentResolver().delete(pendingShareUri, null, null);
            Log.d(TAG, "Temp image deleted: " + pendingShareUri);
        } catch (Exception e) {
            Log.w(TAG, "Unable to delete temp leaderboard image", e);
        }
        pendingShareUri = null;
    }
}
