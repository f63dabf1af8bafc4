/*
 * Binds the dialog_white_noise layout, which has an ImageView, a RecyclerView and a plain View
 * under a LinearLayout root. inflate builds the views and calls bind. bind searches for iv_bg, rv
 * and view_close in that order and builds the binding only when all three exist, or throws for the
 * first missing one.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for dialog_white_noise. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class DialogWhiteNoiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RecyclerView rv;

  /**
   * The field is typed as View, so any widget with the view_close id satisfies the lookup.
   */
  @NonNull
  public final View viewClose;

  private DialogWhiteNoiseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg, @NonNull RecyclerView rv, @NonNull View viewClose) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.rv = rv;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false so parent only shapes the layout params, and it is
    // added afterwards if asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_white_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhiteNoiseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. A null result breaks to the error code with id naming that
    // view, and later lookups are skipped.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // This line is reached only after all three lookups succeed. The root is cast to
      // LinearLayout, so another root type throws ClassCastException.
      return new DialogWhiteNoiseBinding((LinearLayout) rootView, ivBg, rv, viewClose);
    }
    // The numeric id left by the failed lookup is resolved to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
