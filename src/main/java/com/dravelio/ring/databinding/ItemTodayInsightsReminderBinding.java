/*
 * Binds the reminder card layout's views to typed fields, either by inflating the layout or by
 * wrapping a root that is already inflated. Both inflate overloads end in bind, which looks up
 * each required child by id in a fixed order and builds the binding only when all are found. If
 * any is absent it throws a NullPointerException naming the first missing id. The root is exposed
 * twice, through getRoot and as todayCardRecovery.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ItemTodayInsightsReminderBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind stores this same object in todayCardRecovery.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTodayInsightReminder;

  @NonNull
  public final ConstraintLayout todayCardRecovery;

  @NonNull
  public final TextView tvReminderOk;

  @NonNull
  public final TextView tvTodayInsightReminder;

  @NonNull
  public final TextView tvTodayReminderTime;

  private ItemTodayInsightsReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTodayInsightReminder, @NonNull ConstraintLayout todayCardRecovery,
      @NonNull TextView tvReminderOk, @NonNull TextView tvTodayInsightReminder,
      @NonNull TextView tvTodayReminderTime) {
    this.rootView = rootView;
    this.ivTodayInsightReminder = ivTodayInsightReminder;
    this.todayCardRecovery = todayCardRecovery;
    this.tvReminderOk = tvReminderOk;
    this.tvTodayInsightReminder = tvTodayInsightReminder;
    this.tvTodayReminderTime = tvTodayReminderTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayInsightsReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayInsightsReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout parameters while
    // still returning the layout's own root. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_today_insights_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayInsightsReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_today_insight_reminder;
      ImageView ivTodayInsightReminder = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayInsightReminder == null) {
        break missingId;
      }

      // This view is not looked up, because the root is this card. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout todayCardRecovery = (ConstraintLayout) rootView;

      id = R.id.tv_reminder_ok;
      TextView tvReminderOk = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderOk == null) {
        break missingId;
      }

      id = R.id.tv_today_insight_reminder;
      TextView tvTodayInsightReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayInsightReminder == null) {
        break missingId;
      }

      id = R.id.tv_today_reminder_time;
      TextView tvTodayReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayReminderTime == null) {
        break missingId;
      }

      return new ItemTodayInsightsReminderBinding((ConstraintLayout) rootView,
          ivTodayInsightReminder, todayCardRecovery, tvReminderOk, tvTodayInsightReminder,
          tvTodayReminderTime);
    }
    // This is reached only through a break, and id still holds the last id tried. For example, if
    // tv_reminder_ok is absent, the message names it and the two later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
