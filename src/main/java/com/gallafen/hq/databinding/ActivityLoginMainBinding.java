/*
 * Binds the main login screen, which offers two swipe-style sign-in controls (email and Google),
 * each with its own hint, thumb and title views, plus welcome texts, an illustration and a policy
 * line. inflate builds the layout and passes its root to bind. bind looks up the 14 required views
 * one at a time and builds the binding only when all of them exist. Otherwise it throws at the
 * first missing id, so a binding never holds a partial set of views.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.account.EmailSwipeLoginView;
import com.gallafen.hq.ui.account.GoogleSwipeLoginView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityLoginMainBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot is the layout's outer root. It is a different view from
   * loginMainRoot, even though that field's name suggests a root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmailSwipeLoginView emailLogin;

  @NonNull
  public final TextView emailSwipeHint;

  @NonNull
  public final FrameLayout emailSwipeThumb;

  @NonNull
  public final TextView emailSwipeTitle;

  @NonNull
  public final GoogleSwipeLoginView googleLogin;

  @NonNull
  public final TextView googleSwipeHint;

  @NonNull
  public final FrameLayout googleSwipeThumb;

  @NonNull
  public final TextView googleSwipeTitle;

  @NonNull
  public final LinearLayout loginActionCard;

  /**
   * RoundedImageView comes from the makeramen library, so the layout must use that exact class (or
   * a subclass) at this id or bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView loginIllustration;

  /**
   * A LinearLayout found by the id login_main_root somewhere below the FrameLayout root; use
   * getRoot for the view that goes into the window.
   */
  @NonNull
  public final LinearLayout loginMainRoot;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the order
   * bind passes its locals, because swapping two TextView or FrameLayout arguments would still
   * compile.
   */
  private ActivityLoginMainBinding(@NonNull FrameLayout rootView,
      @NonNull EmailSwipeLoginView emailLogin, @NonNull TextView emailSwipeHint,
      @NonNull FrameLayout emailSwipeThumb, @NonNull TextView emailSwipeTitle,
      @NonNull GoogleSwipeLoginView googleLogin, @NonNull TextView googleSwipeHint,
      @NonNull FrameLayout googleSwipeThumb, @NonNull TextView googleSwipeTitle,
      @NonNull LinearLayout loginActionCard, @NonNull RoundedImageView loginIllustration,
      @NonNull LinearLayout loginMainRoot, @NonNull TextView tvPolicy, @NonNull TextView tvSubtitle,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.emailLogin = emailLogin;
    this.emailSwipeHint = emailSwipeHint;
    this.emailSwipeThumb = emailSwipeThumb;
    this.emailSwipeTitle = emailSwipeTitle;
    this.googleLogin = googleLogin;
    this.googleSwipeHint = googleSwipeHint;
    this.googleSwipeThumb = googleSwipeThumb;
    this.googleSwipeTitle = googleSwipeTitle;
    this.loginActionCard = loginActionCard;
    this.loginIllustration = loginIllustration;
    this.loginMainRoot = loginMainRoot;
    this.tvPolicy = tvPolicy;
    this.tvSubtitle = tvSubtitle;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and handled by addView below, keeping the parent's role to
    // supplying layout params. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's FrameLayout root, since the final cast assumes it. The child
   * lookups search under it by id.
   */
  @NonNull
  public static ActivityLoginMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable is overwritten before each lookup, so a break leaves it naming the failed
    // view; views found before the break are discarded.
    missingId: {
      // Several ids here use underscores (email_login, google_login, login_main_root) while the
      // fields are camel case; trace them by the id spelling.
      id = R.id.email_login;
      EmailSwipeLoginView emailLogin = ViewBindings.findChildViewById(rootView, id);
      if (emailLogin == null) {
        break missingId;
      }

      id = R.id.emailSwipeHint;
      TextView emailSwipeHint = ViewBindings.findChildViewById(rootView, id);
      if (emailSwipeHint == null) {
        break missingId;
      }

      id = R.id.emailSwipeThumb;
      FrameLayout emailSwipeThumb = ViewBindings.findChildViewById(rootView, id);
      if (emailSwipeThumb == null) {
        break missingId;
      }

      id = R.id.emailSwipeTitle;
      TextView emailSwipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailSwipeTitle == null) {
        break missingId;
      }

      id = R.id.google_login;
      GoogleSwipeLoginView googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.googleSwipeHint;
      TextView googleSwipeHint = ViewBindings.findChildViewById(rootView, id);
      if (googleSwipeHint == null) {
        break missingId;
      }

      id = R.id.googleSwipeThumb;
      FrameLayout googleSwipeThumb = ViewBindings.findChildViewById(rootView, id);
      if (googleSwipeThumb == null) {
        break missingId;
      }

      id = R.id.googleSwipeTitle;
      TextView googleSwipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (googleSwipeTitle == null) {
        break missingId;
      }

      id = R.id.loginActionCard;
      LinearLayout loginActionCard = ViewBindings.findChildViewById(rootView, id);
      if (loginActionCard == null) {
        break missingId;
      }

      id = R.id.loginIllustration;
      RoundedImageView loginIllustration = ViewBindings.findChildViewById(rootView, id);
      if (loginIllustration == null) {
        break missingId;
      }

      id = R.id.login_main_root;
      LinearLayout loginMainRoot = ViewBindings.findChildViewById(rootView, id);
      if (loginMainRoot == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only when all 14 lookups returned a view. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ActivityLoginMainBinding((FrameLayout) rootView, emailLogin, emailSwipeHint,
          emailSwipeThumb, emailSwipeTitle, googleLogin, googleSwipeHint, googleSwipeThumb,
          googleSwipeTitle, loginActionCard, loginIllustration, loginMainRoot, tvPolicy, tvSubtitle,
          tvWelcome);
    }
    // For example, if emailLogin is found but emailSwipeHint is missing, id is R.id.emailSwipeHint
    // and the message names it in package:id/emailSwipeHint form. Later views such as the Google
    // swipe controls are never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
