/*
 * Binds the views of the item_today_band_hrv layout, whose root is a TodayMoreCardLayout holding a
 * trend chart, a measuring-point view, an icon and eight text views. inflate creates the tree and
 * hands it to bind. bind looks up the eleven children, casts the root and passes everything to the
 * private constructor, and it can also wrap a tree inflated elsewhere. The resulting object keeps
 * only these final references, so it does not follow later changes to the tree.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.MeasuringPointView;
import com.dravelio.ring.common.component.chart.TodayTrendChartView;
import com.dravelio.ring.health.widget.TodayMoreCardLayout;

public final class ItemTodayBandHrvBinding implements ViewBinding {
  @NonNull
  private final TodayMoreCardLayout rootView;

  @NonNull
  public final TodayTrendChartView chartHrv;

  @NonNull
  public final ImageView ivTypeImg;

  @NonNull
  public final MeasuringPointView mpValue;

  /**
   * Parts one and two each have a value view and a unit view, while part three has only a value
   * view. All five must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextView tvDataPartOneUnit;

  @NonNull
  public final TextView tvDataPartOneValue;

  @NonNull
  public final TextView tvDataPartThreeValue;

  @NonNull
  public final TextView tvDataPartTwoUnit;

  @NonNull
  public final TextView tvDataPartTwoValue;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRecommendData;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Parameter order follows the order of the lookups in bind. Swapping two TextView arguments
   * would still compile but would silently mix up the fields.
   */
  private ItemTodayBandHrvBinding(@NonNull TodayMoreCardLayout rootView,
      @NonNull TodayTrendChartView chartHrv, @NonNull ImageView ivTypeImg,
      @NonNull MeasuringPointView mpValue, @NonNull TextView tvDataPartOneUnit,
      @NonNull TextView tvDataPartOneValue, @NonNull TextView tvDataPartThreeValue,
      @NonNull TextView tvDataPartTwoUnit, @NonNull TextView tvDataPartTwoValue,
      @NonNull TextView tvDate, @NonNull TextView tvRecommendData, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.chartHrv = chartHrv;
    this.ivTypeImg = ivTypeImg;
    this.mpValue = mpValue;
    this.tvDataPartOneUnit = tvDataPartOneUnit;
    this.tvDataPartOneValue = tvDataPartOneValue;
    this.tvDataPartThreeValue = tvDataPartThreeValue;
    this.tvDataPartTwoUnit = tvDataPartTwoUnit;
    this.tvDataPartTwoValue = tvDataPartTwoValue;
    this.tvDate = tvDate;
    this.tvRecommendData = tvRecommendData;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public TodayMoreCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayBandHrvBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached, and its layout_* attributes
    // get no parent to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBandHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always this
    // layout's root and never the parent.
    View root = inflater.inflate(R.layout.item_today_band_hrv, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so passing a null parent with attachToParent true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the TodayMoreCardLayout root of this layout. The cast happens only after all
   * eleven lookups pass.
   */
  @NonNull
  public static ItemTodayBandHrvBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Leaving the labelled block early is the only way to reach the throw, and id then records the
    // last ID tried. For example, if mp_value is absent, the lookups stop there and tv_date and
    // the others after it never run.
    missingId: {
      id = R.id.chart_hrv;
      TodayTrendChartView chartHrv = ViewBindings.findChildViewById(rootView, id);
      if (chartHrv == null) {
        break missingId;
      }

      id = R.id.iv_type_img;
      ImageView ivTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeImg == null) {
        break missingId;
      }

      id = R.id.mp_value;
      MeasuringPointView mpValue = ViewBindings.findChildViewById(rootView, id);
      if (mpValue == null) {
        break missingId;
      }

      id = R.id.tv_data_part_one_unit;
      TextView tvDataPartOneUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDataPartOneUnit == null) {
        break missingId;
      }

      id = R.id.tv_data_part_one_value;
      TextView tvDataPartOneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDataPartOneValue == null) {
        break missingId;
      }

      id = R.id.tv_data_part_three_value;
      TextView tvDataPartThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDataPartThreeValue == null) {
        break missingId;
      }

      id = R.id.tv_data_part_two_unit;
      TextView tvDataPartTwoUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDataPartTwoUnit == null) {
        break missingId;
      }

      id = R.id.tv_data_part_two_value;
      TextView tvDataPartTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDataPartTwoValue == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_recommend_data;
      TextView tvRecommendData = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendData == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new ItemTodayBandHrvBinding((TodayMoreCardLayout) rootView, chartHrv, ivTypeImg,
          mpValue, tvDataPartOneUnit, tvDataPartOneValue, tvDataPartThreeValue, tvDataPartTwoUnit,
          tvDataPartTwoValue, tvDate, tvRecommendData, tvTypeName);
    }
    // The ID comes from this app's R class, so the message carries the entry name rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding: it either succeeds for all eleven views or
    // throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
