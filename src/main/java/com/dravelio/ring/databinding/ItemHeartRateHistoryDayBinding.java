/*
 * Holds direct references to the views of one inflated item_heart_rate_history_day layout: the
 * LinearLayout root, the layout_day container and the tv_day text. Both inflate overloads build
 * the view tree and hand its root to bind. bind looks up the two children and throws if either is
 * absent, so a returned binding holds no null view.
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

public final class ItemHeartRateHistoryDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDay;

  @NonNull
  public final TextView tvDay;

  private ItemHeartRateHistoryDayBinding(@NonNull LinearLayout rootView,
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
  public static ItemHeartRateHistoryDayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params, and it stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeartRateHistoryDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the item root rather than the
    // parent, and bind needs that root; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_heart_rate_history_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeartRateHistoryDayBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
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

      return new ItemHeartRateHistoryDayBinding((LinearLayout) rootView, layoutDay, tvDay);
    }
    // Reports the last ID tried by its resource name, so a layout lacking tv_day names tv_day in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
