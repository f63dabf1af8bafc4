/*
 * Binds the main data field layout by finding each of its five children with ids under the root
 * LinearLayout. Both inflate overloads end in bind, which looks the ids up one by one inside a
 * labelled block. Any miss breaks out with id still holding that id, and the code after the block
 * turns it into a NullPointerException naming the resource.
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

/**
 * View binding for view_data_field_main_data. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ViewDataFieldMainDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDataFieldMainData;

  @NonNull
  public final LinearLayout llDataPartThree;

  @NonNull
  public final TextView tvDataPartOneUnit;

  @NonNull
  public final TextView tvDataPartOneValue;

  @NonNull
  public final TextView tvDate;

  private ViewDataFieldMainDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDataFieldMainData, @NonNull LinearLayout llDataPartThree, @NonNull TextView tvDataPartOneUnit, @NonNull TextView tvDataPartOneValue, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.llDataFieldMainData = llDataFieldMainData;
    this.llDataPartThree = llDataPartThree;
    this.tvDataPartOneUnit = tvDataPartOneUnit;
    this.tvDataPartOneValue = tvDataPartOneValue;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDataFieldMainDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDataFieldMainDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is done by
    // hand below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_data_field_main_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDataFieldMainDataBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so when a lookup fails it still names the missing view.
    int id;
    missingId: {
      id = R.id.ll_data_field_main_data;
      LinearLayout llDataFieldMainData = ViewBindings.findChildViewById(rootView, id);
      if (llDataFieldMainData == null) {
        break missingId;
      }

      id = R.id.ll_data_part_three;
      LinearLayout llDataPartThree = ViewBindings.findChildViewById(rootView, id);
      if (llDataPartThree == null) {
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

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a LinearLayout for the cast
      // to hold.
      return new ViewDataFieldMainDataBinding((LinearLayout) rootView, llDataFieldMainData, llDataPartThree, tvDataPartOneUnit, tvDataPartOneValue, tvDate);
    }
    // getResourceName gives the full package:type/name form, so the message points at the exact
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
