/*
 * Connects the views of the item_today_band_single_stress layout to typed fields, either by
 * inflating that layout or by looking up children under a view the caller already has. Both
 * inflate overloads end in bind, which looks up thirteen child ids in a fixed order and stops at
 * the first one that is absent, throwing with that id's resource name. The constructor is private,
 * so instances come only from bind and hold a non-null reference for every field, all taken from
 * one view tree. The root must be a TodayMoreCardLayout, and getRoot returns it with that type.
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
import com.dravelio.ring.health.stress.ui.card.TodayStressLevelView;
import com.dravelio.ring.health.widget.TodayMoreCardLayout;

public final class ItemTodayBandSingleStressBinding implements ViewBinding {
  /**
   * Kept private. Callers reach the root through getRoot, which returns it as the layout type that
   * bind casts it to.
   */
  @NonNull
  private final TodayMoreCardLayout rootView;

  /**
   * Declared as a plain View, so bind accepts any kind of view under fr_no_data.
   */
  @NonNull
  public final View frNoData;

  @NonNull
  public final ImageView ivTypeImg;

  @NonNull
  public final MeasuringPointView mpValue;

  @NonNull
  public final TodayStressLevelView stressLevelBar;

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
   * Stores the references without checking them, since bind calls it only after every lookup has
   * returned a view.
   */
  private ItemTodayBandSingleStressBinding(@NonNull TodayMoreCardLayout rootView,
      @NonNull View frNoData, @NonNull ImageView ivTypeImg, @NonNull MeasuringPointView mpValue,
      @NonNull TodayStressLevelView stressLevelBar, @NonNull TextView tvDataPartOneUnit,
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

  @NonNull
  public static ItemTodayBandSingleStressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBandSingleStressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params for the root, while false holds off attaching; the
    // root is added explicitly on the next step when asked.
    View root = inflater.inflate(R.layout.item_today_band_single_stress, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a root with a missing child is already inside
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemTodayBandSingleStressBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so a null result breaks out of this block with id still
    // naming the view that was not found. Reaching the return means all thirteen lookups
    // succeeded.
    missingId: {
      id = R.id.fr_no_data;
      // ViewBindings.findChildViewById searches the views beneath rootView for the given id.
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

      id = R.id.stress_level_bar;
      TodayStressLevelView stressLevelBar = ViewBindings.findChildViewById(rootView, id);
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

      // The cast throws ClassCastException if rootView is not a TodayMoreCardLayout, even when
      // every child was found.
      return new ItemTodayBandSingleStressBinding((TodayMoreCardLayout) rootView, frNoData,
          ivTypeImg, mpValue, stressLevelBar, tvDataPartOneUnit, tvDataPartOneValue,
          tvDataPartThreeValue, tvDataPartTwoUnit, tvDataPartTwoValue, tvDate, tvNoData,
          tvRecommendData, tvTypeName);
    }
    // Example: if every view up to tv_no_data is found but tv_recommend_data is not, id holds
    // R.id.tv_recommend_data. The message then ends with that resource's name in
    // package:type/entry form, ending id/tv_recommend_data, and tv_type_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
