/*
 * Gives typed access to the views of the activity_statistics layout and to one bindable
 * DetailActionListener, and supplies static factories that inflate or bind that layout through the
 * data-binding runtime. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The overloads that take a component hand the layout id to
 * ViewDataBinding.inflateInternal or bind, and the runtime builds the concrete subclass that fills
 * these fields. setActivityClick is abstract: the subclass stores the listener and schedules a
 * rebind, and getActivityClick only reads the stored field.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.activity.ui.detail.DetailActionListener;

import eightbitlab.com.blurview.BlurView;

public abstract class ActivityStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout activityMain;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout coordinatorContent;

  @NonNull
  public final FrameLayout fixedToolbarContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final TabLayout tabStepsBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BlurView toolbarBlur;

  @NonNull
  public final Space toolbarScrollSpacer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final ViewPager2 vpStepsStatisticsContent;

  @Bindable
  protected DetailActionListener mActivityClick;

  /**
   * Receives views the subclass has already located and cast. _localFieldCount goes straight to
   * ViewDataBinding, which uses it to size its tracking of observed fields.
   */
  protected ActivityStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout activityMain, AppBarLayout appbar, CoordinatorLayout coordinatorContent,
      FrameLayout fixedToolbarContainer, ImageView ivBack, ImageView ivHistory,
      TabLayout tabStepsBar, Toolbar toolbar, BlurView toolbarBlur, Space toolbarScrollSpacer,
      TextView tvDate, TextView tvLeftTitle, ViewPager2 vpStepsStatisticsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMain = activityMain;
    this.appbar = appbar;
    this.coordinatorContent = coordinatorContent;
    this.fixedToolbarContainer = fixedToolbarContainer;
    this.ivBack = ivBack;
    this.ivHistory = ivHistory;
    this.tabStepsBar = tabStepsBar;
    this.toolbar = toolbar;
    this.toolbarBlur = toolbarBlur;
    this.toolbarScrollSpacer = toolbarScrollSpacer;
    this.tvDate = tvDate;
    this.tvLeftTitle = tvLeftTitle;
    this.vpStepsStatisticsContent = vpStepsStatisticsContent;
  }

  /**
   * The implementation must store the listener in mActivityClick, because getActivityClick and the
   * click callbacks read only that field.
   */
  public abstract void setActivityClick(@Nullable DetailActionListener activityClick);

  @Nullable
  public DetailActionListener getActivityClick() {
    return mActivityClick;
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, no parent and no attachment, through the component overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_statistics under root and returns the binding the
    // runtime created for it. root can be null only when attachToRoot is false.
    return ViewDataBinding.<ActivityStatisticsBinding>inflateInternal(inflater, R.layout.activity_statistics, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root gets no layout params from a parent and is
    // not attached.
    return ViewDataBinding.<ActivityStatisticsBinding>inflateInternal(inflater, R.layout.activity_statistics, null, false, component);
  }

  public static ActivityStatisticsBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime returning the binding type registered for
    // R.layout.activity_statistics.
    return (ActivityStatisticsBinding)bind(component, view, R.layout.activity_statistics);
  }
}
