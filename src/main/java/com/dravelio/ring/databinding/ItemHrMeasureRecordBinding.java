/*
 * Wraps one inflated item_hr_measure_record row: a LinearLayout root with three TextViews for
 * time, value and the tv_hr_new text. Both inflate overloads end in bind, which looks up the three
 * children in field order. bind stops at the first one missing and throws with that child's
 * resource name, so a returned binding has every field set.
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

public final class ItemHrMeasureRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the two after it are resolved as descendants of the root by ID, not by
   * position, so reordering them in the layout does not affect binding.
   */
  @NonNull
  public final TextView tvHrMeasureTime;

  @NonNull
  public final TextView tvHrMeasureValue;

  @NonNull
  public final TextView tvHrNew;

  private ItemHrMeasureRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHrMeasureTime, @NonNull TextView tvHrMeasureValue,
      @NonNull TextView tvHrNew) {
    this.rootView = rootView;
    this.tvHrMeasureTime = tvHrMeasureTime;
    this.tvHrMeasureValue = tvHrMeasureValue;
    this.tvHrNew = tvHrNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHrMeasureRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHrMeasureRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's result as the row root for bind. The optional attach is done
    // by addView, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hr_measure_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHrMeasureRecordBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // Checked first, so a layout missing all three children reports tv_hr_measure_time.
      id = R.id.tv_hr_measure_time;
      TextView tvHrMeasureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHrMeasureTime == null) {
        break missingId;
      }

      id = R.id.tv_hr_measure_value;
      TextView tvHrMeasureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHrMeasureValue == null) {
        break missingId;
      }

      // tv_hr_new is as required as the other two; a layout that omits it fails here, even if the
      // first two were found.
      id = R.id.tv_hr_new;
      TextView tvHrNew = ViewBindings.findChildViewById(rootView, id);
      if (tvHrNew == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's top view is not a LinearLayout.
      return new ItemHrMeasureRecordBinding((LinearLayout) rootView, tvHrMeasureTime,
          tvHrMeasureValue, tvHrNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
