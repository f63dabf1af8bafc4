/*
 * Holds direct references to the views of the activity_skin_temp_data_statistics layout, so
 * callers can reach them without searching by id again. The `inflate` methods build the tree and
 * pass its root to `bind`. A caller may also pass an already inflated root to `bind` directly.
 * `bind` looks up twelve views in a fixed order and constructs the binding only when all of them
 * are found, so no public field is ever null. The root must be a FrameLayout, and it fills both
 * `getRoot()` and `activityMain`.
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

public final class ActivitySkinTempDataStatisticsBinding implements ViewBinding {
  /**
   * Private, so the root is reached through `getRoot()`; `bind` stores the same object in
   * `activityMain`.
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
  public final TabLayout tabSkinTempBar;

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
  public final ViewPager2 vpSkinTempStatisticsContent;

  private ActivitySkinTempDataStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMain, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout coordinatorContent, @NonNull FrameLayout fixedToolbarContainer,
      @NonNull ImageView ivHistory, @NonNull ImageView ivTitleBack,
      @NonNull TabLayout tabSkinTempBar, @NonNull Toolbar toolbar, @NonNull BlurView toolbarBlur,
      @NonNull Space toolbarScrollSpacer, @NonNull TextView tvDate, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpSkinTempStatisticsContent) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appbar = appbar;
    this.coordinatorContent = coordinatorContent;
    this.fixedToolbarContainer = fixedToolbarContainer;
    this.ivHistory = ivHistory;
    this.ivTitleBack = ivTitleBack;
    this.tabSkinTempBar = tabSkinTempBar;
    this.toolbar = toolbar;
    this.toolbarBlur = toolbarBlur;
    this.toolbarScrollSpacer = toolbarScrollSpacer;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vpSkinTempStatisticsContent = vpSkinTempStatisticsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkinTempDataStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are built for the root from a parent, and the view
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkinTempDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is always false here: the parent only supplies layout params, and the
    // explicit `addView` below does the attaching. If `attachToParent` is true and parent is null,
    // `addView` throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_skin_temp_data_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // `bind` runs after `addView`, so when a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySkinTempDataStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is reused as `activityMain` rather than searched for; a root that is not a
      // FrameLayout fails here with ClassCastException, before any id is checked.
      FrameLayout activityMain = (FrameLayout) rootView;

      id = R.id.appbar;
      // `findChildViewById` returns null when nothing under rootView has the id. The assignment
      // casts the result to the declared type, so a view of another class under this id throws
      // ClassCastException instead of being reported as missing.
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

      id = R.id.tab_skin_temp_bar;
      TabLayout tabSkinTempBar = ViewBindings.findChildViewById(rootView, id);
      if (tabSkinTempBar == null) {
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

      id = R.id.vp_skin_temp_statistics_content;
      ViewPager2 vpSkinTempStatisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (vpSkinTempStatisticsContent == null) {
        break missingId;
      }

      // `ivHistory` and `ivTitleBack` share a type, and so do `tvDate` and `tvTitle`, so swapping
      // either pair here still compiles but binds the wrong views.
      return new ActivitySkinTempDataStatisticsBinding((FrameLayout) rootView, activityMain,
          appbar, coordinatorContent, fixedToolbarContainer, ivHistory, ivTitleBack,
          tabSkinTempBar, toolbar, toolbarBlur, toolbarScrollSpacer, tvDate, tvTitle,
          vpSkinTempStatisticsContent);
    }
    // `id` still holds the id whose lookup failed. Example: if only tv_date is absent, nine
    // lookups succeed and the tenth breaks out with `id` set to tv_date's id. `getResourceName`
    // turns that into a name ending in id/tv_date, and tv_title and the pager are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
