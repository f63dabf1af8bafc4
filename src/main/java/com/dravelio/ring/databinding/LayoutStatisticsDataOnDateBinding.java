/*
 * Holds typed references to the five text views of the statistics-on-date layout: a date and two
 * value/unit pairs. Callers get an instance from inflate, which inflates
 * R.layout.layout_statistics_data_on_date and passes the root to bind, or from bind on an existing
 * hierarchy. bind looks up each view by ID in a fixed order and builds the instance only when all
 * five are found. Otherwise it throws a NullPointerException naming the first missing ID.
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
import com.dravelio.dahalo.R;

public final class LayoutStatisticsDataOnDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDataPartOneUnit;

  @NonNull
  public final TextView tvDataPartOneValue;

  @NonNull
  public final TextView tvDataPartTwoUnit;

  @NonNull
  public final TextView tvDataPartTwoValue;

  @NonNull
  public final TextView tvDate;

  private LayoutStatisticsDataOnDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDataPartOneUnit, @NonNull TextView tvDataPartOneValue,
      @NonNull TextView tvDataPartTwoUnit, @NonNull TextView tvDataPartTwoValue,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvDataPartOneUnit = tvDataPartOneUnit;
    this.tvDataPartOneValue = tvDataPartOneValue;
    this.tvDataPartTwoUnit = tvDataPartTwoUnit;
    this.tvDataPartTwoValue = tvDataPartTwoValue;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatisticsDataOnDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatisticsDataOnDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only for layout params, and the explicit
    // addView below does the attaching. Parent must therefore be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_statistics_data_on_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatisticsDataOnDateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id at the failing ID. For example, if
    // tv_data_part_two_unit is missing, the message names it even when tv_date is missing too,
    // because it is checked earlier.
    missingId: {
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

      // Reached only when all five lookups returned non-null; the root must be a LinearLayout or
      // the cast throws ClassCastException.
      return new LayoutStatisticsDataOnDateBinding((LinearLayout) rootView, tvDataPartOneUnit,
          tvDataPartOneValue, tvDataPartTwoUnit, tvDataPartTwoValue, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
