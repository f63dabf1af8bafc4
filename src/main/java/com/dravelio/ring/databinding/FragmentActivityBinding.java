/*
 * Declares the typed binding for the activity detail screen layout, plus a bindable click handler.
 * The layout has a top bar with back and history icons, a date and a title, and a tab bar above a
 * ViewPager2 of statistics pages. A subclass supplies setClick and the view updates. Every static
 * inflate and bind overload here passes this layout's id to inflateInternal or to the library's
 * bind, using the default binding component when none is given.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.activity.ui.detail.HomeActivityDetailStatisticsFragment;

public abstract class FragmentActivityBinding extends ViewDataBinding {
  /**
   * Handler for the back and history taps. It stays null until setClick runs, and the
   * implementation reads it at the moment of each tap rather than when the listeners are
   * installed.
   */
  @Bindable
  protected HomeActivityDetailStatisticsFragment.DetailActions mClick;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TabLayout tabStepsBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final ViewPager2 vpStepsStatisticsContent;

  /**
   * The views arrive already located by the implementation, and this constructor only stores them.
   * _localFieldCount is handed to ViewDataBinding unchanged; the implementation passes 0.
   */
  protected FragmentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivHistory, RelativeLayout rlTop, TabLayout tabStepsBar,
      TextView tvDate, TextView tvLeftTitle, ViewPager2 vpStepsStatisticsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivHistory = ivHistory;
    this.rlTop = rlTop;
    this.tabStepsBar = tabStepsBar;
    this.tvDate = tvDate;
    this.tvLeftTitle = tvLeftTitle;
    this.vpStepsStatisticsContent = vpStepsStatisticsContent;
  }

  /**
   * The implementation stores the handler, sets a dirty bit, notifies property id 7 and requests a
   * rebind.
   */
  public abstract void setClick(@Nullable HomeActivityDetailStatisticsFragment.DetailActions click);

  @Nullable
  public HomeActivityDetailStatisticsFragment.DetailActions getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to root.
    return ViewDataBinding.<FragmentActivityBinding>inflateInternal(inflater, R.layout.fragment_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActivityBinding>inflateInternal(inflater, R.layout.fragment_activity, null, false, component);
  }

  public static FragmentActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for this view; the result is cast to
    // this type.
    return (FragmentActivityBinding)bind(component, view, R.layout.fragment_activity);
  }
}
