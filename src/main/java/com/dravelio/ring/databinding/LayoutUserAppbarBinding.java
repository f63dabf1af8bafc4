/*
 * Collects the app bar, toolbar, back icon and two title views of the user app bar layout under
 * their LinearLayout root. inflate always goes through bind, which checks the five ids in
 * declaration order and builds the binding only when every view is found. If a view is missing,
 * bind throws a NullPointerException that names the first absent id. The result keeps no state
 * beyond the final view references.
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

/**
 * View binding for layout_user_appbar. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutUserAppbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutUserAppbarBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar, @NonNull ImageView ivTitleBack, @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivTitleBack = ivTitleBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflated view itself is returned. attachToParent is
    // honoured by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserAppbarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the failing id. If both
    // toolbar and tv_title are missing, the message names toolbar because it is checked first.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // Only reached when all five lookups returned non-null views. The root must be a
      // LinearLayout or the cast throws.
      return new LayoutUserAppbarBinding((LinearLayout) rootView, appbar, ivTitleBack, toolbar, tvTitle, tvToolbarTitle);
    }
    // getResourceName gives the readable package:type/name form of the id that was left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
