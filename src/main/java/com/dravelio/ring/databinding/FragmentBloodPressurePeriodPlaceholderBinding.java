/*
 * Wraps the blood pressure period placeholder layout: inflate creates it and optionally adds it to
 * a parent, then bind looks up the single tv_placeholder child and stores it with the root.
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
 * View binding for fragment_blood_pressure_period_placeholder. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class FragmentBloodPressurePeriodPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPlaceholder;

  private FragmentBloodPressurePeriodPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlaceholder) {
    this.rootView = rootView;
    this.tvPlaceholder = tvPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodPressurePeriodPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodPressurePeriodPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the parent only supplies layout parameters; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_blood_pressure_period_placeholder, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodPressurePeriodPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block leaves id set to the view that was not found, for use in
    // the error below.
    missingId: {
      id = R.id.tv_placeholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentBloodPressurePeriodPlaceholderBinding((LinearLayout) rootView, tvPlaceholder);
    }
    // getResourceName gives the package, the type and the entry name, for example a name ending in
    // id/tv_placeholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
