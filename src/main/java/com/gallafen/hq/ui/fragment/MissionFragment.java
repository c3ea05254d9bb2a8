/*
 * Shows the user's daily missions and streak progress, and claims rewards for single missions and
 * for the streak bonus. loadMissions fetches the list into the shared missionList, which the
 * adapter also holds. It then calls renderProgress and renderSteps to draw the streak bar and its
 * numbered circles. A tap on a link mission opens the link and starts a 15 s timer; once the timer
 * ends, or onResume sees that enough time has passed, markPendingMissionReady marks the mission
 * ready locally, and a second tap calls creditMission. Each successful claim calls loadMissions
 * again, so the screen shows what the server now holds.
 */
package com.gallafen.hq.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.MissionAdapter;
import com.gallafen.hq.databinding.FragmentLearnBinding;
import com.gallafen.hq.databinding.FragmentMissionBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.Mission;
import com.gallafen.hq.model.MissionsResponse;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.sponsor.SponsorPlacementManager;
import com.gallafen.hq.util.CountryBoosterCelebration;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;
import com.techappinnovation.lib.widgets.MyCountDownTimer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing OnItemClickListener lets the adapter send row taps to onClick, and the position it
 * passes is an index into missionList.
 */
public class MissionFragment extends Fragment implements OnItemClickListener {
    FragmentMissionBinding bind;
    MissionAdapter adapter;
    /**
     * The same list object is given to the adapter, so loadMissions clears and refills it in place
     * rather than replacing it.
     */
    List<Mission> missionList;
    Activity activity;
    /**
     * Holds the id of the link mission whose timer is running or has finished; the empty string
     * means no mission is pending.
     */
    String pendingTaskID = "";
    int clickPosi=0;
    private MyCountDownTimer myCountDownTimer;
    private Call<MissionsResponse> missionsCall;
    /**
     * Wall-clock start of the pending link visit; 0 means unset, and onResume then treats the
     * elapsed time as 0.
     */
    private long pendingTaskStartTime = 0L;
    /**
     * Fifteen seconds, used both as the countdown length and as the elapsed-time threshold in
     * onResume.
     */
    private final long REQUIRED_MILLIS = 15000L;
    private boolean isTimerRunning = false;
    private boolean socialClaim = false; // Tracks if link was visited and timer completed
    /**
     * Blocks a second creditMission while a claim request is still open; both callbacks and
     * onDestroyView reset it.
     */
    private boolean missionClaimInFlight = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bind = FragmentMissionBinding.inflate(inflater, container, false);
        activity = requireActivity();
        // Attaches the sponsor slot under the placement key "missions".
        SponsorPlacementManager.attach(requireActivity(), bind.sponsorPlacementSlot, "missions");

        // Shows the cached streak at once, defaulting to "0", before the network response replaces
        // it.
        bind.currentStreak.setText(App.getPrefs().getString("streak", "0"));

        missionList = new ArrayList<>();
        adapter = new MissionAdapter(requireActivity(), missionList, 0);
        bind.rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setClickListener(this);
        bind.rv.setAdapter(adapter);

        // Pull-to-refresh reuses loadMissions, which cancels any request still running, so only
        // the newest response is applied.
        bind.swipeRefresh.setOnRefreshListener(this::loadMissions);
        bind.howToCollectStreak.setOnClickListener(view -> showGuideSheet());
        bind.collectStreak.setOnClickListener(view -> creditStreakBonus());
        bind.leaderboardShortcut.setOnClickListener(view -> openLeaderboard());

