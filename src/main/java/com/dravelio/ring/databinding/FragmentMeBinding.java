/*
 * Binding for the account screen, holding one RecyclerView from the fragment_me layout. Each
 * inflate and bind overload ends in a ViewDataBinding call with that layout id, with either the
 * default or an explicit binding component. The concrete subclass passes in the view it finds.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;

/**
 * Binding for fragment_me. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvUserBandOptions;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvUserBandOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvUserBandOptions = rcvUserBandOptions;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on fragment_me mapping to this class's concrete subclass.
    return (FragmentMeBinding)inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached with no parent, so the caller must add getRoot() to a container.
    return (FragmentMeBinding)inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, which must be the root of fragment_me.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
