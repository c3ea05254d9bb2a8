/*
 * Runs the profile screen. It first shows name, email, currency, balance, diamonds and cube
 * balance cached in preferences, then on every resume starts independent network loads for cube
 * balance, contact info, level status, coupon status and country booster. Each callback writes to
 * the views only while the fragment is added and its binding is non-null, and onDestroyView clears
 * that binding. The photo flow goes from a picker launcher registered in onCreate to
 * handleImageUri, which builds a cache JPEG, and then to updateProfile, which uploads it;
 * selectedImageUri and cacheFilePath carry the selection between those steps. Birthday editing
 * depends on three flags set by the contact-info load and by the save call, and level upgrades
 * read the last level response kept in levelState.
 */
package com.gallafen.hq.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.DialogCountryBoosterBinding;
import com.gallafen.hq.databinding.FragmentProfileBinding;
import com.gallafen.hq.databinding.LayoutUpdateProfileBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.magic.MagicCubeManager;
import com.gallafen.hq.model.GallafenLevelResponse;
import com.gallafen.hq.model.CountryBoosterResponse;
import com.gallafen.hq.model.CouponCashbackResponse;
import com.gallafen.hq.model.MagicCubeResponse;
import com.gallafen.hq.services.CountryBoosterApi;
import com.gallafen.hq.services.CouponCashbackApi;
import com.gallafen.hq.services.MagicCubeApi;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.ui.GallafenWithdrawalActivity;
import com.gallafen.hq.ui.CouponVaultActivity;
import com.gallafen.hq.ui.SettingActivity;
import com.gallafen.hq.ui.fragdialog.AlertFragment;
import com.gallafen.hq.ui.support.SupportActivity;
import com.gallafen.hq.util.BirthdayUtils;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.Ui;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;
import com.techappinnovation.lib.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view is rebuilt in onCreateView and released in onDestroyView, while network callbacks can
 * outlive it, so each callback checks isAdded and the binding before touching views.
 */
public class ProfileFragment extends Fragment {

    /**
     * Set to the host activity in onCreateView and used as the context for toasts, dialogs, tokens
     * and the cache directory.
     */
    Activity activity;
    /**
     * Holds the photo-update sheet so a successful upload can close it; a new sheet replaces it
     * each time the editor opens.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Registered once in onCreate, because result launchers must be registered before the fragment
     * is started; attachCLick reads it later.
     */
    private ActivityResultLauncher<String> imagePickerLauncher;

    /**
     * Set together with cacheFilePath, and only after handleImageUri has produced a non-empty
     * JPEG; both are cleared together on failure or after a successful upload.
     */
    private Uri selectedImageUri = null;
    /**
     * Absolute path of the prepared JPEG in the cache directory, which updateProfile uploads.
     */
    private String cacheFilePath = null;
    private FragmentProfileBinding bind;
    /**
     * birthdayLoaded becomes true after the first accepted contact-info response, birthdayLocked
     * blocks editing once a birthday exists or the server locks it, and birthdaySaving blocks a
     * second save while one is in flight.
     */
    private boolean  birthdayLoaded,   birthdayLocked,   birthdaySaving;
    /**
     * ISO date of the saved birthday, empty when none, passed to the picker as its starting value.
     */
    private String   currentBirthdayIso = "";
    /**
     * Last successful level response; null until one arrives, and the upgrade dialog does nothing
     * while it is null.
     */
    private GallafenLevelResponse levelState;
    /**
     * Binding of the photo-update sheet; replaced each time the sheet opens and nulled in
     * onDestroyView, so every use checks it first.
     */
    LayoutUpdateProfileBinding layoutUpdateProfileBinding;


