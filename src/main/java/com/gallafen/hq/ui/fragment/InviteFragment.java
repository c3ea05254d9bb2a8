/*
 * Shows the user's referral code and the referral terms, lets the user copy or share the code,
 * opens the referral history, and claims a referral bonus for a code typed into a bottom sheet.
 * The terms come from App.getPrefs keys, such as refer_tasks_required, that InviteRewardFragment
 * writes as strings after loading its contest data. Each key has a fallback for when it is missing
 * or blank. A claim goes through GetAuth.creditApi with the action "refBonus". A status of "201"
 * counts as success and updates the stored wallet and diamond values. Any other status shows an
 * alert and a toast.
 */
package com.gallafen.hq.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.FragmentInviteBinding;
import com.gallafen.hq.databinding.LayoutReferBonusBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.ui.ReferralHistoryActivity;
import com.gallafen.hq.util.AudioPlayer;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.call.DefResponse;

import org.json.JSONObject;

import retrofit2.Call;

public class InviteFragment extends Fragment {

    private FragmentInviteBinding bind;
    private Activity activity;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Rebuilt each time the sheet opens. claimReferBonus reads the typed code from the most
     * recently created binding.
     */
    private LayoutReferBonusBinding layoutRefer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = FragmentInviteBinding.inflate(inflater, container, false);
        activity = requireActivity();

        // refId is read once here, and the copy listener captures this value, so a later change to
        // the pref is not copied until the view is rebuilt.
        String refId = safePref("ref_id", "------");
        String currency = safePref("app_currency", "Coins");
        String joinBonus = safePref("ref_join_bonus", "0");
        String validBonus = safePref("ref_bonus", "0");
        int tasksRequired = intPref("refer_tasks_required", 5);
        int activeDaysRequired = intPref("refer_active_days_required", 3);
        int accountAgeHours = intPref("refer_account_age_hours", 72);
        String withdrawPercent = safePref("refer_withdraw_bonus_percent", "5");

        bind.referCode.setText(refId);
        bind.journeyInstantBonus.setText(joinBonus + " " + currency);
        bind.journeyValidBonus.setText(validBonus + " " + currency);
        // This line always uses the fixed text "% Coins", not the currency pref read above.
        bind.journeyWithdrawBonus.setText(withdrawPercent + "% Coins");
        bind.journeyTasks.setText("Complete " + tasksRequired + " real reward activities");
        bind.journeyActivity.setText("Active on " + activeDaysRequired + " days + " + accountAgeHours + "h account age");

        bind.btnInviteFriend.setOnClickListener(v -> shareApp());
        bind.viewProgressButton.setOnClickListener(v -> {
            startActivity(new Intent(activity, ReferralHistoryActivity.class));
            Ui.activityAnim(activity);
        });
        bind.referBonus.setOnClickListener(v -> {
            bind.referBonus.startAnimation(Ui.viewAnimation(activity));
            showReferDialog();
        });

        bind.copy.setOnClickListener(v -> {
            bind.copy.startAnimation(Ui.viewAnimation(activity));
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the displayed, trimmed code, or "------" when no code is stored.
            ClipData clip = ClipData.newPlainText("Refer Code", refId);
            clipboard.setPrimaryClip(clip);
            Ui.toastSuccess(activity, "Referral code copied!");
        });

