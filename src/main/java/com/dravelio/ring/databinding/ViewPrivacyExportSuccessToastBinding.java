/*
 * Wraps the LinearLayout root of the view_privacy_export_success_toast layout together with its
 * icon and text views. inflate builds the views and hands them to bind, which looks up both
 * children and fails with a named error if either is absent.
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
 * Toast shown after a successful privacy export.
 */
public final class ViewPrivacyExportSuccessToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView privacyExportSuccessToastIcon;

  @NonNull
  public final TextView privacyExportSuccessToastText;

  /**
   * Private so that instances are made only through bind, after both child views have been found.
   */
  private ViewPrivacyExportSuccessToastBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView privacyExportSuccessToastIcon,
      @NonNull TextView privacyExportSuccessToastText) {
    this.rootView = rootView;
    this.privacyExportSuccessToastIcon = privacyExportSuccessToastIcon;
    this.privacyExportSuccessToastText = privacyExportSuccessToastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivacyExportSuccessToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrivacyExportSuccessToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses the parent for layout parameters; when
    // attachToParent is true the root is added by hand, and a null parent then throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_privacy_export_success_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrivacyExportSuccessToastBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the text, so when both are missing the error names the icon;
    // each failed lookup jumps past the return with id still holding that view's id.
    missingId: {
      id = R.id.privacy_export_success_toast_icon;
      ImageView privacyExportSuccessToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyExportSuccessToastIcon == null) {
        break missingId;
      }

      id = R.id.privacy_export_success_toast_text;
      TextView privacyExportSuccessToastText = ViewBindings.findChildViewById(rootView, id);
      if (privacyExportSuccessToastText == null) {
        break missingId;
      }

      // Reaching this line means both children were found; a root that is not a LinearLayout
      // throws a ClassCastException.
      return new ViewPrivacyExportSuccessToastBinding((LinearLayout) rootView,
          privacyExportSuccessToastIcon, privacyExportSuccessToastText);
    }
    // The reported name is the full resource name of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
