/*
 * Holds typed references to the views of the tap-motion layout: seven image views, two
 * relative-layout rows, seven text views and the root. Callers get an instance from inflate, which
 * inflates R.layout.layout_tap_motion and passes the root to bind, or call bind on an already
 * inflated hierarchy. bind resolves each view by ID in a fixed order and builds the instance only
 * when every lookup succeeds, so no public field is null. The first ID not found stops the process
 * with a NullPointerException that names it.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class LayoutTapMotionBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPpt;

  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final ImageView ivSmartTouchLeft;

  @NonNull
  public final ImageView ivSmartTouchUp;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Same object as rootView: bind assigns the root view itself here instead of looking up a child.
   */
  @NonNull
  public final LinearLayout layoutTapMotion;

  @NonNull
  public final RelativeLayout rlReadLeft;

  @NonNull
  public final RelativeLayout rlReadUp;

  @NonNull
  public final TextView tvSmartTouchMusic;

  @NonNull
  public final TextView tvSmartTouchPhoto;

  @NonNull
  public final TextView tvSmartTouchPpt;

  @NonNull
  public final TextView tvSmartTouchRead;

  @NonNull
  public final TextView tvSmartTouchReadLeft;

  @NonNull
  public final TextView tvSmartTouchReadUp;

  @NonNull
  public final TextView tvSmartTouchVideo;

  /**
   * Called only from bind once every reference is resolved; it performs no checks and only stores
   * the arguments.
   */
  private LayoutTapMotionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMusic,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivPpt, @NonNull ImageView ivRead,
      @NonNull ImageView ivSmartTouchLeft, @NonNull ImageView ivSmartTouchUp,
      @NonNull ImageView ivVideo, @NonNull LinearLayout layoutTapMotion,
      @NonNull RelativeLayout rlReadLeft, @NonNull RelativeLayout rlReadUp,
      @NonNull TextView tvSmartTouchMusic, @NonNull TextView tvSmartTouchPhoto,
      @NonNull TextView tvSmartTouchPpt, @NonNull TextView tvSmartTouchRead,
      @NonNull TextView tvSmartTouchReadLeft, @NonNull TextView tvSmartTouchReadUp,
      @NonNull TextView tvSmartTouchVideo) {
    this.rootView = rootView;
    this.ivMusic = ivMusic;
    this.ivPhoto = ivPhoto;
    this.ivPpt = ivPpt;
    this.ivRead = ivRead;
    this.ivSmartTouchLeft = ivSmartTouchLeft;
    this.ivSmartTouchUp = ivSmartTouchUp;
    this.ivVideo = ivVideo;
    this.layoutTapMotion = layoutTapMotion;
    this.rlReadLeft = rlReadLeft;
    this.rlReadUp = rlReadUp;
    this.tvSmartTouchMusic = tvSmartTouchMusic;
    this.tvSmartTouchPhoto = tvSmartTouchPhoto;
    this.tvSmartTouchPpt = tvSmartTouchPpt;
    this.tvSmartTouchRead = tvSmartTouchRead;
    this.tvSmartTouchReadLeft = tvSmartTouchReadLeft;
    this.tvSmartTouchReadUp = tvSmartTouchReadUp;
    this.tvSmartTouchVideo = tvSmartTouchVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTapMotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): there is no parent to supply layout params,
    // and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTapMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply the root's layout params without adding
    // the view. Attaching is done explicitly below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_tap_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTapMotionBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup. Because it is assigned before each findChildViewById
    // call, a break leaves it at the view that was not found.
    int id;
    missingId: {
      // Lookups follow a fixed order: image views, then the root, the two rows, and the text
      // views. If iv_photo and tv_smart_touch_video were both absent, iv_photo would be reported
      // because it is checked first.
      id = R.id.iv_music;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_ppt;
      ImageView ivPpt = ViewBindings.findChildViewById(rootView, id);
      if (ivPpt == null) {
        break missingId;
      }

      id = R.id.iv_read;
      ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
      if (ivRead == null) {
        break missingId;
      }

      id = R.id.iv_smart_touch_left;
      ImageView ivSmartTouchLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartTouchLeft == null) {
        break missingId;
      }

      id = R.id.iv_smart_touch_up;
      ImageView ivSmartTouchUp = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartTouchUp == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // This is the root itself, not a child lookup; the cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      LinearLayout layoutTapMotion = (LinearLayout) rootView;

      id = R.id.rl_read_left;
      RelativeLayout rlReadLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlReadLeft == null) {
        break missingId;
      }

      id = R.id.rl_read_up;
      RelativeLayout rlReadUp = ViewBindings.findChildViewById(rootView, id);
      if (rlReadUp == null) {
        break missingId;
      }

      id = R.id.tv_smart_touch_music;
      TextView tvSmartTouchMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTouchMusic == null) {
        break missingId;
      }

      id = R.id.tv_smart_touch_photo;
      TextView tvSmartTouchPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTouchPhoto == null) {
        break missingId;
      }

      id = R.id.tv_smart_touch_ppt;
      TextView tvSmartTouchPpt = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTouchPpt == null) {
        break missingId;
      }

      id = R.id.tv_smart_touch_read;
      TextView tvSmartTouchRead = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTouchRead == null) {
        break missingId;
      }

      id = R.id.tv_smart_touch_read_left;
      TextView tvSmartTouchReadLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTouchReadLeft == null) {
        break missingId;
      }

      id = R.id.tv_smart_touch_read_up;
      TextView tvSmartTouchReadUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTouchReadUp == null) {
        break missingId;
      }

      id = R.id.tv_smart_touch_video;
      TextView tvSmartTouchVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTouchVideo == null) {
        break missingId;
      }

      // Reached only after all sixteen child lookups returned non-null.
      return new LayoutTapMotionBinding((LinearLayout) rootView, ivMusic, ivPhoto, ivPpt, ivRead,
          ivSmartTouchLeft, ivSmartTouchUp, ivVideo, layoutTapMotion, rlReadLeft, rlReadUp,
          tvSmartTouchMusic, tvSmartTouchPhoto, tvSmartTouchPpt, tvSmartTouchRead,
          tvSmartTouchReadLeft, tvSmartTouchReadUp, tvSmartTouchVideo);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