        loadMissions();
        return bind.getRoot();
    }

    /**
     * Switches the host's bottom navigation to the leaderboard tab, and does nothing if the
     * activity has no such view or menu item.
     */
    private void openLeaderboard() {
        BottomNavigationView nav = requireActivity().findViewById(R.id.navigation);
        if (nav != null && nav.getMenu().findItem(R.id.navigation_leaderboard) != null) {
            nav.setSelectedItemId(R.id.navigation_leaderboard);
        }
    }

    private void showGuideSheet() {
        BottomSheetDialog learnBottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        FragmentLearnBinding learnBinding = FragmentLearnBinding.inflate(getLayoutInflater());
        learnBottomSheet.setContentView(learnBinding.getRoot());
        if (learnBottomSheet.getWindow() != null) {
            // Makes the dialog window's background transparent, leaving only the inflated layout's
            // own background visible.
            learnBottomSheet.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        learnBottomSheet.show();
        learnBinding.close.setOnClickListener(v -> learnBottomSheet.dismiss());
    }

    private void loadMissions() {
        // Also called from claim callbacks that may arrive after the view is gone; bind becomes
        // null in onDestroyView.
        if (!isAdded() || bind == null || activity == null) return;
        bind.shimmerView.setVisibility(View.VISIBLE);
        if (missionsCall != null) {
            missionsCall.cancel();
        }
        // The request carries the user's token from User.tok.
        missionsCall = Api.bridge().create(Request.class).getMissions(User.tok(activity));
        missionsCall.enqueue(new Callback<MissionsResponse>() {
            @Override
            public void onResponse(Call<MissionsResponse> call, Response<MissionsResponse> response) {
                // Clears the field only if this callback belongs to the current call, so a late
                // callback from an older call cannot drop the reference to a newer one.
                if (call == missionsCall) {
                    missionsCall = null;
                }
                if (!isAdded() || bind == null) return;
                bind.shimmerView.setVisibility(View.GONE);
                bind.swipeRefresh.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    MissionsResponse body = response.body();
                    // A null data field leaves the list empty rather than keeping stale missions.
                    missionList.clear();
                    if (body.getData() != null) {
                        missionList.addAll(body.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // The server's streak wins when present; otherwise the cached value is kept,
                    // and either one is saved back for the next onCreateView.
                    String streak = body.getStreak() != null ? body.getStreak() : App.getPrefs().getString("streak", "0");
                    bind.currentStreak.setText(streak);
                    App.getPrefs().setString("streak", streak);
                    renderProgress(body);
                } else {
                    Toast.makeText(requireContext(), "Failed to load missions", Toast.LENGTH_SHORT).show();
                    // With no usable response, progress is counted from whatever missionList still
                    // holds from the last successful load.
                    renderProgress(null);
                }
            }

            @Override
            public void onFailure(Call<MissionsResponse> call, Throwable t) {
                if (call == missionsCall) {
                    missionsCall = null;
                }
                // Cancelled calls, whether from a newer loadMissions or from onDestroyView, return
                // quietly without a toast.
                if (call.isCanceled() || !isAdded() || bind == null) return;
                bind.shimmerView.setVisibility(View.GONE);
                bind.swipeRefresh.setRefreshing(false);
                Toast.makeText(requireContext(), "Unable to load missions", Toast.LENGTH_SHORT).show();
                renderProgress(null);
            }
        });
    }

    /**
     * Example with a response: requirement 5 and 7 completed gives streakProgress 5 and the
     * "ready" status. Without a response, claimed missions are counted locally against a fixed
     * requirement of 5.
     */
    private void renderProgress(MissionsResponse response) {
        if (!isAdded() || bind == null) return;

        // Without a server response, count claimed missions from the local list.
        int completed = 0;
        if (response != null) {
            completed = Math.max(0, response.getDaily_completed_count());
        } else if (missionList != null) {
            for (Mission m : missionList) {
                if (m.claimed_at) completed++;
            }
        }
        // Math.max(1, …) turns a server requirement of 0 or less into 1, so the bar's max stays
        // positive and at least one step is drawn.
        int requirement = response != null ? Math.max(1, response.getStreak_requirement()) : 5;
        int streakProgress = Math.min(requirement, completed);
        // The server's total can differ from the list size; the local list is used only when there
        // is no response.
        int total = response != null ? response.getDaily_total_count() : (missionList != null ? missionList.size() : 0);

        bind.streakProgress.setMax(requirement);
        bind.streakProgress.setProgress(streakProgress);
        bind.streakProgressLabel.setText(streakProgress + " / " + requirement + " missions");
        bind.missionCount.setText(total + (total == 1 ? " task" : " tasks"));
        // Only a server flag of 1 shows the complete state, so the local fallback always shows the
        // "TODAY" wording.
        if (response != null && response.getStreak_unlocked() == 1) {
            bind.missionListSummary.setText("Daily mission target complete — streak unlocked");
            bind.missionCompletionBadge.setText("COMPLETE");
        } else {
            bind.missionListSummary.setText("Complete any " + requirement + " missions to unlock the streak");
            bind.missionCompletionBadge.setText("TODAY");
        }
        // Example: requirement 5 and progress 4 gives remaining 1 and "1 more mission"; progress 3
        // gives "2 more missions".
        if (streakProgress >= requirement) {
            bind.streakStatus.setText("🔥 Streak ready — claim your reward now.");
        } else {
            int remaining = requirement - streakProgress;
            bind.streakStatus.setText("Complete " + remaining + " more mission" + (remaining == 1 ? "" : "s") + " to unlock your streak.");
        }
        // The collect button appears only when the server says the streak is unlocked and not yet
        // claimed, and it is hidden when there is no response.
        bind.collectStreak.setVisibility(response != null && response.getStreak_unlocked() == 1 && response.getStreak_claimed() == 0 ? View.VISIBLE : View.GONE);

        renderSteps(streakProgress, requirement);
    }

    /**
     * Draws one circle per required mission and fills the first `completed` of them; with
     * completed 2 and requirement 5, circles 1–2 are filled and 3–5 are outlined.
     */
    private void renderSteps(int completed, int requirement) {
        // Clears the old circles so repeated renders don't add more.
        bind.streakSteps.removeAllViews();
        for (int i = 1; i <= requirement; i++) {
            TextView step = new TextView(requireContext());
            // Width 0 with weight 1 splits the row evenly, and the height of 22 is in raw pixels
            // because LayoutParams takes pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 22, 1f);
            step.setLayoutParams(params);
            step.setGravity(Gravity.CENTER);
            step.setText(String.valueOf(i));
            step.setTextSize(9f);
            step.setTypeface(null, android.graphics.Typeface.BOLD);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            if (i <= completed) {
                bg.setColor(Color.parseColor("#19CFFF"));
                step.setTextColor(Color.parseColor("#08131A"));
            } else {
                bg.setColor(Color.parseColor("#20263A"));
                bg.setStroke(1, Color.parseColor("#39435E"));
                step.setTextColor(Color.parseColor("#8792AA"));

            }
            step.setBackground(bg);
            bind.streakSteps.addView(step);
        }
    }

    @Override
    public void onClick(View view, int position) {
        Mission mission = missionList.get(position);
        clickPosi = position;
        // Social and website missions always count as link missions; the other listed types count
        // only when their link is not blank. A "video" mission with an empty link therefore takes
        // the progress path.
        boolean linkMission = "social".equalsIgnoreCase(mission.task_type) || "website".equalsIgnoreCase(mission.task_type)
                || (mission.link != null && !mission.link.trim().isEmpty()
                && ("web".equalsIgnoreCase(mission.task_type) || "reel".equalsIgnoreCase(mission.task_type) || "video".equalsIgnoreCase(mission.task_type)
                || "daily_offer".equalsIgnoreCase(mission.task_type)
                || "cpi_offer".equalsIgnoreCase(mission.task_type)
                || "offerwall".equalsIgnoreCase(mission.task_type)));

        if (mission.claimed_at) {
            // True only when the list is not empty and no non-null item is unclaimed, which picks
            // the "day complete" message over the plain toast.
            boolean allMissionsClaimed = missionList != null && !missionList.isEmpty();
            if (allMissionsClaimed) {
                for (Mission item : missionList) {
                    if (item != null && !item.claimed_at) {
                        allMissionsClaimed = false;
                        break;
                    }
                }
            }
            if (allMissionsClaimed) {
                RewardBuddy.showTaskDayComplete(activity, R.string.reward_buddy_task_mission);
            } else {
                Ui.toastInfo(activity, "This mission is already claimed.");
            }
            return;
        }

        if (linkMission) {
            // The second tap claims only when markPendingMissionReady has flagged this same
            // pending mission and set socialClaim.
            if (mission.completed && mission.is_unlocked && pendingTaskID.equals(mission.id) && socialClaim) {
                creditMission(mission, true);
                return;
            }
            // Any other tap, including one on a different link mission, starts tracking again: it
            // replaces the pending id, resets the start time, clears socialClaim and restarts the
            // timer.
            pendingTaskID = mission.id;
            pendingTaskStartTime = System.currentTimeMillis();
            socialClaim = false;
            startCount();
            // The timer is already running even when the link is missing or lacks "http", so the
            // toast here does not stop it.
            if (mission.link != null && mission.link.contains("http")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mission.link)));
                } catch (Exception e) {
                    Toast.makeText(activity, "Unable to open link", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Link is not configured.", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Example: progress 3 of 5 gives "Complete 2 more"; a locked mission whose progress
        // already meets the requirement gets remaining 0 and "not ready yet".
        if (mission.is_unlocked && mission.progress_count >= mission.offer_require) {
            creditMission(mission, false);
        } else {
            int remaining = Math.max(0, mission.offer_require - mission.progress_count);
            Ui.toastInfo(activity, remaining > 0
                    ? "Complete " + remaining + " more to unlock this reward."
                    : "Mission is not ready yet.");
        }
    }

    /**
     * Sends a "mission" claim for the mission id, adding the "link_done" marker when the claim
     * comes from the link path.
     */
    private void creditMission(Mission mission, boolean linkCompleted) {
        if (mission == null || missionClaimInFlight) return;
        missionClaimInFlight = true;
        DialogUtils.showLoading(activity);
        GetAuth.creditApi(activity, "mission", mission.id, linkCompleted ? "link_done" : null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject JSONResponse) {
                missionClaimInFlight = false;
                DialogUtils.hideLoading();
                // getString throws JSONException when "balance" or "diamond" is missing, and the
                // empty catch then skips every later step without any message.
                try {
                    if (status.equals("201")) {
                        // Resets link tracking so a later tap does not reuse this claim's state.
                        socialClaim = false;
                        pendingTaskID = "";
                        pendingTaskStartTime = 0L;
                        isTimerRunning = false;
                        // Wallet and diamond are saved before the lifecycle check, so they are
                        // stored even if the view has gone.
                        App.getPrefs().updateWallet(JSONResponse.getString("balance"));
                        App.getPrefs().updateDiamond(JSONResponse.getString("diamond"));
                        if (!isAdded() || bind == null || activity == null || activity.isFinishing()) return;
                        org.json.JSONObject countryBooster = JSONResponse.optJSONObject("country_booster");
                        // When a country booster was applied, its celebration is shown in place of
                        // the generic reward popup.
                        if (!CountryBoosterCelebration.showIfApplied(activity, countryBooster)) {
                            RewardBuddy.showTaskComplete(activity, R.string.reward_buddy_task_mission, message);
                        }
                        loadMissions();
                    } else {
                        if (!isAdded() || bind == null || activity == null || activity.isFinishing()) return;
                        Ui.toastError(activity, message);
                        // A message containing "already claim" means the server is ahead of the
                        // local list, so the list is reloaded.
                        if (message != null && message.toLowerCase().contains("already claim")) {
                            loadMissions();
                        }
                        showAlert(true, message);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                missionClaimInFlight = false;
                DialogUtils.hideLoading();
                // No view access happens here, so only the fragment and activity state are
                // checked.
                if (!isAdded() || activity == null || activity.isFinishing()) return;
                RewardBuddy.showTaskError(activity, R.string.reward_buddy_task_mission);
                Ui.toastError(activity, "Unable to claim mission. Please try again.");
            }
        });
    }

    /**
     * Shows a one-button dialog whose title and icon depend on isError; both listener methods are
     * empty, so the button only closes it.
     */
    private void showAlert(boolean isError, String msg) {
        if (!isAdded() || bind == null || activity == null || activity.isFinishing()) return;
        // The cast holds because androidx Fragment.requireActivity returns a FragmentActivity.
        DialogUtils.showAlert(
                (FragmentActivity) activity,
                getString(isError ? R.string.oops : R.string.congratulation),
                msg,
                isError ? R.drawable.ic_oops_emoji : R.drawable.ic_success,
                1,
                getString(R.string.close),
                null,
                new BtnListener() {
                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onClose() {
                    }
                });
    }

    /**
     * Claims the streak bonus with no mission id. On "201" it saves wallet, diamond and streak,
     * hides the collect button and reloads. A network failure only hides the loading dialog.
     */
    private void creditStreakBonus() {
        DialogUtils.showLoading(activity);
        GetAuth.creditApi(activity, "streakBonus", null, null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject JSONResponse) {
                DialogUtils.hideLoading();
                try {
                    if (status.equals("201")) {
                        App.getPrefs().updateWallet(JSONResponse.getString("balance"));
                        App.getPrefs().updateDiamond(JSONResponse.getString("diamond"));
                        App.getPrefs().setString("streak", JSONResponse.getString("streak"));
                        if (!isAdded() || bind == null || activity == null || activity.isFinishing()) return;
                        bind.collectStreak.setVisibility(View.GONE);
                        org.json.JSONObject countryBooster = JSONResponse.optJSONObject("country_booster");
                        if (!CountryBoosterCelebration.showIfApplied(activity, countryBooster)) {
                            RewardBuddy.showTaskComplete(activity, R.string.reward_buddy_task_streak, message);
                        }
                        bind.currentStreak.setText(JSONResponse.getString("streak"));
                        // Reloading lets the server decide again whether the collect button shows
                        // and what progress to draw.
                        loadMissions();
                    } else {
                        if (!isAdded() || bind == null || activity == null || activity.isFinishing()) return;
                        Ui.toastError(activity, message);
                        showAlert(true, message);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                DialogUtils.hideLoading();
            }
        });
    }

    /**
     * Cancels any earlier timer first, so only one 15 s countdown runs at a time; ticks arrive
     * every second but are ignored.
     */
    private void startCount() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }

        isTimerRunning = true;
        myCountDownTimer = new MyCountDownTimer(REQUIRED_MILLIS, 1000L, new MyCountDownTimer.Listener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // no-op
            }

            @Override
            public void onFinish() {
                isTimerRunning = false;
                // When the countdown ends the pending mission is marked ready, so the next tap can
                // claim it.
                markPendingMissionReady();
            }
        });
        myCountDownTimer.start();
    }

    /**
     * Runs when the user comes back from the browser, and also on first display, when
     * pendingTaskID is empty and nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingTaskID == null || pendingTaskID.isEmpty()) return;

        long now = System.currentTimeMillis();
        long elapsed = pendingTaskStartTime > 0L ? (now - pendingTaskStartTime) : 0L;
        // Example: the link was opened 8 s ago, so elapsed 8000 < 15000. The running timer is
        // cancelled and not_completed is shown, and the user must tap again, which restarts the
        // countdown.
        if (elapsed >= REQUIRED_MILLIS) {
            markPendingMissionReady();
        } else if (isTimerRunning && myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
            Toast.makeText(activity, getString(R.string.not_completed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the pending mission ready in memory only, with no server call, so the link branch of
     * onClick will claim it. It quietly does nothing if a reload has dropped that id from the
     * list.
     */
    private void markPendingMissionReady() {
        if (pendingTaskID == null || pendingTaskID.isEmpty()) return;
        final int idx = findMissionIndexById(pendingTaskID);
        if (idx < 0) return;

        Mission mission = missionList.get(idx);
        mission.completed = true;
        mission.is_unlocked = true;
        // Sets progress to meet the requirement; a requirement of 0 still gives progress 1.
        mission.progress_count = Math.max(1, mission.offer_require);
        socialClaim = true;
        clickPosi = idx;

        if (activity != null && !activity.isFinishing() && isAdded() && bind != null) {
            // The adapter update is posted to the UI thread, and the view is checked again inside
            // the runnable because it may be gone by then.
            activity.runOnUiThread(() -> {
                if (!isAdded() || bind == null) return;
                adapter.notifyItemChanged(idx);
            });
        }
    }

    /**
     * Linear search by id that returns -1 when the id is not found; each mission's id must be
     * non-null for equals to work.
     */
    private int findMissionIndexById(String id) {
        for (int i = 0; i < missionList.size(); i++) {
            if (missionList.get(i).id.equals(id)) return i;
        }
        return -1;
    }

    /**
     * Cancels the network call and the timer so no callback touches a destroyed view, then drops
     * the binding. The pending-task fields stay in the fragment instance.
     */
    @Override
    public void onDestroyView() {
        missionClaimInFlight = false;
        if (missionsCall != null) {
            missionsCall.cancel();
            missionsCall = null;
        }
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDestroyView();
        bind = null;
    }
}
