/*
 * Gives typed access to a FrameLayout overlay containing a progress bar and a message text, either
 * by inflating the view_privacy_blocking_loading layout or by wrapping a view that has already
 * been inflated.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * Blocking loading overlay for privacy operations.
 */
public final class ViewPrivacyBlockingLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvPrivacyLoadingMessage;

  private ViewPrivacyBlockingLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView tvPrivacyLoadingMessage) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvPrivacyLoadingMessage = tvPrivacyLoadingMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivacyBlockingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrivacyBlockingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done by hand below, so a true
    // attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_privacy_blocking_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrivacyBlockingLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order, progress first and then the message; the first one missing
    // breaks out with its id still in id.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_privacy_loading_message;
      TextView tvPrivacyLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyLoadingMessage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException rather than with the
      // missing-view error.
      return new ViewPrivacyBlockingLoadingBinding((FrameLayout) rootView, progress,
          tvPrivacyLoadingMessage);
    }
    // The thrown message carries the full resource name of the missing id, which identifies which
    // view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
