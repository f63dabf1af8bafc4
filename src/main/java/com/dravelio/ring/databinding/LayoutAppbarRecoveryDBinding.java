/*
 * Binds the five id'd views of layout_appbar_recovery_d, an app bar, three image views and a date
 * text view, together with its LinearLayout root. inflate creates the root and calls bind. bind
 * checks each id in a fixed order, and the first one missing stops the lookups and becomes the
 * message of a NullPointerException. A returned binding therefore has all fields non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding for layout_appbar_recovery_d. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutAppbarRecoveryDBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivCalender;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final TextView tvTitleDate;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private LayoutAppbarRecoveryDBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar, @NonNull ImageView ivCalender, @NonNull ImageView ivRecord, @NonNull ImageView ivTitleBack, @NonNull TextView tvTitleDate) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivCalender = ivCalender;
    this.ivRecord = ivRecord;
    this.ivTitleBack = ivTitleBack;
    this.tvTitleDate = tvTitleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppbarRecoveryDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppbarRecoveryDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent supplies only layout params. With attachToParent set, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_appbar_recovery_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppbarRecoveryDBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a break leaves it pointing at the first view
    // not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Looks up iv_calender, spelled as in the layout's id, and an image view with that id must
      // exist.
      id = R.id.iv_calender;
      ImageView ivCalender = ViewBindings.findChildViewById(rootView, id);
      if (ivCalender == null) {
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

      id = R.id.tv_title_date;
      TextView tvTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LayoutAppbarRecoveryDBinding((LinearLayout) rootView, appbar, ivCalender, ivRecord, ivTitleBack, tvTitleDate);
    }
    // For example, if tv_title_date alone were absent, the first four lookups pass, id holds
    // R.id.tv_title_date, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
