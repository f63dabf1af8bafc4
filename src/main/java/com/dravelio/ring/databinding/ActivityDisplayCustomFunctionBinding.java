/*
 * Declares the data-binding type for the display custom function screen. It holds the included app
 * bar binding, a function button text view, a nested scroll view for content and a cover view, all
 * set once in the protected constructor by a concrete subclass. The static inflate and bind
 * overloads only forward the layout id to ViewDataBinding and cast the result. The forms without a
 * component fill in DataBindingUtil.getDefaultComponent.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_display_custom_function. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityDisplayCustomFunctionBinding extends ViewDataBinding {
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final TextView btnDisplayCustomFunction;

  @NonNull
  public final NestedScrollView nsvContent;

  /**
   * Typed as plain View, so any view class with this id fits.
   */
  @NonNull
  public final View viewCover;

  protected ActivityDisplayCustomFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding bar,
      TextView btnDisplayCustomFunction,
      NestedScrollView nsvContent,
      View viewCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.btnDisplayCustomFunction = btnDisplayCustomFunction;
    this.nsvContent = nsvContent;
    this.viewCover = viewCover;
  }

  @NonNull
  public static ActivityDisplayCustomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisplayCustomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together in inflateInternal; the layout id must be this class's
    // own for the cast to hold.
    return (ActivityDisplayCustomFunctionBinding)inflateInternal(inflater, R.layout.activity_display_custom_function, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDisplayCustomFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisplayCustomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root is left detached.
    return (ActivityDisplayCustomFunctionBinding)inflateInternal(inflater, R.layout.activity_display_custom_function, null, false, component);
  }

  public static ActivityDisplayCustomFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDisplayCustomFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated elsewhere; ViewDataBinding selects the binding by the layout id
    // before this cast.
    return (ActivityDisplayCustomFunctionBinding)bind(component, view, R.layout.activity_display_custom_function);
  }
}
