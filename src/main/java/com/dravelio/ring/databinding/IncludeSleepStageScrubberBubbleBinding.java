/*
 * Declares the data-binding holder for the sleep stage scrubber bubble layout, with four views as
 * public fields and static inflate and bind factories. Every factory routes to ViewDataBinding's
 * inflateInternal or bind with R.layout.include_sleep_stage_scrubber_bubble, and the library
 * builds the concrete subclass. The overloads without a component argument pass DataBindingUtil's
 * default component. The constructor is protected and receives views that are already located, so
 * finding the views is the subclass's job.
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

public abstract class IncludeSleepStageScrubberBubbleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSleepStageBubble;

  @NonNull
  public final TextView tvStageBubbleTime;

  @NonNull
  public final TextView tvStageBubbleTitle;

  @NonNull
  public final TextView tvStageBubbleValue;

  protected IncludeSleepStageScrubberBubbleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llSleepStageBubble, TextView tvStageBubbleTime,
      TextView tvStageBubbleTitle, TextView tvStageBubbleValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSleepStageBubble = llSleepStageBubble;
    this.tvStageBubbleTime = tvStageBubbleTime;
    this.tvStageBubbleTitle = tvStageBubbleTitle;
    this.tvStageBubbleValue = tvStageBubbleValue;
  }

  @NonNull
  public static IncludeSleepStageScrubberBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeSleepStageScrubberBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSleepStageScrubberBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding for the new tree typed as this class.
    return ViewDataBinding.<IncludeSleepStageScrubberBubbleBinding>inflateInternal(inflater, R.layout.include_sleep_stage_scrubber_bubble, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeSleepStageScrubberBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is never attached and its root gets no layout params from a
    // container.
    return ViewDataBinding.<IncludeSleepStageScrubberBubbleBinding>inflateInternal(inflater, R.layout.include_sleep_stage_scrubber_bubble, null, false, component);
  }

  public static IncludeSleepStageScrubberBubbleBinding bind(@NonNull View view) {
    // Uses the default component so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSleepStageScrubberBubbleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to create for view. The result is cast
    // to this type.
    return (IncludeSleepStageScrubberBubbleBinding)bind(component, view, R.layout.include_sleep_stage_scrubber_bubble);
  }
}
