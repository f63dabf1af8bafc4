/*
 * Binds one inflated item_history_data_calendar layout: a RelativeLayout root holding a
 * RecyclerView for the days of a month and a tv_month label. Callers inflate through either
 * overload, which forwards to bind. bind finds both children and fails with the missing ID's
 * resource name if one is absent.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ItemHistoryDataCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind only locates this list; it sets no adapter or layout manager, and without a layout
   * manager a RecyclerView shows no items.
   */
  @NonNull
  public final RecyclerView rcvDayOfMonth;

  @NonNull
  public final TextView tvMonth;

  private ItemHistoryDataCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rcvDayOfMonth, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.rcvDayOfMonth = rcvDayOfMonth;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDataCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDataCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate hands back the item root for bind. The attach step is
    // instead done by addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_history_data_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDataCalendarBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // rcv_day_of_month is checked before tv_month, so that order decides which ID the error
      // names when both are missing.
      id = R.id.rcv_day_of_month;
      RecyclerView rcvDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (rcvDayOfMonth == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      return new ItemHistoryDataCalendarBinding((RelativeLayout) rootView, rcvDayOfMonth, tvMonth);
    }
    // Converts the ID of the first missing child into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
