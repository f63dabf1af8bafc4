/*
 * Binds the dialog_coach_action_detail layout, which has two ImageViews and three TextViews under
 * a LinearLayout root. The inflate overloads inflate the layout and delegate to bind. bind looks
 * up each child in turn and either builds the binding or throws for the first id it cannot find.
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
 * View binding for dialog_coach_action_detail. Every field is required, so bind either returns a
 * fully populated binding or throws.
 */
public final class DialogCoachActionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only path that fills these fields, and it passes a
   * view for every one.
   */
  private DialogCoachActionDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivCover, @NonNull TextView tvDescription, @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoachActionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoachActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled separately from inflation: the view is inflated unattached and
    // then added with addView. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_coach_action_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoachActionDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null from findChildViewById jumps past the return to the error code, with id still set to
    // the lookup that failed. The order iv_close, iv_cover, tv_description, tv_duration, tv_title
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five lookups have succeeded at this point. The cast requires the root to be a
      // LinearLayout.
      return new DialogCoachActionDetailBinding((LinearLayout) rootView, ivClose, ivCover, tvDescription, tvDuration, tvTitle);
    }
    // getResourceName converts the failing numeric id into a readable resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
