/*
 * Wraps the FrameLayout root of the view_privacy_delete_success_toast layout and the one TextView
 * inside it, obtained by inflating the layout or by binding an existing view.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * Toast shown after a successful privacy delete.
 */
public final class ViewPrivacyDeleteSuccessToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView privacyDeleteSuccessToastText;

  /**
   * Private so that instances come only from inflate or bind, which check that the text view
   * exists first.
   */
  private ViewPrivacyDeleteSuccessToastBinding(@NonNull FrameLayout rootView,
      @NonNull TextView privacyDeleteSuccessToastText) {
    this.rootView = rootView;
    this.privacyDeleteSuccessToastText = privacyDeleteSuccessToastText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivacyDeleteSuccessToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrivacyDeleteSuccessToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachToParent true with a null parent
    // throws a NullPointerException on the addView below.
    View root = inflater.inflate(R.layout.view_privacy_delete_success_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrivacyDeleteSuccessToastBinding bind(@NonNull View rootView) {
    int id;
    // A missing text view leaves the labelled block with id set, so the code after the block
    // reports it.
    missingId: {
      id = R.id.privacy_delete_success_toast_text;
      TextView privacyDeleteSuccessToastText = ViewBindings.findChildViewById(rootView, id);
      if (privacyDeleteSuccessToastText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws a ClassCastException here.
      return new ViewPrivacyDeleteSuccessToastBinding((FrameLayout) rootView,
          privacyDeleteSuccessToastText);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
