/*
 * Abstract binding for card_sleep_nap. It holds final references to a RecyclerView, a root
 * LinearLayout, a title TextView and an ImageView, plus a bindable SleepStaticsViewModel slot that
 * subclasses fill through setSleepViewModel. Static bind and inflate overloads pass
 * R.layout.card_sleep_nap to ViewDataBinding.bind or inflateInternal. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

public abstract class CardSleepNapBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvNap;

  @NonNull
  public final LinearLayout rlNap;

  @NonNull
  public final TextView tvSleepNapTitle;

  @NonNull
  public final ImageView viewTips;

  @Bindable
  protected SleepStaticsViewModel mSleepViewModel;

  /**
   * Parameters come in alphabetical field order, not bindings-array order;
   * CardSleepNapBindingImpl, for example, passes slot 3 as rcvNap and slot 0 as rlNap.
   */
  protected CardSleepNapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvNap, LinearLayout rlNap, TextView tvSleepNapTitle, ImageView viewTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvNap = rcvNap;
    this.rlNap = rlNap;
    this.tvSleepNapTitle = tvSleepNapTitle;
    this.viewTips = viewTips;
  }
          public static CardSleepNapBinding bind(@NonNull View view) {

    return bind(view, DataBindingUtil.getDefaultComponent());
  }


  @NonNull
          public static CardSleepNapBinding inflate(@NonNull LayoutInflater inflater, @Nullable  ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }


  @Nullable
  public SleepStaticsViewModel getSleepViewModel() {
    return mSleepViewModel;
  }

  /**
   * The subclass implements this and also accepts the model through setVariable.
   */
  public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

  @Deprecated
        public static CardSleepNapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from card_sleep_nap.
    return (CardSleepNapBinding)bind(component, view, R.layout.card_sleep_nap);
  }



  @Deprecated
        @NonNull
          public static CardSleepNapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view is returned unattached while root still supplies its
    // layout params.
    return (CardSleepNapBinding)
        inflateInternal(inflater, R.layout.card_sleep_nap, root, attachToRoot, component);
  }



  @Deprecated
        @NonNull
          public static CardSleepNapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the view is neither attached nor given parent layout params.
    return (CardSleepNapBinding)
        inflateInternal(inflater, R.layout.card_sleep_nap, null, false, component);
  }

  @NonNull

          public static CardSleepNapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

}
