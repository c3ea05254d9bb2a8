/*
 * Holds typed references to the views of the fragment_profile layout under a RelativeLayout root,
 * plus a nested LayoutBannerAdBinding for the view with id ad. inflate builds the view tree and
 * hands its root to bind, and bind alone calls the private constructor. bind walks the ids one
 * after another, stops at the first lookup that returns null and throws a NullPointerException
 * naming that id. A binding therefore exists only when every listed view was found. Once built,
 * all fields are final and point into the same tree that getRoot returns.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so code that accepts any binding can call getRoot on this one.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The layout's root, kept private and reached through getRoot; bind casts the view it is given
   * to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.activity_claims; snake_case ids such as this one map to camelCase field
   * names, while ids like countryBoosterCard keep their spelling.
   */
  @NonNull
  public final TextView activityClaims;

  /**
   * Not a view but a nested binding, built by passing the view found under R.id.ad to
   * LayoutBannerAdBinding.bind.
   */
  @NonNull
  public final LayoutBannerAdBinding ad;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView benefitClaimBonus;

  @NonNull
  public final TextView benefitTimerDiscount;

  @NonNull
  public final TextView benefitXpBonus;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView coin;

  /**
   * Declared as LinearLayout, so the view with this id must be a LinearLayout or a subclass; the
   * same holds for cvActivityHistory, cvSetting, cvSupportCenter, cvWalletHub, profileCouponCard
   * and trustCard.
   */
  @NonNull
  public final LinearLayout countryBoosterCard;

  @NonNull
  public final TextView countryBoosterDescription;

  @NonNull
  public final TextView countryBoosterMultiplier;

  @NonNull
  public final TextView countryBoosterTier;

  @NonNull
  public final TextView currentLevelBenefit;

  @NonNull
  public final LinearLayout cvActivityHistory;

  @NonNull
  public final LinearLayout cvSetting;

  @NonNull
  public final LinearLayout cvSupportCenter;

  @NonNull
  public final LinearLayout cvWalletHub;

  @NonNull
  public final TextView diamonds;

  /**
   * Typed as ImageView, so any ImageView subclass under R.id.edit_profile is accepted.
   */
  @NonNull
  public final ImageView editProfile;

  @NonNull
  public final TextView email;

  /**
   * Found under R.id.email_verified_badge; held as a TextView like most fields, so any TextView
   * subclass there passes the cast.
   */
  @NonNull
  public final TextView emailVerifiedBadge;

  @NonNull
  public final ImageView img12;

  @NonNull
  public final TextView levelBadge;

  @NonNull
  public final TextView levelName;

  /**
   * One of two ProgressBar fields, with trustProgress; a different widget class under
   * R.id.level_progress makes bind throw ClassCastException.
   */
  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView levelRequirement;

  @NonNull
  public final TextView levelUpgrade;

  @NonNull
  public final TextView levelXp;

  @NonNull
  public final TextView levelXpHeader;

  @NonNull
  public final TextView magicCubeBalanceProfile;

  @NonNull
  public final TextView nextLevelBenefit;

  @NonNull
  public final TextView phone;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so a plain ImageView under
   * R.id.profile does not satisfy the cast in bind.
   */
  @NonNull
  public final CircleImageView profile;

  /**
   * One of three RelativeLayout references, with rootView and profileBackground; this one and
   * profileBackground come from their own lookups, while rootView is the view bind receives.
   */
  @NonNull
  public final RelativeLayout profileAvatarWrap;

  @NonNull
  public final RelativeLayout profileBackground;

  @NonNull
  public final LinearLayout profileCouponCard;

  @NonNull
  public final TextView profileCouponDescription;

  @NonNull
  public final TextView profileCouponTitle;

  @NonNull
  public final TextView retryTokens;

  @NonNull
  public final TextView trustBand;

  @NonNull
  public final LinearLayout trustCard;

  @NonNull
  public final TextView trustHint;

  @NonNull
  public final ProgressBar trustProgress;

  @NonNull
  public final TextView trustScore;

  /**
   * Found under R.id.tv_subtitle12; the field name drops the underscores but keeps the trailing
   * digits.
   */
  @NonNull
  public final TextView tvSubtitle12;

  @NonNull
  public final TextView tvTitle12;

  @NonNull
  public final TextView username;

  /**
   * Last field and last lookup; if R.id.xp_total alone is missing, every earlier view is found
   * first and the exception names xp_total.
   */
  @NonNull
  public final TextView xpTotal;

  /**
   * Private, so instances come only from bind; arguments arrive in alphabetical order of field
   * name, the same order as the lookups, and each one has already been checked non-null.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityClaims, @NonNull LayoutBannerAdBinding ad, @NonNull TextView balance,
      @NonNull TextView benefitClaimBonus, @NonNull TextView benefitTimerDiscount,
      @NonNull TextView benefitXpBonus, @NonNull TextView birthday, @NonNull TextView coin,
      @NonNull LinearLayout countryBoosterCard, @NonNull TextView countryBoosterDescription,
      @NonNull TextView countryBoosterMultiplier, @NonNull TextView countryBoosterTier,
      @NonNull TextView currentLevelBenefit, @NonNull LinearLayout cvActivityHistory,
      @NonNull LinearLayout cvSetting, @NonNull LinearLayout cvSupportCenter,
      @NonNull LinearLayout cvWalletHub, @NonNull TextView diamonds, @NonNull ImageView editProfile,
      @NonNull TextView email, @NonNull TextView emailVerifiedBadge, @NonNull ImageView img12,
      @NonNull TextView levelBadge, @NonNull TextView levelName, @NonNull ProgressBar levelProgress,
      @NonNull TextView levelRequirement, @NonNull TextView levelUpgrade, @NonNull TextView levelXp,
      @NonNull TextView levelXpHeader, @NonNull TextView magicCubeBalanceProfile,
      @NonNull TextView nextLevelBenefit, @NonNull TextView phone, @NonNull CircleImageView profile,
      @NonNull RelativeLayout profileAvatarWrap, @NonNull RelativeLayout profileBackground,
      @NonNull LinearLayout profileCouponCard, @NonNull TextView profileCouponDescription,
      @NonNull TextView profileCouponTitle, @NonNull TextView retryTokens,
      @NonNull TextView trustBand, @NonNull LinearLayout trustCard, @NonNull TextView trustHint,
      @NonNull ProgressBar trustProgress, @NonNull TextView trustScore,
      @NonNull TextView tvSubtitle12, @NonNull TextView tvTitle12, @NonNull TextView username,
      @NonNull TextView xpTotal) {
    // Stores each reference once; the fields are final, so a binding never switches to another
    // view tree.
    this.rootView = rootView;
    this.activityClaims = activityClaims;
    this.ad = ad;
    this.balance = balance;
    this.benefitClaimBonus = benefitClaimBonus;
    this.benefitTimerDiscount = benefitTimerDiscount;
    this.benefitXpBonus = benefitXpBonus;
    this.birthday = birthday;
    this.coin = coin;
    this.countryBoosterCard = countryBoosterCard;
    this.countryBoosterDescription = countryBoosterDescription;
    this.countryBoosterMultiplier = countryBoosterMultiplier;
    this.countryBoosterTier = countryBoosterTier;
    this.currentLevelBenefit = currentLevelBenefit;
    this.cvActivityHistory = cvActivityHistory;
    this.cvSetting = cvSetting;
    this.cvSupportCenter = cvSupportCenter;
    this.cvWalletHub = cvWalletHub;
    this.diamonds = diamonds;
    this.editProfile = editProfile;
    this.email = email;
    this.emailVerifiedBadge = emailVerifiedBadge;
    this.img12 = img12;
    this.levelBadge = levelBadge;
    this.levelName = levelName;
    this.levelProgress = levelProgress;
    this.levelRequirement = levelRequirement;
    this.levelUpgrade = levelUpgrade;
    this.levelXp = levelXp;
    this.levelXpHeader = levelXpHeader;
    this.magicCubeBalanceProfile = magicCubeBalanceProfile;
    this.nextLevelBenefit = nextLevelBenefit;
    this.phone = phone;
    this.profile = profile;
    this.profileAvatarWrap = profileAvatarWrap;
    this.profileBackground = profileBackground;
    this.profileCouponCard = profileCouponCard;
    this.profileCouponDescription = profileCouponDescription;
    this.profileCouponTitle = profileCouponTitle;
    this.retryTokens = retryTokens;
    this.trustBand = trustBand;
    this.trustCard = trustCard;
    this.trustHint = trustHint;
    this.trustProgress = trustProgress;
    this.trustScore = trustScore;
    this.tvSubtitle12 = tvSubtitle12;
    this.tvTitle12 = tvTitle12;
    this.username = username;
    this.xpTotal = xpTotal;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without LayoutParams from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, because a true value makes
    // inflate return the parent instead of the layout's root, and bind must receive the root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    // Attaching first and binding afterwards means the view is already in parent if bind then
    // throws.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup writes its id into id before searching, so at any break id names exactly the
    // view that was missing.
    missingId: {
      // First lookup; if R.id.activity_claims is absent, id still holds it at the break and no
      // later view is searched for.
      id = R.id.activity_claims;
      TextView activityClaims = ViewBindings.findChildViewById(rootView, id);
      if (activityClaims == null) {
        break missingId;
      }

      id = R.id.ad;
      // Kept as a plain View here; LayoutBannerAdBinding.bind on the next step turns it into the
      // nested binding stored in ad.
      View ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the banner binding is built even if a later id turns
      // out missing and bind throws.
      LayoutBannerAdBinding binding_ad = LayoutBannerAdBinding.bind(ad);

      // Every lookup repeats one pattern: set id, search, break on null; adding a view means
      // adding a block in this order plus a matching constructor argument and field.
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.benefit_claim_bonus;
      TextView benefitClaimBonus = ViewBindings.findChildViewById(rootView, id);
      if (benefitClaimBonus == null) {
        break missingId;
      }

      id = R.id.benefit_timer_discount;
      TextView benefitTimerDiscount = ViewBindings.findChildViewById(rootView, id);
      if (benefitTimerDiscount == null) {
        break missingId;
      }

      id = R.id.benefit_xp_bonus;
      TextView benefitXpBonus = ViewBindings.findChildViewById(rootView, id);
      if (benefitXpBonus == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      // Example: if every view up to R.id.coin is present but coin is absent, the break leaves id
      // equal to R.id.coin and the exception names that entry, even if later ids such as
      // R.id.xp_total are also missing.
      if (coin == null) {
        break missingId;
      }

      id = R.id.countryBoosterCard;
      LinearLayout countryBoosterCard = ViewBindings.findChildViewById(rootView, id);
      if (countryBoosterCard == null) {
        break missingId;
      }

      id = R.id.countryBoosterDescription;
      TextView countryBoosterDescription = ViewBindings.findChildViewById(rootView, id);
      if (countryBoosterDescription == null) {
        break missingId;
      }

      id = R.id.countryBoosterMultiplier;
      TextView countryBoosterMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (countryBoosterMultiplier == null) {
        break missingId;
      }

      id = R.id.countryBoosterTier;
      TextView countryBoosterTier = ViewBindings.findChildViewById(rootView, id);
      if (countryBoosterTier == null) {
        break missingId;
      }

      id = R.id.current_level_benefit;
      TextView currentLevelBenefit = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelBenefit == null) {
        break missingId;
      }

      id = R.id.cvActivityHistory;
      LinearLayout cvActivityHistory = ViewBindings.findChildViewById(rootView, id);
      if (cvActivityHistory == null) {
        break missingId;
      }

      id = R.id.cvSetting;
      LinearLayout cvSetting = ViewBindings.findChildViewById(rootView, id);
      if (cvSetting == null) {
        break missingId;
      }

      id = R.id.cvSupportCenter;
      LinearLayout cvSupportCenter = ViewBindings.findChildViewById(rootView, id);
      if (cvSupportCenter == null) {
        break missingId;
      }

      id = R.id.cvWalletHub;
      LinearLayout cvWalletHub = ViewBindings.findChildViewById(rootView, id);
      if (cvWalletHub == null) {
        break missingId;
      }

      id = R.id.diamonds;
      TextView diamonds = ViewBindings.findChildViewById(rootView, id);
      if (diamonds == null) {
        break missingId;
      }

      id = R.id.edit_profile;
      ImageView editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_verified_badge;
      TextView emailVerifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifiedBadge == null) {
        break missingId;
      }

      id = R.id.img12;
      ImageView img12 = ViewBindings.findChildViewById(rootView, id);
      if (img12 == null) {
        break missingId;
      }

      id = R.id.level_badge;
      TextView levelBadge = ViewBindings.findChildViewById(rootView, id);
      if (levelBadge == null) {
        break missingId;
      }

      id = R.id.level_name;
      TextView levelName = ViewBindings.findChildViewById(rootView, id);
      if (levelName == null) {
        break missingId;
      }

      id = R.id.level_progress;
      // Assignment to ProgressBar casts the found view; a mismatch throws ClassCastException here
      // instead of breaking to missingId.
      ProgressBar levelProgress = ViewBindings.findChildViewById(rootView, id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.level_requirement;
      TextView levelRequirement = ViewBindings.findChildViewById(rootView, id);
      if (levelRequirement == null) {
        break missingId;
      }

      id = R.id.level_upgrade;
      TextView levelUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (levelUpgrade == null) {
        break missingId;
      }

      id = R.id.level_xp;
      TextView levelXp = ViewBindings.findChildViewById(rootView, id);
      if (levelXp == null) {
        break missingId;
      }

      id = R.id.level_xp_header;
      TextView levelXpHeader = ViewBindings.findChildViewById(rootView, id);
      if (levelXpHeader == null) {
        break missingId;
      }

      id = R.id.magic_cube_balance_profile;
      TextView magicCubeBalanceProfile = ViewBindings.findChildViewById(rootView, id);
      if (magicCubeBalanceProfile == null) {
        break missingId;
      }

      id = R.id.next_level_benefit;
      TextView nextLevelBenefit = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelBenefit == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.profile;
      // A found view of the wrong type is not treated as missing: the cast fails before the null
      // check is reached.
      CircleImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_avatar_wrap;
      RelativeLayout profileAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarWrap == null) {
        break missingId;
      }

      id = R.id.profile_background;
      RelativeLayout profileBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileBackground == null) {
        break missingId;
      }

      // Ids in camelCase, such as this one after profile_background, are looked up the same way;
      // only the R.id constant differs.
      id = R.id.profileCouponCard;
      LinearLayout profileCouponCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCouponCard == null) {
        break missingId;
      }

      id = R.id.profileCouponDescription;
      TextView profileCouponDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileCouponDescription == null) {
        break missingId;
      }

      id = R.id.profileCouponTitle;
      TextView profileCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileCouponTitle == null) {
        break missingId;
      }

      id = R.id.retry_tokens;
      TextView retryTokens = ViewBindings.findChildViewById(rootView, id);
      if (retryTokens == null) {
        break missingId;
      }

      id = R.id.trust_band;
      TextView trustBand = ViewBindings.findChildViewById(rootView, id);
      if (trustBand == null) {
        break missingId;
      }

      id = R.id.trust_card;
      LinearLayout trustCard = ViewBindings.findChildViewById(rootView, id);
      if (trustCard == null) {
        break missingId;
      }

      id = R.id.trust_hint;
      TextView trustHint = ViewBindings.findChildViewById(rootView, id);
      if (trustHint == null) {
        break missingId;
      }

      id = R.id.trust_progress;
      ProgressBar trustProgress = ViewBindings.findChildViewById(rootView, id);
      if (trustProgress == null) {
        break missingId;
      }

      id = R.id.trust_score;
      TextView trustScore = ViewBindings.findChildViewById(rootView, id);
      if (trustScore == null) {
        break missingId;
      }

      id = R.id.tv_subtitle12;
      TextView tvSubtitle12 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle12 == null) {
        break missingId;
      }

      id = R.id.tv_title12;
      TextView tvTitle12 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle12 == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.xp_total;
      // Final null check; passing it means all lookups in the block returned views.
      TextView xpTotal = ViewBindings.findChildViewById(rootView, id);
      if (xpTotal == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast of rootView to RelativeLayout is the
      // last check and throws ClassCastException for any other root type.
      return new FragmentProfileBinding((RelativeLayout) rootView, activityClaims, binding_ad,
          balance, benefitClaimBonus, benefitTimerDiscount, benefitXpBonus, birthday, coin,
          countryBoosterCard, countryBoosterDescription, countryBoosterMultiplier, countryBoosterTier,
          currentLevelBenefit, cvActivityHistory, cvSetting, cvSupportCenter, cvWalletHub, diamonds,
          editProfile, email, emailVerifiedBadge, img12, levelBadge, levelName, levelProgress,
          levelRequirement, levelUpgrade, levelXp, levelXpHeader, magicCubeBalanceProfile,
          nextLevelBenefit, phone, profile, profileAvatarWrap, profileBackground, profileCouponCard,
          profileCouponDescription, profileCouponTitle, retryTokens, trustBand, trustCard, trustHint,
          trustProgress, trustScore, tvSubtitle12, tvTitle12, username, xpTotal);
    }
    // getResourceName returns the full package:type/entry form, so the message names the id in the
    // layout's terms rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException carrying that name; bind has no other
    // path for a missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
