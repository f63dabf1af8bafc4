/*
 * Resolves the dialog_privacy_delete_loading layout into a LinearLayout root plus an ImageView and
 * a message TextView. Instances come only from the static factories. inflate builds the views, and
 * bind checks both children before calling the private constructor, so every instance holds
 * non-null references.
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

public final class DialogPrivacyDeleteLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrivacyDeleteLoading;

  @NonNull
  public final TextView tvPrivacyDeleteLoadingMessage;

  private DialogPrivacyDeleteLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPrivacyDeleteLoading,
      @NonNull TextView tvPrivacyDeleteLoadingMessage) {
    this.rootView = rootView;
    this.ivPrivacyDeleteLoading = ivPrivacyDeleteLoading;
    this.tvPrivacyDeleteLoadingMessage = tvPrivacyDeleteLoadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyDeleteLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyDeleteLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself rather
    // than the parent; bind needs that root.
    View root = inflater.inflate(R.layout.dialog_privacy_delete_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyDeleteLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The ImageView is checked before the TextView, so if both are missing the error names
    // iv_privacy_delete_loading.
    missingId: {
      id = R.id.iv_privacy_delete_loading;
      ImageView ivPrivacyDeleteLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyDeleteLoading == null) {
        break missingId;
      }

      id = R.id.tv_privacy_delete_loading_message;
      TextView tvPrivacyDeleteLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyDeleteLoadingMessage == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the bound view is not a LinearLayout.
      return new DialogPrivacyDeleteLoadingBinding((LinearLayout) rootView,
          ivPrivacyDeleteLoading, tvPrivacyDeleteLoadingMessage);
    }
    // Reached only by a break. The thrown NullPointerException carries the missing view's resource
    // name rather than a bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
