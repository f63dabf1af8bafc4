/*
 * Wraps the dialog_tips_exertion layout: a FrameLayout root and three required children exposed as
 * final fields, each set once in the private constructor. Either inflate overload feeds the
 * detached root to bind. bind resolves exertion_tips, tv_title and view_close in that order and
 * throws before any instance is built if one is absent.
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

public final class DialogTipsExertionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView exertionTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewClose;

  private DialogTipsExertionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView exertionTips, @NonNull TextView tvTitle, @NonNull View viewClose) {
    this.rootView = rootView;
    this.exertionTips = exertionTips;
    this.tvTitle = tvTitle;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsExertionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without LayoutParams derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsExertionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; adding to the parent happens afterward only on request, and
    // that needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_tips_exertion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsExertionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.exertion_tips;
      TextView exertionTips = ViewBindings.findChildViewById(rootView, id);
      if (exertionTips == null) {
        break missingId;
      }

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

      return new DialogTipsExertionBinding((FrameLayout) rootView, exertionTips, tvTitle,
          viewClose);
    }
    // The message carries the full resource name; for example, it ends in id/tv_title when
    // exertion_tips was found but tv_title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
