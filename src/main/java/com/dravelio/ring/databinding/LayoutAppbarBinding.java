/*
 * Collects the fourteen id'd views of layout_appbar into final fields, alongside its LinearLayout
 * root. These are an app bar, a collapsing toolbar layout, a toolbar, six image views, an action
 * row and four text views. Both inflate overloads create the root and hand it to bind. bind looks
 * up each id in declaration order and builds the binding only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding for layout_appbar. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutAppbarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivDateAfter;

  @NonNull
  public final ImageView ivDateBefore;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final LinearLayout llTitleActions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvDateNow;

  @NonNull
  public final TextView tvExpandedTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so bind is the only path to an instance and every argument has already been checked
   * as non-null.
   */
  private LayoutAppbarBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar, @NonNull ImageView ivDateAfter, @NonNull ImageView ivDateBefore, @NonNull ImageView ivHistory, @NonNull ImageView ivRecord, @NonNull ImageView ivShare, @NonNull ImageView ivTitleBack, @NonNull LinearLayout llTitleActions, @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvDateNow, @NonNull TextView tvExpandedTitle, @NonNull TextView tvTitle, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivDateAfter = ivDateAfter;
    this.ivDateBefore = ivDateBefore;
    this.ivHistory = ivHistory;
    this.ivRecord = ivRecord;
    this.ivShare = ivShare;
    this.ivTitleBack = ivTitleBack;
    this.llTitleActions = llTitleActions;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvDateNow = tvDateNow;
    this.tvExpandedTitle = tvExpandedTitle;
    this.tvTitle = tvTitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from appbar through tv_toolbar_title. If iv_history and toolbar were both
    // absent, the block exits at iv_history, so only that id is reported.
    missingId: {
      id = R.id.appbar;
      // Searches below rootView for a view with this id and returns null when none matches.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_date_after;
      ImageView ivDateAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivDateAfter == null) {
        break missingId;
      }

      id = R.id.iv_date_before;
      ImageView ivDateBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivDateBefore == null) {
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

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.ll_title_actions;
      // The action row is itself a LinearLayout, so the lookup result is typed as one, not as a
      // plain view.
      LinearLayout llTitleActions = ViewBindings.findChildViewById(rootView, id);
      if (llTitleActions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Expects the appcompat Toolbar class, not the platform android.widget.Toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Another view in the layout with the same id would make this lookup return whichever match
      // the search reaches first.
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_date_now;
      TextView tvDateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvDateNow == null) {
        break missingId;
      }

      id = R.id.tv_expanded_title;
      TextView tvExpandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandedTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutAppbarBinding((LinearLayout) rootView, appbar, ivDateAfter, ivDateBefore, ivHistory, ivRecord, ivShare, ivTitleBack, llTitleActions, toolbar, toolbarLayout, tvDateNow, tvExpandedTitle, tvTitle, tvToolbarTitle);
    }
    // id still holds the value set before the failed lookup, so the name matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
