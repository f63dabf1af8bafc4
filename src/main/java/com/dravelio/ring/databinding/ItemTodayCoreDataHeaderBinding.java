/*
 * Wraps a layout whose root is a single TextView, with no child views to look up; inflate creates
 * it and bind only checks for null and casts.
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

public final class ItemTodayCoreDataHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTodayCoreDataHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayCoreDataHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayCoreDataHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the TextView itself, not the parent, is returned.
    View root = inflater.inflate(R.layout.item_today_core_data_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayCoreDataHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root; any root
    // that is not a TextView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTodayCoreDataHeaderBinding((TextView) rootView);
  }
}
