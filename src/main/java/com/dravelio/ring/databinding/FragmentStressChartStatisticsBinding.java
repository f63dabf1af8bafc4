/*
 * Holds typed references to the views of the fragment_stress_chart_statistics layout, whose root
 * is a NestedScrollView, so callers reach each child without repeated lookups. Both inflate
 * overloads funnel into bind, which resolves every required child by id and wraps the two included
 * sub-layouts in their own binding objects. Only after all of that does bind call the private
 * constructor, so a built instance never carries a null field. If any lookup fails, bind throws
 * instead of returning, naming the missing id. All fields are final and set once, so a binding
 * matches one inflated view tree for its whole life.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.health.stress.ui.statistics.StressValueProgressView;

public final class FragmentStressChartStatisticsBinding implements ViewBinding {
  /**
   * The inflated root that getRoot exposes; nsvContent refers to this same object, because bind
   * takes that field from the root rather than from a child lookup.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout btnStressMeasure;

  @NonNull
  public final ColorsGraphLineChart chartDayStress;

  @NonNull
  public final MultiColorBarChart chartStress;

  @NonNull
  public final FrameLayout flStressDayChart;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView icMark;

  @NonNull
  public final ImageView ivStressLearnArrow;

  @NonNull
  public final ImageView ivStressMeasure;

  @NonNull
  public final ImageView ivStressRecords;

  @NonNull
  public final LinearLayout llDataField;

  @NonNull
  public final LinearLayout llDayMeasurements;

  @NonNull
  public final LinearLayout llSingleStressProgress;

  /**
   * Stores the binding of an included layout rather than the view itself, so that layout's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final ViewHealthSingleMeasurementEmptyBinding llStrDayMeasureEmpty;

  @NonNull
  public final LinearLayout llStrDayMeasureList;

  @NonNull
  public final FrameLayout llStressAbout;

  @NonNull
  public final LinearLayout llStressExtremes;

  @NonNull
  public final LinearLayout llStressMeasureHeader;

  @NonNull
  public final LinearLayout llStressStatus;

  @NonNull
  public final LinearLayout llStressSummary;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final HandleView stressHandleView;

  @NonNull
  public final LinearLayoutCompat stressLearn;

  /**
   * Also a nested binding for an included layout, built in bind from the view found under
   * stress_ratio.
   */
  @NonNull
  public final ItemStressRatioBinding stressRatio;

  @NonNull
  public final StressValueProgressView stressValueProgress;

  @NonNull
  public final TextView tvCurrentStressLabel;

  @NonNull
  public final TextView tvMaxStressValue;

  @NonNull
  public final TextView tvMinStressValue;

  @NonNull
  public final TextView tvStrDayCurrent;

  @NonNull
  public final AppCompatTextView tvStressLearnPrefix;

  @NonNull
  public final TextView tvStressLearnSubject;

  @NonNull
  public final TextView tvStressMeasure;

  @NonNull
  public final TextView tvStressStatus;

  /**
   * Private so that instances come only from bind, after every argument has been checked non-null.
   * The argument order must match the single call in bind: many parameters share a type, so a swap
   * would still compile but bind the wrong views.
   */
  private FragmentStressChartStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout btnStressMeasure, @NonNull ColorsGraphLineChart chartDayStress,
      @NonNull MultiColorBarChart chartStress, @NonNull FrameLayout flStressDayChart,
      @NonNull ImageView icClose, @NonNull ImageView icMark, @NonNull ImageView ivStressLearnArrow,
      @NonNull ImageView ivStressMeasure, @NonNull ImageView ivStressRecords,
      @NonNull LinearLayout llDataField, @NonNull LinearLayout llDayMeasurements,
      @NonNull LinearLayout llSingleStressProgress,
      @NonNull ViewHealthSingleMeasurementEmptyBinding llStrDayMeasureEmpty,
      @NonNull LinearLayout llStrDayMeasureList, @NonNull FrameLayout llStressAbout,
      @NonNull LinearLayout llStressExtremes, @NonNull LinearLayout llStressMeasureHeader,
      @NonNull LinearLayout llStressStatus, @NonNull LinearLayout llStressSummary,
      @NonNull NestedScrollView nsvContent, @NonNull HandleView stressHandleView,
      @NonNull LinearLayoutCompat stressLearn, @NonNull ItemStressRatioBinding stressRatio,
      @NonNull StressValueProgressView stressValueProgress,
      @NonNull TextView tvCurrentStressLabel, @NonNull TextView tvMaxStressValue,
      @NonNull TextView tvMinStressValue, @NonNull TextView tvStrDayCurrent,
      @NonNull AppCompatTextView tvStressLearnPrefix, @NonNull TextView tvStressLearnSubject,
      @NonNull TextView tvStressMeasure, @NonNull TextView tvStressStatus) {
    this.rootView = rootView;
    this.btnStressMeasure = btnStressMeasure;
    this.chartDayStress = chartDayStress;
    this.chartStress = chartStress;
    this.flStressDayChart = flStressDayChart;
    this.icClose = icClose;
    this.icMark = icMark;
    this.ivStressLearnArrow = ivStressLearnArrow;
    this.ivStressMeasure = ivStressMeasure;
    this.ivStressRecords = ivStressRecords;
    this.llDataField = llDataField;
    this.llDayMeasurements = llDayMeasurements;
    this.llSingleStressProgress = llSingleStressProgress;
    this.llStrDayMeasureEmpty = llStrDayMeasureEmpty;
    this.llStrDayMeasureList = llStrDayMeasureList;
    this.llStressAbout = llStressAbout;
    this.llStressExtremes = llStressExtremes;
    this.llStressMeasureHeader = llStressMeasureHeader;
    this.llStressStatus = llStressStatus;
    this.llStressSummary = llStressSummary;
    this.nsvContent = nsvContent;
    this.stressHandleView = stressHandleView;
    this.stressLearn = stressLearn;
    this.stressRatio = stressRatio;
    this.stressValueProgress = stressValueProgress;
    this.tvCurrentStressLabel = tvCurrentStressLabel;
    this.tvMaxStressValue = tvMaxStressValue;
    this.tvMinStressValue = tvMinStressValue;
    this.tvStrDayCurrent = tvStrDayCurrent;
    this.tvStressLearnPrefix = tvStressLearnPrefix;
    this.tvStressLearnSubject = tvStressLearnSubject;
    this.tvStressMeasure = tvStressMeasure;
    this.tvStressStatus = tvStressStatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Same object as nsvContent, returned with its concrete type so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentStressChartStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStressChartStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done by hand below, so the returned view is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_stress_chart_statistics, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the child lookups for both a freshly inflated tree and an already existing one, so
    // the checks live in one place.
    return bind(root);
  }

  /**
   * Usable on a view inflated elsewhere; rootView must be the layout's NestedScrollView root,
   * since it is cast to that type twice.
   */
  @NonNull
  public static FragmentStressChartStatisticsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks to the throw after this block, and id still holds the id that was
    // missing. For example, if chart_day_stress is absent, id is R.id.chart_day_stress when
    // the block exits, and the views after it are never looked up. Each lookup must therefore
    // assign id first. The block returns at its end, so the throw runs only on a miss.
    missingId: {
      // Lookups follow a fixed order, which decides which id is reported when several views are
      // missing: with both btn_stress_measure and ic_close absent, only btn_stress_measure is
      // named.
      id = R.id.btn_stress_measure;
      LinearLayout btnStressMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnStressMeasure == null) {
        break missingId;
      }

      id = R.id.chart_day_stress;
      ColorsGraphLineChart chartDayStress = ViewBindings.findChildViewById(rootView, id);
      if (chartDayStress == null) {
        break missingId;
      }

      id = R.id.chart_stress;
      MultiColorBarChart chartStress = ViewBindings.findChildViewById(rootView, id);
      if (chartStress == null) {
        break missingId;
      }

      id = R.id.fl_stress_day_chart;
      FrameLayout flStressDayChart = ViewBindings.findChildViewById(rootView, id);
      if (flStressDayChart == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ic_mark;
      ImageView icMark = ViewBindings.findChildViewById(rootView, id);
      if (icMark == null) {
        break missingId;
      }

      id = R.id.iv_stress_learn_arrow;
      ImageView ivStressLearnArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivStressLearnArrow == null) {
        break missingId;
      }

      id = R.id.iv_stress_measure;
      ImageView ivStressMeasure = ViewBindings.findChildViewById(rootView, id);
      if (ivStressMeasure == null) {
        break missingId;
      }

      id = R.id.iv_stress_records;
      ImageView ivStressRecords = ViewBindings.findChildViewById(rootView, id);
      if (ivStressRecords == null) {
        break missingId;
      }

      id = R.id.ll_data_field;
      LinearLayout llDataField = ViewBindings.findChildViewById(rootView, id);
      if (llDataField == null) {
        break missingId;
      }

      id = R.id.ll_day_measurements;
      LinearLayout llDayMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (llDayMeasurements == null) {
        break missingId;
      }

      id = R.id.ll_single_stress_progress;
      LinearLayout llSingleStressProgress = ViewBindings.findChildViewById(rootView, id);
      if (llSingleStressProgress == null) {
        break missingId;
      }

      id = R.id.ll_str_day_measure_empty;
      // Found as a plain View because this id marks an included layout; its typed children come
      // from the nested binding built next.
      View llStrDayMeasureEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llStrDayMeasureEmpty == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view. The
      // resulting object, not the view, is what the constructor stores.
      ViewHealthSingleMeasurementEmptyBinding binding_llStrDayMeasureEmpty = ViewHealthSingleMeasurementEmptyBinding.bind(llStrDayMeasureEmpty);

      id = R.id.ll_str_day_measure_list;
      LinearLayout llStrDayMeasureList = ViewBindings.findChildViewById(rootView, id);
      if (llStrDayMeasureList == null) {
        break missingId;
      }

      id = R.id.ll_stress_about;
      FrameLayout llStressAbout = ViewBindings.findChildViewById(rootView, id);
      if (llStressAbout == null) {
        break missingId;
      }

      id = R.id.ll_stress_extremes;
      LinearLayout llStressExtremes = ViewBindings.findChildViewById(rootView, id);
      if (llStressExtremes == null) {
        break missingId;
      }

      id = R.id.ll_stress_measure_header;
      LinearLayout llStressMeasureHeader = ViewBindings.findChildViewById(rootView, id);
      if (llStressMeasureHeader == null) {
        break missingId;
      }

      id = R.id.ll_stress_status;
      LinearLayout llStressStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStressStatus == null) {
        break missingId;
      }

      id = R.id.ll_stress_summary;
      LinearLayout llStressSummary = ViewBindings.findChildViewById(rootView, id);
      if (llStressSummary == null) {
        break missingId;
      }

      // The root is this field itself, so no lookup or id assignment is needed and this step
      // cannot break out. A root of another type fails here with a ClassCastException instead.
      NestedScrollView nsvContent = (NestedScrollView) rootView;

      id = R.id.stress_handle_view;
      HandleView stressHandleView = ViewBindings.findChildViewById(rootView, id);
      if (stressHandleView == null) {
        break missingId;
      }

      id = R.id.stress_learn;
      LinearLayoutCompat stressLearn = ViewBindings.findChildViewById(rootView, id);
      if (stressLearn == null) {
        break missingId;
      }

      id = R.id.stress_ratio;
      View stressRatio = ViewBindings.findChildViewById(rootView, id);
      if (stressRatio == null) {
        break missingId;
      }
      // Same pattern as the empty-state include: the nested binding replaces the raw view in the
      // constructor call.
      ItemStressRatioBinding binding_stressRatio = ItemStressRatioBinding.bind(stressRatio);

      id = R.id.stress_value_progress;
      StressValueProgressView stressValueProgress = ViewBindings.findChildViewById(rootView, id);
      if (stressValueProgress == null) {
        break missingId;
      }

      id = R.id.tv_current_stress_label;
      TextView tvCurrentStressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentStressLabel == null) {
        break missingId;
      }

      id = R.id.tv_max_stress_value;
      TextView tvMaxStressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxStressValue == null) {
        break missingId;
      }

      id = R.id.tv_min_stress_value;
      TextView tvMinStressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinStressValue == null) {
        break missingId;
      }

      id = R.id.tv_str_day_current;
      TextView tvStrDayCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvStrDayCurrent == null) {
        break missingId;
      }

      id = R.id.tv_stress_learn_prefix;
      AppCompatTextView tvStressLearnPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvStressLearnPrefix == null) {
        break missingId;
      }

      id = R.id.tv_stress_learn_subject;
      TextView tvStressLearnSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvStressLearnSubject == null) {
        break missingId;
      }

      id = R.id.tv_stress_measure;
      TextView tvStressMeasure = ViewBindings.findChildViewById(rootView, id);
      if (tvStressMeasure == null) {
        break missingId;
      }

      id = R.id.tv_stress_status;
      TextView tvStressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStressStatus == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, so every argument is non-null here.
      return new FragmentStressChartStatisticsBinding((NestedScrollView) rootView, btnStressMeasure,
          chartDayStress, chartStress, flStressDayChart, icClose, icMark, ivStressLearnArrow,
          ivStressMeasure, ivStressRecords, llDataField, llDayMeasurements, llSingleStressProgress,
          binding_llStrDayMeasureEmpty, llStrDayMeasureList, llStressAbout, llStressExtremes,
          llStressMeasureHeader, llStressStatus, llStressSummary, nsvContent, stressHandleView,
          stressLearn, binding_stressRatio, stressValueProgress, tvCurrentStressLabel,
          tvMaxStressValue, tvMinStressValue, tvStrDayCurrent, tvStressLearnPrefix,
          tvStressLearnSubject, tvStressMeasure, tvStressStatus);
    }
    // getResourceName gives the full "package:id/name" form; for example, the text ends in
    // id/tv_stress_status when that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than left as a null field. A
    // layout that no longer matches this class therefore fails at bind time instead of later, on
    // first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
