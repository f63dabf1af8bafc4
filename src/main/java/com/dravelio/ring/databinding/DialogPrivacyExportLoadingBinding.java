/*
 * Maps the dialog_privacy_export_loading layout to a LinearLayout root containing an ImageView, a
 * cancel TextView and a loading-message TextView. inflate creates the hierarchy, optionally adds
 * it to a parent, then delegates to bind. bind can also be called directly on an already inflated
 * view and checks the same three IDs in order. A missing child ends in a NullPointerException that
 * names it, instead of a partly filled binding.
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

public final class DialogPrivacyExportLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrivacyExportLoading;

  @NonNull
  public final TextView tvPrivacyExportCancel;

  @NonNull
  public final TextView tvPrivacyExportLoadingMessage;

  private DialogPrivacyExportLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPrivacyExportLoading, @NonNull TextView tvPrivacyExportCancel,
      @NonNull TextView tvPrivacyExportLoadingMessage) {
    this.rootView = rootView;
    this.ivPrivacyExportLoading = ivPrivacyExportLoading;
    this.tvPrivacyExportCancel = tvPrivacyExportCancel;
    this.tvPrivacyExportLoadingMessage = tvPrivacyExportLoadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyExportLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root, so the returned view has
    // none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyExportLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_export_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyExportLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The order is image, cancel, message. id always holds the ID of the lookup in progress, which
    // is what the error path reports.
    missingId: {
      id = R.id.iv_privacy_export_loading;
      ImageView ivPrivacyExportLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyExportLoading == null) {
        break missingId;
      }

      id = R.id.tv_privacy_export_cancel;
      TextView tvPrivacyExportCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyExportCancel == null) {
        break missingId;
      }

      id = R.id.tv_privacy_export_loading_message;
      TextView tvPrivacyExportLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyExportLoadingMessage == null) {
        break missingId;
      }

      return new DialogPrivacyExportLoadingBinding((LinearLayout) rootView, ivPrivacyExportLoading,
          tvPrivacyExportCancel, tvPrivacyExportLoadingMessage);
    }
    // For example, a layout lacking tv_privacy_export_cancel fails here with that name, after the
    // image lookup has succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
