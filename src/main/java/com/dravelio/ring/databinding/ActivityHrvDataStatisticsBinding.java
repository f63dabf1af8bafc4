/*
 * Holds typed references to the views of the activity_hrv_data_statistics layout, so callers reach
 * them as fields instead of by id lookups. Both inflate overloads build the layout and pass its
 * top view to bind. bind finds each required child by id and calls the private constructor only
 * when every one is found; otherwise it throws a NullPointerException naming the first missing id.
 * The root view fills both rootView and activityMain, so getRoot() and activityMain return the
 * same FrameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;

import eightbitlab.com.blurview.BlurView;

public final class ActivityHrvDataStatisticsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot(); it is the same object as activityMain.
   */
  @NonNull
  private final FrameLayout rootView;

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
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final TabLayout tabHrvBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BlurView toolbarBlur;

  @NonNull
  public final Space toolbarScrollSpacer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpHrvStatisticsContent;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null; the constructor itself only copies references.
   */
  private ActivityHrvDataStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMain, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout coordinatorContent, @NonNull FrameLayout fixedToolbarContainer,
      @NonNull ImageView ivHistory, @NonNull ImageView ivSetting, @NonNull ImageView ivTitleBack,
      @NonNull TabLayout tabHrvBar, @NonNull Toolbar toolbar, @NonNull BlurView toolbarBlur,
      @NonNull Space toolbarScrollSpacer, @NonNull TextView tvDate, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpHrvStatisticsContent) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appbar = appbar;
    this.coordinatorContent = coordinatorContent;
    this.fixedToolbarContainer = fixedToolbarContainer;
    this.ivHistory = ivHistory;
    this.ivSetting = ivSetting;
    this.ivTitleBack = ivTitleBack;
    this.tabHrvBar = tabHrvBar;
    this.toolbar = toolbar;
    this.toolbarBlur = toolbarBlur;
    this.toolbarScrollSpacer = toolbarScrollSpacer;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vpHrvStatisticsContent = vpHrvStatisticsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvDataStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root element's layout_* attributes produce no layout
    // params and nothing is attached; the caller adds getRoot() to a window or container, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrvDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind needs the layout's own top view. The parent is still
    // passed so the root gets layout params from its attributes.
    View root = inflater.inflate(R.layout.activity_hrv_data_statistics, parent, false);
    // If attachToParent is true while parent is null, this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHrvDataStatisticsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below, and the first null ends the block. If both iv_history and
    // tv_date are absent, the exception names iv_history only.
    missingId: {
      // The root itself is this view, so no lookup is done. A root that is not a FrameLayout fails
      // here with a ClassCastException before any id is checked.
      FrameLayout activityMain = (FrameLayout) rootView;

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.coordinator_content;
      CoordinatorLayout coordinatorContent = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorContent == null) {
        break missingId;
      }

      id = R.id.fixed_toolbar_container;
      FrameLayout fixedToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (fixedToolbarContainer == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.tab_hrv_bar;
      TabLayout tabHrvBar = ViewBindings.findChildViewById(rootView, id);
      if (tabHrvBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_blur;
      BlurView toolbarBlur = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBlur == null) {
        break missingId;
      }

      id = R.id.toolbar_scroll_spacer;
      Space toolbarScrollSpacer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarScrollSpacer == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_hrv_statistics_content;
      ViewPager2 vpHrvStatisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (vpHrvStatisticsContent == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new ActivityHrvDataStatisticsBinding((FrameLayout) rootView, activityMain, appbar,
          coordinatorContent, fixedToolbarContainer, ivHistory, ivSetting, ivTitleBack, tabHrvBar,
          toolbar, toolbarBlur, toolbarScrollSpacer, tvDate, tvTitle, vpHrvStatisticsContent);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into a readable name, for example one ending in id/tv_date, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
