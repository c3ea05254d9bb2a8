/*
 * Binds the consent_screen layout: a CoordinatorLayout root, exposed both privately as rootView
 * and publicly as root, plus ten child views found by id. inflate creates the tree and passes it
 * to bind. bind resolves the ids in a fixed order and builds the instance only after all of them
 * are found; otherwise it throws with the name of the missing id.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

public final class ConsentScreenBinding implements ViewBinding {
  /**
   * The same object as the public root field; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnDecline;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final TextView deviceDetail;

  @NonNull
  public final TextView footerNote;

  @NonNull
  public final TextView personalDetail;

  /**
   * Not a separate view. bind fills it with the root itself, so root and getRoot() always refer to
   * the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView useDetail;

  private ConsentScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnDecline,
      @NonNull LinearLayout buttonBar, @NonNull TextView deviceDetail,
      @NonNull TextView footerNote, @NonNull TextView personalDetail,
      @NonNull CoordinatorLayout root, @NonNull NestedScrollView scroll,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView useDetail) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.buttonBar = buttonBar;
    this.deviceDetail = deviceDetail;
    this.footerNote = footerNote;
    this.personalDetail = personalDetail;
    this.root = root;
    this.scroll = scroll;
    this.subtitle = subtitle;
    this.title = title;
    this.useDetail = useDetail;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards. attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.consent_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentScreenBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      MaterialButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.device_detail;
      TextView deviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetail == null) {
        break missingId;
      }

      id = R.id.footer_note;
      TextView footerNote = ViewBindings.findChildViewById(rootView, id);
      if (footerNote == null) {
        break missingId;
      }

      id = R.id.personal_detail;
      TextView personalDetail = ViewBindings.findChildViewById(rootView, id);
      if (personalDetail == null) {
        break missingId;
      }

      // The root cast sits between the lookups. If btnAccept through personal_detail are all found
      // but the root is not a CoordinatorLayout, this line throws ClassCastException before
      // scroll, subtitle, title or use_detail are checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // scroll is checked only as a descendant of the root. Whether the detail text views sit
      // inside it is not checked here.
      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.use_detail;
      TextView useDetail = ViewBindings.findChildViewById(rootView, id);
      if (useDetail == null) {
        break missingId;
      }

      // Casting rootView again cannot fail at this point, because the same cast already succeeded
      // when root was assigned.
      return new ConsentScreenBinding((CoordinatorLayout) rootView, btnAccept, btnDecline,
          buttonBar, deviceDetail, footerNote, personalDetail, root, scroll, subtitle, title,
          useDetail);
    }
    // id holds the last id tried, so it names the first missing view. For example, if title is
    // missing but all earlier views exist, the message ends in id/title and use_detail is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
