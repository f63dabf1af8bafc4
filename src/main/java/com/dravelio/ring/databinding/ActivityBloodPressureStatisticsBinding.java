/*
 * Holds typed references to the views of the blood-pressure statistics layout and offers static
 * entry points that either inflate that layout or attach to a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the same layout resource, and both
 * bind overloads end in the inherited bind call, so the data-binding runtime returns a concrete
 * subclass such as ActivityBloodPressureStatisticsBindingImpl that fills the fields. The overloads
 * without a component argument supply DataBindingUtil's default component and delegate to the
 * deprecated forms. No bindable variables are declared, so callers only read the final view
 * fields.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;

import eightbitlab.com.blurview.BlurView;

public abstract class ActivityBloodPressureStatisticsBinding extends ViewDataBinding {
  /**
   * Root FrameLayout of the layout; the Impl takes it from slot 0 of its mapped bindings array.
   */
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
  public final ImageView ivTitleBack;

  @NonNull
  public final TabLayout tabBloodPressureBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Blur container from the blurview library, held here only as a reference like the other views.
   */
  @NonNull
  public final BlurView toolbarBlur;

  @NonNull
  public final Space toolbarScrollSpacer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 vpBloodPressureStatisticsContent;

  /**
   * Receives every view already located and cast by the subclass; _localFieldCount is the number
   * of observable fields the base class must track, which the Impl passes as 0.
   */
  protected ActivityBloodPressureStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout activityMain, AppBarLayout appbar,
      CoordinatorLayout coordinatorContent, FrameLayout fixedToolbarContainer, ImageView ivHistory,
      ImageView ivTitleBack, TabLayout tabBloodPressureBar, Toolbar toolbar, BlurView toolbarBlur,
      Space toolbarScrollSpacer, TextView tvDate, AppCompatTextView tvTitle,
      ViewPager2 vpBloodPressureStatisticsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMain = activityMain;
    this.appbar = appbar;
    this.coordinatorContent = coordinatorContent;
    this.fixedToolbarContainer = fixedToolbarContainer;
    this.ivHistory = ivHistory;
    this.ivTitleBack = ivTitleBack;
    this.tabBloodPressureBar = tabBloodPressureBar;
    this.toolbar = toolbar;
    this.toolbarBlur = toolbarBlur;
    this.toolbarScrollSpacer = toolbarScrollSpacer;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vpBloodPressureStatisticsContent = vpBloodPressureStatisticsContent;
  }

  @NonNull
  public static ActivityBloodPressureStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so any layout parameters a parent would supply
    // are not applied and the caller must add the root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodPressureStatisticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false makes the returned binding's root view parentless.
    return ViewDataBinding.<ActivityBloodPressureStatisticsBinding>inflateInternal(inflater, R.layout.activity_blood_pressure_statistics, null, false, component);
  }

  @NonNull
  public static ActivityBloodPressureStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be non-null, as LayoutInflater needs a parent to attach
    // to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodPressureStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the parent is used only to build layout
    // parameters for the inflated root.
    return ViewDataBinding.<ActivityBloodPressureStatisticsBinding>inflateInternal(inflater, R.layout.activity_blood_pressure_statistics, root, attachToRoot, component);
  }

  public static ActivityBloodPressureStatisticsBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_blood_pressure_statistics.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBloodPressureStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the runtime pick the binding class for this layout; the cast relies on
    // that class extending this one.
    return (ActivityBloodPressureStatisticsBinding)bind(component, view, R.layout.activity_blood_pressure_statistics);
  }
}
