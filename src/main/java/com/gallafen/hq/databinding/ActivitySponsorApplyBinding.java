/*
 * Binds the sponsor application layout to typed fields. inflate builds the view tree from
 * R.layout.activity_sponsor_apply and hands its root to bind, which looks up each required child
 * by id and passes them all to the private constructor. A caller either inflates directly or calls
 * bind on a root it already holds, and both paths end in bind, so the same checks apply. The
 * result keeps the NestedScrollView root for getRoot and exposes each child as a public final
 * field set once. Any missing child stops binding with a NullPointerException naming its id, so a
 * partly filled binding is never returned.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds one reference per view of the screen; instances come only from bind, since the constructor
 * is private.
 */
public final class ActivitySponsorApplyBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to NestedScrollView, so the layout's top
   * element must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field below is non-null once construction finishes, because bind never reaches
   * the constructor while any lookup returned null; callers need no null checks.
   */
  @NonNull
  public final Spinner sponsorAdFormat;

  @NonNull
  public final CheckBox sponsorAgreement;

  @NonNull
  public final TextView sponsorApplyBack;

  @NonNull
  public final EditText sponsorBrandName;

  @NonNull
  public final Spinner sponsorCategory;

  @NonNull
  public final EditText sponsorCompany;

  @NonNull
  public final EditText sponsorCreativeCta;

  @NonNull
  public final EditText sponsorCreativeDesc;

  @NonNull
  public final EditText sponsorCreativeHeadline;

  @NonNull
  public final Spinner sponsorCurrency;

  @NonNull
  public final Spinner sponsorDuration;

  @NonNull
  public final EditText sponsorEmail;

  @NonNull
  public final TextView sponsorFormatRequirements;

  @NonNull
  public final TextView sponsorLogoPick;

  @NonNull
  public final TextView sponsorLogoStatus;

  @NonNull
  public final EditText sponsorPhone;

  /**
   * Held as the ChipGroup container itself, not as individual chips; chips inside it are not bound
   * here and have to be reached through the group.
   */
  @NonNull
  public final ChipGroup sponsorPlacementGroup;

  @NonNull
  public final TextView sponsorPosterPick;

  @NonNull
  public final TextView sponsorPosterStatus;

  @NonNull
  public final TextView sponsorPriceSummary;

  /**
   * Bound as LinearLayout, so the layout element with this id must be a LinearLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout sponsorPrimaryGroup;

  @NonNull
  public final TextView sponsorPrimaryPick;

  @NonNull
  public final TextView sponsorPrimaryStatus;

  @NonNull
  public final EditText sponsorProduct;

  @NonNull
  public final TextView sponsorSubmit;

  @NonNull
  public final ProgressBar sponsorSubmitProgress;

  @NonNull
  public final TextView sponsorSubmitStatus;

  @NonNull
  public final EditText sponsorSummary;

  @NonNull
  public final LinearLayout sponsorVideoGroup;

  @NonNull
  public final TextView sponsorVideoPick;

  @NonNull
  public final TextView sponsorVideoStatus;

  @NonNull
  public final EditText sponsorWebsite;

  /**
   * Stores the root and each child exactly as given, in field order; only bind calls it, after
   * every argument has been checked for null.
   */
  private ActivitySponsorApplyBinding(@NonNull NestedScrollView rootView,
      @NonNull Spinner sponsorAdFormat, @NonNull CheckBox sponsorAgreement,
      @NonNull TextView sponsorApplyBack, @NonNull EditText sponsorBrandName,
      @NonNull Spinner sponsorCategory, @NonNull EditText sponsorCompany,
      @NonNull EditText sponsorCreativeCta, @NonNull EditText sponsorCreativeDesc,
      @NonNull EditText sponsorCreativeHeadline, @NonNull Spinner sponsorCurrency,
      @NonNull Spinner sponsorDuration, @NonNull EditText sponsorEmail,
      @NonNull TextView sponsorFormatRequirements, @NonNull TextView sponsorLogoPick,
      @NonNull TextView sponsorLogoStatus, @NonNull EditText sponsorPhone,
      @NonNull ChipGroup sponsorPlacementGroup, @NonNull TextView sponsorPosterPick,
      @NonNull TextView sponsorPosterStatus, @NonNull TextView sponsorPriceSummary,
      @NonNull LinearLayout sponsorPrimaryGroup, @NonNull TextView sponsorPrimaryPick,
      @NonNull TextView sponsorPrimaryStatus, @NonNull EditText sponsorProduct,
      @NonNull TextView sponsorSubmit, @NonNull ProgressBar sponsorSubmitProgress,
      @NonNull TextView sponsorSubmitStatus, @NonNull EditText sponsorSummary,
      @NonNull LinearLayout sponsorVideoGroup, @NonNull TextView sponsorVideoPick,
      @NonNull TextView sponsorVideoStatus, @NonNull EditText sponsorWebsite) {
    this.rootView = rootView;
    this.sponsorAdFormat = sponsorAdFormat;
    this.sponsorAgreement = sponsorAgreement;
    this.sponsorApplyBack = sponsorApplyBack;
    this.sponsorBrandName = sponsorBrandName;
    this.sponsorCategory = sponsorCategory;
    this.sponsorCompany = sponsorCompany;
    this.sponsorCreativeCta = sponsorCreativeCta;
    this.sponsorCreativeDesc = sponsorCreativeDesc;
    this.sponsorCreativeHeadline = sponsorCreativeHeadline;
    this.sponsorCurrency = sponsorCurrency;
    this.sponsorDuration = sponsorDuration;
    this.sponsorEmail = sponsorEmail;
    this.sponsorFormatRequirements = sponsorFormatRequirements;
    this.sponsorLogoPick = sponsorLogoPick;
    this.sponsorLogoStatus = sponsorLogoStatus;
    this.sponsorPhone = sponsorPhone;
    this.sponsorPlacementGroup = sponsorPlacementGroup;
    this.sponsorPosterPick = sponsorPosterPick;
    this.sponsorPosterStatus = sponsorPosterStatus;
    this.sponsorPriceSummary = sponsorPriceSummary;
    this.sponsorPrimaryGroup = sponsorPrimaryGroup;
    this.sponsorPrimaryPick = sponsorPrimaryPick;
    this.sponsorPrimaryStatus = sponsorPrimaryStatus;
    this.sponsorProduct = sponsorProduct;
    this.sponsorSubmit = sponsorSubmit;
    this.sponsorSubmitProgress = sponsorSubmitProgress;
    this.sponsorSubmitStatus = sponsorSubmitStatus;
    this.sponsorSummary = sponsorSummary;
    this.sponsorVideoGroup = sponsorVideoGroup;
    this.sponsorVideoPick = sponsorVideoPick;
    this.sponsorVideoStatus = sponsorVideoStatus;
    this.sponsorWebsite = sponsorWebsite;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root object that bind received, which is what the ViewBinding interface
    // exposes as this screen's top view.
    return rootView;
  }

  @NonNull
  public static ActivitySponsorApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySponsorApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches by hand below: passing parent still lets the
    // inflater build layout params for the root from parent, while the returned view stays the
    // root itself rather than parent.
    View root = inflater.inflate(R.layout.activity_sponsor_apply, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySponsorApplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, which fixes which id is reported: if
      // sponsor_agreement and sponsor_website were both absent, sponsor_ad_format passes,
      // sponsor_agreement is the second lookup and breaks out, and the message names it.
      id = R.id.sponsor_ad_format;
      // findChildViewById searches below rootView and returns null when no view has the id; the
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      Spinner sponsorAdFormat = ViewBindings.findChildViewById(rootView, id);
      if (sponsorAdFormat == null) {
        break missingId;
      }

      id = R.id.sponsor_agreement;
      CheckBox sponsorAgreement = ViewBindings.findChildViewById(rootView, id);
      if (sponsorAgreement == null) {
        break missingId;
      }

      id = R.id.sponsor_apply_back;
      TextView sponsorApplyBack = ViewBindings.findChildViewById(rootView, id);
      if (sponsorApplyBack == null) {
        break missingId;
      }

      id = R.id.sponsor_brand_name;
      EditText sponsorBrandName = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBrandName == null) {
        break missingId;
      }

      id = R.id.sponsor_category;
      Spinner sponsorCategory = ViewBindings.findChildViewById(rootView, id);
      if (sponsorCategory == null) {
        break missingId;
      }

      id = R.id.sponsor_company;
      EditText sponsorCompany = ViewBindings.findChildViewById(rootView, id);
      if (sponsorCompany == null) {
        break missingId;
      }

      id = R.id.sponsor_creative_cta;
      EditText sponsorCreativeCta = ViewBindings.findChildViewById(rootView, id);
      if (sponsorCreativeCta == null) {
        break missingId;
      }

      id = R.id.sponsor_creative_desc;
      EditText sponsorCreativeDesc = ViewBindings.findChildViewById(rootView, id);
      if (sponsorCreativeDesc == null) {
        break missingId;
      }

      id = R.id.sponsor_creative_headline;
      EditText sponsorCreativeHeadline = ViewBindings.findChildViewById(rootView, id);
      if (sponsorCreativeHeadline == null) {
        break missingId;
      }

      id = R.id.sponsor_currency;
      Spinner sponsorCurrency = ViewBindings.findChildViewById(rootView, id);
      if (sponsorCurrency == null) {
        break missingId;
      }

      id = R.id.sponsor_duration;
      Spinner sponsorDuration = ViewBindings.findChildViewById(rootView, id);
      if (sponsorDuration == null) {
        break missingId;
      }

      id = R.id.sponsor_email;
      EditText sponsorEmail = ViewBindings.findChildViewById(rootView, id);
      if (sponsorEmail == null) {
        break missingId;
      }

      id = R.id.sponsor_format_requirements;
      TextView sponsorFormatRequirements = ViewBindings.findChildViewById(rootView, id);
      if (sponsorFormatRequirements == null) {
        break missingId;
      }

      id = R.id.sponsor_logo_pick;
      TextView sponsorLogoPick = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLogoPick == null) {
        break missingId;
      }

      id = R.id.sponsor_logo_status;
      TextView sponsorLogoStatus = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLogoStatus == null) {
        break missingId;
      }

      id = R.id.sponsor_phone;
      EditText sponsorPhone = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPhone == null) {
        break missingId;
      }

      id = R.id.sponsor_placement_group;
      // ChipGroup lookup follows the same rule: the id must belong to a ChipGroup, not a plain
      // ViewGroup.
      ChipGroup sponsorPlacementGroup = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPlacementGroup == null) {
        break missingId;
      }

      id = R.id.sponsor_poster_pick;
      TextView sponsorPosterPick = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPosterPick == null) {
        break missingId;
      }

      id = R.id.sponsor_poster_status;
      TextView sponsorPosterStatus = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPosterStatus == null) {
        break missingId;
      }

      id = R.id.sponsor_price_summary;
      TextView sponsorPriceSummary = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPriceSummary == null) {
        break missingId;
      }

      id = R.id.sponsor_primary_group;
      LinearLayout sponsorPrimaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPrimaryGroup == null) {
        break missingId;
      }

      id = R.id.sponsor_primary_pick;
      TextView sponsorPrimaryPick = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPrimaryPick == null) {
        break missingId;
      }

      id = R.id.sponsor_primary_status;
      TextView sponsorPrimaryStatus = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPrimaryStatus == null) {
        break missingId;
      }

      id = R.id.sponsor_product;
      EditText sponsorProduct = ViewBindings.findChildViewById(rootView, id);
      if (sponsorProduct == null) {
        break missingId;
      }

      id = R.id.sponsor_submit;
      TextView sponsorSubmit = ViewBindings.findChildViewById(rootView, id);
      if (sponsorSubmit == null) {
        break missingId;
      }

      id = R.id.sponsor_submit_progress;
      ProgressBar sponsorSubmitProgress = ViewBindings.findChildViewById(rootView, id);
      if (sponsorSubmitProgress == null) {
        break missingId;
      }

      id = R.id.sponsor_submit_status;
      TextView sponsorSubmitStatus = ViewBindings.findChildViewById(rootView, id);
      if (sponsorSubmitStatus == null) {
        break missingId;
      }

      id = R.id.sponsor_summary;
      EditText sponsorSummary = ViewBindings.findChildViewById(rootView, id);
      if (sponsorSummary == null) {
        break missingId;
      }

      id = R.id.sponsor_video_group;
      LinearLayout sponsorVideoGroup = ViewBindings.findChildViewById(rootView, id);
      if (sponsorVideoGroup == null) {
        break missingId;
      }

      id = R.id.sponsor_video_pick;
      TextView sponsorVideoPick = ViewBindings.findChildViewById(rootView, id);
      if (sponsorVideoPick == null) {
        break missingId;
      }

      id = R.id.sponsor_video_status;
      TextView sponsorVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (sponsorVideoStatus == null) {
        break missingId;
      }

      id = R.id.sponsor_website;
      EditText sponsorWebsite = ViewBindings.findChildViewById(rootView, id);
      if (sponsorWebsite == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeeded; the cast here is the one that requires
      // rootView to be a NestedScrollView.
      return new ActivitySponsorApplyBinding((NestedScrollView) rootView, sponsorAdFormat,
          sponsorAgreement, sponsorApplyBack, sponsorBrandName, sponsorCategory, sponsorCompany,
          sponsorCreativeCta, sponsorCreativeDesc, sponsorCreativeHeadline, sponsorCurrency,
          sponsorDuration, sponsorEmail, sponsorFormatRequirements, sponsorLogoPick,
          sponsorLogoStatus, sponsorPhone, sponsorPlacementGroup, sponsorPosterPick,
          sponsorPosterStatus, sponsorPriceSummary, sponsorPrimaryGroup, sponsorPrimaryPick,
          sponsorPrimaryStatus, sponsorProduct, sponsorSubmit, sponsorSubmitProgress,
          sponsorSubmitStatus, sponsorSummary, sponsorVideoGroup, sponsorVideoPick,
          sponsorVideoStatus, sponsorWebsite);
    }
    // Reached only through a break, with id holding the lookup that returned null; getResourceName
    // turns it into a name of the form package:type/entry, such as one ending in id/sponsor_phone,
    // and throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull contract of bind and both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
