/*
 * Binds the activity_stress_data_statistics layout, whose root is itself the activityMain
 * FrameLayout. It holds that root and thirteen required descendants, including the app bar,
 * toolbar, tab bar and pager, in final fields. bind takes the root directly, then looks up each
 * descendant by id in a fixed order. It stops at the first one missing and throws
 * NullPointerException naming that id. Both inflate overloads inflate unattached and go through
 * bind, so bind builds every instance. rootView and activityMain always point to the same
 * FrameLayout.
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

public final class ActivityStressDataStatisticsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id. bind casts the root view itself into this field.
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
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final TabLayout tabStressBar;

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
  public final ViewPager2 vpStressStatisticsContent;

  /**
   * Takes the root twice, once as rootView and once as activityMain. bind passes the same
   * FrameLayout in both positions.
   */
  private ActivityStressDataStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMain, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout coordinatorContent, @NonNull FrameLayout fixedToolbarContainer,
      @NonNull ImageView ivHistory, @NonNull ImageView ivSetting, @NonNull ImageView ivTitleBack,
      @NonNull TabLayout tabStressBar, @NonNull Toolbar toolbar, @NonNull BlurView toolbarBlur,
      @NonNull Space toolbarScrollSpacer, @NonNull TextView tvDate, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpStressStatisticsContent) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appbar = appbar;
    this.coordinatorContent = coordinatorContent;
    this.fixedToolbarContainer = fixedToolbarContainer;
    this.ivHistory = ivHistory;
    this.ivSetting = ivSetting;
    this.ivTitleBack = ivTitleBack;
    this.tabStressBar = tabStressBar;
    this.toolbar = toolbar;
    this.toolbarBlur = toolbarBlur;
    this.toolbarScrollSpacer = toolbarScrollSpacer;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vpStressStatisticsContent = vpStressStatisticsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStressDataStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout params that would come from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStressDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout root. A FrameLayout cast on a parent
    // would be wrong, and the activityMain cast needs the root. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_stress_data_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStressDataStatisticsBinding bind(@NonNull View rootView) {
    // The root needs no lookup. This cast throws ClassCastException if the layout root is not a
    // FrameLayout.
    FrameLayout activityMain = (FrameLayout) rootView;

    // Set before every lookup, so after a break it still holds the id that was not found.
    int id;
    // Lookups run in order, and the first null breaks out. For example, a missing iv_setting means
    // later views such as the tab bar are never searched.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches rootView's descendants and returns null when no view has the
      // id.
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

      id = R.id.tab_stress_bar;
      TabLayout tabStressBar = ViewBindings.findChildViewById(rootView, id);
      if (tabStressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_blur;
      // BlurView is a third-party widget type. The lookup only needs a view with this id that can
      // be assigned to BlurView.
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

      id = R.id.vp_stress_statistics_content;
      // This is the last required view. Finding it means the constructor call below receives only
      // non-null views.
      ViewPager2 vpStressStatisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (vpStressStatisticsContent == null) {
        break missingId;
      }

      // Passes the root as both rootView and activityMain, so the two fields always alias each
      // other.
      return new ActivityStressDataStatisticsBinding((FrameLayout) rootView, activityMain, appbar,
          coordinatorContent, fixedToolbarContainer, ivHistory, ivSetting, ivTitleBack,
          tabStressBar, toolbar, toolbarBlur, toolbarScrollSpacer, tvDate, tvTitle,
          vpStressStatisticsContent);
    }
    // Turns the failing numeric id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing layout view as NullPointerException instead of returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
