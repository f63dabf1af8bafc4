/*
 * Gives typed access to the views of the activity_sleep_data_statistics layout, each found once by
 * id. The `inflate` methods create the tree from that layout and hand the root to `bind`; `bind`
 * can also be called on a root inflated elsewhere. `bind` searches for thirteen views in a fixed
 * order and builds the binding only when all of them are present; otherwise it throws, naming the
 * first id it could not find. The root must be a FrameLayout, and it is stored both as the root
 * and as `activityMain`.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivitySleepDataStatisticsBinding implements ViewBinding {
  /**
   * Returned by `getRoot()`. It is the same object as `activityMain`, since `bind` passes the root
   * in for both.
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
  public final ImageView ivTitleBack;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final TabLayout tabSleepBar;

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
  public final ViewPager2 vpSleepStatisticsContent;

  private ActivitySleepDataStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMain, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout coordinatorContent, @NonNull FrameLayout fixedToolbarContainer,
      @NonNull ImageView ivHistory, @NonNull ImageView ivTitleBack,
      @NonNull LinearLayout llTitleContainer, @NonNull TabLayout tabSleepBar,
      @NonNull Toolbar toolbar, @NonNull BlurView toolbarBlur, @NonNull Space toolbarScrollSpacer,
      @NonNull TextView tvDate, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpSleepStatisticsContent) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appbar = appbar;
    this.coordinatorContent = coordinatorContent;
    this.fixedToolbarContainer = fixedToolbarContainer;
    this.ivHistory = ivHistory;
    this.ivTitleBack = ivTitleBack;
    this.llTitleContainer = llTitleContainer;
    this.tabSleepBar = tabSleepBar;
    this.toolbar = toolbar;
    this.toolbarBlur = toolbarBlur;
    this.toolbarScrollSpacer = toolbarScrollSpacer;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vpSleepStatisticsContent = vpSleepStatisticsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepDataStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself, and no parent
    // builds layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with `attachToRoot` false, so it only shapes the root's layout params;
    // the explicit `addView` then attaches the root. `attachToParent` true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_sleep_data_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepDataStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException here, ahead of any missing-id report.
      FrameLayout activityMain = (FrameLayout) rootView;

      id = R.id.appbar;
      // The assignment casts the generic result to AppBarLayout. A null means no view under the
      // root has this id, and it triggers the break to the throw.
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

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      // This title container is checked sixth, so a layout lacking both it and tab_sleep_bar
      // reports only ll_title_container.
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.tab_sleep_bar;
      TabLayout tabSleepBar = ViewBindings.findChildViewById(rootView, id);
      if (tabSleepBar == null) {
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

      id = R.id.vp_sleep_statistics_content;
      ViewPager2 vpSleepStatisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (vpSleepStatisticsContent == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. `ivHistory` and `ivTitleBack` share a
      // type, as do `tvDate` and `tvTitle`, so the compiler does not catch their argument order.
      return new ActivitySleepDataStatisticsBinding((FrameLayout) rootView, activityMain, appbar,
          coordinatorContent, fixedToolbarContainer, ivHistory, ivTitleBack, llTitleContainer,
          tabSleepBar, toolbar, toolbarBlur, toolbarScrollSpacer, tvDate, tvTitle,
          vpSleepStatisticsContent);
    }
    // `id` is the last value assigned, which belongs to the lookup that failed. Example: a layout
    // missing only vp_sleep_statistics_content passes twelve lookups, breaks on the thirteenth,
    // and reports a resource name ending in id/vp_sleep_statistics_content.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that resource name. The exception type is
    // NullPointerException even though nothing was dereferenced, so that is the type a caller must
    // catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
