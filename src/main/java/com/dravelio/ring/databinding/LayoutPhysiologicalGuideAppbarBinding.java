/*
 * Gives typed access to a collapsing app bar layout: an AppBarLayout, a CollapsingToolbarLayout, a
 * Toolbar, a back ImageView and two title TextViews, all under a LinearLayout root. Inflation
 * hands off to bind, which resolves the six ids in a fixed sequence. Bind raises an exception for
 * the first id it cannot find. The binding does no wiring between the toolbar pieces; it only
 * keeps the six views found.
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
 * View binding for layout_physiological_guide_appbar. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutPhysiologicalGuideAppbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six children are searched from the root, so nesting inside the app bar does not matter for
   * the lookup.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvExpandedTitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutPhysiologicalGuideAppbarBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar, @NonNull ImageView ivTitleBack, @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvExpandedTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivTitleBack = ivTitleBack;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvExpandedTitle = tvExpandedTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhysiologicalGuideAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhysiologicalGuideAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate, then optionally add to the parent; passing true without a parent ends in a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_physiological_guide_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhysiologicalGuideAppbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each null lookup into a jump to the shared error path, so the
    // constructor call runs only when every view was found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      // Typed as the AndroidX Toolbar, so the view with this id must be that class for the lookup
      // to return it as this type.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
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

      // The root is cast to LinearLayout after the last lookup; a different root type throws
      // ClassCastException here.
      return new LayoutPhysiologicalGuideAppbarBinding((LinearLayout) rootView, appbar, ivTitleBack, toolbar, toolbarLayout, tvExpandedTitle, tvTitle);
    }
    // Because id is reassigned before each lookup, this names the specific view that was missing,
    // such as tv_expanded_title when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
