/*
 * Wraps the activity_reset layout: inflate builds the view tree and bind finds the app bar, the
 * image view and the state text view beneath the root. The app bar is an included layout, so its
 * root view is found first and wrapped by LayoutAppbarBinding.bind before the next lookup. The
 * first missing view ends the search and is named in a NullPointerException.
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

/**
 * View binding for activity_reset. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final TextView tvResetState;

  private ActivityResetBinding(@NonNull LinearLayout rootView, @NonNull LayoutAppbarBinding barTitle, @NonNull ImageView ivReset, @NonNull TextView tvResetState) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.ivReset = ivReset;
    this.tvResetState = tvResetState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root after inflating keeps the returned binding pointing at the layout root, not
    // at the parent.
    View root = inflater.inflate(R.layout.activity_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id,
    // which the error path then reports.
    missingId: {
      id = R.id.bar_title;
      View barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }
      // The app bar's own children are resolved by LayoutAppbarBinding.bind, not by this method.
      LayoutAppbarBinding binding_barTitle = LayoutAppbarBinding.bind(barTitle);

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.tv_reset_state;
      TextView tvResetState = ViewBindings.findChildViewById(rootView, id);
      if (tvResetState == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityResetBinding((LinearLayout) rootView, binding_barTitle, ivReset, tvResetState);
    }
    // The resource name, not the raw number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
