/*
 * Binds a layout whose single TextView is both the root and the measure-date field. No child
 * lookup is needed: bind only checks for null and casts the root.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravelio.dahalo.R;

public final class ItemHrMeasureDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMeasureDate;

  /**
   * Both parameters receive the same object from bind, so rootView and tvMeasureDate refer to one
   * view.
   */
  private ItemHrMeasureDateBinding(@NonNull TextView rootView, @NonNull TextView tvMeasureDate) {
    this.rootView = rootView;
    this.tvMeasureDate = tvMeasureDate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHrMeasureDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHrMeasureDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the TextView itself rather than the parent.
    View root = inflater.inflate(R.layout.item_hr_measure_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHrMeasureDateBinding bind(@NonNull View rootView) {
    // Null input throws NullPointerException with the message rootView. A root that is not a
    // TextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHrMeasureDateBinding((TextView) rootView, (TextView) rootView);
  }
}
