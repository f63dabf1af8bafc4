/*
 * Wraps one inflated item_hrv_day_measure_record row: a LinearLayout root holding three TextViews
 * for measure time, measure value and the tv_hrv_new text. Either inflate overload hands the new
 * root to bind. bind resolves the three children in field order and throws on the first one
 * missing, so a returned binding has no null field.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ItemHrvDayMeasureRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the two that follow are found by ID among the root's descendants, so their
   * positions in the layout do not matter.
   */
  @NonNull
  public final TextView tvHrvMeasureTime;

  @NonNull
  public final TextView tvHrvMeasureValue;

  @NonNull
  public final TextView tvHrvNew;

  private ItemHrvDayMeasureRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHrvMeasureTime, @NonNull TextView tvHrvMeasureValue,
      @NonNull TextView tvHrvNew) {
    this.rootView = rootView;
    this.tvHrvMeasureTime = tvHrvMeasureTime;
    this.tvHrvMeasureValue = tvHrvMeasureValue;
    this.tvHrvNew = tvHrvNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHrvDayMeasureRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no container layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHrvDayMeasureRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the row root as the result bind needs. Attaching happens through
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_hrv_day_measure_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHrvDayMeasureRecordBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // First in the lookup order, so it is named in the error when all three children are
      // missing.
      id = R.id.tv_hrv_measure_time;
      TextView tvHrvMeasureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvMeasureTime == null) {
        break missingId;
      }

      id = R.id.tv_hrv_measure_value;
      TextView tvHrvMeasureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvMeasureValue == null) {
        break missingId;
      }

      // Required like the others; leaving tv_hrv_new out of the layout makes bind throw even if
      // time and value were found.
      id = R.id.tv_hrv_new;
      TextView tvHrvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvNew == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the row's top view is not a LinearLayout.
      return new ItemHrvDayMeasureRecordBinding((LinearLayout) rootView, tvHrvMeasureTime,
          tvHrvMeasureValue, tvHrvNew);
    }
    // The resource name of the failed ID is looked up for the message, which makes it readable
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
