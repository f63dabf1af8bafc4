/*
 * Maps the item_today_band_sleep layout onto seventeen typed fields under a LinearLayout root,
 * built either by inflating the layout or by binding an existing view. Both inflate overloads hand
 * the root to bind. bind resolves the ids in a fixed order and throws a NullPointerException
 * naming the first absent id. The nap section is different: the view found under ll_sleep_nap goes
 * to ItemTodaySleepNapBinding.bind, and that call's result is stored instead of the view.
 * Instances exist only through bind, since the constructor is private, and every field is final
 * and non-null.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.ui.holder.SleepOverviewChartView;

public final class ItemTodayBandSleepBinding implements ViewBinding {
  /**
   * Private. getRoot returns it as the LinearLayout that bind cast the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleepOverviewChartView chartSleepOverview;

  @NonNull
  public final ImageView ivSleepIcon;

  @NonNull
  public final LinearLayout llSleepContent;

  @NonNull
  public final LinearLayout llSleepHeader;

  @NonNull
  public final LinearLayout llSleepHourGroup;

  @NonNull
  public final LinearLayout llSleepLongContent;

  @NonNull
  public final LinearLayout llSleepMinuteGroup;

  /**
   * Holds the object built by ItemTodaySleepNapBinding.bind from the view with id ll_sleep_nap,
   * not the view itself, despite the field's name.
   */
  @NonNull
  public final ItemTodaySleepNapBinding llSleepNap;

  @NonNull
  public final LinearLayout llSleepScore;

  @NonNull
  public final LinearLayout llSleepSummary;

  @NonNull
  public final TextView tvSleepHour;

  @NonNull
  public final TextView tvSleepHourUnit;

  @NonNull
  public final TextView tvSleepMinute;

  @NonNull
  public final TextView tvSleepMinuteUnit;

  @NonNull
  public final TextView tvSleepScore;

  @NonNull
  public final TextView tvSleepScoreLevel;

  @NonNull
  public final TextView tvSleepTitle;

  /**
   * Copies the already-resolved references, including the nested binding, so it does no lookups of
   * its own.
   */
  private ItemTodayBandSleepBinding(@NonNull LinearLayout rootView,
      @NonNull SleepOverviewChartView chartSleepOverview, @NonNull ImageView ivSleepIcon,
      @NonNull LinearLayout llSleepContent, @NonNull LinearLayout llSleepHeader,
      @NonNull LinearLayout llSleepHourGroup, @NonNull LinearLayout llSleepLongContent,
      @NonNull LinearLayout llSleepMinuteGroup, @NonNull ItemTodaySleepNapBinding llSleepNap,
      @NonNull LinearLayout llSleepScore, @NonNull LinearLayout llSleepSummary,
      @NonNull TextView tvSleepHour, @NonNull TextView tvSleepHourUnit,
      @NonNull TextView tvSleepMinute, @NonNull TextView tvSleepMinuteUnit,
      @NonNull TextView tvSleepScore, @NonNull TextView tvSleepScoreLevel,
      @NonNull TextView tvSleepTitle) {
    this.rootView = rootView;
    this.chartSleepOverview = chartSleepOverview;
    this.ivSleepIcon = ivSleepIcon;
    this.llSleepContent = llSleepContent;
    this.llSleepHeader = llSleepHeader;
    this.llSleepHourGroup = llSleepHourGroup;
    this.llSleepLongContent = llSleepLongContent;
    this.llSleepMinuteGroup = llSleepMinuteGroup;
    this.llSleepNap = llSleepNap;
    this.llSleepScore = llSleepScore;
    this.llSleepSummary = llSleepSummary;
    this.tvSleepHour = tvSleepHour;
    this.tvSleepHourUnit = tvSleepHourUnit;
    this.tvSleepMinute = tvSleepMinute;
    this.tvSleepMinuteUnit = tvSleepMinuteUnit;
    this.tvSleepScore = tvSleepScore;
    this.tvSleepScoreLevel = tvSleepScoreLevel;
    this.tvSleepTitle = tvSleepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayBandSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBandSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Adding the root to it is a separate step so it
    // happens just when attachToParent is true.
    View root = inflater.inflate(R.layout.item_today_band_sleep, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind is raised after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemTodayBandSleepBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Each id is stored before it is searched, so breaking out of this block leaves id naming the
    // first view that was not found. Getting to the return means all seventeen were present.
    missingId: {
      id = R.id.chart_sleep_overview;
      SleepOverviewChartView chartSleepOverview = ViewBindings.findChildViewById(rootView, id);
      if (chartSleepOverview == null) {
        break missingId;
      }

      id = R.id.iv_sleep_icon;
      ImageView ivSleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepIcon == null) {
        break missingId;
      }

      id = R.id.ll_sleep_content;
      LinearLayout llSleepContent = ViewBindings.findChildViewById(rootView, id);
      if (llSleepContent == null) {
        break missingId;
      }

      id = R.id.ll_sleep_header;
      LinearLayout llSleepHeader = ViewBindings.findChildViewById(rootView, id);
      if (llSleepHeader == null) {
        break missingId;
      }

      id = R.id.ll_sleep_hour_group;
      LinearLayout llSleepHourGroup = ViewBindings.findChildViewById(rootView, id);
      if (llSleepHourGroup == null) {
        break missingId;
      }

      id = R.id.ll_sleep_long_content;
      LinearLayout llSleepLongContent = ViewBindings.findChildViewById(rootView, id);
      if (llSleepLongContent == null) {
        break missingId;
      }

      id = R.id.ll_sleep_minute_group;
      LinearLayout llSleepMinuteGroup = ViewBindings.findChildViewById(rootView, id);
      if (llSleepMinuteGroup == null) {
        break missingId;
      }

      id = R.id.ll_sleep_nap;
      // Read as a plain View because it is passed on to the nested binding rather than stored
      // directly.
      View llSleepNap = ViewBindings.findChildViewById(rootView, id);
      if (llSleepNap == null) {
        break missingId;
      }
      // Runs before the eight remaining lookups, so anything this call throws propagates ahead of
      // a missing id further down, such as tv_sleep_title.
      ItemTodaySleepNapBinding binding_llSleepNap = ItemTodaySleepNapBinding.bind(llSleepNap);

      id = R.id.ll_sleep_score;
      LinearLayout llSleepScore = ViewBindings.findChildViewById(rootView, id);
      if (llSleepScore == null) {
        break missingId;
      }

      id = R.id.ll_sleep_summary;
      LinearLayout llSleepSummary = ViewBindings.findChildViewById(rootView, id);
      if (llSleepSummary == null) {
        break missingId;
      }

      id = R.id.tv_sleep_hour;
      TextView tvSleepHour = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepHour == null) {
        break missingId;
      }

      id = R.id.tv_sleep_hour_unit;
      TextView tvSleepHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepHourUnit == null) {
        break missingId;
      }

      id = R.id.tv_sleep_minute;
      TextView tvSleepMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepMinute == null) {
        break missingId;
      }

      id = R.id.tv_sleep_minute_unit;
      TextView tvSleepMinuteUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepMinuteUnit == null) {
        break missingId;
      }

      id = R.id.tv_sleep_score;
      TextView tvSleepScore = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepScore == null) {
        break missingId;
      }

      id = R.id.tv_sleep_score_level;
      TextView tvSleepScoreLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepScoreLevel == null) {
        break missingId;
      }

      id = R.id.tv_sleep_title;
      TextView tvSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTitle == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root view is not a LinearLayout, even after every
      // lookup succeeded.
      return new ItemTodayBandSleepBinding((LinearLayout) rootView, chartSleepOverview, ivSleepIcon,
          llSleepContent, llSleepHeader, llSleepHourGroup, llSleepLongContent, llSleepMinuteGroup,
          binding_llSleepNap, llSleepScore, llSleepSummary, tvSleepHour, tvSleepHourUnit,
          tvSleepMinute, tvSleepMinuteUnit, tvSleepScore, tvSleepScoreLevel, tvSleepTitle);
    }
    // Example: if every view through ll_sleep_summary resolves but tv_sleep_hour is missing, id
    // equals R.id.tv_sleep_hour and the message ends with a package:type/entry name ending in
    // id/tv_sleep_hour. None of the six ids after it are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
