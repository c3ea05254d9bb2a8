/*
 * Turns the fragment_invite_reward layout into typed view references: inflate loads the layout,
 * bind looks up nine required child views by id, and the private constructor stores them next to
 * the NestedScrollView root. Callers use one of the inflate overloads, or call bind on a view
 * already inflated from this layout. The fields are then fixed for the life of the object. A
 * missing view makes bind throw instead of returning a half-filled binding.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class FragmentInviteRewardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView blockedCount;

  @NonNull
  public final TextView inProgressCount;

  @NonNull
  public final TextView inviteCount;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView qualificationRule;

  @NonNull
  public final TextView qualifiedCount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView refEarning;

  @NonNull
  public final TextView referHistory;

  private FragmentInviteRewardBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView blockedCount, @NonNull TextView inProgressCount,
      @NonNull TextView inviteCount, @NonNull ProgressBar pb,
      @NonNull TextView qualificationRule, @NonNull TextView qualifiedCount,
      @NonNull RecyclerView recyclerView, @NonNull TextView refEarning,
      @NonNull TextView referHistory) {
    this.rootView = rootView;
    this.blockedCount = blockedCount;
    this.inProgressCount = inProgressCount;
    this.inviteCount = inviteCount;
    this.pb = pb;
    this.qualificationRule = qualificationRule;
    this.qualifiedCount = qualifiedCount;
    this.recyclerView = recyclerView;
    this.refEarning = refEarning;
    this.referHistory = referHistory;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, so the parent only supplies layout
    // parameters. The attach is then done by addView. With attachToParent true, parent must be
    // non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_invite_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id holding the first view
    // that is absent. Later lookups are skipped, and only that one view is reported. The label and
    // the String missingId below share a name without clashing, because labels and variables use
    // separate namespaces in Java.
    missingId: {
      id = R.id.blocked_count;
      TextView blockedCount = ViewBindings.findChildViewById(rootView, id);
      if (blockedCount == null) {
        break missingId;
      }

      id = R.id.in_progress_count;
      TextView inProgressCount = ViewBindings.findChildViewById(rootView, id);
      if (inProgressCount == null) {
        break missingId;
      }

      id = R.id.invite_count;
      TextView inviteCount = ViewBindings.findChildViewById(rootView, id);
      if (inviteCount == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.qualification_rule;
      TextView qualificationRule = ViewBindings.findChildViewById(rootView, id);
      if (qualificationRule == null) {
        break missingId;
      }

      id = R.id.qualified_count;
      TextView qualifiedCount = ViewBindings.findChildViewById(rootView, id);
      if (qualifiedCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ref_earning;
      TextView refEarning = ViewBindings.findChildViewById(rootView, id);
      if (refEarning == null) {
        break missingId;
      }

      id = R.id.refer_history;
      TextView referHistory = ViewBindings.findChildViewById(rootView, id);
      if (referHistory == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView. A root of another type fails
      // here with ClassCastException, not with the missing-view message.
      return new FragmentInviteRewardBinding((NestedScrollView) rootView, blockedCount,
          inProgressCount, inviteCount, pb, qualificationRule, qualifiedCount, recyclerView,
          refEarning, referHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.gallafen.hq:id/pb".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
