/*
 * Wraps one inflated item_history_activity_data_month layout, giving callers its RelativeLayout
 * root, a ConcentricCircleProgressView and the tv_day text. Inflation and binding run in sequence.
 * inflate creates the views and optionally attaches them, then bind resolves both children by ID.
 * bind throws instead of returning a partly filled binding.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

public final class ItemHistoryActivityDataMonthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the custom progress view, so the view found under goal_progress_view must be that
   * class or a subclass for the assignment to succeed.
   */
  @NonNull
  public final ConcentricCircleProgressView goalProgressView;

  @NonNull
  public final TextView tvDay;

  private ItemHistoryActivityDataMonthBinding(@NonNull RelativeLayout rootView,
      @NonNull ConcentricCircleProgressView goalProgressView, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.goalProgressView = goalProgressView;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryActivityDataMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryActivityDataMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView call below, so
    // the view returned is the item root. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_history_activity_data_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryActivityDataMonthBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, so if both children are missing, the error names
      // goal_progress_view.
      id = R.id.goal_progress_view;
      ConcentricCircleProgressView goalProgressView = ViewBindings.findChildViewById(rootView, id);
      if (goalProgressView == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new ItemHistoryActivityDataMonthBinding((RelativeLayout) rootView, goalProgressView,
          tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
