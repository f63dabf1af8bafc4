/*
 * Binds the item_today_band_skin_temperature layout to typed fields, either by inflating it or by
 * searching an existing root view. Inflation always routes through bind. bind checks thirteen
 * child ids one after another, starting with the trend chart, and builds an instance only if all
 * of them resolve. Otherwise it throws a NullPointerException naming the first id it could not
 * find. Every field is final and non-null, the root is typed as TodayMoreCardLayout, and the
 * private constructor leaves bind as the only way to get an instance.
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

public final class ItemTodayBandSkinTemperatureBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same TodayMoreCardLayout that bind cast.
   */
  @NonNull
  private final TodayMoreCardLayout rootView;

  @NonNull
  public final TodayTrendChartView chartTemp;

  /**
   * Typed as View, so the fr_no_data entry may be any view class.
   */
  @NonNull
  public final View frNoData;

  @NonNull
  public final ImageView ivTypeImg;

  @NonNull
  public final MeasuringPointView mpValue;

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
  public final TextView tvNoData;

  @NonNull
  public final TextView tvRecommendData;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Assigns the arguments as given, relying on bind to have found each one first.
   */
  private ItemTodayBandSkinTemperatureBinding(@NonNull TodayMoreCardLayout rootView,
      @NonNull TodayTrendChartView chartTemp, @NonNull View frNoData, @NonNull ImageView ivTypeImg,
      @NonNull MeasuringPointView mpValue, @NonNull TextView tvDataPartOneUnit,
      @NonNull TextView tvDataPartOneValue, @NonNull TextView tvDataPartThreeValue,
      @NonNull TextView tvDataPartTwoUnit, @NonNull TextView tvDataPartTwoValue,
      @NonNull TextView tvDate, @NonNull TextView tvNoData, @NonNull TextView tvRecommendData,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.chartTemp = chartTemp;
    this.frNoData = frNoData;
    this.ivTypeImg = ivTypeImg;
    this.mpValue = mpValue;
    this.tvDataPartOneUnit = tvDataPartOneUnit;
    this.tvDataPartOneValue = tvDataPartOneValue;
    this.tvDataPartThreeValue = tvDataPartThreeValue;
    this.tvDataPartTwoUnit = tvDataPartTwoUnit;
    this.tvDataPartTwoValue = tvDataPartTwoValue;
    this.tvDate = tvDate;
    this.tvNoData = tvNoData;
    this.tvRecommendData = tvRecommendData;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public TodayMoreCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayBandSkinTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container and no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBandSkinTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done separately below so that it
    // happens only when requested.
    View root = inflater.inflate(R.layout.item_today_band_skin_temperature, parent, false);
    // If attachToParent is true and parent is null, addView is called on null, so callers that ask
    // for attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child is detected only here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemTodayBandSkinTemperatureBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // The labeled block replaces nested ifs: the first null lookup jumps straight to the throw
    // below. id always holds the last id tried, which is the one that failed.
    missingId: {
      id = R.id.chart_temp;
      // chart_temp is checked first, so a layout missing both it and tv_date reports chart_temp.
      TodayTrendChartView chartTemp = ViewBindings.findChildViewById(rootView, id);
      if (chartTemp == null) {
        break missingId;
      }

      id = R.id.fr_no_data;
      View frNoData = ViewBindings.findChildViewById(rootView, id);
      if (frNoData == null) {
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

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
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

      // Throws ClassCastException if the root view is some other type, even when all thirteen
      // children were found.
      return new ItemTodayBandSkinTemperatureBinding((TodayMoreCardLayout) rootView, chartTemp,
          frNoData, ivTypeImg, mpValue, tvDataPartOneUnit, tvDataPartOneValue,
          tvDataPartThreeValue, tvDataPartTwoUnit, tvDataPartTwoValue, tvDate, tvNoData,
          tvRecommendData, tvTypeName);
    }
    // Example: if chart_temp and fr_no_data resolve but iv_type_img does not, id is
    // R.id.iv_type_img. getResourceName turns it into a package:type/entry name ending in
    // id/iv_type_img, which is appended to the message. The remaining ten ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
