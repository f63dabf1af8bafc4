/*
 * Binds a layout made of one TextView that serves both as the root and as the measure-date field.
 * bind does no child lookup: it rejects null and casts the root.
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

public final class ItemHrvMeasureDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMeasureDate;

  /**
   * bind passes the same view twice, so rootView and tvMeasureDate point to one object.
   */
  private ItemHrvMeasureDateBinding(@NonNull TextView rootView, @NonNull TextView tvMeasureDate) {
    this.rootView = rootView;
    this.tvMeasureDate = tvMeasureDate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHrvMeasureDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHrvMeasureDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the TextView, not the parent, for bind.
    View root = inflater.inflate(R.layout.item_hrv_measure_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHrvMeasureDateBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView, and a non-TextView root
    // throws ClassCastException at the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHrvMeasureDateBinding((TextView) rootView, (TextView) rootView);
  }
}
