/*
 * Holds the inflated view_health_single_measurement_empty layout, a LinearLayout root with no
 * ID-bound children, so getRoot is the only view it gives. inflate builds the tree and passes it
 * to bind, which rejects null and casts the root.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravelio.dahalo.R;

public final class ViewHealthSingleMeasurementEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewHealthSingleMeasurementEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthSingleMeasurementEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHealthSingleMeasurementEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_health_single_measurement_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthSingleMeasurementEmptyBinding bind(@NonNull View rootView) {
    // Checked at runtime because @NonNull is not enforced. A root that is not a LinearLayout
    // instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewHealthSingleMeasurementEmptyBinding((LinearLayout) rootView);
  }
}
