/*
 * Wraps the dialog_tips_detected_tips layout: a FrameLayout root plus four required children kept
 * in final public fields. Both inflate overloads inflate the layout detached and pass its root to
 * bind. bind looks up each child by id and throws on the first one that is absent, so an instance
 * exists only when all four were found. Callers read the fields and use getRoot to show the tree.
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

public final class DialogTipsDetectedTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTvDescription1;

  @NonNull
  public final View viewClose;

  @NonNull
  public final View viewSlipt;

  private DialogTipsDetectedTipsBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvTvDescription1, @NonNull View viewClose, @NonNull View viewSlipt) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTvDescription1 = tvTvDescription1;
    this.viewClose = viewClose;
    this.viewSlipt = viewSlipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsDetectedTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into LayoutParams, so
    // whoever adds the returned root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsDetectedTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only serves to build LayoutParams and bind gets
    // the layout's own root rather than the parent; attachToParent true requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.dialog_tips_detected_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsDetectedTipsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tv_description_1;
      TextView tvTvDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTvDescription1 == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.view_slipt;
      View viewSlipt = ViewBindings.findChildViewById(rootView, id);
      if (viewSlipt == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded; the cast needs the layout's top view
      // to be a FrameLayout, or it throws ClassCastException.
      return new DialogTipsDetectedTipsBinding((FrameLayout) rootView, tvTitle, tvTvDescription1,
          viewClose, viewSlipt);
    }
    // getResourceName gives the full package:type/entry name, so a missing view_close yields a
    // message ending in id/view_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
