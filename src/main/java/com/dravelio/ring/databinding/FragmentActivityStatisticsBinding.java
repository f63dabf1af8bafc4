/*
 * Holds typed references to the views of the fragment_activity_statistics layout (a back icon, a
 * history icon, a top bar, a tab strip, two text views and a ViewPager2) and one bindable
 * DetailActionListener. Callers get an instance only through the static inflate and bind
 * factories, which hand the layout id to ViewDataBinding so that it builds the concrete subclass.
 * Overloads that take no component pass DataBindingUtil's default component. The listener setter
 * is abstract, so the subclass decides how a new listener reaches the click handlers.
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
import com.dravelio.ring.health.activity.ui.detail.DetailActionListener;

public abstract class FragmentActivityStatisticsBinding extends ViewDataBinding {
  /**
   * Stays null until setClick stores a listener, and getClick returns it as is.
   */
  @Bindable
  protected DetailActionListener mClick;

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
   * Receives views the subclass has already located and stores each in a final field, so these
   * references hold for the binding's whole life.
   */
  protected FragmentActivityStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivHistory, RelativeLayout rlTop,
      TabLayout tabStepsBar, TextView tvDate, TextView tvLeftTitle,
      ViewPager2 vpStepsStatisticsContent) {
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
   * Each subclass decides how storing a new listener affects the views.
   */
  public abstract void setClick(@Nullable DetailActionListener click);

  @Nullable
  public DetailActionListener getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component to the four-argument form below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the new
    // view to a parent itself.
    return ViewDataBinding.<FragmentActivityStatisticsBinding>inflateInternal(inflater, R.layout.fragment_activity_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the root view gets no parent layout params and stays detached.
    return ViewDataBinding.<FragmentActivityStatisticsBinding>inflateInternal(inflater, R.layout.fragment_activity_statistics, null, false, component);
  }

  public static FragmentActivityStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivityStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for an already inflated
    // view, and the cast assumes the view came from this layout.
    return (FragmentActivityStatisticsBinding)bind(component, view, R.layout.fragment_activity_statistics);
  }
}