        return bind.getRoot();
    }

    /**
     * Returns the trimmed value, or the fallback when the value is null or blank or when reading
     * prefs throws. For example, "  AB12 " becomes "AB12", and "   " becomes the fallback.
     */
    private String safePref(String key, String fallback) {
        try {
            String value = App.getPrefs().getString(key);
            return value == null || value.trim().isEmpty() ? fallback : value.trim();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Tries the int form first and uses it only if it is positive. Otherwise it parses the string
     * form, which is how InviteRewardFragment stores these keys. For example, a stored string "7"
     * gives 7, "abc" throws NumberFormatException and gives the fallback, and the string "0" gives
     * 0, because only the int path checks for a positive value.
     */
    private int intPref(String key, int fallback) {
        try {
            int numeric = App.getPrefs().getInt(key);
            if (numeric > 0) return numeric;
            String raw = App.getPrefs().getString(key);
            if (raw == null || raw.trim().isEmpty()) return fallback;
            return Integer.parseInt(raw.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private void showReferDialog() {
        // Each tap builds a new dialog and binding and overwrites the previous references.
        bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        layoutRefer = LayoutReferBonusBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView(layoutRefer.getRoot());
        if (bottomSheetDialog.getWindow() != null) {
            // The transparent window background leaves only the inflated layout's own background
            // visible.
            bottomSheetDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        bottomSheetDialog.show();
        layoutRefer.close.setOnClickListener(v -> bottomSheetDialog.dismiss());
        layoutRefer.submit.setOnClickListener(v -> {
            // The code is trimmed before the empty check, so input made only of spaces counts as
            // empty and makes no request.
            if (layoutRefer.refer.getText().toString().trim().isEmpty()) {
                Ui.toastInfo(activity, getString(R.string.enter_referral_code));
            } else {
                claimReferBonus();
            }
        });
    }

    // Referral Link Share
    void shareApp() {
        // A ref_link_type of 0 builds a Play Store link for this package, with a URL-encoded
        // referrer of utm_source=friend_share&utm_medium=referral&referrer_id=<ref_id>. Any other
        // value shares the stored ref_link as it is.
        if (App.getPrefs().getInt("ref_link_type") == 0) {
            // ref_id is read directly here, without the trimming and fallback that safePref
            // applies to the displayed code.
            String ref = "https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName() + "&referrer=" + "utm_source%3Dfriend_share%26utm_medium%3Dreferral%26referrer_id%3D" + App.getPrefs().getString("ref_id");
            Intent sendInt = new Intent(Intent.ACTION_SEND);
            sendInt.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // share_msg is parsed as HTML, so its markup is dropped from the plain-text share. The
            // code and link follow on their own lines.
            sendInt.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(App.getPrefs().getString("share_msg")) + "\nUse my referral code: " + App.getPrefs().getString("ref_id") + "\nDownload link: " + ref);
            sendInt.setType("text/plain");
            startActivity(Intent.createChooser(sendInt, "Share"));
        } else {
            String ref = App.getPrefs().getString("ref_link");
            Intent sendInt = new Intent(Intent.ACTION_SEND);
            sendInt.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendInt.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(App.getPrefs().getString("share_msg")) + "\nUse my referral code " + App.getPrefs().getString("ref_id") + "\nDownload link: " + ref);
            sendInt.setType("text/plain");
            startActivity(Intent.createChooser(sendInt, "Share"));
        }
    }

    // Refer Bonus Coin api call
    private void claimReferBonus() {
        // The loading dialog is dismissed first in both callbacks, before any other handling.
        LoadingDialog.showAnimationDialog(activity, getString(R.string.loading_));
        GetAuth.creditApi(activity, "refBonus", layoutRefer.refer.getText().toString().trim(), null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String msg, JSONObject response) {
                LoadingDialog.dismiss(activity);
                try {
                    // The ad is requested for every status, before success is checked.
                    App.getGlobalAdsManager(activity).showAd(activity);
                    if (status.equals("201")) {
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                        // The server message has a {coin} placeholder. For example, "You got 50
                        // {coin}" with currency "Coins" becomes "You got 50 Coins".
                        String bonusMessage = msg.replace("{coin}", App.getCurrency());
                        RewardBuddy.showTaskComplete(activity, R.string.reward_buddy_task_referral, bonusMessage);
                        AudioPlayer.playCoin();
                        // getString throws when balance or diamond is missing. The catch only logs
                        // it, and by then the celebration and sound have already run.
                        App.getPrefs().updateWallet(response.getString("balance"));
                        App.getPrefs().updateDiamond(response.getString("diamond"));
                    } else {
                        showAlert(getString(R.string.oops), msg, true);
                        Ui.toastError(activity, msg);
                    }
                } catch (Exception e) {
                    System.out.println("Referral claim response error: " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                LoadingDialog.dismiss(activity);
                // Shows the library's message, or a default text when it is null.
                Ui.toastError(activity, msg == null ? "Unable to apply referral code" : msg);
            }
        });
    }

    private void showAlert(String title, String msg, boolean isTrue) {
        // true selects the oops icon and the ok label, and false selects the success icon and the
        // close label. Both listener methods are empty.
        DialogUtils.showAlert((FragmentActivity) activity, title, msg, isTrue ? R.drawable.ic_oops_emoji : R.drawable.ic_success, 1, getString(isTrue ? R.string.ok : R.string.close), getString(R.string.close), new BtnListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }
        });
    }

}
