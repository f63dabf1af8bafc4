/*
 * Binds a layout of seven TextViews under a LinearLayout root, in nap, sleep, date and sleep-time
 * groups. Only the three-argument inflate exists, so callers must pass the parent and the attach
 * flag. Inflate goes through bind, which resolves the ids in a fixed order and throws on the first
 * one absent. No values are set into the text views here.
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
 * Binding for layout_recovery_sleep_summary, the sleep and nap totals that the recovery detail
 * includes in its sleep item. All fields are set once in bind and are never null.
 */
public final class LayoutRecoverySleepSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * nap_hour and nap_minute are separate views, so callers set the hour and minute parts of a
   * duration independently.
   */
  @NonNull
  public final TextView napHour;

  @NonNull
  public final TextView napMinute;

  @NonNull
  public final TextView sleepHour;

  @NonNull
  public final TextView sleepMinute;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSleepTimeHour;

  @NonNull
  public final TextView tvSleepTimeMinute;

  private LayoutRecoverySleepSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView napHour, @NonNull TextView napMinute, @NonNull TextView sleepHour, @NonNull TextView sleepMinute,
      @NonNull TextView tvDate, @NonNull TextView tvSleepTimeHour, @NonNull TextView tvSleepTimeMinute) {
    this.rootView = rootView;
    this.napHour = napHour;
    this.napMinute = napMinute;
    this.sleepHour = sleepHour;
    this.sleepMinute = sleepMinute;
    this.tvDate = tvDate;
    this.tvSleepTimeHour = tvSleepTimeHour;
    this.tvSleepTimeMinute = tvSleepTimeMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecoverySleepSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; the parent, if given, is
    // used for layout params and for the manual addView below.
    View root = inflater.inflate(R.layout.layout_recovery_sleep_summary, parent, false);
    // Callers passing null as parent must pass false here, otherwise addView runs on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecoverySleepSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order of the constructor parameters; the first null ends the block,
    // and later ids are never checked.
    missingId: {
      id = R.id.nap_hour;
      TextView napHour = ViewBindings.findChildViewById(rootView, id);
      if (napHour == null) {
        break missingId;
      }

      id = R.id.nap_minute;
      TextView napMinute = ViewBindings.findChildViewById(rootView, id);
      if (napMinute == null) {
        break missingId;
      }

      id = R.id.sleep_hour;
      TextView sleepHour = ViewBindings.findChildViewById(rootView, id);
      if (sleepHour == null) {
        break missingId;
      }

      id = R.id.sleep_minute;
      TextView sleepMinute = ViewBindings.findChildViewById(rootView, id);
      if (sleepMinute == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time_hour;
      TextView tvSleepTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time_minute;
      TextView tvSleepTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeMinute == null) {
        break missingId;
      }

      // The constructor receives the views in the same order as its parameters; swapping two
      // arguments of the same TextView type would still compile but bind the wrong views.
      return new LayoutRecoverySleepSummaryBinding((LinearLayout) rootView, napHour, napMinute,
          sleepHour, sleepMinute, tvDate, tvSleepTimeHour, tvSleepTimeMinute);
    }
    // Converts the stored id into its resource name so the exception shows which of the seven
    // views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
