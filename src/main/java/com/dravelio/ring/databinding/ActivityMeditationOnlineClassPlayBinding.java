/*
 * Binds the activity_meditation_online_class_play layout: a LinearLayout root with a close image
 * and three TextViews found by id. inflate builds the tree and passes its root to bind. bind looks
 * up each id in order and builds the binding only when all four exist; otherwise it throws with
 * the name of the first missing id.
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
 * View binding for activity_meditation_online_class_play. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityMeditationOnlineClassPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed TextView, so a Button, which extends TextView, would also satisfy this lookup.
   */
  @NonNull
  public final TextView tvPlayPause;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTitle;

  private ActivityMeditationOnlineClassPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvPlayPause, @NonNull TextView tvPosition, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvPlayPause = tvPlayPause;
    this.tvPosition = tvPosition;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationOnlineClassPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationOnlineClassPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is always the inflated layout's own root
    // view, which bind searches and casts.
    View root = inflater.inflate(R.layout.activity_meditation_online_class_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationOnlineClassPlayBinding bind(@NonNull View rootView) {
    int id;
    // For instance, if tv_position is missing, id stays at R.id.tv_position, tv_title is never
    // looked up, and the exception names tv_position.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_play_pause;
      TextView tvPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayPause == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityMeditationOnlineClassPlayBinding((LinearLayout) rootView, ivClose, tvPlayPause, tvPosition, tvTitle);
    }
    // getResourceName resolves the id in the root view's resources to its package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
