/*
 * Inflates or wraps a GPS workout statistics screen and exposes 47 of its child views: two map
 * views, app bar and toolbar views, two line charts, heart-rate range and zone views, and many
 * value and unit labels. Either inflate overload inflates the layout unattached, optionally adds
 * it to a parent, and hands the root to bind. bind resolves the ids one by one in a fixed order
 * and returns a binding only when every lookup succeeds. Otherwise the last id tried becomes the
 * exception message.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HeartRateRangeView;
import com.dravelio.ring.common.component.chart.CrpLineChart;
import com.dravelio.ring.health.workout.gps.MapFrameLayout;
import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding for activity_gps_workout_statistics. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityGpsWorkoutStatisticsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view bind received, after a LinearLayout
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both map types share the simple name MapView, so they are referenced by fully qualified name
   * rather than imported.
   */
  @NonNull
  public final com.amap.api.maps.MapView aMapView;

  /**
   * Required like the other map view, so bind throws for a layout that includes only one of the
   * two.
   */
  @NonNull
  public final com.google.android.gms.maps.MapView googleMapView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * chartHeartRate and chartSteps have the same type and sit next to each other in the
   * constructor. Swapping them in the bind call compiles but wires each chart to the other's
   * field.
   */
  @NonNull
  public final CrpLineChart chartHeartRate;

  @NonNull
  public final CrpLineChart chartSteps;

  @NonNull
  public final ConstraintLayout clBottomData;

  @NonNull
  public final ConstraintLayout clBottomTitle;

  /**
   * A custom app view; the class the layout declares under custom_heart_rate_range must match it,
   * or bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final HeartRateRangeView customHeartRateRange;

  /**
   * Declared with the custom MapFrameLayout type; a plain FrameLayout under fl_map would fail the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final MapFrameLayout flMap;

  @NonNull
  public final ImageView ivDisconnectCalories;

  @NonNull
  public final ImageView ivDisconnectRate;

  @NonNull
  public final ImageView ivDisconnectSteps;

  @NonNull
  public final ImageView ivHeartRateZoneDisconnect;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final ImageView ivWorkoutHeartRateTitleDisconnect;

  @NonNull
  public final ImageView ivWorkoutStepsStrideTitleDisconnect;

  /**
   * A plain LinearLayout, so any LinearLayout subclass under ll_step_chart passes the check in
   * bind.
   */
  @NonNull
  public final LinearLayout llStepChart;

  @NonNull
  public final RelativeLayout rlDisconnect;

  @NonNull
  public final SegmentedBarView sbvHeartRateZone;

  /**
   * The AppCompat Toolbar, not the platform android.widget.Toolbar; the layout must use the
   * matching class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvAverageHr;

  @NonNull
  public final TextView tvAvgRate;

  @NonNull
  public final TextView tvAvgStride;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvCycleElevation;

  @NonNull
  public final TextView tvCycleElevationTitle;

  @NonNull
  public final TextView tvDisconnectTips;

  @NonNull
  public final TextView tvDistanceValue;

  @NonNull
  public final TextView tvElevation;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvHeartRateHighest;

  @NonNull
  public final TextView tvHeartRateHour;

  @NonNull
  public final TextView tvHeartRateLowest;

  @NonNull
  public final TextView tvHeartRateMinute;

  @NonNull
  public final TextView tvKmUnit;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStepEnd;

  @NonNull
  public final TextView tvStepStart;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvStrideUnit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTimes;

  /**
   * Positional arguments come in long runs of the same type, such as 24 TextViews in a row at the
   * end, so their order must match the field assignments exactly. The compiler cannot catch a
   * swap.
   */
  private ActivityGpsWorkoutStatisticsBinding(@NonNull LinearLayout rootView, @NonNull com.amap.api.maps.MapView aMapView, @NonNull com.google.android.gms.maps.MapView googleMapView, @NonNull AppBarLayout appbar, @NonNull CrpLineChart chartHeartRate, @NonNull CrpLineChart chartSteps, @NonNull ConstraintLayout clBottomData, @NonNull ConstraintLayout clBottomTitle, @NonNull HeartRateRangeView customHeartRateRange, @NonNull MapFrameLayout flMap, @NonNull ImageView ivDisconnectCalories, @NonNull ImageView ivDisconnectRate, @NonNull ImageView ivDisconnectSteps, @NonNull ImageView ivHeartRateZoneDisconnect, @NonNull ImageView ivHistory, @NonNull ImageView ivShare, @NonNull ImageView ivTitleBack, @NonNull ImageView ivWorkoutHeartRateTitleDisconnect, @NonNull ImageView ivWorkoutStepsStrideTitleDisconnect, @NonNull LinearLayout llStepChart, @NonNull RelativeLayout rlDisconnect, @NonNull SegmentedBarView sbvHeartRateZone, @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvAverageHr, @NonNull TextView tvAvgRate, @NonNull TextView tvAvgStride, @NonNull TextView tvCalories, @NonNull TextView tvCycleElevation, @NonNull TextView tvCycleElevationTitle, @NonNull TextView tvDisconnectTips, @NonNull TextView tvDistanceValue, @NonNull TextView tvElevation, @NonNull TextView tvEnd, @NonNull TextView tvHeartRateHighest, @NonNull TextView tvHeartRateHour, @NonNull TextView tvHeartRateLowest, @NonNull TextView tvHeartRateMinute, @NonNull TextView tvKmUnit, @NonNull TextView tvPace, @NonNull TextView tvRate, @NonNull TextView tvStart, @NonNull TextView tvStepEnd, @NonNull TextView tvStepStart, @NonNull TextView tvSteps, @NonNull TextView tvStrideUnit, @NonNull TextView tvTitle, @NonNull TextView tvTotalTimes) {
    this.rootView = rootView;
    this.aMapView = aMapView;
    this.googleMapView = googleMapView;
    this.appbar = appbar;
    this.chartHeartRate = chartHeartRate;
    this.chartSteps = chartSteps;
    this.clBottomData = clBottomData;
    this.clBottomTitle = clBottomTitle;
    this.customHeartRateRange = customHeartRateRange;
    this.flMap = flMap;
    this.ivDisconnectCalories = ivDisconnectCalories;
    this.ivDisconnectRate = ivDisconnectRate;
    this.ivDisconnectSteps = ivDisconnectSteps;
    this.ivHeartRateZoneDisconnect = ivHeartRateZoneDisconnect;
    this.ivHistory = ivHistory;
    this.ivShare = ivShare;
    this.ivTitleBack = ivTitleBack;
    this.ivWorkoutHeartRateTitleDisconnect = ivWorkoutHeartRateTitleDisconnect;
    this.ivWorkoutStepsStrideTitleDisconnect = ivWorkoutStepsStrideTitleDisconnect;
    this.llStepChart = llStepChart;
    this.rlDisconnect = rlDisconnect;
    this.sbvHeartRateZone = sbvHeartRateZone;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvAverageHr = tvAverageHr;
    this.tvAvgRate = tvAvgRate;
    this.tvAvgStride = tvAvgStride;
    this.tvCalories = tvCalories;
    this.tvCycleElevation = tvCycleElevation;
    this.tvCycleElevationTitle = tvCycleElevationTitle;
    this.tvDisconnectTips = tvDisconnectTips;
    this.tvDistanceValue = tvDistanceValue;
    this.tvElevation = tvElevation;
    this.tvEnd = tvEnd;
    this.tvHeartRateHighest = tvHeartRateHighest;
    this.tvHeartRateHour = tvHeartRateHour;
    this.tvHeartRateLowest = tvHeartRateLowest;
    this.tvHeartRateMinute = tvHeartRateMinute;
    this.tvKmUnit = tvKmUnit;
    this.tvPace = tvPace;
    this.tvRate = tvRate;
    this.tvStart = tvStart;
    this.tvStepEnd = tvStepEnd;
    this.tvStepStart = tvStepStart;
    this.tvSteps = tvSteps;
    this.tvStrideUnit = tvStrideUnit;
    this.tvTitle = tvTitle;
    this.tvTotalTimes = tvTotalTimes;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsWorkoutStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no container gives the root layout parameters, and
    // it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsWorkoutStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so bind always sees the layout's own
    // root rather than the parent, which is what the LinearLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.activity_gps_workout_statistics, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent. When attached, a
      // later failure in bind leaves the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpsWorkoutStatisticsBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still holds the id that was not found, which the
    // code after the block turns into the message.
    int id;
    missingId: {
      id = R.id.a_map_view;
      // findChildViewById walks the children of rootView and searches each subtree. The root
      // view's own id never matches, and a root that is not a ViewGroup yields null for every id.
      com.amap.api.maps.MapView aMapView = ViewBindings.findChildViewById(rootView, id);
      if (aMapView == null) {
        break missingId;
      }

      id = R.id.google_map_view;
      com.google.android.gms.maps.MapView googleMapView = ViewBindings.findChildViewById(rootView, id);
      if (googleMapView == null) {
        break missingId;
      }

      id = R.id.appbar;
      // For Material and custom types, the assignment is what checks the type, throwing
      // ClassCastException on a mismatch.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.chart_heart_rate;
      // Typed as CrpLineChart like chart_steps below, and the two lookups differ only in id. If
      // both referenced the same id, the same chart would be bound twice without any error.
      CrpLineChart chartHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (chartHeartRate == null) {
        break missingId;
      }

      id = R.id.chart_steps;
      CrpLineChart chartSteps = ViewBindings.findChildViewById(rootView, id);
      if (chartSteps == null) {
        break missingId;
      }

      id = R.id.cl_bottom_data;
      ConstraintLayout clBottomData = ViewBindings.findChildViewById(rootView, id);
      if (clBottomData == null) {
        break missingId;
      }

      id = R.id.cl_bottom_title;
      ConstraintLayout clBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (clBottomTitle == null) {
        break missingId;
      }

      id = R.id.custom_heart_rate_range;
      HeartRateRangeView customHeartRateRange = ViewBindings.findChildViewById(rootView, id);
      if (customHeartRateRange == null) {
        break missingId;
      }

      id = R.id.fl_map;
      // A missing fl_map stops the scan here, so none of the later ids such as the toolbar are
      // checked and only fl_map is reported.
      MapFrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.iv_disconnect_calories;
      // Nine ImageView lookups follow, from iv_disconnect_calories to
      // iv_workout_steps_stride_title_disconnect. They are also passed to the constructor as a run
      // of nine ImageViews, so their order there must stay in step with the fields.
      ImageView ivDisconnectCalories = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnectCalories == null) {
        break missingId;
      }

      id = R.id.iv_disconnect_rate;
      ImageView ivDisconnectRate = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnectRate == null) {
        break missingId;
      }

      id = R.id.iv_disconnect_steps;
      ImageView ivDisconnectSteps = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnectSteps == null) {
        break missingId;
      }

      id = R.id.iv_heart_rate_zone_disconnect;
      ImageView ivHeartRateZoneDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartRateZoneDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.iv_workout_heart_rate_title_disconnect;
      ImageView ivWorkoutHeartRateTitleDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutHeartRateTitleDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_workout_steps_stride_title_disconnect;
      ImageView ivWorkoutStepsStrideTitleDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutStepsStrideTitleDisconnect == null) {
        break missingId;
      }

      id = R.id.ll_step_chart;
      LinearLayout llStepChart = ViewBindings.findChildViewById(rootView, id);
      if (llStepChart == null) {
        break missingId;
      }

      id = R.id.rl_disconnect;
      // A plain RelativeLayout, so only a RelativeLayout or a subclass with id rl_disconnect
      // satisfies this step.
      RelativeLayout rlDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (rlDisconnect == null) {
        break missingId;
      }

      id = R.id.sbv_heart_rate_zone;
      SegmentedBarView sbvHeartRateZone = ViewBindings.findChildViewById(rootView, id);
      if (sbvHeartRateZone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_average_hr;
      TextView tvAverageHr = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageHr == null) {
        break missingId;
      }

      id = R.id.tv_avg_rate;
      TextView tvAvgRate = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgRate == null) {
        break missingId;
      }

      id = R.id.tv_avg_stride;
      TextView tvAvgStride = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgStride == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_cycle_elevation;
      TextView tvCycleElevation = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleElevation == null) {
        break missingId;
      }

      id = R.id.tv_cycle_elevation_title;
      TextView tvCycleElevationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleElevationTitle == null) {
        break missingId;
      }

      id = R.id.tv_disconnect_tips;
      TextView tvDisconnectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectTips == null) {
        break missingId;
      }

      id = R.id.tv_distance_value;
      TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceValue == null) {
        break missingId;
      }

      id = R.id.tv_elevation;
      TextView tvElevation = ViewBindings.findChildViewById(rootView, id);
      if (tvElevation == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_highest;
      TextView tvHeartRateHighest = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateHighest == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_hour;
      TextView tvHeartRateHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateHour == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_lowest;
      TextView tvHeartRateLowest = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateLowest == null) {
        break missingId;
      }

      // The id keeps its capital M while the field uses camel case; R.id.tv_heart_rate_minute
      // would not compile unless the layout defines that id, so renaming it in the layout requires
      // changing this reference.
      id = R.id.tv_heart_rate_Minute;
      TextView tvHeartRateMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateMinute == null) {
        break missingId;
      }

      id = R.id.tv_km_unit;
      TextView tvKmUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvKmUnit == null) {
        break missingId;
      }

      id = R.id.tv_pace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_step_end;
      TextView tvStepEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStepEnd == null) {
        break missingId;
      }

      id = R.id.tv_step_start;
      TextView tvStepStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStepStart == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_stride_unit;
      TextView tvStrideUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStrideUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_times;
      TextView tvTotalTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTimes == null) {
        break missingId;
      }

      // Reached only when all 47 lookups succeed; the LinearLayout cast throws ClassCastException
      // for any other root type, before any field is set.
      return new ActivityGpsWorkoutStatisticsBinding((LinearLayout) rootView, aMapView, googleMapView, appbar, chartHeartRate, chartSteps, clBottomData, clBottomTitle, customHeartRateRange, flMap, ivDisconnectCalories, ivDisconnectRate, ivDisconnectSteps, ivHeartRateZoneDisconnect, ivHistory, ivShare, ivTitleBack, ivWorkoutHeartRateTitleDisconnect, ivWorkoutStepsStrideTitleDisconnect, llStepChart, rlDisconnect, sbvHeartRateZone, toolbar, toolbarLayout, tvAverageHr, tvAvgRate, tvAvgStride, tvCalories, tvCycleElevation, tvCycleElevationTitle, tvDisconnectTips, tvDistanceValue, tvElevation, tvEnd, tvHeartRateHighest, tvHeartRateHour, tvHeartRateLowest, tvHeartRateMinute, tvKmUnit, tvPace, tvRate, tvStart, tvStepEnd, tvStepStart, tvSteps, tvStrideUnit, tvTitle, tvTotalTimes);
    }
    // getResourceName gives the full package, type and entry form, so a missing tv_total_times is
    // reported with the id type and the entry tv_total_times.
    String missingId = rootView.getResources().getResourceName(id);
    // This is the only failure bind raises itself; a ClassCastException from a type mismatch at
    // any lookup can also escape bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
