/*
 * Keeps direct references to every view of the activity_creator_hub layout so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up thirty-five required descendants by ID in a fixed order,
 * then hands them to the private constructor with the root cast to NestedScrollView. Every field
 * is final and set once there, so an instance either holds all of its views or is never created. A
 * layout that lacks any required ID makes bind throw instead of returning a partial object.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * getRoot is the only member ViewBinding requires; the rest is reached through the public fields
 * and the static factories.
 */
public final class ActivityCreatorHubBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot; it is typed
   * NestedScrollView because bind casts the view it is given to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton creatorApplyButton;

  @NonNull
  public final LinearLayout creatorApplyPanel;

  /**
   * Separate from creatorSubmitPlatform further down: each is found under its own ID,
   * creator_apply_platform and creator_submit_platform, so changing one widget leaves the other
   * untouched.
   */
  @NonNull
  public final MaterialAutoCompleteTextView creatorApplyPlatform;

  @NonNull
  public final ImageButton creatorBack;

  @NonNull
  public final TextInputEditText creatorChannelName;

  @NonNull
  public final TextInputEditText creatorChannelUrl;

  @NonNull
  public final MaterialButton creatorClaimWeekly;

  @NonNull
  public final TextView creatorContentEmpty;

  @NonNull
  public final LinearLayout creatorContentList;

  @NonNull
  public final TextInputEditText creatorContentUrl;

  @NonNull
  public final MaterialButton creatorCopyKit;

  @NonNull
  public final LinearLayout creatorDashboardPanel;

  @NonNull
  public final TextView creatorGrowthSummary;

  @NonNull
  public final TextView creatorId;

  @NonNull
  public final TextView creatorKitText;

  @NonNull
  public final TextView creatorLink;

  @NonNull
  public final ProgressBar creatorLoading;

  @NonNull
  public final TextInputEditText creatorNiche;

  @NonNull
  public final LinearLayout creatorPendingPanel;

  @NonNull
  public final TextView creatorStatusText;

  @NonNull
  public final MaterialButton creatorSubmitButton;

  @NonNull
  public final MaterialAutoCompleteTextView creatorSubmitPlatform;

  @NonNull
  public final TextView creatorTag;

  @NonNull
  public final TextView creatorVerifyResult;

  @NonNull
  public final TextView creatorWalletHint;

  @NonNull
  public final TextView creatorWalletLifetime;

  @NonNull
  public final TextView creatorWalletMainBalance;

  @NonNull
  public final TextView creatorWalletReady;

  @NonNull
  public final TextView creatorWalletThisWeek;

  /**
   * The six stat fields are looked up after all twenty-nine creator fields in bind. A layout
   * missing both a creator view and a stat view therefore reports the creator ID.
   */
  @NonNull
  public final TextView statClaimable;

  @NonNull
  public final TextView statCoins;

  @NonNull
  public final TextView statLive;

  @NonNull
  public final TextView statReferrals;

  @NonNull
  public final TextView statSubmitted;

  @NonNull
  public final TextView statViews;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor only stores references and does no lookup or validation of its own.
   */
  private ActivityCreatorHubBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton creatorApplyButton, @NonNull LinearLayout creatorApplyPanel,
      @NonNull MaterialAutoCompleteTextView creatorApplyPlatform, @NonNull ImageButton creatorBack,
      @NonNull TextInputEditText creatorChannelName, @NonNull TextInputEditText creatorChannelUrl,
      @NonNull MaterialButton creatorClaimWeekly, @NonNull TextView creatorContentEmpty,
      @NonNull LinearLayout creatorContentList, @NonNull TextInputEditText creatorContentUrl,
      @NonNull MaterialButton creatorCopyKit, @NonNull LinearLayout creatorDashboardPanel,
      @NonNull TextView creatorGrowthSummary, @NonNull TextView creatorId,
      @NonNull TextView creatorKitText, @NonNull TextView creatorLink,
      @NonNull ProgressBar creatorLoading, @NonNull TextInputEditText creatorNiche,
      @NonNull LinearLayout creatorPendingPanel, @NonNull TextView creatorStatusText,
      @NonNull MaterialButton creatorSubmitButton,
      @NonNull MaterialAutoCompleteTextView creatorSubmitPlatform, @NonNull TextView creatorTag,
      @NonNull TextView creatorVerifyResult, @NonNull TextView creatorWalletHint,
      @NonNull TextView creatorWalletLifetime, @NonNull TextView creatorWalletMainBalance,
      @NonNull TextView creatorWalletReady, @NonNull TextView creatorWalletThisWeek,
      @NonNull TextView statClaimable, @NonNull TextView statCoins, @NonNull TextView statLive,
      @NonNull TextView statReferrals, @NonNull TextView statSubmitted,
      @NonNull TextView statViews) {
    this.rootView = rootView;
    this.creatorApplyButton = creatorApplyButton;
    this.creatorApplyPanel = creatorApplyPanel;
    this.creatorApplyPlatform = creatorApplyPlatform;
    this.creatorBack = creatorBack;
    this.creatorChannelName = creatorChannelName;
    this.creatorChannelUrl = creatorChannelUrl;
    this.creatorClaimWeekly = creatorClaimWeekly;
    this.creatorContentEmpty = creatorContentEmpty;
    this.creatorContentList = creatorContentList;
    this.creatorContentUrl = creatorContentUrl;
    this.creatorCopyKit = creatorCopyKit;
    this.creatorDashboardPanel = creatorDashboardPanel;
    this.creatorGrowthSummary = creatorGrowthSummary;
    this.creatorId = creatorId;
    this.creatorKitText = creatorKitText;
    this.creatorLink = creatorLink;
    this.creatorLoading = creatorLoading;
    this.creatorNiche = creatorNiche;
    this.creatorPendingPanel = creatorPendingPanel;
    this.creatorStatusText = creatorStatusText;
    this.creatorSubmitButton = creatorSubmitButton;
    this.creatorSubmitPlatform = creatorSubmitPlatform;
    this.creatorTag = creatorTag;
    this.creatorVerifyResult = creatorVerifyResult;
    this.creatorWalletHint = creatorWalletHint;
    this.creatorWalletLifetime = creatorWalletLifetime;
    this.creatorWalletMainBalance = creatorWalletMainBalance;
    this.creatorWalletReady = creatorWalletReady;
    this.creatorWalletThisWeek = creatorWalletThisWeek;
    this.statClaimable = statClaimable;
    this.statCoins = statCoins;
    this.statLive = statLive;
    this.statReferrals = statReferrals;
    this.statSubmitted = statSubmitted;
    this.statViews = statViews;
  }

  /**
   * Returns the same view that was passed to bind, which after inflate is the root of the layout.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no container to
   * build LayoutParams for the root, so the root's own layout attributes are not applied until
   * something adds it to a parent.
   */
  @NonNull
  public static ActivityCreatorHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only lets the inflater create matching LayoutParams for the root;
   * whether the root is added to it is decided by attachToParent alone.
   */
  @NonNull
  public static ActivityCreatorHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false here so it returns the layout root itself. With true it
    // would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_creator_hub, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers must
    // supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, but the lookups search only under root, so views
    // elsewhere in the parent are never picked up.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. It looks up each required ID under rootView in the
   * order of the fields and stops at the first one that is absent. rootView must be a
   * NestedScrollView, otherwise the cast at construction throws ClassCastException, and that cast
   * happens only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityCreatorHubBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed. It is
    // declared outside the labeled block so that it can still be read once the block is left.
    missingId: {
      id = R.id.creator_apply_button;
      // ViewBindings.findChildViewById returns null rather than throwing when no descendant has
      // the ID; the null check after each lookup relies on that.
      MaterialButton creatorApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (creatorApplyButton == null) {
        break missingId;
      }

      id = R.id.creator_apply_panel;
      LinearLayout creatorApplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (creatorApplyPanel == null) {
        break missingId;
      }

      id = R.id.creator_apply_platform;
      MaterialAutoCompleteTextView creatorApplyPlatform = ViewBindings.findChildViewById(rootView, id);
      if (creatorApplyPlatform == null) {
        break missingId;
      }

      id = R.id.creator_back;
      ImageButton creatorBack = ViewBindings.findChildViewById(rootView, id);
      if (creatorBack == null) {
        break missingId;
      }

      id = R.id.creator_channel_name;
      TextInputEditText creatorChannelName = ViewBindings.findChildViewById(rootView, id);
      if (creatorChannelName == null) {
        break missingId;
      }

      id = R.id.creator_channel_url;
      TextInputEditText creatorChannelUrl = ViewBindings.findChildViewById(rootView, id);
      if (creatorChannelUrl == null) {
        break missingId;
      }

      id = R.id.creator_claim_weekly;
      MaterialButton creatorClaimWeekly = ViewBindings.findChildViewById(rootView, id);
      if (creatorClaimWeekly == null) {
        break missingId;
      }

      id = R.id.creator_content_empty;
      TextView creatorContentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (creatorContentEmpty == null) {
        break missingId;
      }

      id = R.id.creator_content_list;
      LinearLayout creatorContentList = ViewBindings.findChildViewById(rootView, id);
      if (creatorContentList == null) {
        break missingId;
      }

      id = R.id.creator_content_url;
      TextInputEditText creatorContentUrl = ViewBindings.findChildViewById(rootView, id);
      if (creatorContentUrl == null) {
        break missingId;
      }

      id = R.id.creator_copy_kit;
      MaterialButton creatorCopyKit = ViewBindings.findChildViewById(rootView, id);
      if (creatorCopyKit == null) {
        break missingId;
      }

      id = R.id.creator_dashboard_panel;
      LinearLayout creatorDashboardPanel = ViewBindings.findChildViewById(rootView, id);
      if (creatorDashboardPanel == null) {
        break missingId;
      }

      id = R.id.creator_growth_summary;
      TextView creatorGrowthSummary = ViewBindings.findChildViewById(rootView, id);
      if (creatorGrowthSummary == null) {
        break missingId;
      }

      id = R.id.creator_id;
      TextView creatorId = ViewBindings.findChildViewById(rootView, id);
      if (creatorId == null) {
        break missingId;
      }

      id = R.id.creator_kit_text;
      TextView creatorKitText = ViewBindings.findChildViewById(rootView, id);
      if (creatorKitText == null) {
        break missingId;
      }

      id = R.id.creator_link;
      TextView creatorLink = ViewBindings.findChildViewById(rootView, id);
      if (creatorLink == null) {
        break missingId;
      }

      id = R.id.creator_loading;
      ProgressBar creatorLoading = ViewBindings.findChildViewById(rootView, id);
      if (creatorLoading == null) {
        break missingId;
      }

      id = R.id.creator_niche;
      TextInputEditText creatorNiche = ViewBindings.findChildViewById(rootView, id);
      if (creatorNiche == null) {
        break missingId;
      }

      id = R.id.creator_pending_panel;
      LinearLayout creatorPendingPanel = ViewBindings.findChildViewById(rootView, id);
      if (creatorPendingPanel == null) {
        break missingId;
      }

      id = R.id.creator_status_text;
      TextView creatorStatusText = ViewBindings.findChildViewById(rootView, id);
      if (creatorStatusText == null) {
        break missingId;
      }

      id = R.id.creator_submit_button;
      MaterialButton creatorSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (creatorSubmitButton == null) {
        break missingId;
      }

      id = R.id.creator_submit_platform;
      MaterialAutoCompleteTextView creatorSubmitPlatform = ViewBindings.findChildViewById(rootView, id);
      if (creatorSubmitPlatform == null) {
        break missingId;
      }

      id = R.id.creator_tag;
      TextView creatorTag = ViewBindings.findChildViewById(rootView, id);
      if (creatorTag == null) {
        break missingId;
      }

      id = R.id.creator_verify_result;
      TextView creatorVerifyResult = ViewBindings.findChildViewById(rootView, id);
      if (creatorVerifyResult == null) {
        break missingId;
      }

      id = R.id.creator_wallet_hint;
      TextView creatorWalletHint = ViewBindings.findChildViewById(rootView, id);
      if (creatorWalletHint == null) {
        break missingId;
      }

      id = R.id.creator_wallet_lifetime;
      TextView creatorWalletLifetime = ViewBindings.findChildViewById(rootView, id);
      if (creatorWalletLifetime == null) {
        break missingId;
      }

      id = R.id.creator_wallet_main_balance;
      TextView creatorWalletMainBalance = ViewBindings.findChildViewById(rootView, id);
      if (creatorWalletMainBalance == null) {
        break missingId;
      }

      id = R.id.creator_wallet_ready;
      TextView creatorWalletReady = ViewBindings.findChildViewById(rootView, id);
      if (creatorWalletReady == null) {
        break missingId;
      }

      id = R.id.creator_wallet_this_week;
      TextView creatorWalletThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (creatorWalletThisWeek == null) {
        break missingId;
      }

      // Stat lookups follow the same pattern. Their position after the wallet views only affects
      // which ID is reported when several are missing.
      id = R.id.stat_claimable;
      TextView statClaimable = ViewBindings.findChildViewById(rootView, id);
      if (statClaimable == null) {
        break missingId;
      }

      id = R.id.stat_coins;
      TextView statCoins = ViewBindings.findChildViewById(rootView, id);
      if (statCoins == null) {
        break missingId;
      }

      id = R.id.stat_live;
      TextView statLive = ViewBindings.findChildViewById(rootView, id);
      if (statLive == null) {
        break missingId;
      }

      id = R.id.stat_referrals;
      TextView statReferrals = ViewBindings.findChildViewById(rootView, id);
      if (statReferrals == null) {
        break missingId;
      }

      id = R.id.stat_submitted;
      TextView statSubmitted = ViewBindings.findChildViewById(rootView, id);
      if (statSubmitted == null) {
        break missingId;
      }

      id = R.id.stat_views;
      TextView statViews = ViewBindings.findChildViewById(rootView, id);
      if (statViews == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups returned a view, so no field is ever null. The
      // NestedScrollView cast is the last step that can fail.
      return new ActivityCreatorHubBinding((NestedScrollView) rootView, creatorApplyButton,
          creatorApplyPanel, creatorApplyPlatform, creatorBack, creatorChannelName,
          creatorChannelUrl, creatorClaimWeekly, creatorContentEmpty, creatorContentList,
          creatorContentUrl, creatorCopyKit, creatorDashboardPanel, creatorGrowthSummary, creatorId,
          creatorKitText, creatorLink, creatorLoading, creatorNiche, creatorPendingPanel,
          creatorStatusText, creatorSubmitButton, creatorSubmitPlatform, creatorTag,
          creatorVerifyResult, creatorWalletHint, creatorWalletLifetime, creatorWalletMainBalance,
          creatorWalletReady, creatorWalletThisWeek, statClaimable, statCoins, statLive,
          statReferrals, statSubmitted, statViews);
    }
    // Runs only after a break. getResourceName turns the int ID into package:type/entry form, so a
    // missing back button is reported with a name ending in id/creator_back, which points straight
    // at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind, and of both inflate
    // overloads that call it, true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
