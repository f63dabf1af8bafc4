/*
 * Declares a data binding over activity_daily_tag_detail with two views: an app bar binding and a
 * ViewPager2. Every inflate and bind factory hands that layout id to the ViewDataBinding helpers
 * and casts the result to this type. The deprecated overloads take an explicit component, while
 * the others pass the default one from DataBindingUtil.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_daily_tag_detail. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityZenneVikDetailBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar, not the bare view.
   */
  @NonNull
  public final LayoutAppbarBinding barTitle;

  /**
   * Only the pager view is held; no adapter is set here.
   */
  @NonNull
  public final ViewPager2 vpDailyTags;

  protected ActivityZenneVikDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppbarBinding barTitle,
      ViewPager2 vpDailyTags) {
    // _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.vpDailyTags = vpDailyTags;
  }

  @NonNull
  public static ActivityZenneVikDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none was ever set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZenneVikDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_daily_tag_detail, not a layout named after this class, and casts the
    // binding built for it.
    return (ActivityZenneVikDetailBinding)inflateInternal(inflater, R.layout.activity_daily_tag_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityZenneVikDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZenneVikDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return (ActivityZenneVikDetailBinding)inflateInternal(inflater, R.layout.activity_daily_tag_detail, null, false, component);
  }

  public static ActivityZenneVikDetailBinding bind(@NonNull View view) {
    // For a view already inflated from activity_daily_tag_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZenneVikDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for this view.
    return (ActivityZenneVikDetailBinding)bind(component, view, R.layout.activity_daily_tag_detail);
  }
}
