/*
 * Holds typed references to the views of one inflated item_today_band_stress layout: a
 * TodayMoreCardLayout root and thirteen views below it. Both inflate overloads build the tree and
 * pass it to bind. bind looks up each required id and calls the private constructor only when
 * every lookup succeeds. The first absent id ends the search with an exception naming that id, so
 * an instance never carries a null view.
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

public final class ItemTodayBandStressBinding implements ViewBinding {
  /**
   * bind casts the given view to this class, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final TodayMoreCardLayout rootView;

  @NonNull
  public final View frNoData;

  @NonNull
  public final ImageView ivTypeImg;

  @NonNull
  public final MeasuringPointView mpValue;

  @NonNull
  public final TodayTrendChartView stressLevelBar;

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
   * Called only from bind, after all lookups have succeeded.
   */
  private ItemTodayBandStressBinding(@NonNull TodayMoreCardLayout rootView, @NonNull View frNoData,
      @NonNull ImageView ivTypeImg, @NonNull MeasuringPointView mpValue,
      @NonNull TodayTrendChartView stressLevelBar, @NonNull TextView tvDataPartOneUnit,
      @NonNull TextView tvDataPartOneValue, @NonNull TextView tvDataPartThreeValue,
      @NonNull TextView tvDataPartTwoUnit, @NonNull TextView tvDataPartTwoValue,
      @NonNull TextView tvDate, @NonNull TextView tvNoData, @NonNull TextView tvRecommendData,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.frNoData = frNoData;
    this.ivTypeImg = ivTypeImg;
    this.mpValue = mpValue;
    this.stressLevelBar = stressLevelBar;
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

  /**
   * Passes no parent, so the root is neither attached nor given layout params from a container;
   * the caller adds getRoot() to a hierarchy.
   */
  @NonNull
  public static ItemTodayBandStressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBandStressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent;
    // the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_today_band_stress, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree with the matching root type and ids; the fields refer to the same view
   * objects found in it.
   */
  @NonNull
  public static ItemTodayBandStressBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the one error path below; otherwise
    // the block is left only by the return.
    missingId: {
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

      // Example: with fr_no_data and iv_type_img present but mp_value absent, id equals
      // R.id.mp_value at the break and the message names that resource.
      id = R.id.mp_value;
      MeasuringPointView mpValue = ViewBindings.findChildViewById(rootView, id);
      if (mpValue == null) {
        break missingId;
      }

      id = R.id.stress_level_bar;
      TodayTrendChartView stressLevelBar = ViewBindings.findChildViewById(rootView, id);
      if (stressLevelBar == null) {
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

      // The root cast runs only after all thirteen lookups, so a wrong root type shows up as
      // ClassCastException rather than a missing-view error.
      return new ItemTodayBandStressBinding((TodayMoreCardLayout) rootView, frNoData, ivTypeImg,
          mpValue, stressLevelBar, tvDataPartOneUnit, tvDataPartOneValue, tvDataPartThreeValue,
          tvDataPartTwoUnit, tvDataPartTwoValue, tvDate, tvNoData, tvRecommendData, tvTypeName);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
