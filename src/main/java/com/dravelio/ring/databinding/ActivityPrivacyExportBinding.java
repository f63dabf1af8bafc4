/*
 * Resolves the back arrow and shadow view of activity_privacy_export into final fields by looking
 * up their ids. Both inflate overloads inflate the layout detached, attach it to the parent only
 * on request, and then call bind. bind checks iv_back first and shadow_export second. A missing
 * view stops the lookup with a NullPointerException that carries the resource name of the id that
 * failed. getRoot returns the LinearLayout given to bind.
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
 * View binding for activity_privacy_export. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityPrivacyExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View shadowExport;

  private ActivityPrivacyExportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull View shadowExport) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.shadowExport = shadowExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards means bind always gets the
    // inflated root; passing true with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.activity_privacy_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyExportBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any lookup that returns null skip to the error code below, with id
    // left on the failing view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.shadow_export;
      View shadowExport = ViewBindings.findChildViewById(rootView, id);
      if (shadowExport == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityPrivacyExportBinding((LinearLayout) rootView, ivBack, shadowExport);
    }
    // Example: with no iv_back in the layout, the block exits at the first check and the message
    // names iv_back, even if shadow_export exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
