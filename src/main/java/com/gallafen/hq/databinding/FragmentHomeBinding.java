/*
 * Holds typed references to the views of the home screen layout, looked up once by ID so callers
 * can skip repeated lookups. Callers get an instance from either inflate overload, which inflates
 * R.layout.fragment_home and hands the new root to bind, or call bind directly on a view already
 * inflated from that layout. bind looks up each required child in a fixed order, stops at the
 * first one that is absent, and throws with that view's resource name; if all are found, it passes
 * them to the private constructor. The resulting object never changes: every field is final and
 * set once, and getRoot returns the FrameLayout that was bound.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.gallafen.hq.util.imageslider.SliderView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Meets the ViewBinding contract through getRoot. The public fields are the rest of its surface,
 * and callers read them directly instead of calling findViewById.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the same view object that was passed to
   * bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The coin generator has Claim, Parts and Upgrade buttons. The diamond generator below has
   * Boost, Claim and Upgrade, so code that handles both generators alike cannot expect a diamond
   * parts button or a coin boost button.
   */
  @NonNull
  public final MaterialButton btnCoinGeneratorClaim;

  @NonNull
  public final MaterialButton btnCoinGeneratorParts;

  @NonNull
  public final MaterialButton btnCoinGeneratorUpgrade;

  @NonNull
  public final MaterialButton btnDiamondGeneratorBoost;

  @NonNull
  public final MaterialButton btnDiamondGeneratorClaim;

  @NonNull
  public final MaterialButton btnDiamondGeneratorUpgrade;

  @NonNull
  public final MaterialButton btnFestivalGift;

  /**
   * Each card field is a MaterialCardView taken straight from the layout; this class attaches no
   * listeners or state to them.
   */
  @NonNull
  public final MaterialCardView cardGallafenArena;

  @NonNull
  public final MaterialCardView cardCoinGenerator;

  @NonNull
  public final MaterialCardView cardDiamondGenerator;

  @NonNull
  public final MaterialCardView cardGeneratorHub;

  @NonNull
  public final MaterialCardView cardLotto;

  @NonNull
  public final MaterialCardView cardMathQuiz;

  @NonNull
  public final MaterialCardView cardRewardArena;

  @NonNull
  public final MaterialCardView cardScratch;

  @NonNull
  public final MaterialCardView cardSpin;

  @NonNull
  public final MaterialCardView cardTicTacToe;

  /**
   * Typed as the nested binding rather than as a View, so the check-in views are reached through
   * this object's own fields. It is built from the view that carries the daily_checkin_feature ID.
   */
  @NonNull
  public final ViewDailyCheckinCalendarBinding dailyCheckinFeature;

  @NonNull
  public final MaterialCardView festivalBanner;

  @NonNull
  public final FrameLayout festivalBannerSurface;

  @NonNull
  public final FrameLayout festivalGiftOrb;

  @NonNull
  public final ImageView globalChat;

  @NonNull
  public final ImageView ivFestivalGift;

  @NonNull
  public final ImageView ivLivePoster;

  @NonNull
  public final TextView legacyGeneratorSectionTitle;

  @NonNull
  public final LinearLayout liveActivityBar;

  @NonNull
  public final MaterialCardView liveBroadcastCard;

  /**
   * Nothing here sets max or progress, so the bars show whatever the layout declares until a
   * caller fills them in.
   */
  @NonNull
  public final ProgressBar progressCoinGenerator;

  @NonNull
  public final ProgressBar progressDiamondGenerator;

  /**
   * Held like any other child view. Its type comes from the project's own imageslider package, so
   * a layout element with this ID must be that class.
   */
  @NonNull
  public final SliderView sponsorHomeSlider;

  @NonNull
  public final LinearLayout sponsorHomeSliderSection;

  @NonNull
  public final TextView sponsorHomeViewAll;

  /**
   * The coin text group has a Parts view that the diamond group lacks; the other five (Amount,
   * Balance, Level, Rate, Storage) exist for both.
   */
  @NonNull
  public final TextView tvCoinGeneratorAmount;

  @NonNull
  public final TextView tvCoinGeneratorBalance;

  @NonNull
  public final TextView tvCoinGeneratorLevel;

  @NonNull
  public final TextView tvCoinGeneratorParts;

  @NonNull
  public final TextView tvCoinGeneratorRate;

  @NonNull
  public final TextView tvCoinGeneratorStorage;

  @NonNull
  public final TextView tvDiamondGeneratorAmount;

  @NonNull
  public final TextView tvDiamondGeneratorBalance;

  @NonNull
  public final TextView tvDiamondGeneratorLevel;

  @NonNull
  public final TextView tvDiamondGeneratorRate;

  @NonNull
  public final TextView tvDiamondGeneratorStorage;

  @NonNull
  public final TextView tvFestivalBadge;

  @NonNull
  public final TextView tvFestivalCountdown;

  @NonNull
  public final TextView tvFestivalGiftState;

  @NonNull
  public final TextView tvFestivalMessage;

  @NonNull
  public final TextView tvFestivalName;

  @NonNull
  public final TextView tvLiveActivity;

  @NonNull
  public final TextView tvLiveBadge;

  @NonNull
  public final TextView tvLivePlay;

  @NonNull
  public final TextView tvLivePosition;

  @NonNull
  public final TextView tvLiveSubtitle;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvUrgentNotice;

  @NonNull
  public final LinearLayout urgentNoticeBar;

  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnCoinGeneratorClaim, @NonNull MaterialButton btnCoinGeneratorParts,
      @NonNull MaterialButton btnCoinGeneratorUpgrade,
      @NonNull MaterialButton btnDiamondGeneratorBoost,
      @NonNull MaterialButton btnDiamondGeneratorClaim,
      @NonNull MaterialButton btnDiamondGeneratorUpgrade, @NonNull MaterialButton btnFestivalGift,
      @NonNull MaterialCardView cardGallafenArena, @NonNull MaterialCardView cardCoinGenerator,
      @NonNull MaterialCardView cardDiamondGenerator,
      @NonNull MaterialCardView cardGeneratorHub, @NonNull MaterialCardView cardLotto,
      @NonNull MaterialCardView cardMathQuiz, @NonNull MaterialCardView cardRewardArena,
      @NonNull MaterialCardView cardScratch, @NonNull MaterialCardView cardSpin,
      @NonNull MaterialCardView cardTicTacToe,
      @NonNull ViewDailyCheckinCalendarBinding dailyCheckinFeature,
      @NonNull MaterialCardView festivalBanner, @NonNull FrameLayout festivalBannerSurface,
      @NonNull FrameLayout festivalGiftOrb, @NonNull ImageView globalChat,
      @NonNull ImageView ivFestivalGift, @NonNull ImageView ivLivePoster,
      @NonNull TextView legacyGeneratorSectionTitle, @NonNull LinearLayout liveActivityBar,
      @NonNull MaterialCardView liveBroadcastCard, @NonNull ProgressBar progressCoinGenerator,
      @NonNull ProgressBar progressDiamondGenerator, @NonNull SliderView sponsorHomeSlider,
      @NonNull LinearLayout sponsorHomeSliderSection, @NonNull TextView sponsorHomeViewAll,
      @NonNull TextView tvCoinGeneratorAmount, @NonNull TextView tvCoinGeneratorBalance,
      @NonNull TextView tvCoinGeneratorLevel, @NonNull TextView tvCoinGeneratorParts,
      @NonNull TextView tvCoinGeneratorRate, @NonNull TextView tvCoinGeneratorStorage,
      @NonNull TextView tvDiamondGeneratorAmount, @NonNull TextView tvDiamondGeneratorBalance,
      @NonNull TextView tvDiamondGeneratorLevel, @NonNull TextView tvDiamondGeneratorRate,
      @NonNull TextView tvDiamondGeneratorStorage, @NonNull TextView tvFestivalBadge,
      @NonNull TextView tvFestivalCountdown, @NonNull TextView tvFestivalGiftState,
      @NonNull TextView tvFestivalMessage, @NonNull TextView tvFestivalName,
      @NonNull TextView tvLiveActivity, @NonNull TextView tvLiveBadge, @NonNull TextView tvLivePlay,
      @NonNull TextView tvLivePosition, @NonNull TextView tvLiveSubtitle,
      @NonNull TextView tvLiveTitle, @NonNull TextView tvUrgentNotice,
      @NonNull LinearLayout urgentNoticeBar) {
    // Assignment order has no effect, but the argument order in bind's call must match this
    // parameter list exactly. Many parameters share a type, so swapping two TextView arguments
    // still compiles and quietly wires the wrong view to a field.
    this.rootView = rootView;
    this.btnCoinGeneratorClaim = btnCoinGeneratorClaim;
    this.btnCoinGeneratorParts = btnCoinGeneratorParts;
    this.btnCoinGeneratorUpgrade = btnCoinGeneratorUpgrade;
    this.btnDiamondGeneratorBoost = btnDiamondGeneratorBoost;
    this.btnDiamondGeneratorClaim = btnDiamondGeneratorClaim;
    this.btnDiamondGeneratorUpgrade = btnDiamondGeneratorUpgrade;
    this.btnFestivalGift = btnFestivalGift;
    this.cardGallafenArena = cardGallafenArena;
    this.cardCoinGenerator = cardCoinGenerator;
    this.cardDiamondGenerator = cardDiamondGenerator;
    this.cardGeneratorHub = cardGeneratorHub;
    this.cardLotto = cardLotto;
    this.cardMathQuiz = cardMathQuiz;
    this.cardRewardArena = cardRewardArena;
    this.cardScratch = cardScratch;
    this.cardSpin = cardSpin;
    this.cardTicTacToe = cardTicTacToe;
    this.dailyCheckinFeature = dailyCheckinFeature;
    this.festivalBanner = festivalBanner;
    this.festivalBannerSurface = festivalBannerSurface;
    this.festivalGiftOrb = festivalGiftOrb;
    this.globalChat = globalChat;
    this.ivFestivalGift = ivFestivalGift;
    this.ivLivePoster = ivLivePoster;
    this.legacyGeneratorSectionTitle = legacyGeneratorSectionTitle;
    this.liveActivityBar = liveActivityBar;
    this.liveBroadcastCard = liveBroadcastCard;
    this.progressCoinGenerator = progressCoinGenerator;
    this.progressDiamondGenerator = progressDiamondGenerator;
    this.sponsorHomeSlider = sponsorHomeSlider;
    this.sponsorHomeSliderSection = sponsorHomeSliderSection;
    this.sponsorHomeViewAll = sponsorHomeViewAll;
    this.tvCoinGeneratorAmount = tvCoinGeneratorAmount;
    this.tvCoinGeneratorBalance = tvCoinGeneratorBalance;
    this.tvCoinGeneratorLevel = tvCoinGeneratorLevel;
    this.tvCoinGeneratorParts = tvCoinGeneratorParts;
    this.tvCoinGeneratorRate = tvCoinGeneratorRate;
    this.tvCoinGeneratorStorage = tvCoinGeneratorStorage;
    this.tvDiamondGeneratorAmount = tvDiamondGeneratorAmount;
    this.tvDiamondGeneratorBalance = tvDiamondGeneratorBalance;
    this.tvDiamondGeneratorLevel = tvDiamondGeneratorLevel;
    this.tvDiamondGeneratorRate = tvDiamondGeneratorRate;
    this.tvDiamondGeneratorStorage = tvDiamondGeneratorStorage;
    this.tvFestivalBadge = tvFestivalBadge;
    this.tvFestivalCountdown = tvFestivalCountdown;
    this.tvFestivalGiftState = tvFestivalGiftState;
    this.tvFestivalMessage = tvFestivalMessage;
    this.tvFestivalName = tvFestivalName;
    this.tvLiveActivity = tvLiveActivity;
    this.tvLiveBadge = tvLiveBadge;
    this.tvLivePlay = tvLivePlay;
    this.tvLivePosition = tvLivePosition;
    this.tvLiveSubtitle = tvLiveSubtitle;
    this.tvLiveTitle = tvLiveTitle;
    this.tvUrgentNotice = tvUrgentNotice;
    this.urgentNoticeBar = urgentNoticeBar;
  }

  /**
   * Narrows the interface's View return type to FrameLayout, so callers can use FrameLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. The inflated root therefore gets no layout params from
   * a parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater would return the parent
    // instead of the layout's root, and bind would then search the wrong tree. The parent is still
    // passed so it can produce layout params for the root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attachment is done by hand after inflating, so root stays the layout's own FrameLayout
    // whether or not it ends up inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment. If a required view is missing, the exception is thrown while root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Expects a FrameLayout whose descendants include every ID checked below, normally a view
   * inflated from fragment_home. Any view missing one of those IDs fails with an exception rather
   * than yielding a partial binding.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID that was
    // being looked up and the error message can name it.
    int id;
    // The labeled block gives one exit for failure: each failed lookup breaks out to the throw at
    // the end, and only the fully successful path returns from inside.
    missingId: {
      // Each step stores the ID before looking it up, so the first missing view in this fixed
      // order is the one reported. For example, if the claim button is found but
      // btn_coin_generator_parts is absent, the break leaves id at R.id.btn_coin_generator_parts,
      // and later views are never checked.
      id = R.id.btn_coin_generator_claim;
      // findChildViewById searches beneath rootView and returns null when nothing has the ID. The
      // result is cast to the declared type, so a view with the right ID but a different class
      // fails with ClassCastException instead of the missing-ID path.
      MaterialButton btnCoinGeneratorClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnCoinGeneratorClaim == null) {
        break missingId;
      }

      id = R.id.btn_coin_generator_parts;
      MaterialButton btnCoinGeneratorParts = ViewBindings.findChildViewById(rootView, id);
      if (btnCoinGeneratorParts == null) {
        break missingId;
      }

      id = R.id.btn_coin_generator_upgrade;
      MaterialButton btnCoinGeneratorUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnCoinGeneratorUpgrade == null) {
        break missingId;
      }

      id = R.id.btn_diamond_generator_boost;
      MaterialButton btnDiamondGeneratorBoost = ViewBindings.findChildViewById(rootView, id);
      if (btnDiamondGeneratorBoost == null) {
        break missingId;
      }

      id = R.id.btn_diamond_generator_claim;
      MaterialButton btnDiamondGeneratorClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnDiamondGeneratorClaim == null) {
        break missingId;
      }

      id = R.id.btn_diamond_generator_upgrade;
      MaterialButton btnDiamondGeneratorUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnDiamondGeneratorUpgrade == null) {
        break missingId;
      }

      id = R.id.btn_festival_gift;
      MaterialButton btnFestivalGift = ViewBindings.findChildViewById(rootView, id);
      if (btnFestivalGift == null) {
        break missingId;
      }

      // The cards are checked one after another in the same way; a layout that drops or renames
      // any one of them fails here, even if the card is never used.
      id = R.id.card_gallafen_arena;
      MaterialCardView cardGallafenArena = ViewBindings.findChildViewById(rootView, id);
      if (cardGallafenArena == null) {
        break missingId;
      }

      id = R.id.card_coin_generator;
      MaterialCardView cardCoinGenerator = ViewBindings.findChildViewById(rootView, id);
      if (cardCoinGenerator == null) {
        break missingId;
      }

      id = R.id.card_diamond_generator;
      MaterialCardView cardDiamondGenerator = ViewBindings.findChildViewById(rootView, id);
      if (cardDiamondGenerator == null) {
        break missingId;
      }

      id = R.id.card_generator_hub;
      MaterialCardView cardGeneratorHub = ViewBindings.findChildViewById(rootView, id);
      if (cardGeneratorHub == null) {
        break missingId;
      }

      id = R.id.card_lotto;
      MaterialCardView cardLotto = ViewBindings.findChildViewById(rootView, id);
      if (cardLotto == null) {
        break missingId;
      }

      id = R.id.card_math_quiz;
      MaterialCardView cardMathQuiz = ViewBindings.findChildViewById(rootView, id);
      if (cardMathQuiz == null) {
        break missingId;
      }

      id = R.id.card_reward_arena;
      MaterialCardView cardRewardArena = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardArena == null) {
        break missingId;
      }

      id = R.id.card_scratch;
      MaterialCardView cardScratch = ViewBindings.findChildViewById(rootView, id);
      if (cardScratch == null) {
        break missingId;
      }

      id = R.id.card_spin;
      MaterialCardView cardSpin = ViewBindings.findChildViewById(rootView, id);
      if (cardSpin == null) {
        break missingId;
      }

      id = R.id.card_tic_tac_toe;
      MaterialCardView cardTicTacToe = ViewBindings.findChildViewById(rootView, id);
      if (cardTicTacToe == null) {
        break missingId;
      }

      // Found as a plain View because the nested binding's bind, not this method, gives it its
      // typed form.
      id = R.id.daily_checkin_feature;
      View dailyCheckinFeature = ViewBindings.findChildViewById(rootView, id);
      if (dailyCheckinFeature == null) {
        break missingId;
      }
      // Built right away, before the remaining lookups. Its work is done even when a later view
      // turns out to be missing and this method throws.
      ViewDailyCheckinCalendarBinding bindingDailyCheckinFeature = ViewDailyCheckinCalendarBinding.bind(dailyCheckinFeature);

      // Banner, surface and orb are separate IDs, so each must exist on its own even if one sits
      // inside another in the layout.
      id = R.id.festival_banner;
      MaterialCardView festivalBanner = ViewBindings.findChildViewById(rootView, id);
      if (festivalBanner == null) {
        break missingId;
      }

      id = R.id.festival_banner_surface;
      FrameLayout festivalBannerSurface = ViewBindings.findChildViewById(rootView, id);
      if (festivalBannerSurface == null) {
        break missingId;
      }

      id = R.id.festival_gift_orb;
      FrameLayout festivalGiftOrb = ViewBindings.findChildViewById(rootView, id);
      if (festivalGiftOrb == null) {
        break missingId;
      }

      id = R.id.global_chat;
      ImageView globalChat = ViewBindings.findChildViewById(rootView, id);
      if (globalChat == null) {
        break missingId;
      }

      id = R.id.iv_festival_gift;
      ImageView ivFestivalGift = ViewBindings.findChildViewById(rootView, id);
      if (ivFestivalGift == null) {
        break missingId;
      }

      id = R.id.iv_live_poster;
      ImageView ivLivePoster = ViewBindings.findChildViewById(rootView, id);
      if (ivLivePoster == null) {
        break missingId;
      }

      id = R.id.legacy_generator_section_title;
      TextView legacyGeneratorSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (legacyGeneratorSectionTitle == null) {
        break missingId;
      }

      id = R.id.live_activity_bar;
      LinearLayout liveActivityBar = ViewBindings.findChildViewById(rootView, id);
      if (liveActivityBar == null) {
        break missingId;
      }

      id = R.id.live_broadcast_card;
      MaterialCardView liveBroadcastCard = ViewBindings.findChildViewById(rootView, id);
      if (liveBroadcastCard == null) {
        break missingId;
      }

      // A plain ProgressBar is enough here; any ProgressBar subclass in the layout passes this
      // lookup as well.
      id = R.id.progress_coin_generator;
      ProgressBar progressCoinGenerator = ViewBindings.findChildViewById(rootView, id);
      if (progressCoinGenerator == null) {
        break missingId;
      }

      id = R.id.progress_diamond_generator;
      ProgressBar progressDiamondGenerator = ViewBindings.findChildViewById(rootView, id);
      if (progressDiamondGenerator == null) {
        break missingId;
      }

      id = R.id.sponsor_home_slider;
      // The lookup is typed to SliderView, so the layout element with this ID must be a SliderView
      // or a subclass of it.
      SliderView sponsorHomeSlider = ViewBindings.findChildViewById(rootView, id);
      if (sponsorHomeSlider == null) {
        break missingId;
      }

      id = R.id.sponsor_home_slider_section;
      LinearLayout sponsorHomeSliderSection = ViewBindings.findChildViewById(rootView, id);
      if (sponsorHomeSliderSection == null) {
        break missingId;
      }

      id = R.id.sponsor_home_view_all;
      TextView sponsorHomeViewAll = ViewBindings.findChildViewById(rootView, id);
      if (sponsorHomeViewAll == null) {
        break missingId;
      }

      // Coin text views are checked before diamond ones, which matches the constructor's argument
      // order.
      id = R.id.tv_coin_generator_amount;
      TextView tvCoinGeneratorAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinGeneratorAmount == null) {
        break missingId;
      }

      id = R.id.tv_coin_generator_balance;
      TextView tvCoinGeneratorBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinGeneratorBalance == null) {
        break missingId;
      }

      id = R.id.tv_coin_generator_level;
      TextView tvCoinGeneratorLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinGeneratorLevel == null) {
        break missingId;
      }

      id = R.id.tv_coin_generator_parts;
      TextView tvCoinGeneratorParts = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinGeneratorParts == null) {
        break missingId;
      }

      id = R.id.tv_coin_generator_rate;
      TextView tvCoinGeneratorRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinGeneratorRate == null) {
        break missingId;
      }

      id = R.id.tv_coin_generator_storage;
      TextView tvCoinGeneratorStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinGeneratorStorage == null) {
        break missingId;
      }

      id = R.id.tv_diamond_generator_amount;
      TextView tvDiamondGeneratorAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondGeneratorAmount == null) {
        break missingId;
      }

      id = R.id.tv_diamond_generator_balance;
      TextView tvDiamondGeneratorBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondGeneratorBalance == null) {
        break missingId;
      }

      id = R.id.tv_diamond_generator_level;
      TextView tvDiamondGeneratorLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondGeneratorLevel == null) {
        break missingId;
      }

      id = R.id.tv_diamond_generator_rate;
      TextView tvDiamondGeneratorRate = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondGeneratorRate == null) {
        break missingId;
      }

      id = R.id.tv_diamond_generator_storage;
      TextView tvDiamondGeneratorStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondGeneratorStorage == null) {
        break missingId;
      }

      id = R.id.tv_festival_badge;
      TextView tvFestivalBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalBadge == null) {
        break missingId;
      }

      id = R.id.tv_festival_countdown;
      TextView tvFestivalCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalCountdown == null) {
        break missingId;
      }

      id = R.id.tv_festival_gift_state;
      TextView tvFestivalGiftState = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalGiftState == null) {
        break missingId;
      }

      id = R.id.tv_festival_message;
      TextView tvFestivalMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalMessage == null) {
        break missingId;
      }

      id = R.id.tv_festival_name;
      TextView tvFestivalName = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalName == null) {
        break missingId;
      }

      // The live broadcast text views follow the card and poster checked earlier; all six must be
      // present.
      id = R.id.tv_live_activity;
      TextView tvLiveActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveActivity == null) {
        break missingId;
      }

      id = R.id.tv_live_badge;
      TextView tvLiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBadge == null) {
        break missingId;
      }

      id = R.id.tv_live_play;
      TextView tvLivePlay = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePlay == null) {
        break missingId;
      }

      id = R.id.tv_live_position;
      TextView tvLivePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePosition == null) {
        break missingId;
      }

      id = R.id.tv_live_subtitle;
      TextView tvLiveSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_urgent_notice;
      TextView tvUrgentNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgentNotice == null) {
        break missingId;
      }

      // Last lookup. Getting past it means every required view was found, and control continues to
      // the constructor call.
      id = R.id.urgent_notice_bar;
      LinearLayout urgentNoticeBar = ViewBindings.findChildViewById(rootView, id);
      if (urgentNoticeBar == null) {
        break missingId;
      }

      // The cast is why rootView must be a FrameLayout: any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentHomeBinding((FrameLayout) rootView, btnCoinGeneratorClaim,
          btnCoinGeneratorParts, btnCoinGeneratorUpgrade, btnDiamondGeneratorBoost,
          btnDiamondGeneratorClaim, btnDiamondGeneratorUpgrade, btnFestivalGift, cardGallafenArena,
          cardCoinGenerator, cardDiamondGenerator, cardGeneratorHub, cardLotto, cardMathQuiz,
          cardRewardArena, cardScratch, cardSpin, cardTicTacToe, bindingDailyCheckinFeature,
          festivalBanner, festivalBannerSurface, festivalGiftOrb, globalChat, ivFestivalGift,
          ivLivePoster, legacyGeneratorSectionTitle, liveActivityBar, liveBroadcastCard,
          progressCoinGenerator, progressDiamondGenerator, sponsorHomeSlider,
          sponsorHomeSliderSection, sponsorHomeViewAll, tvCoinGeneratorAmount,
          tvCoinGeneratorBalance, tvCoinGeneratorLevel, tvCoinGeneratorParts, tvCoinGeneratorRate,
          tvCoinGeneratorStorage, tvDiamondGeneratorAmount, tvDiamondGeneratorBalance,
          tvDiamondGeneratorLevel, tvDiamondGeneratorRate, tvDiamondGeneratorStorage,
          tvFestivalBadge, tvFestivalCountdown, tvFestivalGiftState, tvFestivalMessage,
          tvFestivalName, tvLiveActivity, tvLiveBadge, tvLivePlay, tvLivePosition, tvLiveSubtitle,
          tvLiveTitle, tvUrgentNotice, urgentNoticeBar);
    }
    // Reached only through a break. getResourceName turns the stored int ID into a readable
    // "package:type/entry" name, such as an entry of id/btn_coin_generator_parts in the app's
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch the missing-view case must catch that
    // type. The message ends with the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
