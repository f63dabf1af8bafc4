/*
 * Wraps the dialog_tips_sleep_blood_oxygen layout: a FrameLayout root plus a required title
 * TextView and close view in final public fields. Both inflate overloads end in bind, which finds
 * tv_title then view_close under the root. It throws naming the first absent id, so every returned
 * binding has non-null fields.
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

public final class DialogTipsSleepBloodOxygenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewClose;

  private DialogTipsSleepBloodOxygenBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTitle, @NonNull View viewClose) {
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
  public static DialogTipsSleepBloodOxygenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller supplies LayoutParams when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsSleepBloodOxygenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the layout's top view for bind's cast; addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tips_sleep_blood_oxygen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsSleepBloodOxygenBinding bind(@NonNull View rootView) {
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

      // A non-FrameLayout top view makes this cast throw ClassCastException.
      return new DialogTipsSleepBloodOxygenBinding((FrameLayout) rootView, tvTitle, viewClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported here as a NullPointerException carrying the resource name,
    // instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
