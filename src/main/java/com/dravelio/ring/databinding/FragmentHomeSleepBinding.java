/*
 * Declares the data-binding class for the home sleep layout: twelve public view fields, from the
 * outer FrameLayout down to the sleep TabLayout and ViewPager2, each filled once through the
 * protected constructor. The static inflate and bind methods without a component fetch
 * DataBindingUtil's default component and hand off to the deprecated overloads. Those overloads
 * call the data binding library with R.layout.fragment_home_sleep, and the library builds the
 * concrete subclass for that layout. The class declares no bound variables, so callers only read
 * its view fields.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;

import eightbitlab.com.blurview.BlurView;

public abstract class FragmentHomeSleepBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout activityMain;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout coordinatorContent;

  @NonNull
  public final FrameLayout fixedToolbarContainer;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TabLayout tabSleepBar;

  @NonNull
  public final BlurView toolbarBlur;

  @NonNull
  public final Space toolbarScrollSpacer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final ViewPager2 vpSleepStatisticsContent;

  protected FragmentHomeSleepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout activityMain, AppBarLayout appbar, CoordinatorLayout coordinatorContent,
      FrameLayout fixedToolbarContainer, ImageView ivHistory, RelativeLayout rlTop,
      TabLayout tabSleepBar, BlurView toolbarBlur, Space toolbarScrollSpacer, TextView tvDate,
      TextView tvLeftTitle, ViewPager2 vpSleepStatisticsContent) {
    // _localFieldCount lets the base class size its tracking of observable fields; the subclass
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMain = activityMain;
    this.appbar = appbar;
    this.coordinatorContent = coordinatorContent;
    this.fixedToolbarContainer = fixedToolbarContainer;
    this.ivHistory = ivHistory;
    this.rlTop = rlTop;
    this.tabSleepBar = tabSleepBar;
    this.toolbarBlur = toolbarBlur;
    this.toolbarScrollSpacer = toolbarScrollSpacer;
    this.tvDate = tvDate;
    this.tvLeftTitle = tvLeftTitle;
    this.vpSleepStatisticsContent = vpSleepStatisticsContent;
  }

  @NonNull
  public static FragmentHomeSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one set with DataBindingUtil.setDefaultComponent, and it is
    // null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeSleepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding the library creates for it.
    return ViewDataBinding.<FragmentHomeSleepBinding>inflateInternal(inflater, R.layout.fragment_home_sleep, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the resulting root view is detached and has no parent
    // layout params.
    return ViewDataBinding.<FragmentHomeSleepBinding>inflateInternal(inflater, R.layout.fragment_home_sleep, null, false, component);
  }

  @Deprecated
  public static FragmentHomeSleepBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result. The lookup is keyed by the fragment_home_sleep layout id, so
    // view should come from that layout.
    return (FragmentHomeSleepBinding)bind(component, view, R.layout.fragment_home_sleep);
  }
}
