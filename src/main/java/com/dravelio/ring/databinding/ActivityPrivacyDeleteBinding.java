/*
 * Resolves the back arrow and the shadow view of activity_privacy_delete into final fields by id.
 * inflate inflates the layout without attaching it, optionally adds it to the parent, then hands
 * the root to bind. bind looks up each required id in turn and either builds the binding or throws
 * NullPointerException naming the first id it could not find. getRoot returns the same
 * LinearLayout that bind received.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_privacy_delete. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityPrivacyDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View shadowDelete;

  private ActivityPrivacyDeleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull View shadowDelete) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.shadowDelete = shadowDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so bind receives the layout root
    // rather than the parent; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_privacy_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyDeleteBinding bind(@NonNull View rootView) {
    int id;
    // This labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that was missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.shadow_delete;
      View shadowDelete = ViewBindings.findChildViewById(rootView, id);
      if (shadowDelete == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPrivacyDeleteBinding((LinearLayout) rootView, ivBack, shadowDelete);
    }
    // Example: if iv_back is found but shadow_delete is not, id holds R.id.shadow_delete and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
