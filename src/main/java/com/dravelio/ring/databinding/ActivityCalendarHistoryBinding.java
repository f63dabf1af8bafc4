/*
 * Wraps the calendar history layout in a view-binding object whose fields hold five required child
 * views and whose root is a LinearLayout. inflate creates the layout without attaching it, adds it
 * to the parent when asked, and hands the root to bind, which looks each child up by id and throws
 * as soon as one is absent. Instances are made only through bind, since the constructor is
 * private.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ActivityCalendarHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout heartRateHistorySurface;

  @NonNull
  public final RecyclerView rcvHistoryCalendar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final LinearLayout weekdayHeader;

  private ActivityCalendarHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout heartRateHistorySurface, @NonNull RecyclerView rcvHistoryCalendar,
      @NonNull Toolbar toolbar, @NonNull TextView tvToolbarTitle,
      @NonNull LinearLayout weekdayHeader) {
    this.rootView = rootView;
    this.heartRateHistorySurface = heartRateHistorySurface;
    this.rcvHistoryCalendar = rcvHistoryCalendar;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.weekdayHeader = weekdayHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout parameters of the root come only from inflation without a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means bind always receives the layout's
    // own root, whereas LayoutInflater would return the parent if it attached the view itself.
    View root = inflater.inflate(R.layout.activity_calendar_history, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarHistoryBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so that, after a break, the error names exactly the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below.
    missingId: {
      id = R.id.heart_rate_history_surface;
      FrameLayout heartRateHistorySurface = ViewBindings.findChildViewById(rootView, id);
      if (heartRateHistorySurface == null) {
        break missingId;
      }

      id = R.id.rcv_history_calendar;
      RecyclerView rcvHistoryCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rcvHistoryCalendar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.weekday_header;
      LinearLayout weekdayHeader = ViewBindings.findChildViewById(rootView, id);
      if (weekdayHeader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCalendarHistoryBinding((LinearLayout) rootView, heartRateHistorySurface,
          rcvHistoryCalendar, toolbar, tvToolbarTitle, weekdayHeader);
    }
    // Turns the numeric id into its package:type/name form for the message; for example, if
    // tv_toolbar_title is missing, the first three lookups succeed and the message names
    // tv_toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
