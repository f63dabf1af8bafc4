/*
 * Wraps the dialog_tips_rest_heart layout, holding its FrameLayout root and two required children,
 * tv_title and view_close, in final fields. bind, reached from either inflate overload, looks both
 * up in that order. It either returns a fully populated binding or throws before constructing one,
 * naming the id that was absent.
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

public final class DialogTipsRestHeartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewClose;

  private DialogTipsRestHeartBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle,
      @NonNull View viewClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsRestHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving placement and LayoutParams to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsRestHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams here; the actual attachment happens below and requires
    // parent to be non-null when requested.
    View root = inflater.inflate(R.layout.dialog_tips_rest_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsRestHeartBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // Only a FrameLayout top view passes this cast.
      return new DialogTipsRestHeartBinding((FrameLayout) rootView, tvTitle, viewClose);
    }
    // If tv_title is absent, the lookup of view_close never runs, so only tv_title appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
