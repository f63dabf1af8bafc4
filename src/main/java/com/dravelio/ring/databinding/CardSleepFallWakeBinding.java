/*
 * Declares the binding for the sleep fall-and-wake card, which exposes its scatter chart, two
 * average-time text views and the root layout as final fields. It has no bindable variable, so
 * callers get the views through inflate or bind and fill them directly. Every inflate and bind
 * overload resolves to the card_sleep_fall_wake layout.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.SleepFallWakeScatterChart;

public abstract class CardSleepFallWakeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardSleepFallWake;

  @NonNull
  public final SleepFallWakeScatterChart chartFallWake;

  @NonNull
  public final TextView tvAvgFallAsleep;

  @NonNull
  public final TextView tvAvgFallAwake;

  /**
   * _localFieldCount reserves observable slots in the base class; the four views are stored
   * exactly as resolved from the layout.
   */
  protected CardSleepFallWakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardSleepFallWake, SleepFallWakeScatterChart chartFallWake,
      TextView tvAvgFallAsleep, TextView tvAvgFallAwake) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSleepFallWake = cardSleepFallWake;
    this.chartFallWake = chartFallWake;
    this.tvAvgFallAsleep = tvAvgFallAsleep;
    this.tvAvgFallAwake = tvAvgFallAwake;
  }

  @NonNull
  public static CardSleepFallWakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the card is added to root
    // or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardSleepFallWakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardSleepFallWakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with this layout id.
    return ViewDataBinding.<CardSleepFallWakeBinding>inflateInternal(inflater, R.layout.card_sleep_fall_wake, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CardSleepFallWakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardSleepFallWakeBinding>inflateInternal(inflater, R.layout.card_sleep_fall_wake, null, false, component);
  }

  public static CardSleepFallWakeBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardSleepFallWakeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for card_sleep_fall_wake, and the cast expects a view
    // from that layout.
    return (CardSleepFallWakeBinding)bind(component, view, R.layout.card_sleep_fall_wake);
  }
}
