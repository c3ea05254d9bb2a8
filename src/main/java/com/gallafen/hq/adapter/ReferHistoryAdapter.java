/*
 * Binds referral records to rows showing the referred user's name, join date and avatar, a clamped
 * loyalty-step progress bar, four step lines, and a status badge with reward text. The adapter
 * holds the caller's list by reference: setItems replaces its contents and addItems appends, each
 * followed by the matching change notification. onBindViewHolder hands each record to Holder.bind.
 * A null record, or any RuntimeException during binding, switches the row to the showUnavailable
 * message instead. Holder is an inner class so that bind can reach the adapter's Context for Glide
 * image loading.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.RefHistoryCallback;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.util.Fun;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReferHistoryAdapter extends RecyclerView.Adapter<ReferHistoryAdapter.Holder> {

    private final Context ctx;
    /**
     * Shared with the caller, not copied. setItems and addItems change it in place, so it must be
     * a modifiable list, and changes made elsewhere need a notify call before they show.
     */
    private final List<RefHistoryCallback.User> list;
    private final LayoutInflater inflater;

    /**
     * The int argument is ignored; only the context and the list are kept.
     */
    public ReferHistoryAdapter(Context ctx, List<RefHistoryCallback.User> list, int unused) {
        this.ctx = ctx;
        this.list = list;
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Replaces every row, and a null argument leaves the list empty. A full refresh is sent
     * because the old and new contents are not compared.
     */
    public void setItems(List<RefHistoryCallback.User> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current last row and reports only the new range. For example, 10 existing
     * rows plus 5 new ones notifies positions 10 to 14. Null or empty input returns before any
     * notification.
     */
    public void addItems(List<RefHistoryCallback.User> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = list.size();
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_refer_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RefHistoryCallback.User user = list.get(position);
        // Null entries in the list show the unavailable state instead of being bound.
        if (user == null) {
            holder.showUnavailable();
            return;
        }

        // Any RuntimeException raised by bind turns this one row into the unavailable message
        // instead of escaping from the adapter.
        try {
            holder.bind(user);
        } catch (RuntimeException e) {
            holder.showUnavailable();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        CircleImageView profile;
        TextView name, date, badge, progressText, rewardState;
        TextView emailIcon, emailText;
        TextView taskIcon, taskText;
        TextView activityIcon, activityText;
        TextView withdrawalIcon, withdrawalText;
        ProgressBar progress;
        View accent;

        Holder(View view) {
            super(view);
            profile = view.findViewById(R.id.profile);
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            badge = view.findViewById(R.id.status_badge);
            progressText = view.findViewById(R.id.progress_text);
            rewardState = view.findViewById(R.id.reward_state);
            progress = view.findViewById(R.id.journey_progress);
            accent = view.findViewById(R.id.status_accent);
            emailIcon = view.findViewById(R.id.email_icon);
            emailText = view.findViewById(R.id.email_text);
            taskIcon = view.findViewById(R.id.task_icon);
            taskText = view.findViewById(R.id.task_text);
            activityIcon = view.findViewById(R.id.activity_icon);
            activityText = view.findViewById(R.id.activity_text);
            withdrawalIcon = view.findViewById(R.id.withdrawal_icon);
            withdrawalText = view.findViewById(R.id.withdrawal_text);
        }

        void bind(RefHistoryCallback.User user) {
            // A record with no name gets a fixed placeholder name.
            name.setText(user.getName() == null ? "Qorvella User" : user.getName());
            date.setText("Joined · " + Fun.getFormatedDate(user.getCreatedAt()));

            String imageUrl = user.getProfile();
            // A blank or missing avatar path uses the bundled icon directly. A value starting with
            // http is loaded as a full URL, and anything else is treated as a path under
            // Webapi.USER_IMAGES. Setting an image on every branch means a recycled row never
            // keeps the previous user's avatar.
            if (imageUrl == null || imageUrl.trim().isEmpty()) {
                profile.setImageResource(R.drawable.ic_user);
            } else {
                Glide.with(ctx)
                        .load(imageUrl.startsWith("http") ? imageUrl : Webapi.USER_IMAGES + imageUrl)
                        .placeholder(R.drawable.ic_user)
                        .into(profile);
            }

            // Clamps the values so the bar is always valid: total is at least 1 and done lies
            // between 0 and total. For example, totalSteps 0 with progress 3 gives 1 / 1, and
            // totalSteps 4 with progress -2 gives 0 / 4.
            int total = Math.max(1, user.getTotalSteps());
            int done = Math.min(total, Math.max(0, user.getProgress()));
            progress.setMax(total);
            progress.setProgress(done);
            progressText.setText(done + " / " + total + " loyalty steps");

            setStep(emailIcon, emailText, user.isEmailVerified(),
                    "Email verified", "Verify email");
            setStep(taskIcon, taskText, user.isTasksCompleted(),
                    "Tasks completed · " + user.getTaskCount() + "/" + user.getTasksRequired(),
                    "Complete tasks · " + user.getTaskCount() + "/" + user.getTasksRequired());

            String activeDays = user.getActiveDays() + "/" + user.getActiveDaysRequired() + " active days";
            // Once the account age meets the requirement, only the required hours are shown with a
            // tick; otherwise current over required is shown. For example, ages 30 and 48 give " ·
            // 30/48h age", while 50 and 48 give " · 48h age ✓".
            String age = user.getAgeHours() >= user.getAccountAgeHours()
                    ? " · " + user.getAccountAgeHours() + "h age ✓"
                    : " · " + user.getAgeHours() + "/" + user.getAccountAgeHours() + "h age";
            setStep(activityIcon, activityText, user.isActivityCompleted(),
                    "Active loyalty · " + activeDays + age,
                    "Stay active · " + activeDays + age);

            setStep(withdrawalIcon, withdrawalText, user.isWithdrawalCompleted(),
                    "First withdrawal completed", "Complete first withdrawal");

            // This check comes before qualification, so a BLOCKED journey status in any letter
            // case wins even when the record is also marked qualified. A null status simply fails
            // this test.
            if ("BLOCKED".equalsIgnoreCase(user.getJourneyStatus())) {
                badge.setText("BLOCKED");
                badge.setTextColor(Color.parseColor("#FF9DAD"));
                badge.setBackgroundResource(R.drawable.bg_referral_status_blocked);
                accent.setBackgroundColor(Color.parseColor("#FF5E7A"));
                rewardState.setText("Invalid mutual/circular referral relationship · no reward");
                rewardState.setTextColor(Color.parseColor("#FFB1BF"));
            } else if (user.isQualified()) {
                badge.setText("✓ VALID REFERRAL");
                badge.setTextColor(Color.parseColor("#7CF6B3"));
                badge.setBackgroundResource(R.drawable.bg_referral_status_valid);
                accent.setBackgroundColor(Color.parseColor("#37E59A"));
                rewardState.setText(user.isRewarded()
                        ? "Reward credited · Loyalty Journey complete"
                        : "Loyalty Journey complete");
                rewardState.setTextColor(Color.parseColor("#7CF6B3"));
            } else {
                // Being one step short counts as almost valid. With total 4, done 3 shows ALMOST
                // VALID and done 2 shows IN PROGRESS. Because total is at least 1, a single-step
                // journey with nothing done also shows ALMOST VALID.
                badge.setText(done >= total - 1 ? "ALMOST VALID" : "IN PROGRESS");
                badge.setTextColor(Color.parseColor("#D8C8FF"));
                badge.setBackgroundResource(R.drawable.bg_referral_status_progress);
                accent.setBackgroundColor(Color.parseColor("#8C5CFF"));
                // The wording switches between singular and plural by count. Total 4 with done 3
                // gives "1 step left", and done 1 gives "3 steps left".
                int remaining = Math.max(0, total - done);
                rewardState.setText(remaining + (remaining == 1
                        ? " step left to become a valid referral"
                        : " steps left to become a valid referral"));
                rewardState.setTextColor(Color.parseColor("#C6BEDB"));
            }
        }

        /**
         * Fallback for null records and failed binds. It overwrites the name, date, badge text,
         * progress and reward line and the avatar with a fixed retry message.
         */
        void showUnavailable() {
            name.setText("Referral details unavailable");
            date.setText("Please refresh to try again");
            badge.setText("RETRY LATER");
            progress.setProgress(0);
            progressText.setText("Journey details could not be displayed");
            rewardState.setText("Your referral is still saved. Please reopen this page.");
            profile.setImageResource(R.drawable.ic_user);
        }

        /**
         * Renders one journey step as a tick or an open circle, with the complete or pending
         * wording and a matching color pair. Every rebind of a recycled row overwrites the
         * previous step state.
         */
        private void setStep(TextView icon, TextView text, boolean complete,
                             String completeText, String pendingText) {
            icon.setText(complete ? "✓" : "○");
            icon.setTextColor(Color.parseColor(complete ? "#54E6A2" : "#8C82A8"));
            text.setText(complete ? completeText : pendingText);
            text.setTextColor(Color.parseColor(complete ? "#F4F0FF" : "#BDB4D1"));
        }
    }
}
