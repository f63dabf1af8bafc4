/*
 * View binding for item_today_24_hour_band_blood_oxygen: a LinearLayout root holding a
 * ColorsGraphLineChart and an included header, which is wrapped by LayoutItemHeadTopDataBinding.
 * Both inflate overloads create the view and funnel into bind. bind looks up each required child
 * in turn and throws as soon as one is absent.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;

public final class ItemToday24HourBandBloodOxygenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorsGraphLineChart chartBo;

  @NonNull
  public final LayoutItemHeadTopDataBinding layoutHead;

  private ItemToday24HourBandBloodOxygenBinding(@NonNull LinearLayout rootView,
      @NonNull ColorsGraphLineChart chartBo, @NonNull LayoutItemHeadTopDataBinding layoutHead) {
    this.rootView = rootView;
    this.chartBo = chartBo;
    this.layoutHead = layoutHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToday24HourBandBloodOxygenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToday24HourBandBloodOxygenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that parent only supplies layout parameters, then adds the
    // view manually if asked. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_today_24_hour_band_blood_oxygen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToday24HourBandBloodOxygenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the exception names exactly that view.
    missingId: {
      id = R.id.chart_bo;
      ColorsGraphLineChart chartBo = ViewBindings.findChildViewById(rootView, id);
      if (chartBo == null) {
        break missingId;
      }

      id = R.id.layout_head;
      View layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }
      // The header child gets its own binding, which performs its own lookups within the included
      // view.
      LayoutItemHeadTopDataBinding binding_layoutHead = LayoutItemHeadTopDataBinding.bind(layoutHead);

      // The cast assumes the layout's root is a LinearLayout.
      return new ItemToday24HourBandBloodOxygenBinding((LinearLayout) rootView, chartBo,
          binding_layoutHead);
    }
    // Converts the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
