/*
 * Binds the views of the item_today_band_single_blood_oxygen layout, rooted in a
 * TodayMoreCardLayout, for a single blood-oxygen card. It uses the same IDs as the HRV card for
 * the icon, the measuring-point view and the eight text views, but a progress bar and a
 * BoDisplayView take the place of the chart. inflate builds the tree and passes it to bind. bind
 * resolves twelve children, casts the root and hands all thirteen views to the private
 * constructor, and the object keeps no state beyond these final references.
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
import com.dravelio.ring.common.component.BoDisplayView;
import com.dravelio.ring.common.component.CustomLinearProgressBar;
import com.dravelio.ring.common.component.MeasuringPointView;
import com.dravelio.ring.health.widget.TodayMoreCardLayout;

public final class ItemTodayBandSingleBloodOxygenBinding implements ViewBinding {
  @NonNull
  private final TodayMoreCardLayout rootView;

  /**
   * The progress bar and display view come first in lookup order, so a layout missing either one
   * fails before the shared text views are checked.
   */
  @NonNull
  public final CustomLinearProgressBar bloodOxygenProgress;

  @NonNull
  public final BoDisplayView boDisplayView;

  @NonNull
  public final ImageView ivTypeImg;

  /**
   * Looked up by mp_value, the same ID the HRV binding uses. findViewById searches only within
   * this card's tree, so the two cards do not clash.
   */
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
  public final TextView tvRecommendData;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Private, so bind is the only way to create an instance, and it does so only once every lookup
   * has returned a view.
   */
  private ItemTodayBandSingleBloodOxygenBinding(@NonNull TodayMoreCardLayout rootView,
      @NonNull CustomLinearProgressBar bloodOxygenProgress, @NonNull BoDisplayView boDisplayView,
      @NonNull ImageView ivTypeImg, @NonNull MeasuringPointView mpValue,
      @NonNull TextView tvDataPartOneUnit, @NonNull TextView tvDataPartOneValue,
      @NonNull TextView tvDataPartThreeValue, @NonNull TextView tvDataPartTwoUnit,
      @NonNull TextView tvDataPartTwoValue, @NonNull TextView tvDate,
      @NonNull TextView tvRecommendData, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.bloodOxygenProgress = bloodOxygenProgress;
    this.boDisplayView = boDisplayView;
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

  /**
   * Detached inflate: no parent is given, so the caller must add the root to a container itself.
   */
  @NonNull
  public static ItemTodayBandSingleBloodOxygenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBandSingleBloodOxygenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attaching is always false, so the returned view
    // is the card root that bind expects.
    View root = inflater.inflate(R.layout.item_today_band_single_blood_oxygen, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a card inflated elsewhere, as long as its root is a TodayMoreCardLayout. Other root
   * types fail at the cast, which comes after the lookups.
   */
  @NonNull
  public static ItemTodayBandSingleBloodOxygenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each null result breaks out of the block with id set to the ID that failed, skipping the
    // return. For example, if bo_display_view is absent, id holds R.id.bo_display_view and the ten
    // later lookups are skipped.
    missingId: {
      id = R.id.blood_oxygen_progress;
      CustomLinearProgressBar bloodOxygenProgress = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenProgress == null) {
        break missingId;
      }

      id = R.id.bo_display_view;
      BoDisplayView boDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (boDisplayView == null) {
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

      // Reached only when all twelve lookups succeed, so every constructor argument is non-null.
      return new ItemTodayBandSingleBloodOxygenBinding((TodayMoreCardLayout) rootView,
          bloodOxygenProgress, boDisplayView, ivTypeImg, mpValue, tvDataPartOneUnit,
          tvDataPartOneValue, tvDataPartThreeValue, tvDataPartTwoUnit, tvDataPartTwoValue, tvDate,
          tvRecommendData, tvTypeName);
    }
    // Converts the failing numeric ID to its resource name, so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract, so callers never receive a binding with empty
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
