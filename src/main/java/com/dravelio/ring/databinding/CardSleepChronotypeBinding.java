/*
 * Declares the binding for the sleep chronotype card: five view fields, a bindable sleep view
 * model, and static inflate and bind helpers that all target card_sleep_chronotype. The subclass
 * implements setSleepViewModel, and callers inflate or bind first, then set the model.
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
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

public abstract class CardSleepChronotypeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rlSleepChronotype;

  @NonNull
  public final TextView tvSleepChronotype;

  @NonNull
  public final TextView tvSleepChronotypeDescription;

  @NonNull
  public final TextView tvSleepChronotypeTitle;

  @NonNull
  public final ImageView viewTips;

  /**
   * Stays null until setSleepViewModel stores a model; getSleepViewModel returns it as is.
   */
  @Bindable
  protected SleepStaticsViewModel mSleepViewModel;

  /**
   * Each view is passed in already resolved from the layout and kept as a final field;
   * _localFieldCount tells the base class how many observable slots to reserve.
   */
  protected CardSleepChronotypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rlSleepChronotype, TextView tvSleepChronotype,
      TextView tvSleepChronotypeDescription, TextView tvSleepChronotypeTitle, ImageView viewTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlSleepChronotype = rlSleepChronotype;
    this.tvSleepChronotype = tvSleepChronotype;
    this.tvSleepChronotypeDescription = tvSleepChronotypeDescription;
    this.tvSleepChronotypeTitle = tvSleepChronotypeTitle;
    this.viewTips = viewTips;
  }

  public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

  @Nullable
  public SleepStaticsViewModel getSleepViewModel() {
    return mSleepViewModel;
  }

  @NonNull
  public static CardSleepChronotypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the card is added to root
    // or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardSleepChronotypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardSleepChronotypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so the layout id alone fixes what is inflated.
    return ViewDataBinding.<CardSleepChronotypeBinding>inflateInternal(inflater, R.layout.card_sleep_chronotype, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CardSleepChronotypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardSleepChronotypeBinding>inflateInternal(inflater, R.layout.card_sleep_chronotype, null, false, component);
  }

  public static CardSleepChronotypeBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardSleepChronotypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for card_sleep_chronotype, and the cast expects a view
    // from that layout.
    return (CardSleepChronotypeBinding)bind(component, view, R.layout.card_sleep_chronotype);
  }
}
