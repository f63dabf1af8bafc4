/*
 * Wraps the inflated item_blood_pressure_learn_category layout, a LinearLayout root holding four
 * TextViews (a category, a description, and the sbp and dbp threshold texts), and exposes them as
 * public fields. Both inflate overloads end in bind, which finds the views by id and is the only
 * caller of the private constructor.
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
 * View binding for item_blood_pressure_learn_category. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ItemBloodPressureLearnCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDbpThreshold;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSbpThreshold;

  private ItemBloodPressureLearnCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCategory, @NonNull TextView tvDbpThreshold, @NonNull TextView tvDescription, @NonNull TextView tvSbpThreshold) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
    this.tvDbpThreshold = tvDbpThreshold;
    this.tvDescription = tvDescription;
    this.tvSbpThreshold = tvSbpThreshold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBloodPressureLearnCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBloodPressureLearnCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards only when asked. When attachToParent
    // is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_blood_pressure_learn_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBloodPressureLearnCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before testing it. A break out of this labeled block
    // therefore leaves id naming the first missing view, and no later view is searched.
    missingId: {
      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_dbp_threshold;
      TextView tvDbpThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvDbpThreshold == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_sbp_threshold;
      TextView tvSbpThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvSbpThreshold == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new ItemBloodPressureLearnCategoryBinding((LinearLayout) rootView, tvCategory, tvDbpThreshold, tvDescription, tvSbpThreshold);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // of the four views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
