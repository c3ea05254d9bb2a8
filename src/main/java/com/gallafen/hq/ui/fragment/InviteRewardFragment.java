/*
 * Loads the user's referral contests and referral statistics from getReferContest, shows them, and
 * saves the referral terms into prefs as strings, which InviteFragment reads back. Tapping a
 * contest claims its reward through GetAuth.creditApi with the action "RefContestBonus". A coins
 * reward is claimed at once, and a product reward first needs an email, phone and address form.
 * The request runs on view creation and again on resume once data exists. The call is cancelled
 * and bind set to null in onDestroyView, and every callback checks bind before touching views.
 */
package com.gallafen.hq.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.ContestAdapter;
import com.gallafen.hq.databinding.FragmentInviteRewardBinding;
import com.gallafen.hq.databinding.LayoutProductInfoBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.ContestCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.ReferralHistoryActivity;
import com.gallafen.hq.util.AudioPlayer;
import com.gallafen.hq.util.CountryBoosterCelebration;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteRewardFragment extends Fragment implements OnItemClickListener {

    private FragmentInviteRewardBinding bind;
    private ContestAdapter contestAdapter;
    private Activity activity;
    /**
     * The adapter holds this final list. It is cleared and refilled in place, never replaced, so
     * the adapter's reference stays valid.
     */
    private final List<ContestCallback.DataItem> dataItems = new ArrayList<>();
    /**
     * Set by onClick to the tapped contest's id. claimRewardBonus reads it for the request and the
     * rc_ pref key.
     */
    private String id;
    private LayoutProductInfoBinding layoutProductInfoBinding;
    private AlertDialog productDetail;
    /**
     * Kept so that onDestroyView can cancel a request still in flight.
     */
    private Call<ContestCallback> contestCall;

    public InviteRewardFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = FragmentInviteRewardBinding.inflate(inflater, container, false);
        activity = requireActivity();
        bind.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        contestAdapter = new ContestAdapter(activity, dataItems, 0, 0);
        contestAdapter.setClickListener(this);
        bind.recyclerView.setAdapter(contestAdapter);
        bind.referHistory.setOnClickListener(v -> {
            startActivity(new Intent(activity, ReferralHistoryActivity.class));
            Ui.activityAnim(activity);
        });
        getContest();
        return bind.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only once a first load has filled the list. During the first resume the
        // request from onCreateView is usually still pending and the list is empty, so no second
        // request starts.
        if (bind != null && !dataItems.isEmpty()) {
            getContest();
        }
    }

    @Override
    public void onDestroyView() {
        if (contestCall != null) {
            // Retrofit reports a cancelled call through onFailure, and that handler checks bind
            // for null before touching views.
            contestCall.cancel();
        }
        bind = null;
        super.onDestroyView();
    }

    private void getContest() {
        // Guards calls made after onDestroyView has cleared the binding.
        if (bind == null) {
            return;
        }

        bind.pb.setVisibility(View.VISIBLE);
        contestCall = Api.bridge().create(Request.class).getReferContest(User.tok(activity));
        contestCall.enqueue(new Callback<ContestCallback>() {

            @Override
            public void onResponse(@NonNull Call<ContestCallback> call, @NonNull Response<ContestCallback> response) {
                if (bind == null || !isAdded()) {
                    return;
                }

                // The progress bar is hidden before the success check, so an unsuccessful response
                // or empty body leaves the previous list and counts on screen.
                bind.pb.setVisibility(View.GONE);
                ContestCallback data = response.body();
                if (!response.isSuccessful() || data == null) {
                    return;
                }

                dataItems.clear();
                // A null item list leaves the list empty after the clear.
                if (data.getDataItems() != null) {
                    dataItems.addAll(data.getDataItems());
                }
                contestAdapter.notifyDataSetChanged();

                // These values are stored as strings, which is why InviteFragment.intPref falls
                // back to parsing the string form.
                App.getPrefs().setString("balance", safe(data.getBalance(), "0"));
                App.getPrefs().setString("total_ref", String.valueOf(data.getQualifiedCount()));
                App.getPrefs().setString("refer_tasks_required", String.valueOf(data.getTasksRequired()));
                App.getPrefs().setString("refer_active_days_required", String.valueOf(data.getActiveDaysRequired()));
                App.getPrefs().setString("refer_account_age_hours", String.valueOf(data.getAccountAgeHours()));
                // trimNumber drops needless decimals, so the invite screen shows 5.0 as "5".
                App.getPrefs().setString("refer_withdraw_bonus_percent", trimNumber(data.getWithdrawBonusPercent()));
                App.getPrefs().setString("ref_join_bonus", trimNumber(data.getRefereeBonus()));
                App.getPrefs().setString("ref_bonus", trimNumber(data.getReferrerBonus()));

                bind.inviteCount.setText(String.valueOf(data.getInvitedCount()));
                bind.qualifiedCount.setText(String.valueOf(data.getQualifiedCount()));
                bind.inProgressCount.setText(String.valueOf(data.getInProgressCount()));
                bind.blockedCount.setText("Blocked " + data.getBlockedCount());
                bind.refEarning.setText(safe(data.getRefEarning(), "0") + " " + App.getCurrency());
                // The rule text is built from the same task, day and hour values that were just
                // saved.
                bind.qualificationRule.setText("Valid = email + " + data.getTasksRequired() + " tasks + " + data.getActiveDaysRequired() + " active days / " + data.getAccountAgeHours() + "h + completed withdrawal");
            }

            @Override
            public void onFailure(@NonNull Call<ContestCallback> call, @NonNull Throwable t) {
                if (bind != null) {
                    bind.pb.setVisibility(View.GONE);
                }
            }
        });
    }

    private String safe(String value, String fallback) {
        // Returns the trimmed value, or the fallback for null or blank input. For example, " 120 "
        // becomes "120", and null becomes "0".
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    private String trimNumber(double value) {
        // The pattern keeps at most two decimals and no trailing zeros. For example, 10.0 becomes
        // "10" and 12.5 becomes "12.5".
        return new DecimalFormat("0.##").format(value);
    }

    @Override
    public void onClick(View view, int pos) {
        // Ignores positions outside the list, such as a stale click after a refresh has shrunk it.
        if (pos < 0 || pos >= dataItems.size()) {
            return;
        }
        id = dataItems.get(pos).getId();
        // The literal is compared first, so a null reward type matches nothing. A type other than
        // "coins" or "product" does nothing.
        if ("coins".equals(dataItems.get(pos).getRewardType())) {
            // A coins reward sends no form data.
            claimRewardBonus(null);
        } else if ("product".equals(dataItems.get(pos).getRewardType())) {
            showProductDetail();
        }
    }

    private void showProductDetail() {
        if (bind == null) {
            return;
        }

        layoutProductInfoBinding = LayoutProductInfoBinding.inflate(getLayoutInflater());
        productDetail = Ui.showProductInfoDialog(activity, layoutProductInfoBinding);
        productDetail.show();

        layoutProductInfoBinding.positive.setOnClickListener(view -> {
            // The fields are checked in order and the first failure stops the submit. For example,
            // a phone of "98765" is not empty but is shorter than 10 characters, so the
            // valid-phone toast appears. The values are not trimmed.
            if (layoutProductInfoBinding.email.getText().toString().isEmpty()) {
                Ui.toastInfo(activity, getString(R.string.enter) + " " + getString(R.string.email));
            } else if (layoutProductInfoBinding.phone.getText().toString().isEmpty()) {
                Ui.toastInfo(activity, getString(R.string.enter) + " " + getString(R.string.phone_no));
            } else if (layoutProductInfoBinding.phone.getText().toString().length() < 10) {
                Ui.toastInfo(activity, getString(R.string.enter) + " " + getString(R.string.valid) + " " + getString(R.string.phone_no));
            } else if (layoutProductInfoBinding.message.getText().toString().isEmpty()) {
                Ui.toastInfo(activity, getString(R.string.enter) + " " + getString(R.string.valid) + " " + getString(R.string.complete_address));
            } else {
                JSONObject formObject = new JSONObject();
                try {
                    formObject.put("email", layoutProductInfoBinding.email.getText().toString());
                    formObject.put("phone", layoutProductInfoBinding.phone.getText().toString());
                    formObject.put("address", layoutProductInfoBinding.message.getText().toString());
                } catch (Exception e) {
                    System.out.println("product_x " + e.getMessage());
                }
                claimRewardBonus(formObject.toString());
            }
        });
        layoutProductInfoBinding.negative.setOnClickListener(view -> productDetail.dismiss());
    }

    private void claimRewardBonus(String object) {
        DialogUtils.showLoading(activity);
        // object is null for coins and the JSON form string for products. id is the contest chosen
        // in onClick.
        GetAuth.creditApi(activity, "RefContestBonus", id, object, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String msg, JSONObject response) {
                DialogUtils.hideLoading();
                try {
                    if (status.equals("201")) {
                        if (productDetail != null && productDetail.isShowing()) {
                            productDetail.dismiss();
                        }
                        String bonusMessage = msg.replace("{coin}", App.getCurrency());
                        // showIfApplied returns whether it showed a celebration. RewardBuddy is
                        // shown only when it did not, so at most one of the two appears.
                        JSONObject countryBooster = response.optJSONObject("country_booster");
                        if (!CountryBoosterCelebration.showIfApplied(activity, countryBooster)) {
                            RewardBuddy.showTaskComplete(activity, R.string.reward_buddy_task_referral, bonusMessage);
                        }
                        AudioPlayer.playCoin();
                        App.getPrefs().updateWallet(response.getString("balance"));
                        App.getPrefs().updateDiamond(response.getString("diamond"));
                        // For example, an id of "12" stores 1 under "rc_12". The list is then
                        // redrawn.
                        String key = "rc_" + id;
                        App.getPrefs().getSharedPref().edit().putInt(key, 1).apply();
                        contestAdapter.notifyDataSetChanged();
                    } else {
                        // A non-201 status passes false, which selects the oops icon and the ok
                        // label.
                        showBonus(getString(R.string.oops), msg, false);
                    }
                } catch (Exception e) {
                    System.out.println("claimRewardBonus___ex " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                // A network failure only hides the loading dialog and shows no message.
                DialogUtils.hideLoading();
            }

        });
    }

    private void showBonus(String title, String msg, boolean isTrue) {
        // true selects the success icon with a close label, and false selects the oops icon with
        // an ok label. The only call in this class passes false. Both listener methods are empty.
        DialogUtils.showAlert((FragmentActivity) activity, title, msg, isTrue ? R.drawable.ic_success : R.drawable.ic_oops_emoji, 1, getString(isTrue ? R.string.close : R.string.ok), getString(R.string.no_thanks), new BtnListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }
        });
    }
}
