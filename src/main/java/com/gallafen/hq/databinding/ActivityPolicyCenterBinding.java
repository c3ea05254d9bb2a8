/*
 * Maps the policy center layout onto a holder with six LinearLayout entries and a nested toolbar
 * binding, all non-null once built. bind looks up the deletion, privacy, reward, sponsor and terms
 * entries, then the toolbar, then virtualPolicy. It stops at the first missing id and throws with
 * that id's resource name. The inflate overloads only create the view tree and pass its root to
 * bind, so the layout and this holder must keep the same ids and view types in step.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityPolicyCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout deletionPolicy;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final LinearLayout rewardPolicy;

  @NonNull
  public final LinearLayout sponsorPolicy;

  @NonNull
  public final LinearLayout termsPolicy;

  /**
   * Holds ToolbarBinding.bind applied to the child with id tool, not the raw child view.
   */
  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final LinearLayout virtualPolicy;

  private ActivityPolicyCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout deletionPolicy, @NonNull LinearLayout privacyPolicy,
      @NonNull LinearLayout rewardPolicy, @NonNull LinearLayout sponsorPolicy,
      @NonNull LinearLayout termsPolicy, @NonNull ToolbarBinding tool,
      @NonNull LinearLayout virtualPolicy) {
    this.rootView = rootView;
    this.deletionPolicy = deletionPolicy;
    this.privacyPolicy = privacyPolicy;
    this.rewardPolicy = rewardPolicy;
    this.sponsorPolicy = sponsorPolicy;
    this.termsPolicy = termsPolicy;
    this.tool = tool;
    this.virtualPolicy = virtualPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which yields a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is a separate addView call, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_policy_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.deletionPolicy;
      LinearLayout deletionPolicy = ViewBindings.findChildViewById(rootView, id);
      if (deletionPolicy == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rewardPolicy;
      LinearLayout rewardPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rewardPolicy == null) {
        break missingId;
      }

      id = R.id.sponsorPolicy;
      LinearLayout sponsorPolicy = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPolicy == null) {
        break missingId;
      }

      id = R.id.termsPolicy;
      LinearLayout termsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (termsPolicy == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The toolbar is bound before virtualPolicy is checked, so ToolbarBinding.bind runs, and any
      // exception it raises surfaces, even when virtualPolicy turns out to be missing.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      id = R.id.virtualPolicy;
      LinearLayout virtualPolicy = ViewBindings.findChildViewById(rootView, id);
      if (virtualPolicy == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout whose top view has another type fails
      // only after all seven lookups succeed.
      return new ActivityPolicyCenterBinding((RelativeLayout) rootView, deletionPolicy,
          privacyPolicy, rewardPolicy, sponsorPolicy, termsPolicy, binding_tool, virtualPolicy);
    }
    // id still holds the lookup that failed. With termsPolicy absent, the message names the
    // termsPolicy id, and the later tool and virtualPolicy lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
