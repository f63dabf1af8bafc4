/*
 * Gives typed access to the blood-oxygen statistics screen's views: the two inflate overloads load
 * the layout and delegate to bind, which resolves fourteen views by id beneath a FrameLayout root
 * and builds the holder. The root doubles as the activityMain field, so getRoot and activityMain
 * return the same object. Lookups run in a fixed order and stop at the first missing view, which
 * is reported by resource name in a NullPointerException; a result therefore exists only when
 * every view was found.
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

/**
 * A view binding class for the layout {@code activity_blood_oxygen_data_statistics.xml}.
 */
public final class ActivityBloodOxygenDataStatisticsBinding implements ViewBinding {
  /**
   * Same object as activityMain; held separately because getRoot must return it as the ViewBinding
   * root.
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
  public final LinearLayout llTitleContainer;

  @NonNull
  public final TabLayout tabBloodOxygenBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This binding only locates the BlurView; nothing here configures the blur.
   */
  @NonNull
  public final BlurView toolbarBlur;

  @NonNull
  public final Space toolbarScrollSpacer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Looked up last, so its absence is reported only after every other view was found.
   */
  @NonNull
  public final ViewPager2 vpBloodOxygenStatisticsContent;

  private ActivityBloodOxygenDataStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMain, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout coordinatorContent, @NonNull FrameLayout fixedToolbarContainer,
      @NonNull ImageView ivHistory, @NonNull ImageView ivSetting, @NonNull ImageView ivTitleBack,
      @NonNull LinearLayout llTitleContainer, @NonNull TabLayout tabBloodOxygenBar,
      @NonNull Toolbar toolbar, @NonNull BlurView toolbarBlur, @NonNull Space toolbarScrollSpacer,
      @NonNull TextView tvDate, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpBloodOxygenStatisticsContent) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appbar = appbar;
    this.coordinatorContent = coordinatorContent;
    this.fixedToolbarContainer = fixedToolbarContainer;
    this.ivHistory = ivHistory;
    this.ivSetting = ivSetting;
    this.ivTitleBack = ivTitleBack;
    this.llTitleContainer = llTitleContainer;
    this.tabBloodOxygenBar = tabBloodOxygenBar;
    this.toolbar = toolbar;
    this.toolbarBlur = toolbarBlur;
    this.toolbarScrollSpacer = toolbarScrollSpacer;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vpBloodOxygenStatisticsContent = vpBloodOxygenStatisticsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodOxygenDataStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout params from, so the root
    // comes back without them and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodOxygenDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from it
    // without adding the view; addView follows only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_blood_oxygen_data_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast first, so a root that is not a FrameLayout fails with ClassCastException
   * before any missing view could be reported.
   */
  @NonNull
  public static ActivityBloodOxygenDataStatisticsBinding bind(@NonNull View rootView) {
    // the root view itself is the activity_main container
    FrameLayout activityMain = (FrameLayout) rootView;
    // id always holds the view currently searched for, so after a break it names the one that was
    // missing.
    int id;
    // Example: if appbar through tab_blood_oxygen_bar are found but toolbar is not, the break
    // leaves id = R.id.toolbar and the later views are never searched.
    missingId: {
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

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.tab_blood_oxygen_bar;
      TabLayout tabBloodOxygenBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBloodOxygenBar == null) {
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

      id = R.id.vp_blood_oxygen_statistics_content;
      ViewPager2 vpBloodOxygenStatisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (vpBloodOxygenStatisticsContent == null) {
        break missingId;
      }

      // activityMain is passed twice, once as the root and once as the activityMain field.
      return new ActivityBloodOxygenDataStatisticsBinding(activityMain, activityMain,
          appbar, coordinatorContent, fixedToolbarContainer, ivHistory, ivSetting, ivTitleBack,
          llTitleContainer, tabBloodOxygenBar, toolbar, toolbarBlur, toolbarScrollSpacer, tvDate,
          tvTitle, vpBloodOxygenStatisticsContent);
    }
    // getResourceName returns the package:id/entry form, so the message ends with, for example,
    // id/toolbar; an id unknown to these resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
