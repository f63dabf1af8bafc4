/*
 * Declares the binding for the sleep body-clock card. It holds the card's nine views as final
 * fields, keeps the sleep view model as a bindable property, and offers static inflate and bind
 * entry points that all resolve to the card_sleep_body_clock layout. The concrete subclass
 * supplies setSleepViewModel and the update logic, and callers first inflate or bind, then set the
 * model.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.ClockProgressChart;
import com.dravelio.ring.health.sleep.SleepBodyClockLegendLayout;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

public abstract class CardSleepBodyClockBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardSleepBodyClock;

  @NonNull
  public final ClockProgressChart clockProgressChart;

  @NonNull
  public final SleepBodyClockLegendLayout llColorInfo;

  @NonNull
  public final TextView optimalBedtimeInfo;

  @NonNull
  public final TextView sleepAlignmentInfo;

  @NonNull
  public final TextView tvEndSleepTime;

  @NonNull
  public final TextView tvSleepQualityTitle;

  @NonNull
  public final TextView tvStartSleepTime;

  @NonNull
  public final ImageView viewTips;

  /**
   * Written by the subclass's setSleepViewModel and read back by getSleepViewModel; it stays null
   * until a model is set.
   */
  @Bindable
  protected SleepStaticsViewModel mSleepViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register; each view
   * arrives already resolved from the layout and is stored unchanged.
   */
  protected CardSleepBodyClockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardSleepBodyClock, ClockProgressChart clockProgressChart,
      SleepBodyClockLegendLayout llColorInfo, TextView optimalBedtimeInfo,
      TextView sleepAlignmentInfo, TextView tvEndSleepTime, TextView tvSleepQualityTitle,
      TextView tvStartSleepTime, ImageView viewTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSleepBodyClock = cardSleepBodyClock;
    this.clockProgressChart = clockProgressChart;
    this.llColorInfo = llColorInfo;
    this.optimalBedtimeInfo = optimalBedtimeInfo;
    this.sleepAlignmentInfo = sleepAlignmentInfo;
    this.tvEndSleepTime = tvEndSleepTime;
    this.tvSleepQualityTitle = tvSleepQualityTitle;
    this.tvStartSleepTime = tvStartSleepTime;
    this.viewTips = viewTips;
  }

  public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

  @Nullable
  public SleepStaticsViewModel getSleepViewModel() {
    return mSleepViewModel;
  }

  @NonNull
  public static CardSleepBodyClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true the inflated card is added to
    // root, and with false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardSleepBodyClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardSleepBodyClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, and the layout id fixes which layout is inflated and which
    // binding is returned.
    return ViewDataBinding.<CardSleepBodyClockBinding>inflateInternal(inflater, R.layout.card_sleep_body_clock, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CardSleepBodyClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardSleepBodyClockBinding>inflateInternal(inflater, R.layout.card_sleep_body_clock, null, false, component);
  }

  public static CardSleepBodyClockBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardSleepBodyClockBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast expects the view to come
    // from card_sleep_body_clock.
    return (CardSleepBodyClockBinding)bind(component, view, R.layout.card_sleep_body_clock);
  }
}
