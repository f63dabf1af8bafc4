/*
 * Gives typed access to one inflated item_history_data_month layout: the LinearLayout root, a
 * layout_day container and a tv_day text. inflate creates the views, then bind resolves both
 * children. bind throws if either child is missing, so callers never see a binding with a null
 * field.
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

public final class ItemHistoryDataMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDay;

  @NonNull
  public final TextView tvDay;

  private ItemHistoryDataMonthBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDay, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.layoutDay = layoutDay;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDataMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDataMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the item root itself, which bind needs. Attaching is then done
    // by addView, and with a null parent that step throws.
    View root = inflater.inflate(R.layout.item_history_data_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDataMonthBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // layout_day is resolved first, so it is the ID reported if both children are missing.
      id = R.id.layout_day;
      LinearLayout layoutDay = ViewBindings.findChildViewById(rootView, id);
      if (layoutDay == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the top view is not a LinearLayout.
      return new ItemHistoryDataMonthBinding((LinearLayout) rootView, layoutDay, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
