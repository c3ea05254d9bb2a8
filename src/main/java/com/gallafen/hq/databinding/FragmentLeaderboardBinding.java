/*
 * Turns the fragment_leaderboard layout into typed view references under a RelativeLayout root.
 * Either inflate overload loads the layout and passes it to bind, or bind is called directly on a
 * view already inflated from this layout. bind looks up every required view by id in a fixed
 * order, throws on the first one that is absent, and otherwise passes all of them to the private
 * constructor. The public fields are final, so a binding always points at one inflated view tree.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.techappinnovation.lib.widgets.NoResultView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentLeaderboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnViewPrizeStructure;

  /**
   * The cardRank, imgRank, nameRank, flagRank, scoreRank, rewardRank and glowRank fields come in
   * sets numbered 1 to 3. Each number has its own id, so code that fills slot 2 must use the
   * ...Rank2 field from every set.
   */
  @NonNull
  public final MaterialCardView cardRank1;

  @NonNull
  public final MaterialCardView cardRank2;

  @NonNull
  public final MaterialCardView cardRank3;

  @NonNull
  public final MaterialCardView cvHint;

  /**
   * day, hour, min and sec are each paired with a LinearLayout field (dayLyt, hourLyt, minLyt,
   * secLyt) found under its own id. Hiding a wrapper and setting the text are therefore separate
   * calls.
   */
  @NonNull
  public final TextView day;

  @NonNull
  public final LinearLayout dayLyt;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final TextView flagRank1;

  @NonNull
  public final TextView flagRank2;

  @NonNull
  public final TextView flagRank3;

  /**
   * Typed as plain View, so any view class under R.id.glowRank1 passes the lookup. Only View
   * methods are available without a further cast.
   */
  @NonNull
  public final View glowRank1;

  @NonNull
  public final View glowRank2;

  @NonNull
  public final View glowRank3;

  @NonNull
  public final TextView hour;

  @NonNull
  public final LinearLayout hourLyt;

  /**
   * imgAvatar and the three imgRank fields all use CircleImageView. A layout that puts a plain
   * ImageView under these ids makes bind fail with a ClassCastException.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final CircleImageView imgRank1;

  @NonNull
  public final CircleImageView imgRank2;

  @NonNull
  public final CircleImageView imgRank3;

  @NonNull
  public final MaterialCardView layoutMySummary;

  /**
   * Found under R.id.lyt_top. Several fields change underscore ids to camel case (lytTop,
   * shimmerView, timerLyt, tvHint), so search the layout by the id shown in bind, not by the field
   * name.
   */
  @NonNull
  public final MaterialCardView lytTop;

  @NonNull
  public final TextView min;

  @NonNull
  public final LinearLayout minLyt;

  @NonNull
  public final TextView nameRank1;

  @NonNull
  public final TextView nameRank2;

  @NonNull
  public final TextView nameRank3;

  /**
   * NoResultView comes from the com.techappinnovation widgets package. Its type must match the
   * layout exactly for bind to succeed.
   */
  @NonNull
  public final NoResultView noResultView;

  @NonNull
  public final LinearLayout podiumSection;

  @NonNull
  public final LinearLayout rankingHeader;

  @NonNull
  public final TextView rewardRank1;

  @NonNull
  public final TextView rewardRank2;

  @NonNull
  public final TextView rewardRank3;

  @NonNull
  public final RecyclerView rvLeaderboard;

  @NonNull
  public final TextView scoreRank1;

  @NonNull
  public final TextView scoreRank2;

  @NonNull
  public final TextView scoreRank3;

  @NonNull
  public final TextView sec;

  @NonNull
  public final LinearLayout secLyt;

  /**
   * Typed as LinearLayout, so the view under R.id.shimmer_view must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout shimmerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout timerLyt;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMyPosition;

  @NonNull
  public final TextView tvMyReward;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrizePool;

  @NonNull
  public final TextView tvRefersCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Found under R.id.tvrefer, a different id from tvRefersCount. The two are separate views
   * despite the similar names.
   */
  @NonNull
  public final TextView tvrefer;

  private FragmentLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnViewPrizeStructure, @NonNull MaterialCardView cardRank1,
      @NonNull MaterialCardView cardRank2, @NonNull MaterialCardView cardRank3,
      @NonNull MaterialCardView cvHint, @NonNull TextView day, @NonNull LinearLayout dayLyt,
      @NonNull FloatingActionButton fabShare, @NonNull TextView flagRank1,
      @NonNull TextView flagRank2, @NonNull TextView flagRank3, @NonNull View glowRank1,
      @NonNull View glowRank2, @NonNull View glowRank3, @NonNull TextView hour,
      @NonNull LinearLayout hourLyt, @NonNull CircleImageView imgAvatar,
      @NonNull CircleImageView imgRank1, @NonNull CircleImageView imgRank2,
      @NonNull CircleImageView imgRank3, @NonNull MaterialCardView layoutMySummary,
      @NonNull MaterialCardView lytTop, @NonNull TextView min, @NonNull LinearLayout minLyt,
      @NonNull TextView nameRank1, @NonNull TextView nameRank2, @NonNull TextView nameRank3,
      @NonNull NoResultView noResultView, @NonNull LinearLayout podiumSection,
      @NonNull LinearLayout rankingHeader, @NonNull TextView rewardRank1,
      @NonNull TextView rewardRank2, @NonNull TextView rewardRank3,
      @NonNull RecyclerView rvLeaderboard, @NonNull TextView scoreRank1,
      @NonNull TextView scoreRank2, @NonNull TextView scoreRank3, @NonNull TextView sec,
      @NonNull LinearLayout secLyt, @NonNull LinearLayout shimmerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout timerLyt,
      @NonNull TextView tvHint, @NonNull TextView tvMyPosition, @NonNull TextView tvMyReward,
      @NonNull TextView tvName, @NonNull TextView tvPrizePool, @NonNull TextView tvRefersCount,
      @NonNull TextView tvTitle, @NonNull TextView tvrefer) {
    this.rootView = rootView;
    this.btnViewPrizeStructure = btnViewPrizeStructure;
    this.cardRank1 = cardRank1;
    this.cardRank2 = cardRank2;
    this.cardRank3 = cardRank3;
    this.cvHint = cvHint;
    this.day = day;
    this.dayLyt = dayLyt;
    this.fabShare = fabShare;
    this.flagRank1 = flagRank1;
    this.flagRank2 = flagRank2;
    this.flagRank3 = flagRank3;
    this.glowRank1 = glowRank1;
    this.glowRank2 = glowRank2;
    this.glowRank3 = glowRank3;
    this.hour = hour;
    this.hourLyt = hourLyt;
    this.imgAvatar = imgAvatar;
    this.imgRank1 = imgRank1;
    this.imgRank2 = imgRank2;
    this.imgRank3 = imgRank3;
    this.layoutMySummary = layoutMySummary;
    this.lytTop = lytTop;
    this.min = min;
    this.minLyt = minLyt;
    this.nameRank1 = nameRank1;
    this.nameRank2 = nameRank2;
    this.nameRank3 = nameRank3;
    this.noResultView = noResultView;
    this.podiumSection = podiumSection;
    this.rankingHeader = rankingHeader;
    this.rewardRank1 = rewardRank1;
    this.rewardRank2 = rewardRank2;
    this.rewardRank3 = rewardRank3;
    this.rvLeaderboard = rvLeaderboard;
    this.scoreRank1 = scoreRank1;
    this.scoreRank2 = scoreRank2;
    this.scoreRank3 = scoreRank3;
    this.sec = sec;
    this.secLyt = secLyt;
    this.shimmerView = shimmerView;
    this.swipeRefresh = swipeRefresh;
    this.timerLyt = timerLyt;
    this.tvHint = tvHint;
    this.tvMyPosition = tvMyPosition;
    this.tvMyReward = tvMyReward;
    this.tvName = tvName;
    this.tvPrizePool = tvPrizePool;
    this.tvRefersCount = tvRefersCount;
    this.tvTitle = tvTitle;
    this.tvrefer = tvrefer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, so the parent only supplies layout
    // parameters. The attach is done next with addView.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The one-argument inflate
      // passes null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before the lookup. A break therefore leaves id holding the
    // first absent view, and the lookups after it never run. For example, if both cardRank2 and
    // tvTitle are missing, only cardRank2 is reported, because it comes earlier. The label and the
    // String missingId below share a name without clashing, because labels and variables use
    // separate namespaces in Java.
    missingId: {
      id = R.id.btnViewPrizeStructure;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the declared type at this assignment, so a view of the wrong class throws
      // ClassCastException instead of returning null.
      TextView btnViewPrizeStructure = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPrizeStructure == null) {
        break missingId;
      }

      id = R.id.cardRank1;
      MaterialCardView cardRank1 = ViewBindings.findChildViewById(rootView, id);
      if (cardRank1 == null) {
        break missingId;
      }

      id = R.id.cardRank2;
      MaterialCardView cardRank2 = ViewBindings.findChildViewById(rootView, id);
      if (cardRank2 == null) {
        break missingId;
      }

      id = R.id.cardRank3;
      MaterialCardView cardRank3 = ViewBindings.findChildViewById(rootView, id);
      if (cardRank3 == null) {
        break missingId;
      }

      id = R.id.cvHint;
      MaterialCardView cvHint = ViewBindings.findChildViewById(rootView, id);
      if (cvHint == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dayLyt;
      LinearLayout dayLyt = ViewBindings.findChildViewById(rootView, id);
      if (dayLyt == null) {
        break missingId;
      }

      id = R.id.fabShare;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.flagRank1;
      TextView flagRank1 = ViewBindings.findChildViewById(rootView, id);
      if (flagRank1 == null) {
        break missingId;
      }

      id = R.id.flagRank2;
      TextView flagRank2 = ViewBindings.findChildViewById(rootView, id);
      if (flagRank2 == null) {
        break missingId;
      }

      id = R.id.flagRank3;
      TextView flagRank3 = ViewBindings.findChildViewById(rootView, id);
      if (flagRank3 == null) {
        break missingId;
      }

      // Declared as View, so this lookup only fails when the id is absent, never because of the
      // view's class.
      id = R.id.glowRank1;
      View glowRank1 = ViewBindings.findChildViewById(rootView, id);
      if (glowRank1 == null) {
        break missingId;
      }

      id = R.id.glowRank2;
      View glowRank2 = ViewBindings.findChildViewById(rootView, id);
      if (glowRank2 == null) {
        break missingId;
      }

      id = R.id.glowRank3;
      View glowRank3 = ViewBindings.findChildViewById(rootView, id);
      if (glowRank3 == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.hourLyt;
      LinearLayout hourLyt = ViewBindings.findChildViewById(rootView, id);
      if (hourLyt == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgRank1;
      CircleImageView imgRank1 = ViewBindings.findChildViewById(rootView, id);
      if (imgRank1 == null) {
        break missingId;
      }

      id = R.id.imgRank2;
      CircleImageView imgRank2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRank2 == null) {
        break missingId;
      }

      id = R.id.imgRank3;
      CircleImageView imgRank3 = ViewBindings.findChildViewById(rootView, id);
      if (imgRank3 == null) {
        break missingId;
      }

      id = R.id.layoutMySummary;
      MaterialCardView layoutMySummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutMySummary == null) {
        break missingId;
      }

      id = R.id.lyt_top;
      MaterialCardView lytTop = ViewBindings.findChildViewById(rootView, id);
      if (lytTop == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.minLyt;
      LinearLayout minLyt = ViewBindings.findChildViewById(rootView, id);
      if (minLyt == null) {
        break missingId;
      }

      id = R.id.nameRank1;
      TextView nameRank1 = ViewBindings.findChildViewById(rootView, id);
      if (nameRank1 == null) {
        break missingId;
      }

      id = R.id.nameRank2;
      TextView nameRank2 = ViewBindings.findChildViewById(rootView, id);
      if (nameRank2 == null) {
        break missingId;
      }

      id = R.id.nameRank3;
      TextView nameRank3 = ViewBindings.findChildViewById(rootView, id);
      if (nameRank3 == null) {
        break missingId;
      }

      id = R.id.noResultView;
      NoResultView noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.podiumSection;
      LinearLayout podiumSection = ViewBindings.findChildViewById(rootView, id);
      if (podiumSection == null) {
        break missingId;
      }

      id = R.id.rankingHeader;
      LinearLayout rankingHeader = ViewBindings.findChildViewById(rootView, id);
      if (rankingHeader == null) {
        break missingId;
      }

      id = R.id.rewardRank1;
      TextView rewardRank1 = ViewBindings.findChildViewById(rootView, id);
      if (rewardRank1 == null) {
        break missingId;
      }

      id = R.id.rewardRank2;
      TextView rewardRank2 = ViewBindings.findChildViewById(rootView, id);
      if (rewardRank2 == null) {
        break missingId;
      }

      id = R.id.rewardRank3;
      TextView rewardRank3 = ViewBindings.findChildViewById(rootView, id);
      if (rewardRank3 == null) {
        break missingId;
      }

      id = R.id.rvLeaderboard;
      RecyclerView rvLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (rvLeaderboard == null) {
        break missingId;
      }

      id = R.id.scoreRank1;
      TextView scoreRank1 = ViewBindings.findChildViewById(rootView, id);
      if (scoreRank1 == null) {
        break missingId;
      }

      id = R.id.scoreRank2;
      TextView scoreRank2 = ViewBindings.findChildViewById(rootView, id);
      if (scoreRank2 == null) {
        break missingId;
      }

      id = R.id.scoreRank3;
      TextView scoreRank3 = ViewBindings.findChildViewById(rootView, id);
      if (scoreRank3 == null) {
        break missingId;
      }

      id = R.id.sec;
      TextView sec = ViewBindings.findChildViewById(rootView, id);
      if (sec == null) {
        break missingId;
      }

      id = R.id.secLyt;
      LinearLayout secLyt = ViewBindings.findChildViewById(rootView, id);
      if (secLyt == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      LinearLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.timer_lyt;
      LinearLayout timerLyt = ViewBindings.findChildViewById(rootView, id);
      if (timerLyt == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvMyPosition;
      TextView tvMyPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPosition == null) {
        break missingId;
      }

      id = R.id.tvMyReward;
      TextView tvMyReward = ViewBindings.findChildViewById(rootView, id);
      if (tvMyReward == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrizePool;
      TextView tvPrizePool = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizePool == null) {
        break missingId;
      }

      id = R.id.tvRefersCount;
      TextView tvRefersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRefersCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvrefer;
      TextView tvrefer = ViewBindings.findChildViewById(rootView, id);
      if (tvrefer == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many of them are TextViews,
      // so swapping two of them still compiles but puts each view in the wrong field. The cast
      // also requires the layout root to be a RelativeLayout.
      return new FragmentLeaderboardBinding((RelativeLayout) rootView, btnViewPrizeStructure,
          cardRank1, cardRank2, cardRank3, cvHint, day, dayLyt, fabShare, flagRank1, flagRank2,
          flagRank3, glowRank1, glowRank2, glowRank3, hour, hourLyt, imgAvatar, imgRank1, imgRank2,
          imgRank3, layoutMySummary, lytTop, min, minLyt, nameRank1, nameRank2, nameRank3,
          noResultView, podiumSection, rankingHeader, rewardRank1, rewardRank2, rewardRank3,
          rvLeaderboard, scoreRank1, scoreRank2, scoreRank3, sec, secLyt, shimmerView, swipeRefresh,
          timerLyt, tvHint, tvMyPosition, tvMyReward, tvName, tvPrizePool, tvRefersCount, tvTitle,
          tvrefer);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: com.gallafen.hq:id/rvLeaderboard".
    String missingId = rootView.getResources().getResourceName(id);
    // This branch is reached only through a break, so bind either returns a binding with every
    // field set or throws. No partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
