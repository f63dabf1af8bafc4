/*
 * Binds the dialog_heart_rate_calendar_history layout: a FrameLayout back control, a RecyclerView
 * and a toolbar title under a LinearLayout root, the same view set the health calendar history
 * binding uses. inflate creates the tree and bind checks iv_back, rcv_history_calendar and
 * tv_toolbar_title in turn. bind throws on the first one it cannot find. The RecyclerView is
 * handed out as is; no adapter or layout manager is set here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class DialogHeartRateCalendarHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ivBack;

  @NonNull
  public final RecyclerView rcvHistoryCalendar;

  @NonNull
  public final TextView tvToolbarTitle;

  private DialogHeartRateCalendarHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ivBack, @NonNull RecyclerView rcvHistoryCalendar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rcvHistoryCalendar = rcvHistoryCalendar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeartRateCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeartRateCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout params to the inflater. The later addView means attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_heart_rate_calendar_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeartRateCalendarHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If iv_back is present but rcv_history_calendar is not, the break happens with id set to
    // rcv_history_calendar, and tv_toolbar_title is never looked up.
    missingId: {
      id = R.id.iv_back;
      FrameLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rcv_history_calendar;
      RecyclerView rcvHistoryCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rcvHistoryCalendar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new DialogHeartRateCalendarHistoryBinding((LinearLayout) rootView, ivBack,
          rcvHistoryCalendar, tvToolbarTitle);
    }
    // The message carries the name of the id that was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
