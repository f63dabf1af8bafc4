/*
 * Gives typed access to the three text views of the item_blood_oxygen_day_measure_record row. It
 * uses view binding rather than data binding, so there is no dirty state or rebind. inflate
 * creates the row and then calls bind, which looks up each required view by id and throws if one
 * is absent. The private constructor is reached only after all three lookups succeed.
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
 * View binding for item_blood_oxygen_day_measure_record. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ItemBloodOxygenDayMeasureRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBloodOxygenMeasureTime;

  @NonNull
  public final TextView tvBloodOxygenMeasureValue;

  @NonNull
  public final TextView tvBloodOxygenNew;

  private ItemBloodOxygenDayMeasureRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBloodOxygenMeasureTime, @NonNull TextView tvBloodOxygenMeasureValue, @NonNull TextView tvBloodOxygenNew) {
    this.rootView = rootView;
    this.tvBloodOxygenMeasureTime = tvBloodOxygenMeasureTime;
    this.tvBloodOxygenMeasureValue = tvBloodOxygenMeasureValue;
    this.tvBloodOxygenNew = tvBloodOxygenNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBloodOxygenDayMeasureRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row's root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBloodOxygenDayMeasureRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.item_blood_oxygen_day_measure_record, parent, false);
    // The parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBloodOxygenDayMeasureRecordBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the error path; reaching the return means all
    // three views were found.
    missingId: {
      id = R.id.tv_blood_oxygen_measure_time;
      TextView tvBloodOxygenMeasureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenMeasureTime == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_measure_value;
      TextView tvBloodOxygenMeasureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenMeasureValue == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_new;
      TextView tvBloodOxygenNew = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenNew == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ItemBloodOxygenDayMeasureRecordBinding((LinearLayout) rootView, tvBloodOxygenMeasureTime, tvBloodOxygenMeasureValue, tvBloodOxygenNew);
    }
    // Turns the numeric id into its resource name, so a missing tv_blood_oxygen_new is reported by
    // that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
