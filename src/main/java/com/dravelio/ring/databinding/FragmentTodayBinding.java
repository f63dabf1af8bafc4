/*
 * Declares the fragment_today binding type. It keeps final references to the toolbar, the
 * connection row with its text and dot, the add icon and a RecyclerView inside a
 * SmartRefreshLayout. It also has a TodayViewModel slot that only a subclass fills, through
 * setTodayViewModel. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_today. The overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent(), so callers get instances from
 * these factories rather than from the protected constructor.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.TodayViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_today. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class FragmentTodayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTopAdd;

  @NonNull
  public final LinearLayout llTopConnection;

  @NonNull
  public final RecyclerView rcvBandData;

  @NonNull
  public final SmartRefreshLayout swipeBandData;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTopConnection;

  @NonNull
  public final View viewTopConnectionDot;

  /**
   * Null until setTodayViewModel is called; getTodayViewModel returns whatever is stored,
   * including null.
   */
  @Bindable
  protected TodayViewModel mTodayViewModel;

  /**
   * Arguments arrive in the order the concrete class reads them from its bindings array, slots 1
   * to 7.
   */
  protected FragmentTodayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTopAdd,
      LinearLayout llTopConnection,
      RecyclerView rcvBandData,
      SmartRefreshLayout swipeBandData,
      Toolbar toolbar,
      TextView tvTopConnection,
      View viewTopConnectionDot) {
    // The base class sizes its tracking of observable fields from the local field count, which is
    // 0 for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopAdd = ivTopAdd;
    this.llTopConnection = llTopConnection;
    this.rcvBandData = rcvBandData;
    this.swipeBandData = swipeBandData;
    this.toolbar = toolbar;
    this.tvTopConnection = tvTopConnection;
    this.viewTopConnectionDot = viewTopConnectionDot;
  }

  /**
   * The concrete binding stores the model, marks its dirty bit and announces the property change
   * before requesting a rebind.
   */
  public abstract void setTodayViewModel(@Nullable TodayViewModel todayViewModel);

  @Nullable
  public TodayViewModel getTodayViewModel() {
    return mTodayViewModel;
  }

  @NonNull
  public static FragmentTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, so a single path performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTodayBinding)inflateInternal(inflater, R.layout.fragment_today, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return (FragmentTodayBinding)inflateInternal(inflater, R.layout.fragment_today, null, false, component);
  }

  public static FragmentTodayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTodayBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated elsewhere; the cast assumes the view is the root of a
    // fragment_today layout.
    return (FragmentTodayBinding)bind(component, view, R.layout.fragment_today);
  }
}