    //// callback initialization ---->>>>>>>>>>>>>>>>


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // GetContent hands back null when the user cancels, and the result can arrive after the
        // fragment was detached, so both cases are skipped before the URI is processed.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(), uri -> {
                    if (uri != null && isAdded()) {
                        handleImageUri(uri);
                    }
                }
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A fresh binding is made for each view creation; onDestroyView clears it, and that null
        // is the signal the async callbacks test.
        bind = FragmentProfileBinding.inflate(getLayoutInflater(), container, false);
        activity = requireActivity();

        // Cached preference values fill the header at once so the screen is not blank while
        // network loads run.
        bind.username.setText(App.getPrefs().getString("name"));
        bind.email.setText(App.getPrefs().getString("email"));
        bind.coin.setText(App.getPrefs().getString("app_currency"));
        // Shows cached balances now; onResume repeats this and then syncs the cube balance and the
        // diamonds from the server.
        refreshLocalAssets();
        // Loads the stored avatar through Glide, or leaves the layout's default image when nothing
        // is stored.
        loadProfile();

        BannerAdManager.attach(
                requireActivity(),
                bind.ad.banner,
                bind.ad.lytImage,
                bind.ad.imageBanner
        );

        //// update profile ----->>>>>>>

        bind.editProfile.setOnClickListener(v -> {
            updateProfileDialog();
        });

        //// app setting ----->>>>>


        bind.cvSetting.setOnClickListener(v -> {
            // Plays the tap animation on the card and starts the settings screen at the same time,
            // so the animation may be cut short by the transition.
            bind.cvSetting.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, SettingActivity.class));
        });

        // Swaps this fragment out in the activity container and puts the change on the back stack.
        bind.cvActivityHistory.setOnClickListener(v -> openActivityHistory());

        bind.cvWalletHub.setOnClickListener(v -> openWalletHub());
        bind.profileCouponCard.setOnClickListener(v ->
                startActivity(new Intent(requireActivity(), CouponVaultActivity.class)));
        // Opens a bottom sheet that fetches booster details on its own, apart from the card
        // summary loaded in onResume.
        bind.countryBoosterCard.setOnClickListener(v -> showCountryBoosterDialog());

        // //// support center ----->>>>>>

        bind.cvSupportCenter.setOnClickListener(v -> {
            bind.cvSupportCenter.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, SupportActivity.class));
            // Applies the shared activity transition after the support screen starts.
            Ui.activityAnim(activity);

        });

        bind.phone.setOnClickListener(v -> showPhoneEditor());

        // Placeholder text until loadAccountContactInfo fills the real value, or the retry text if
        // that load fails first.
        bind.birthday.setText(R.string.av_profile_birthday_loading_v11);
        // The editor checks the birthday flags, so taps before the first load only trigger a
        // reload.
        bind.birthday.setOnClickListener(v -> showBirthdayEditor());

        // //// gallafen level ----->>>>>>
        bind.levelUpgrade.setOnClickListener(v -> showLevelUpgradeDialog());

        return bind.getRoot();
    }


   /**
    * Fetches coupon status with the user token and turns the status string into one line of card
    * text; the loading text is shown while the request is pending.
    */
   private void loadCouponCard() {
      if (!isAdded() || bind == null) return;
      bind.profileCouponDescription.setText(R.string.av_coupon_loading);
      Api.bridge().create(CouponCashbackApi.class)
            .status(User.tok(requireActivity()))
            .enqueue(new Callback<CouponCashbackResponse>() {
               @Override
               public void onResponse(Call<CouponCashbackResponse> call, Response<CouponCashbackResponse> response) {
                  if (!isAdded() || bind == null) return;
                  // A null body and a body without data are treated the same, both showing the
                  // error text.
                  CouponCashbackResponse.Data data = response.body()==null?null:response.body().data;
                  if (!response.isSuccessful() || data == null) {
                     bind.profileCouponDescription.setText(R.string.av_coupon_error);
                     return;
                  }
                  // A null status is mapped to the empty string so the switch never sees null; the
                  // empty string reaches the default branch.
                  switch (data.status == null ? "" : data.status) {
                     case "active":
                        // For an active coupon the text is formatted with the code and percent,
                        // for example code "SAVE" and percent 10 fill the two format slots.
                        bind.profileCouponDescription.setText(getString(R.string.av_coupon_available, data.code, data.percent));
                        break;
                     case "used":
                        bind.profileCouponDescription.setText(getString(R.string.av_coupon_used, data.cashbackCoins));
                        break;
                     case "reserved":
                        bind.profileCouponDescription.setText(R.string.av_coupon_reserved);
                        break;
                     case "disabled":
                        bind.profileCouponDescription.setText(R.string.av_coupon_disabled);
                        break;
                     // Both not-issued and gift-required show the same empty-state text.
                     case "not_issued":
                     case "gift_required":
                        bind.profileCouponDescription.setText(R.string.av_coupon_empty);
                        break;
                     default:
                        // Unknown statuses show the server's own message, or the generic error
                        // when there is none.
                        bind.profileCouponDescription.setText(data.message == null ? getString(R.string.av_coupon_error) : data.message);
                        break;
                  }
               }

               @Override
               public void onFailure(Call<CouponCashbackResponse> call, Throwable t) {
                  if (isAdded() && bind != null) {
                     bind.profileCouponDescription.setText(R.string.av_coupon_error);
                  }
               }
            });
   }

   /**
    * Fills the profile booster card with multiplier, tier badge and status line from the booster
    * status request.
    */
   private void loadCountryBoosterCard() {
      if (!isAdded() || bind == null) return;
      try {
         Api.bridge().create(CountryBoosterApi.class)
               .status(User.tok(requireActivity()))
               .enqueue(new Callback<CountryBoosterResponse>() {
                  @Override
                  public void onResponse(Call<CountryBoosterResponse> call, Response<CountryBoosterResponse> response) {
                     if (!isAdded() || bind == null) return;
                     CountryBoosterResponse.Data data = response.body() == null ? null : response.body().data;
                     if (!response.isSuccessful() || data == null) {
                        bind.countryBoosterDescription.setText(R.string.country_booster_profile_error);
                        return;
                     }
                     bind.countryBoosterMultiplier.setText(formatMultiplier(data.multiplier));
                     // Tier 1 and tier 2 get their own backgrounds; every other value, including 0
                     // and values above 3, uses the tier-3 background.
                     bind.countryBoosterMultiplier.setBackgroundResource(
                           data.tier == 1 ? R.drawable.bg_country_booster_tier1 :
                                 data.tier == 2 ? R.drawable.bg_country_booster_tier2 :
                                       R.drawable.bg_country_booster_tier3);
                     // The label is clamped to at least 1, so a tier of 0 or below reads "T1".
                     bind.countryBoosterTier.setText("T" + Math.max(1, data.tier));

                     // Disabled is checked before held, so a disabled booster shows the disabled
                     // text whatever its status; otherwise the verified flag chooses between the
                     // active and pending texts.
                     if (!data.enabled) {
                        bind.countryBoosterDescription.setText(R.string.country_booster_profile_disabled);
                     } else if ("held".equalsIgnoreCase(data.status)) {
                        bind.countryBoosterDescription.setText(R.string.country_booster_profile_held);
                     } else {
                        bind.countryBoosterDescription.setText(data.verified
                              ? R.string.country_booster_profile_sub
                              : R.string.country_booster_profile_pending);
                     }
                  }

                  @Override
                  public void onFailure(Call<CountryBoosterResponse> call, Throwable t) {
                     if (isAdded() && bind != null) {
                        bind.countryBoosterDescription.setText(R.string.country_booster_profile_error);
                     }
                  }
               });
      } catch (Exception ignored) { }
   }

   /**
    * Shows the sheet at once and fills it when the status response arrives; the callbacks hold the
    * sheet binding, so they write to it even if the user has already closed the sheet.
    */
   private void showCountryBoosterDialog() {
      if (!isAdded()) return;
      BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog);
      DialogCountryBoosterBinding sheet = DialogCountryBoosterBinding.inflate(getLayoutInflater());
      dialog.setContentView(sheet.getRoot());
      if (dialog.getWindow() != null) {
         // A transparent window background lets the sheet layout's own rounded background show.
         dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      }
      sheet.cbClose.setOnClickListener(v -> dialog.dismiss());
      dialog.show();

      try {
         Api.bridge().create(CountryBoosterApi.class)
               .status(User.tok(requireActivity()))
               .enqueue(new Callback<CountryBoosterResponse>() {
                  @Override
                  public void onResponse(Call<CountryBoosterResponse> call, Response<CountryBoosterResponse> response) {
                     if (!isAdded()) return;
                     CountryBoosterResponse.Data data = response.body() == null ? null : response.body().data;
                     if (!response.isSuccessful() || data == null) {
                        sheet.cbStatus.setText(R.string.country_booster_profile_error);
                        return;
                     }

                     sheet.cbMultiplier.setText(formatMultiplier(data.multiplier));
                     sheet.cbTier.setText(tierLabel(data.tier));
                     // Each tier multiplier comes from the server tiers list, with 4, 2 and 1 used
                     // for tiers 1, 2 and 3 when the list is missing or lacks that tier.
                     double t1 = tierMultiplier(data, 1, 4d);
                     double t2 = tierMultiplier(data, 2, 2d);
                     double t3 = tierMultiplier(data, 3, 1d);
                     sheet.cbTier1Multiplier.setText(formatMultiplier(t1));
                     sheet.cbTier2Multiplier.setText(formatMultiplier(t2));
                     sheet.cbTier3Multiplier.setText(formatMultiplier(t3));
                     // Turns the server source keys into readable labels.
                     sheet.cbEligible.setText(eligibleSourcesText(data.eligibleSources));

                     // Flag and name are joined with a space; if both are null the line is just "
                     // ", which trims to empty and shows a dash.
                     String countryLine = (data.countryCode == null ? "" : countryFlag(data.countryCode))
                           + " " + (data.countryName == null ? "" : data.countryName);
                     sheet.cbCountry.setText(countryLine.trim().isEmpty() ? "—" : countryLine.trim());

                     // Only "active" and "held" get their own text, matched ignoring case; any
                     // other status, including null, shows pending.
                     if ("active".equalsIgnoreCase(data.status)) {
                        sheet.cbStatus.setText(R.string.country_booster_active);
                     } else if ("held".equalsIgnoreCase(data.status)) {
                        sheet.cbStatus.setText(R.string.country_booster_held);
                     } else {
                        sheet.cbStatus.setText(R.string.country_booster_pending);
                     }

                     // Missing stats show zeros rather than leaving the old values.
                     long claims = data.stats == null ? 0L : data.stats.boostedClaims;
                     long bonus = data.stats == null ? 0L : data.stats.lifetimeBonusCoins;
                     // Locale.US groups thousands with commas whatever the device locale, so 12345
                     // shows as "12,345".
                     sheet.cbClaims.setText(String.format(Locale.US, "%,d", claims));
                     sheet.cbBonus.setText(getString(R.string.country_booster_bonus_format, bonus));

                     // The lock date is shown only for a verified booster with a lock time;
                     // otherwise a general lifetime note is shown.
                     if (data.verified && data.lockedAt != null) {
                        sheet.cbLock.setText(getString(R.string.country_booster_lock_format, data.lockedAt));
                     } else {
                        sheet.cbLock.setText(getString(R.string.country_booster_lifetime_note));
                     }
                  }

                  @Override
                  public void onFailure(Call<CountryBoosterResponse> call, Throwable t) {
                     if (isAdded()) sheet.cbStatus.setText(R.string.country_booster_profile_error);
                  }
               });
      } catch (Exception ignored) { }
   }

   /**
    * Builds the eligible-sources line: a null or empty list, the catch-all key anywhere in the
    * list, or a list with no known keys all give the default text. Known keys are joined with " ·
    * " in list order, so ["daily_missions", "streak_bonus"] gives the missions label, a dot, then
    * the streak label. Unknown keys are skipped.
    */
   private String eligibleSourcesText(List<String> sources) {
      if (sources == null || sources.isEmpty()) return getString(R.string.country_booster_eligible_default);
      ArrayList<String> labels = new ArrayList<>();
      for (String source : sources) {
         if ("all_cashable_coin_earnings".equals(source)) return getString(R.string.country_booster_eligible_default);
         if ("engagement_airdrop".equals(source)) labels.add(getString(R.string.country_booster_source_airdrop));
         else if ("eligible_tasks".equals(source)) labels.add(getString(R.string.country_booster_source_tasks));
         else if ("daily_missions".equals(source)) labels.add(getString(R.string.country_booster_source_missions));
         else if ("streak_bonus".equals(source)) labels.add(getString(R.string.country_booster_source_streak));
         else if ("promo_codes".equals(source)) labels.add(getString(R.string.country_booster_source_promo));
      }
      return labels.isEmpty() ? getString(R.string.country_booster_eligible_default) : TextUtils.join(" · ", labels);
   }

   /**
    * Returns the multiplier of the first non-null entry whose tier matches, or the fallback when
    * the data, its list or a matching entry is missing.
    */
   private double tierMultiplier(CountryBoosterResponse.Data data, int tier, double fallback) {
      if (data == null || data.tiers == null) return fallback;
      for (CountryBoosterResponse.Tier item : data.tiers) if (item != null && item.tier == tier) return item.multiplier;
      return fallback;
   }

   /**
    * Tier 1 and 2 have their own names; every other value, 0 included, is labelled standard.
    */
   private String tierLabel(int tier) {
      if (tier == 1) return getString(R.string.country_booster_tier_ultra);
      if (tier == 2) return getString(R.string.country_booster_tier_power);
      return getString(R.string.country_booster_tier_standard);
   }

   /**
    * Values within 0.001 of a whole number drop the decimals, so 2.0004 shows "2×"; others keep
    * one decimal, so 1.5 shows "1.5×".
    */
   private String formatMultiplier(double value) {
      if (Math.abs(value - Math.rint(value)) < 0.001) {
         return String.format(Locale.US, "%.0f×", value);
      }
      return String.format(Locale.US, "%.1f×", value);
   }

   /**
    * Builds a flag emoji from a two-letter country code: each letter, after upper-casing, is
    * shifted from 'A' onto the Unicode regional indicator letters that start at 0x1F1E6, and a
    * pair of these renders as a flag. For example "us" becomes U+1F1FA U+1F1F8. Codes that are not
    * exactly two characters get the globe symbol.
    */
   private String countryFlag(String code) {
      if (code == null || code.length() != 2) return "🌐";
      String cc = code.toUpperCase(Locale.US);
      int a = Character.codePointAt(cc, 0) - 'A' + 0x1F1E6;
      int b = Character.codePointAt(cc, 1) - 'A' + 0x1F1E6;
      return new String(Character.toChars(a)) + new String(Character.toChars(b));
   }

  //// open email ----->>>>>>


    private void openMail() {
        // The support address comes from preferences and must contain "@" before an email intent
        // is built.
        String mail = App.getPrefs().getString("support_mail");

        if (mail != null && mail.contains("@")) {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps; a device without
            // one raises ActivityNotFoundException, which is caught below.
            Intent email = new Intent(Intent.ACTION_SENDTO);
            email.setData(Uri.parse("mailto:" + mail.trim()));
            email.putExtra(Intent.EXTRA_SUBJECT, "Support Request");
            email.putExtra(Intent.EXTRA_TEXT, "Hello, I need help with...");

            try {
                startActivity(email);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No email app found", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity, "No valid email", Toast.LENGTH_SHORT).show();
        }
    }


    //// data update process ----->>>>>>

    private void updateProfileDialog() {

        // Each call builds a new sheet and binding and overwrites both fields, so later callbacks
        // act on the sheet opened most recently.
        bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        layoutUpdateProfileBinding = LayoutUpdateProfileBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView(layoutUpdateProfileBinding.getRoot());
        // requireNonNull throws if the dialog has no window at this point.
        Objects.requireNonNull(bottomSheetDialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        bottomSheetDialog.show();
        // Both the upload button and the preview image open the same image picker.
        layoutUpdateProfileBinding.uploadLogo.setOnClickListener(attachCLick());

        layoutUpdateProfileBinding.uploadLogo1.setOnClickListener(attachCLick());


        layoutUpdateProfileBinding.updateProfile.setOnClickListener(v -> {
            // Blocks the upload until a photo has been picked; updateProfile checks the prepared
            // file again before sending.
            if (selectedImageUri == null) {
                Ui.toastInfo(activity, getString(R.string.please) + " " +getString(R.string.select_profile_picture));
                return;
            }
            updateProfile();
        });

        layoutUpdateProfileBinding.close.setOnClickListener(v -> bottomSheetDialog.dismiss());
    }

    /**
     * Fetches profile info and fills phone, birthday, email badge and the two utility counters. It
     * also sets the birthday flags that showBirthdayEditor depends on, and it runs again after
     * each phone or birthday save.
     */
    private void loadAccountContactInfo() {
        try {
            GetAuth.userApi(activity, "ProfileInfo", null, null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
                @Override
                public void onSuccess(String status, String message, JSONObject responseBody) {
                    // Only status "201" is accepted; any other status leaves the views and flags
                    // as they were.
                    if (!isAdded() || bind == null || responseBody == null || !"201".equals(status)) return;
                    try {
                        // The top-level phone is kept as a fallback for when the nested profile
                        // object has none.
                        String fallbackPhone = responseBody.optString("phone", "").trim();
                        // Fields are read from the "data" object when there is one, otherwise from
                        // the top level of the response.
                        JSONObject profile = responseBody.optJSONObject("data") != null
                                ? responseBody.optJSONObject("data")
                                : responseBody;
                        // "date_of_birth" is preferred and "birthday" is used only when it is
                        // missing; the result is normalized to ISO form, or empty.
                        String rawBirthday = profile.optString("date_of_birth", profile.optString("birthday", ""));
                        String birthdayIso = BirthdayUtils.normalizeIsoDate(rawBirthday);
                        boolean hasBirthday = !birthdayIso.isEmpty();
                        // Locked whenever a birthday exists, even if the server says otherwise;
                        // with no birthday the server flag decides, so no date plus
                        // birthday_locked true gives the "saved but unknown" text below.
                        birthdayLocked = profile.optBoolean("birthday_locked", hasBirthday) || hasBirthday;
                        birthdayLoaded = true;
                        currentBirthdayIso = birthdayIso;

                        String phone = profile.optString("phone", fallbackPhone).trim();
                        // A literal "null" string from the server counts as no phone.
                        boolean hasPhone = !phone.isEmpty() && !"null".equalsIgnoreCase(phone);
                        boolean emailVerified = profile.optBoolean("email_verified", false);
                        bind.phone.setText(hasPhone ? phone : getString(R.string.av_profile_phone_not_added));
                        bind.phone.setVisibility(View.VISIBLE);
                        // There are three states: a known date, locked with no readable date, and
                        // not set.
                        bind.birthday.setText(hasBirthday
                                ? getString(R.string.profile2_birthday_format, birthdayIso)
                                : (birthdayLocked
                                ? getString(R.string.av_profile_birthday_saved_unknown_v11)
                                : getString(R.string.profile2_birthday_not_set)));
                        bind.birthday.setTextColor(Color.parseColor(hasBirthday ? "#BEEFE2" : "#D8B8FF"));
                        bind.emailVerifiedBadge.setVisibility(emailVerified ? View.VISIBLE : View.GONE);

                      // The counters are read from the top level of the response, not the nested
                      // profile, and negatives are shown as 0.
                      int retryTokens = Math.max(0, responseBody.optInt("retry_tokens", 0));
                      int activityClaims = Math.max(0, responseBody.optInt("activity_rewards_claimed", 0));
                      renderUtilityAssets(retryTokens, activityClaims);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFailure(Call<DefResponse> call, Throwable t, String error) {
                    // The retry text replaces the birthday only before any successful load, so a
                    // failed refresh keeps a shown date.
                    if (isAdded() && bind != null && !birthdayLoaded) {
                        bind.birthday.setText(R.string.av_profile_birthday_retry_v11);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

   /**
    * Shows balances from the local caches only; the network syncs overwrite the cube and diamond
    * values later.
    */
   private void refreshLocalAssets() {
      if (bind == null) return;

      bind.balance.setText(App.getPrefs().getBalance());
      bind.diamonds.setText(String.valueOf(App.getPrefs().getDiamond()));
      bind.magicCubeBalanceProfile.setText(String.format(Locale.US, "%,d", MagicCubeManager.cachedBalance()));
   }

   /**
    * Gets the server cube balance, stores it in MagicCubeManager's cache so refreshLocalAssets
    * shows it next time, and displays it clamped at 0. Failures are silent and leave the cached
    * value on screen.
    */
   private void syncMagicCubeAsset() {
      if (!isAdded() || activity == null) return;
      try {
         Api.bridge().create(MagicCubeApi.class)
               .status(User.tok(activity))
               .enqueue(new Callback<MagicCubeResponse>() {
                  @Override
                  public void onResponse(Call<MagicCubeResponse> call, Response<MagicCubeResponse> response) {
                     if (!isAdded() || bind == null || !response.isSuccessful()
                           || response.body() == null || !response.body().success) return;
                     MagicCubeManager.syncBalance(response.body().balance);
                     bind.magicCubeBalanceProfile.setText(String.format(Locale.US, "%,d", Math.max(0, response.body().balance)));
                  }

                  @Override
                  public void onFailure(Call<MagicCubeResponse> call, Throwable t) {
                  }
               });
      } catch (Exception ignored) {
      }
   }

   /**
    * Replaces whatever is in the activity's container with the history fragment; the back-stack
    * entry lets Back restore the previous content.
    */
   private void openActivityHistory() {
      if (!isAdded()) return;
      requireActivity().getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, new AccountActivityFragment())
            .addToBackStack("account_activity")
            .commit();
   }

    //// life cycle initialization ----->>>>>>>>>>>>>>>>


    @Override
    public void onResume() {
        // Cached values are drawn first, then five independent requests start; they can finish in
        // any order, and both the level response and the local assets write the diamond count, so
        // the last one to run wins.
        super.onResume();
        refreshLocalAssets();
        syncMagicCubeAsset();
      loadAccountContactInfo();
        loadGallafenLevelStatus();
      loadCouponCard();
      loadCountryBoosterCard();
    }

    /**
     * The stored profile value is either a full http(s) URL or a file name that is appended to
     * Webapi.USER_IMAGES; null, empty and the literal "null" leave the layout's default image.
     */
    void loadProfile() {
        String profile = App.getPrefs().getString("profile", null);

        if (profile == null || profile.isEmpty() || profile.equals("null")) return;

        try {
            if (profile.startsWith("http")) {
                Glide.with(requireActivity())
                        .load(profile)
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user)
                        .into(bind.profile);

            } else {
                // This branch sets a placeholder but no error image, so a failed load leaves the
                // placeholder showing.
                Glide.with(requireActivity())
                        .load(Webapi.USER_IMAGES + profile)
                        .placeholder(R.drawable.ic_user)
                        .into(bind.profile);

            }

        } catch (Exception ignored) {
        }
    }


    //// update profile functions ----->>>>>>>>>>>>>>>>


    private void updateProfile() {
        // Uploads the prepared JPEG as the new profile photo; it needs a successful handleImageUri
        // run first, since that sets both selection fields.
        if (!isAdded() || activity == null) return;

        if (selectedImageUri == null || cacheFilePath == null || cacheFilePath.trim().isEmpty()) {
            Ui.toastInfo(activity, getString(R.string.please) + " " + getString(R.string.select_profile_picture));
            return;
        }

        final File file = new File(cacheFilePath);
        // A missing or empty cache file clears the selection, so the user has to pick again.
        if (!file.exists() || !file.isFile() || file.length() == 0L) {
            Ui.toastError(activity, getString(R.string.profile2_image_missing));
            selectedImageUri = null;
            cacheFilePath = null;
            return;
        }
        // The limit is 3 MiB (3,145,728 bytes); the selection is kept, but the same file would
        // fail again without a new pick.
        if (file.length() > 3L * 1024L * 1024L) {
            Ui.toastError(activity, getString(R.string.profile2_prepared_image_too_large));
            return;
        }

        if (layoutUpdateProfileBinding != null) {
            // The button stays disabled while the request is in flight and is turned back on in
            // both callbacks.
            layoutUpdateProfileBinding.updateProfile.setEnabled(false);
        }
        LoadingDialog.showHorizontal(activity, getString(R.string.updating));

        // The file is sent as image/jpeg, which matches the format createUploadJpeg writes.
        RequestBody imageReq = RequestBody.create(MediaType.parse("image/jpeg"), file);

        Api.bridge().create(Request.class)
                .updateProfile(imageReq, User.tok(activity))
                .enqueue(new Callback<DefResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<DefResponse> call, @NonNull Response<DefResponse> response) {
                        // The loading dialog is dismissed before the attachment check so it closes
                        // even when the fragment has gone.
                        LoadingDialog.dismiss(activity);
                        if (!isAdded() || bind == null) return;
                        if (layoutUpdateProfileBinding != null) {
                            layoutUpdateProfileBinding.updateProfile.setEnabled(true);
                        }

                        try {
                            DefResponse body = response.body();
                            if (!response.isSuccessful() || body == null) {
                                Ui.toastError(activity, getString(R.string.profile2_photo_http_failed, response.code()));
                                return;
                            }

                            String status = body.getStatus();
                            // "201" means the upload was accepted; the returned value is the
                            // stored image name.
                            if ("201".equals(status)) {
                                String savedImage = body.getData();
                                if (savedImage != null && !savedImage.trim().isEmpty()) {
                                    // Stores the new image name so loadProfile builds the URL from
                                    // Webapi.USER_IMAGES next time, and sets the shared
                                    // Const.profileRefresh flag.
                                    Const.profileRefresh = true;
                                    App.getPrefs().setString("profile", savedImage);

                                    Glide.with(ProfileFragment.this)
                                            .load(Webapi.USER_IMAGES + savedImage)
                                            .placeholder(R.drawable.ic_user)
                                            .error(R.drawable.ic_user)
                                            .into(bind.profile);
                                }

                                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                                    bottomSheetDialog.dismiss();
                                }
                                // The selection is cleared after success so the next upload needs
                                // a new pick.
                                selectedImageUri = null;
                                cacheFilePath = null;
                                Toast.makeText(activity, body.getMessage() == null ? getString(R.string.profile2_photo_updated) : body.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String message = body.getMessage();
                            // A blank or null server message falls back to the generic failure
                            // text.
                            Ui.toastError(activity, message == null || message.trim().isEmpty()
                                    ? getString(R.string.profile2_photo_upload_failed)
                                    : message);
                        } catch (Exception ignored) {
                            // Any exception while reading the body shows the generic failure text.
                            Ui.toastError(activity, getString(R.string.profile2_photo_upload_failed));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DefResponse> call, @NonNull Throwable t) {
                        LoadingDialog.dismiss(activity);
                        if (isAdded() && layoutUpdateProfileBinding != null) {
                            layoutUpdateProfileBinding.updateProfile.setEnabled(true);
                        }
                        if (!isAdded()) return;
                        // Uses the library's error text for the failure, or the network-failure
                        // string when that text is empty.
                        String error = Utility.apiResponseError(t);
                        Ui.toastError(activity, error == null || error.trim().isEmpty()
                                ? getString(R.string.profile2_photo_network_failed)
                                : error);
                    }
                });
    }




    //// callback part of the profile update ----->>>>>>>>>>>>>>>>


    View.OnClickListener attachCLick() {
        // Each call returns a new listener that opens the picker for any image type.
        return v -> {
            // The launcher is set in onCreate, so this branch covers a detached fragment or a
            // launcher that was never registered.
            if (imagePickerLauncher == null || !isAdded()) {
                Ui.toastError(activity, getString(R.string.profile2_image_picker_not_ready));
                return;
            }
            imagePickerLauncher.launch("image/*");
        };
    }



    //// show alert function ----->>>>>>>>>>>>>>>>

    void showAlert(String message, boolean success) {

        // Shows an AlertFragment titled with the message; the "type" key is added only for
        // success, so failures rely on the dialog's default style. The user cannot cancel it, and
        // both buttons have empty callbacks.
        if (!isAdded() || requireActivity().isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", message);
        if (success) {
            bundle.putString("type", "success");
        }

        AlertFragment dialogFragment = AlertFragment.newInstance(bundle, new BtnListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }
        });

        dialogFragment.setCancelable(false);
        dialogFragment.show(requireActivity().getSupportFragmentManager(), "my_dialog");
    }



    /**
     * Checks and prepares a picked image: it rejects non-image MIME types and originals over 20
     * MiB, then re-encodes the image to a cache JPEG and previews it in the open sheet.
     */
    private void handleImageUri(Uri uri) {
        if (!isAdded() || activity == null) return;
        // Clearing first means a failed pick leaves nothing selected, even when an earlier pick
        // had worked.
        selectedImageUri = null;
        cacheFilePath = null;

        try {
            ContentResolver resolver = activity.getContentResolver();
            String mimeType = resolver.getType(uri);
            // A null MIME type is let through, so decoding decides whether the content is an
            // image.
            if (mimeType != null && !mimeType.startsWith("image/")) {
                Ui.toastError(activity, getString(R.string.profile2_select_image_only));
                return;
            }

            // The limit is 20 MiB (20,971,520 bytes); querySize returns -1 when the size is
            // unknown, which passes this check.
            long originalSize = querySize(resolver, uri);
            if (originalSize > 20L * 1024L * 1024L) {
                Ui.toastError(activity, getString(R.string.profile2_original_image_too_large));
                return;
            }

            File prepared = createUploadJpeg(resolver, uri);
            if (prepared == null || !prepared.exists() || prepared.length() == 0L) {
                // The exception goes to the generic catch below, which clears the selection and
                // shows the prepare-failed text.
                throw new IllegalStateException("Unable to prepare selected photo");
            }

            selectedImageUri = uri;
            cacheFilePath = prepared.getAbsolutePath();

            if (layoutUpdateProfileBinding != null) {
                // The preview shows the prepared file, not the original, so the user sees what
                // will be uploaded.
                Glide.with(this)
                        .load(prepared)
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user)
                        .into(layoutUpdateProfileBinding.uploadLogo1);
            }

        } catch (OutOfMemoryError oom) {
            selectedImageUri = null;
            cacheFilePath = null;
            Ui.toastError(activity, getString(R.string.profile2_image_memory_failed));
        } catch (Exception e) {
            selectedImageUri = null;
            cacheFilePath = null;
            Ui.toastError(activity, getString(R.string.profile2_image_prepare_failed));
        }
    }

    /**
     * Decodes the image in two passes (bounds first, then a subsampled decode), scales the longest
     * side down to 1280 px, and writes a JPEG at quality 84 to the cache directory. It throws on
     * any unreadable or empty step, and handleImageUri turns that into a toast.
     */
    private File createUploadJpeg(ContentResolver resolver, Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The bounds-only pass reads width and height without allocating pixels; the stream has
        // been used by then, so it is opened again for the real decode.
        bounds.inJustDecodeBounds = true;
        try (InputStream input = resolver.openInputStream(uri)) {
            if (input == null) throw new IllegalStateException("Cannot open image");
            BitmapFactory.decodeStream(input, null, bounds);
        }
        // Zero or negative sizes mean the decoder could not read the format.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalStateException("Unsupported image format");
        }

        int sampleSize = 1;
        // The sample size doubles until both sides fit in 2560 px. For example, 6000×4000 goes 1 →
        // 2 (3000 is still too wide) → 4 (1500×1000), which stops the loop.
        while ((bounds.outWidth / sampleSize) > 2560 || (bounds.outHeight / sampleSize) > 2560) {
            sampleSize *= 2;
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = Math.max(1, sampleSize);
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        final Bitmap decoded;
        try (InputStream input = resolver.openInputStream(uri)) {
            if (input == null) throw new IllegalStateException("Cannot reopen image");
            decoded = BitmapFactory.decodeStream(input, null, decodeOptions);
        }
        if (decoded == null) throw new IllegalStateException("Image decode failed");

        Bitmap output = decoded;
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int longest = Math.max(width, height);
        // Only images whose longest side is over 1280 are scaled. Continuing the example,
        // 1500×1000 scales by 1280/1500 ≈ 0.853 to 1280×853, and each side is at least 1.
        if (longest > 1280) {
            float scale = 1280f / (float) longest;
            int nextWidth = Math.max(1, Math.round(width * scale));
            int nextHeight = Math.max(1, Math.round(height * scale));
            output = Bitmap.createScaledBitmap(decoded, nextWidth, nextHeight, true);
            // createScaledBitmap can return the same object when the size does not change, so the
            // source is recycled only when a new bitmap was made.
            if (output != decoded) decoded.recycle();
        }

        // The current-millis suffix gives each preparation its own cache file name.
        File prepared = new File(activity.getCacheDir(), "gallafen_profile_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(prepared)) {
            boolean compressed = output.compress(Bitmap.CompressFormat.JPEG, 84, stream);
            stream.flush();
            if (!compressed) throw new IllegalStateException("JPEG compression failed");
        } finally {
            // The output bitmap is recycled whether compression worked or not; the decoded bitmap
            // is either this same object or was already recycled.
            if (!output.isRecycled()) output.recycle();
        }

        // Checks that the file really holds bytes before the caller keeps its path.
        if (!prepared.exists() || prepared.length() == 0L) {
            throw new IllegalStateException("Prepared file is empty");
        }
        return prepared;
    }

    /**
     * Reads the content's display name from the resolver, returning null when there is no row or
     * column or the query fails.
     */
    private String queryName(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Reads the content size in bytes, returning -1 when the provider gives no size, a null value
     * or an error; handleImageUri treats -1 as within limits.
     */
    private long querySize(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index >= 0 && !cursor.isNull(index)) return cursor.getLong(index);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return -1L;
    }

    private void openWalletHub() {
      if (!isAdded()) return;
      // Starts the wallet screen and applies the shared transition animation.
      startActivity(new Intent(activity, GallafenWithdrawalActivity.class));
      Ui.activityAnim(activity);
   }

   private void showPhoneEditor() {
      if (!isAdded()) return;
      // If the phone view shows the "not added" placeholder, that text is cleared so it is not
      // filled into the editor.
      String current = bind.phone.getText() == null ? "" : bind.phone.getText().toString().trim();
      if (current.equals(getString(R.string.av_profile_phone_not_added))) current = "";

      android.widget.EditText input = new android.widget.EditText(requireContext());
      input.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
      input.setHint(getString(R.string.profile2_phone_hint));
      input.setSingleLine(true);
      input.setText(current);
      input.setSelection(input.getText().length());
      // Converts 20 dp to pixels for the side padding; at density 2.0 that is 40 px.
      int padding = (int) (20 * getResources().getDisplayMetrics().density);
      android.widget.FrameLayout frame = new android.widget.FrameLayout(requireContext());
      frame.setPadding(padding, 0, padding, 0);
      frame.addView(input, new android.widget.FrameLayout.LayoutParams(
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
            android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));

      AlertDialog dialog = new AlertDialog.Builder(requireContext())
            .setTitle(current.isEmpty() ? R.string.profile2_add_phone_title : R.string.profile2_update_phone_title)
            .setMessage(R.string.profile2_phone_security_note)
            .setView(frame)
            .setNegativeButton(R.string.profile2_cancel, null)
            .setPositiveButton(R.string.profile2_save, null)
            .create();
      // The positive button's listener is replaced once the dialog is shown, so invalid input
      // keeps the dialog open instead of closing it automatically.
      dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
         String phone = input.getText() == null ? "" : input.getText().toString().trim();
         // Spaces and hyphens are removed before validation, so "+1 555-123-4567" becomes
         // "+15551234567" (11 digits) and passes; other characters such as parentheses make it
         // fail.
         String clean = phone.replace(" ", "").replace("-", "");
         // An optional leading plus followed by 8 to 20 digits is accepted.
         if (!clean.matches("^\\+?[0-9]{8,20}$")) {
            input.setError(getString(R.string.profile2_phone_invalid));
            return;
         }
         updatePhone(clean, dialog);
      }));
      dialog.show();
   }

   /**
    * Sends the cleaned number with the "UpdatePhone" action. On "201" it shows the server's phone
    * (or the submitted one), closes the dialog and reloads contact info; on any other status or
    * failure the dialog stays open.
    */
   private void updatePhone(String phone, AlertDialog dialog) {
      try {
         GetAuth.userApi(activity, "UpdatePhone", phone, null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject data) {
               if (!isAdded() || bind == null) return;
               if ("201".equals(status)) {
                  bind.phone.setText(data == null ? phone : data.optString("phone", phone));
                  dialog.dismiss();
                  Ui.toastSuccess(activity, message);
                  loadAccountContactInfo();
               } else {
                  Ui.toastError(activity, message);
               }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String message) {
               if (isAdded()) Ui.toastError(activity, getString(R.string.profile2_phone_update_failed));
            }
         });
      } catch (Exception ignored) {
         Ui.toastError(activity, getString(R.string.profile2_phone_update_failed));
      }
   }

   /**
    * Checks in order: not loaded yet triggers a reload, a save in flight ignores the tap, a locked
    * birthday shows an explanation, and only then does the picker open.
    */
   private void showBirthdayEditor() {
      if (!isAdded() || bind == null) return;
      if (!birthdayLoaded) {
         Ui.toastInfo(activity, getString(R.string.av_profile_birthday_retry_v11));
         loadAccountContactInfo();
         return;
      }
      if (birthdaySaving) return;
      if (birthdayLocked) {
         new AlertDialog.Builder(requireContext())
               .setTitle(R.string.av_signup_birthday_label)
               .setMessage(R.string.profile2_birthday_locked)
               .setPositiveButton(R.string.profile2_got_it, null)
               .show();
         return;
      }
      // The picker passes the chosen date to updateBirthday.
      BirthdayUtils.pick(requireActivity(), currentBirthdayIso, this::updateBirthday);
   }

   /**
    * Validates the date, then saves it with the app language code; birthdaySaving is set before
    * the call and cleared in both callbacks and in the catch, so the editor does not stay blocked.
    */
   private void updateBirthday(String birthday) {
      if (!BirthdayUtils.isValid(birthday)) {
         Ui.toastError(activity, getString(R.string.av_signup_birthday_error));
         return;
      }
      try {
         birthdaySaving = true;
         String code = App.getSavedAppLanguage(requireContext());
         GetAuth.userApi(activity, "SetBirthday", birthday, code, null,
               App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject data) {
               birthdaySaving = false;
               if (!isAdded() || bind == null) return;
               if ("201".equals(status)) {
                  // The server's "date_of_birth" is preferred; if it normalizes to empty, the
                  // submitted date is shown instead.
                  String saved = BirthdayUtils.normalizeIsoDate(data == null ? birthday : data.optString("date_of_birth", birthday));
                  if (saved.isEmpty()) saved = birthday;
                  birthdayLocked = true;
                  birthdayLoaded = true;
                  currentBirthdayIso = saved;
                  bind.birthday.setText(getString(R.string.profile2_birthday_format, saved));
                  bind.birthday.setTextColor(Color.parseColor("#BEEFE2"));
                  Ui.toastSuccess(activity, getString(R.string.profile2_birthday_saved));
                  // The reload afterwards brings the other contact fields up to date with the
                  // server.
                  loadAccountContactInfo();
               } else if ("409".equals(status)) {
                  birthdayLocked = true;
                  birthdayLoaded = true;
                  Ui.toastInfo(activity, getString(R.string.profile2_birthday_locked));
                  loadAccountContactInfo();
               } else {
                  Ui.toastError(activity, message);
               }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String message) {
               birthdaySaving = false;
               if (isAdded()) Ui.toastError(activity, getString(R.string.profile2_birthday_update_failed));
            }
         });
      } catch (Exception ignored) {
         birthdaySaving = false;
         Ui.toastError(activity, getString(R.string.profile2_birthday_update_failed));
      }
   }

    /**
     * Sets the current and next benefit texts from built-in strings, using a level clamped to at
     * least 1; for example level 0 shows the level-1 text and the level-2 next text.
     */
    private void renderLevelBenefits(int level) {
        if (bind == null) return;

        int safeLevel = Math.max(1, level);
        bind.currentLevelBenefit.setText(getCurrentBenefitText(safeLevel));
        bind.nextLevelBenefit.setText(getNextBenefitText(safeLevel + 1));
    }

    /**
     * Clamps the score to 0..100 (150 shows 100, -5 shows 0) and, when the server band is blank,
     * picks a band name from the same thresholds used for the colour: 80, 60 and 40. A score of 65
     * gives "Good" and the matching colour.
     */
    private void renderTrust(int score, String band, String hint) {
        if (bind == null) return;

        int safeScore = Math.max(0, Math.min(100, score));
        String safeBand = band == null ? "" : band.trim();
        if (safeBand.isEmpty()) {
            if (safeScore >= 80) safeBand = "Strong";
            else if (safeScore >= 60) safeBand = "Good";
            else if (safeScore >= 40) safeBand = "Developing";
            else safeBand = getString(R.string.profile2_trust_building);
        }

        bind.trustScore.setText(getString(R.string.profile2_trust_score_format, safeScore));
        bind.trustProgress.setProgress(safeScore);
        bind.trustBand.setText(safeBand);
        bind.trustHint.setText(hint == null || hint.trim().isEmpty()
                ? getString(R.string.profile2_trust_numeric_hint)
                : hint.trim());

      // The colour follows the score alone, even when the server sends its own band text.
      int bandColor;
        if (safeScore >= 80) bandColor = Color.parseColor("#74E2CE");
        else if (safeScore >= 60) bandColor = Color.parseColor("#00CFFF");
        else if (safeScore >= 40) bandColor = Color.parseColor("#F4BA55");
        else bandColor = Color.parseColor("#9781FF");

        bind.trustBand.setTextColor(bandColor);
        bind.trustScore.setTextColor(bandColor);
    }

   /**
    * Shows both counters clamped to at least 0.
    */
   private void renderUtilityAssets(int retryTokens, int activityClaims) {
      if (bind == null) return;
      bind.retryTokens.setText(String.valueOf(Math.max(0, retryTokens)));
      bind.activityClaims.setText(String.valueOf(Math.max(0, activityClaims)));
   }

    /**
     * Fetches the level status; levelState and the views change only on a successful response with
     * its success flag set, and failures keep what was shown.
     */
    private void loadGallafenLevelStatus() {
        if (!isAdded() || activity == null) return;
        try {
            Api.bridge().create(Request.class)
                    .getGallafenLevelStatus(User.tok(activity))
                    .enqueue(new Callback<GallafenLevelResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<GallafenLevelResponse> call, @NonNull Response<GallafenLevelResponse> response) {
                            if (!isAdded() || bind == null) return;
                            GallafenLevelResponse body = response.body();
                            if (!response.isSuccessful() || body == null || !body.success) return;
                            levelState = body;
                            renderLevelState(body);
                        }

                        @Override
                        public void onFailure(@NonNull Call<GallafenLevelResponse> call, @NonNull Throwable t) {
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the level header, progress, upgrade button, benefit values, trust block and diamond
     * count from one response; XP, level and progress are clamped (progress to 0..100) before
     * display.
     */
    private void renderLevelState(GallafenLevelResponse state) {
        if (bind == null) return;

        int currentLevel = Math.max(1, state.level);
        long xp = Math.max(0L, state.xp);
        int progressPercent = Math.max(0, Math.min(100, state.progressPercent));
        // With no current-level object the glow tier is 0, which applyLevelVisuals draws as the
        // plain header.
        int glowTier = state.currentLevel == null ? 0 : Math.max(0, state.currentLevel.glowTier);

        String levelName = state.currentLevel != null && state.currentLevel.name != null
                ? getString(R.string.profile2_level_named_format, currentLevel, state.currentLevel.name)
                : getString(R.string.profile2_level_format, currentLevel);
        String levelBadge = state.currentLevel != null && state.currentLevel.badgeLabel != null
                ? state.currentLevel.badgeLabel
                : getString(R.string.profile2_level_badge_format, currentLevel);

        bind.levelName.setText(levelName);
        bind.levelBadge.setText(levelBadge);
        bind.levelXpHeader.setText(getString(R.string.profile2_xp_header_format, xp));
        bind.xpTotal.setText(String.valueOf(xp));
        bind.levelProgress.setProgress(progressPercent);
        applyLevelVisuals(glowTier);

        // A next level exists only when nextLevel is present and maxLevel is false; otherwise the
        // maximum-level texts are shown and the button is disabled.
        if (state.nextLevel != null && !state.maxLevel) {
            bind.levelXp.setText(getString(R.string.profile2_xp_progress_long_format, xp, state.nextLevel.requiredXp));
            String nextName = state.nextLevel.name == null ? "Level " + state.nextLevel.level : state.nextLevel.name;
            bind.levelRequirement.setText(getString(R.string.profile2_next_requirement_format, nextName, state.nextLevel.requiredXp, state.nextLevel.diamondCost));
            bind.nextLevelBenefit.setText(state.nextLevel.benefitSummary == null
                    ? getString(R.string.profile2_benefit_next_explorer)
                    : state.nextLevel.benefitSummary);

            if (state.canUpgrade) {
                bind.levelUpgrade.setEnabled(true);
                bind.levelUpgrade.setText(state.nextLevel.diamondCost > 0
                        ? getString(R.string.profile2_upgrade_ready_diamond, state.nextLevel.diamondCost)
                        : getString(R.string.profile2_upgrade_ready_free));
            } else {
                // The button stays enabled when the upgrade is not possible, so a tap opens the
                // dialog explaining what is missing.
                bind.levelUpgrade.setEnabled(true);
                // Both shortfalls, XP only, or otherwise diamonds; when both are zero the diamond
                // text is shown with 0.
                if (state.missingXp > 0L && state.missingDiamonds > 0) {
                    bind.levelUpgrade.setText(getString(R.string.profile2_need_xp_diamond, state.missingXp, state.missingDiamonds));
                } else if (state.missingXp > 0L) {
                    bind.levelUpgrade.setText(getString(R.string.profile2_need_xp, state.missingXp));
                } else {
                    bind.levelUpgrade.setText(getString(R.string.profile2_need_diamond, state.missingDiamonds));
                }
            }
        } else {
            bind.levelXp.setText(getString(R.string.profile2_xp_total_format, xp));
            bind.levelRequirement.setText(getString(R.string.profile2_max_level_reached));
            bind.levelUpgrade.setText(getString(R.string.profile2_max_level_button));
            bind.levelUpgrade.setEnabled(false);
            bind.nextLevelBenefit.setText(getString(R.string.profile2_max_level_benefit));
        }

        bind.currentLevelBenefit.setText(state.currentLevel != null && state.currentLevel.benefitSummary != null
                ? state.currentLevel.benefitSummary
                : getCurrentBenefitText(currentLevel));
        bind.benefitClaimBonus.setText(state.currentLevel == null
                ? getString(R.string.profile2_benefit_claim_value, 0)
                : getString(R.string.profile2_benefit_claim_value, Math.max(0, state.currentLevel.activityClaimBonus)));
        bind.benefitTimerDiscount.setText(state.currentLevel == null
                ? getString(R.string.profile2_benefit_timer_value, 0)
                : getString(R.string.profile2_benefit_timer_value, Math.max(0, state.currentLevel.activityTimerDiscountSeconds)));
        bind.benefitXpBonus.setText(state.currentLevel == null
                ? getString(R.string.profile2_benefit_xp_value, 0)
                : getString(R.string.profile2_benefit_xp_value, Math.max(0, Math.round(state.currentLevel.xpRewardBonusPercent))));
        renderTrust(state.trustScore, state.trustBand, state.trustHint);

        // The server diamond balance is also written to preferences, so refreshLocalAssets shows
        // it on the next resume.
        App.getPrefs().updateDiamond(String.valueOf(Math.max(0, state.diamondBalance)));
        bind.diamonds.setText(String.valueOf(Math.max(0, state.diamondBalance)));
    }

    /**
     * Does nothing until a level response is held, or at the maximum level; if the upgrade is not
     * possible it explains the shortfall instead of asking to confirm.
     */
    private void showLevelUpgradeDialog() {
        if (!isAdded() || levelState == null || levelState.nextLevel == null || levelState.maxLevel) return;
        if (!levelState.canUpgrade) {
            String missing;
            if (levelState.missingXp > 0L && levelState.missingDiamonds > 0) {
                missing = getString(R.string.profile2_upgrade_missing_both, levelState.missingXp, levelState.missingDiamonds);
            } else if (levelState.missingXp > 0L) {
                missing = getString(R.string.profile2_upgrade_missing_xp, levelState.missingXp);
            } else {
                missing = getString(R.string.profile2_upgrade_missing_diamond, levelState.missingDiamonds);
            }
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.profile2_level_not_ready)
                    .setMessage(missing)
                    .setPositiveButton(R.string.profile2_got_it, null)
                    .show();
            return;
        }

        // A next level with no name is called "Level" plus its number.
        String nextName = levelState.nextLevel.name == null ? "Level " + levelState.nextLevel.level : levelState.nextLevel.name;
        String message = getString(
                R.string.profile2_upgrade_confirm,
                nextName,
                levelState.nextLevel.requiredXp,
                levelState.nextLevel.diamondCost
        );
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.profile2_upgrade_title)
                .setMessage(message)
                .setNegativeButton(R.string.profile2_cancel, null)
                .setPositiveButton(R.string.profile2_upgrade_confirm_button, (dialog, which) -> upgradeGallafenLevel())
                .show();
    }

    /**
     * Requests the upgrade, sending the current level (at least 1, or 1 when no state is held),
     * and disables the button while the request runs.
     */
    private void upgradeGallafenLevel() {
        if (!isAdded() || activity == null) return;
        bind.levelUpgrade.setEnabled(false);
        LoadingDialog.showHorizontal(activity, getString(R.string.profile2_upgrading_level));

        Api.bridge().create(Request.class)
                .upgradeGallafenLevel(User.tok(activity), levelState != null ? Math.max(1, levelState.level) : 1)
                .enqueue(new Callback<GallafenLevelResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<GallafenLevelResponse> call, @NonNull Response<GallafenLevelResponse> response) {
                        LoadingDialog.dismiss(activity);
                        if (!isAdded() || bind == null) return;
                        // The button is re-enabled before rendering, so at the maximum level
                        // renderLevelState disables it again.
                        bind.levelUpgrade.setEnabled(true);

                        GallafenLevelResponse body = response.body();
                        // Success needs HTTP success, the success flag and status 201; only then
                        // is the success toast shown.
                        if (response.isSuccessful() && body != null && body.success && body.status == 201) {
                            levelState = body;
                            renderLevelState(body);
                            Ui.toastSuccess(activity, body.message == null ? getString(R.string.profile2_level_upgrade_success) : body.message);
                        } else if (body != null) {
                            // A refused upgrade that still carries level data refreshes the
                            // screen, so shortfalls shown afterwards are up to date.
                            if (body.currentLevel != null) {
                                levelState = body;
                                renderLevelState(body);
                            }
                            Ui.toastInfo(activity, body.message == null ? getString(R.string.profile2_level_upgrade_failed) : body.message);
                        } else {
                            Ui.toastError(activity, getString(R.string.profile2_level_upgrade_failed));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<GallafenLevelResponse> call, @NonNull Throwable t) {
                        LoadingDialog.dismiss(activity);
                        if (!isAdded() || bind == null) return;
                        bind.levelUpgrade.setEnabled(true);
                        Ui.toastError(activity, getString(R.string.profile2_level_upgrade_failed));
                    }
                });
    }

    /**
     * Glow tiers 1 to 5 have their own header and avatar backgrounds; 0 and values above 5 use the
     * default pair. Elevation depends only on the number: 10 from tier 3 up, 6 for tiers 1 and 2,
     * 0 otherwise, so tier 7 gets default backgrounds with an elevation of 10.
     */
    private void applyLevelVisuals(int glowTier) {
        if (bind == null) return;

        int backgroundRes;
        int avatarRes;
        switch (Math.max(0, glowTier)) {
            case 1:
                backgroundRes = R.drawable.bg_profile_level_glow_1;
                avatarRes = R.drawable.bg_profile_avatar_glow_1;
                break;
            case 2:
                backgroundRes = R.drawable.bg_profile_level_glow_2;
                avatarRes = R.drawable.bg_profile_avatar_glow_2;
                break;
            case 3:
                backgroundRes = R.drawable.bg_profile_level_glow_3;
                avatarRes = R.drawable.bg_profile_avatar_glow_3;
                break;
            case 4:
                backgroundRes = R.drawable.bg_profile_level_glow_4;
                avatarRes = R.drawable.bg_profile_avatar_glow_4;
                break;
            case 5:
                backgroundRes = R.drawable.bg_profile_level_glow_5;
                avatarRes = R.drawable.bg_profile_avatar_glow_5;
                break;
            default:
                backgroundRes = R.drawable.bg_profile2_header;
                avatarRes = R.drawable.bg_circle_light;
                break;
        }

        bind.profileBackground.setBackgroundResource(backgroundRes);
        bind.profileAvatarWrap.setBackgroundResource(avatarRes);
        bind.profileBackground.setElevation(glowTier >= 3 ? 10f : (glowTier > 0 ? 6f : 0f));
    }

    /**
     * Levels 10 and above share the top text, and 1 or below gets the starter text.
     */
    private String getCurrentBenefitText(int level) {
        if (level >= 10) return getString(R.string.profile2_benefit_current_luminary);
        if (level == 9) return getString(R.string.profile2_benefit_current_apex);
        if (level == 8) return getString(R.string.profile2_benefit_current_mythic);
        if (level == 7) return getString(R.string.profile2_benefit_current_legend);
        if (level == 6) return getString(R.string.profile2_benefit_current_master);
        if (level == 5) return getString(R.string.profile2_benefit_current_elite);
        if (level == 4) return getString(R.string.profile2_benefit_current_pro);
        if (level == 3) return getString(R.string.profile2_benefit_current_spark);
        if (level == 2) return getString(R.string.profile2_benefit_current_explorer);
        return getString(R.string.profile2_benefit_current_starter);
    }

    /**
     * Next levels 2 and below get the explorer text, which is also the text renderLevelState uses
     * when no summary is given.
     */
    private String getNextBenefitText(int nextLevel) {
        if (nextLevel >= 10) return getString(R.string.profile2_benefit_next_luminary);
        if (nextLevel == 9) return getString(R.string.profile2_benefit_next_apex);
        if (nextLevel == 8) return getString(R.string.profile2_benefit_next_mythic);
        if (nextLevel == 7) return getString(R.string.profile2_benefit_next_legend);
        if (nextLevel == 6) return getString(R.string.profile2_benefit_next_master);
        if (nextLevel == 5) return getString(R.string.profile2_benefit_next_elite);
        if (nextLevel == 4) return getString(R.string.profile2_benefit_next_pro);
        if (nextLevel == 3) return getString(R.string.profile2_benefit_next_spark);
        return getString(R.string.profile2_benefit_next_explorer);
    }


    ///// on destroy view function ----->>>>

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding is the signal async callbacks check, so responses arriving after
        // the view is gone write nothing.
        bind = null;
        layoutUpdateProfileBinding = null;
        bottomSheetDialog = null;
    }

}
