/*
 * Gives typed access to the views of the activity_heartrate_data_statistics layout, whose root is
 * a FrameLayout. inflate creates the tree and passes the root to bind. bind takes the root itself
 * as activityMain, then looks up fourteen children by id, from the app bar and tabs to the pager,
 * in a fixed order. It returns the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id. rootView and activityMain end up as the same
 * object.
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

public final class ActivityHeartrateDataStatisticsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Assigned from the root view itself in bind, not found by a child lookup.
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
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final LinearLayout llTitleContainer;

  /**
   * TabLayout from the Material components library. The lookup result is cast to that type when
   * bind assigns it.
   */
  @NonNull
  public final TabLayout tabHeartRateBar;

  /**
   * This is AppCompat's Toolbar, not the framework one; a framework Toolbar under this id would
   * fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * BlurView comes from an external blur library and is only located here, never configured.
   */
  @NonNull
  public final BlurView toolbarBlur;

  @NonNull
  public final Space toolbarScrollSpacer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpHeartRateStatisticsContent;

  private ActivityHeartrateDataStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMain, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout coordinatorContent, @NonNull FrameLayout fixedToolbarContainer,
      @NonNull ImageView ivHistory, @NonNull ImageView ivRecord, @NonNull ImageView ivTitleBack,
      @NonNull LinearLayout llTitleContainer, @NonNull TabLayout tabHeartRateBar,
      @NonNull Toolbar toolbar, @NonNull BlurView toolbarBlur, @NonNull Space toolbarScrollSpacer,
      @NonNull TextView tvDate, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpHeartRateStatisticsContent) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appbar = appbar;
    this.coordinatorContent = coordinatorContent;
    this.fixedToolbarContainer = fixedToolbarContainer;
    this.ivHistory = ivHistory;
    this.ivRecord = ivRecord;
    this.ivTitleBack = ivTitleBack;
    this.llTitleContainer = llTitleContainer;
    this.tabHeartRateBar = tabHeartRateBar;
    this.toolbar = toolbar;
    this.toolbarBlur = toolbarBlur;
    this.toolbarScrollSpacer = toolbarScrollSpacer;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vpHeartRateStatisticsContent = vpHeartRateStatisticsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartrateDataStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned FrameLayout has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartrateDataStatisticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root is returned, then adds it by hand
    // when asked. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_heartrate_data_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartrateDataStatisticsBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Every failed lookup leaves its id in id and breaks out, so the exception after the block
    // names the first missing view in this order.
    missingId: {
      // The child lookups search only below rootView and would not match the root itself, so the
      // root is taken directly. A non-FrameLayout root throws ClassCastException here, before any
      // lookup runs.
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

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.tab_heart_rate_bar;
      TabLayout tabHeartRateBar = ViewBindings.findChildViewById(rootView, id);
      if (tabHeartRateBar == null) {
        break missingId;
      }

      // Looked up as androidx.appcompat.widget.Toolbar. A view of another class under this id
      // causes ClassCastException at this assignment, not the missing-view error.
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

      // The last lookup; reaching the return below means all fourteen children were found.
      id = R.id.vp_heart_rate_statistics_content;
      ViewPager2 vpHeartRateStatisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (vpHeartRateStatisticsContent == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as activityMain, so both fields refer
      // to the same FrameLayout.
      return new ActivityHeartrateDataStatisticsBinding((FrameLayout) rootView, activityMain,
          appbar, coordinatorContent, fixedToolbarContainer, ivHistory, ivRecord, ivTitleBack,
          llTitleContainer, tabHeartRateBar, toolbar, toolbarBlur, toolbarScrollSpacer, tvDate,
          tvTitle, vpHeartRateStatisticsContent);
    }
    // Only reachable through a break. getResourceName turns the recorded numeric id into its
    // resource name, and that name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
