/*
 * Abstract data binding for the daily_tag_show_more layout; it exposes no views of its own and no
 * variables. The inflate overloads go through inflateInternal with that layout id, and bind wraps
 * a view already inflated from it. The overloads without a component fill in DataBindingUtil's
 * default one.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for daily_tag_show_more. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ZenneVikShowMoreBinding extends ViewDataBinding {
  protected ZenneVikShowMoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count is passed through; the concrete binding gives 0, since the layout
    // observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ZenneVikShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZenneVikShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded, so when it is true the inflater adds the view to root.
    return (ZenneVikShowMoreBinding)inflateInternal(inflater, R.layout.daily_tag_show_more, root, attachToRoot, component);
  }

  @NonNull
  public static ZenneVikShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZenneVikShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ZenneVikShowMoreBinding)inflateInternal(inflater, R.layout.daily_tag_show_more, null, false, component);
  }

  public static ZenneVikShowMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZenneVikShowMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so view must have been inflated from
    // daily_tag_show_more.
    return (ZenneVikShowMoreBinding)bind(component, view, R.layout.daily_tag_show_more);
  }
}
