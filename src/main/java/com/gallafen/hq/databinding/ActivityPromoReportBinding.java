/*
 * Wraps the view tree inflated from R.layout.activity_promo_report in one object whose final
 * fields hold its required child views, so callers reach them by field instead of by repeated
 * lookups. Both inflate overloads inflate the layout and pass the root to bind. bind looks up each
 * id in a fixed order, wraps the two nested layouts in their own bindings, and calls the private
 * constructor only after every lookup has succeeded. A missing view makes bind throw a
 * NullPointerException naming the resource, so a layout edit that drops or renames an id fails on
 * the first bind.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityPromoReportBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot. It is typed RelativeLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding that LayoutBannerAdBinding.bind builds over the child with id
   * R.id.ad, not the raw view, so that layout's own children are reached through this object.
   */
  @NonNull
  public final LayoutBannerAdBinding ad;

  @NonNull
  public final TextView clickCount;

  @NonNull
  public final CardView cvAllCountry;

  @NonNull
  public final CardView cvClick;

  @NonNull
  public final CardView cvToday;

  @NonNull
  public final CardView cvTodayRv;

  @NonNull
  public final CardView cvYesterday;

  @NonNull
  public final RelativeLayout layoutNoResult;

  /**
   * Nested binding that ToolbarBinding.bind builds over the child with id R.id.layout_tool, made
   * the same way as ad.
   */
  @NonNull
  public final ToolbarBinding layoutTool;

  @NonNull
  public final RelativeLayout lytBanner;

  @NonNull
  public final TextView noData1;

  @NonNull
  public final TextView noData2;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ProgressBar pb1;

  @NonNull
  public final RecyclerView rvAll;

  @NonNull
  public final RecyclerView rvToday;

  @NonNull
  public final TextView todayCount;

  @NonNull
  public final LinearLayout topLyt;

  @NonNull
  public final TextView tvClick;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYesterday;

  @NonNull
  public final TextView yesterdayCount;

  /**
   * Private, so bind is the only path in, and bind calls it only after each looked-up view has
   * proved non-null.
   */
  private ActivityPromoReportBinding(@NonNull RelativeLayout rootView, @NonNull LayoutBannerAdBinding ad,
      @NonNull TextView clickCount, @NonNull CardView cvAllCountry, @NonNull CardView cvClick,
      @NonNull CardView cvToday, @NonNull CardView cvTodayRv, @NonNull CardView cvYesterday,
      @NonNull RelativeLayout layoutNoResult, @NonNull ToolbarBinding layoutTool,
      @NonNull RelativeLayout lytBanner, @NonNull TextView noData1, @NonNull TextView noData2,
      @NonNull ProgressBar pb, @NonNull ProgressBar pb1, @NonNull RecyclerView rvAll,
      @NonNull RecyclerView rvToday, @NonNull TextView todayCount, @NonNull LinearLayout topLyt,
      @NonNull TextView tvClick, @NonNull TextView tvTitle, @NonNull TextView tvToday,
      @NonNull TextView tvYesterday, @NonNull TextView yesterdayCount) {
    this.rootView = rootView;
    this.ad = ad;
    this.clickCount = clickCount;
    this.cvAllCountry = cvAllCountry;
    this.cvClick = cvClick;
    this.cvToday = cvToday;
    this.cvTodayRv = cvTodayRv;
    this.cvYesterday = cvYesterday;
    this.layoutNoResult = layoutNoResult;
    this.layoutTool = layoutTool;
    this.lytBanner = lytBanner;
    this.noData1 = noData1;
    this.noData2 = noData2;
    this.pb = pb;
    this.pb1 = pb1;
    this.rvAll = rvAll;
    this.rvToday = rvToday;
    this.todayCount = todayCount;
    this.topLyt = topLyt;
    this.tvClick = tvClick;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvYesterday = tvYesterday;
    this.yesterdayCount = yesterdayCount;
  }

  /**
   * Returns the root that bind received; the ViewBinding interface requires this method.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes get no parent to
   * build layout params from, and the root stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityPromoReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; false stops inflate from adding the
    // view itself, because attaching is handled below.
    View root = inflater.inflate(R.layout.activity_promo_report, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException. The root
    // is added before bind runs, so if bind then throws, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root already inflated from this layout. Each step stores its id in id before
   * searching, so after a break, id still names the view that was not found.
   */
  @NonNull
  public static ActivityPromoReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing. For
      // example, with both cv_click and rv_all absent, the message names cv_click because it is
      // checked first.
      id = R.id.ad;
      // Looked up as a plain View, because LayoutBannerAdBinding binds this child rather than a
      // single widget type.
      View ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }
      // Built before the later lookups run, so this nested binding is created even when a later id
      // is missing and bind then throws.
      LayoutBannerAdBinding ad1 = LayoutBannerAdBinding.bind(ad);
      id = R.id.click_count;
      TextView clickCount = ViewBindings.findChildViewById(rootView, id);
      if (clickCount == null) {
        break missingId;
      }
      id = R.id.cv_all_country;
      CardView cvAllCountry = ViewBindings.findChildViewById(rootView, id);
      if (cvAllCountry == null) {
        break missingId;
      }
      id = R.id.cv_click;
      CardView cvClick = ViewBindings.findChildViewById(rootView, id);
      if (cvClick == null) {
        break missingId;
      }
      id = R.id.cv_today;
      CardView cvToday = ViewBindings.findChildViewById(rootView, id);
      if (cvToday == null) {
        break missingId;
      }
      id = R.id.cv_today_rv;
      CardView cvTodayRv = ViewBindings.findChildViewById(rootView, id);
      if (cvTodayRv == null) {
        break missingId;
      }
      id = R.id.cv_yesterday;
      CardView cvYesterday = ViewBindings.findChildViewById(rootView, id);
      if (cvYesterday == null) {
        break missingId;
      }
      id = R.id.layout_no_result;
      RelativeLayout layoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResult == null) {
        break missingId;
      }
      id = R.id.layout_tool;
      View layoutTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }
      ToolbarBinding layoutTool1 = ToolbarBinding.bind(layoutTool);
      id = R.id.lyt_banner;
      RelativeLayout lytBanner = ViewBindings.findChildViewById(rootView, id);
      if (lytBanner == null) {
        break missingId;
      }
      id = R.id.no_data1;
      TextView noData1 = ViewBindings.findChildViewById(rootView, id);
      if (noData1 == null) {
        break missingId;
      }
      id = R.id.no_data2;
      TextView noData2 = ViewBindings.findChildViewById(rootView, id);
      if (noData2 == null) {
        break missingId;
      }
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }
      id = R.id.pb1;
      ProgressBar pb1 = ViewBindings.findChildViewById(rootView, id);
      if (pb1 == null) {
        break missingId;
      }
      id = R.id.rv_all;
      RecyclerView rvAll = ViewBindings.findChildViewById(rootView, id);
      if (rvAll == null) {
        break missingId;
      }
      id = R.id.rv_today;
      RecyclerView rvToday = ViewBindings.findChildViewById(rootView, id);
      if (rvToday == null) {
        break missingId;
      }
      id = R.id.today_count;
      TextView todayCount = ViewBindings.findChildViewById(rootView, id);
      if (todayCount == null) {
        break missingId;
      }
      id = R.id.top_lyt;
      LinearLayout topLyt = ViewBindings.findChildViewById(rootView, id);
      if (topLyt == null) {
        break missingId;
      }
      id = R.id.tv_click;
      TextView tvClick = ViewBindings.findChildViewById(rootView, id);
      if (tvClick == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }
      id = R.id.tv_yesterday;
      TextView tvYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterday == null) {
        break missingId;
      }
      id = R.id.yesterday_count;
      TextView yesterdayCount = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayCount == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast throws a ClassCastException if the root
      // passed in is not a RelativeLayout.
      return new ActivityPromoReportBinding((RelativeLayout) rootView, ad1, clickCount,
          cvAllCountry, cvClick, cvToday, cvTodayRv, cvYesterday, layoutNoResult, layoutTool1,
          lytBanner, noData1, noData2, pb, pb1, rvAll, rvToday, todayCount, topLyt, tvClick,
          tvTitle, tvToday, tvYesterday, yesterdayCount);
    }
    // Turns the numeric id into its "package:type/entry" name, so the message reads like
    // "com.gallafen.hq:id/pb" rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so no instance ever exists with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
