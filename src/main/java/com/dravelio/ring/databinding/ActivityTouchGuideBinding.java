/*
 * Wraps the activity_touch_guide layout, which holds a Lottie animation, a video view, title and
 * description text, a button, a row layout and three included layouts. bind looks up all ten
 * children of the root in a fixed order. Each included layout root is wrapped by its own binding
 * class (LayoutUserAppbarBinding, LayoutSmartTouchHintBinding or LayoutTapMotionBinding) right
 * after it is found. Every child is required, so the first missing id ends the search and is
 * reported by name in a NullPointerException, and no partial binding is returned.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dravelio.dahalo.R;

/**
 * View binding for activity_touch_guide. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityTouchGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animGuide;

  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final Button btnToIndicatorLightSetting;

  @NonNull
  public final LinearLayout llGuideToSetting;

  @NonNull
  public final LayoutSmartTouchHintBinding smartTouchHint;

  @NonNull
  public final LayoutTapMotionBinding tapMotionHint;

  @NonNull
  public final TextView tvAnimGuideDescription;

  @NonNull
  public final TextView tvAnimGuideTitle;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vVideoView;

  @NonNull
  public final VideoView vvTapMotionGuide;

  private ActivityTouchGuideBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animGuide, @NonNull LayoutUserAppbarBinding bar, @NonNull Button btnToIndicatorLightSetting, @NonNull LinearLayout llGuideToSetting, @NonNull LayoutSmartTouchHintBinding smartTouchHint, @NonNull LayoutTapMotionBinding tapMotionHint, @NonNull TextView tvAnimGuideDescription, @NonNull TextView tvAnimGuideTitle, @NonNull View vVideoView, @NonNull VideoView vvTapMotionGuide) {
    this.rootView = rootView;
    this.animGuide = animGuide;
    this.bar = bar;
    this.btnToIndicatorLightSetting = btnToIndicatorLightSetting;
    this.llGuideToSetting = llGuideToSetting;
    this.smartTouchHint = smartTouchHint;
    this.tapMotionHint = tapMotionHint;
    this.tvAnimGuideDescription = tvAnimGuideDescription;
    this.tvAnimGuideTitle = tvAnimGuideTitle;
    this.vVideoView = vVideoView;
    this.vvTapMotionGuide = vvTapMotionGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps the returned binding on the
    // layout root, not on the parent.
    View root = inflater.inflate(R.layout.activity_touch_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchGuideBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here. For example, if tv_anim_guide_title is missing, id
    // still holds that id when control leaves the block, and the error names it.
    missingId: {
      id = R.id.anim_guide;
      LottieAnimationView animGuide = ViewBindings.findChildViewById(rootView, id);
      if (animGuide == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Wrapped right away, so the constructor receives the included layout's binding rather than
      // its bare root view.
      LayoutUserAppbarBinding binding_bar = LayoutUserAppbarBinding.bind(bar);

      id = R.id.btn_to_indicator_light_setting;
      Button btnToIndicatorLightSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnToIndicatorLightSetting == null) {
        break missingId;
      }

      id = R.id.ll_guide_to_setting;
      LinearLayout llGuideToSetting = ViewBindings.findChildViewById(rootView, id);
      if (llGuideToSetting == null) {
        break missingId;
      }

      id = R.id.smart_touch_hint;
      View smartTouchHint = ViewBindings.findChildViewById(rootView, id);
      if (smartTouchHint == null) {
        break missingId;
      }
      // The smart-touch hint is an included layout, so it is stored as its binding, like the bar.
      LayoutSmartTouchHintBinding binding_smartTouchHint = LayoutSmartTouchHintBinding.bind(smartTouchHint);

      id = R.id.tap_motion_hint;
      View tapMotionHint = ViewBindings.findChildViewById(rootView, id);
      if (tapMotionHint == null) {
        break missingId;
      }
      // The tap-motion hint is wrapped the same way; its children are resolved by
      // LayoutTapMotionBinding.bind.
      LayoutTapMotionBinding binding_tapMotionHint = LayoutTapMotionBinding.bind(tapMotionHint);

      id = R.id.tv_anim_guide_description;
      TextView tvAnimGuideDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimGuideDescription == null) {
        break missingId;
      }

      id = R.id.tv_anim_guide_title;
      TextView tvAnimGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimGuideTitle == null) {
        break missingId;
      }

      id = R.id.v_video_view;
      // v_video_view only has to exist; its type is not checked beyond View.
      View vVideoView = ViewBindings.findChildViewById(rootView, id);
      if (vVideoView == null) {
        break missingId;
      }

      id = R.id.vv_tap_motion_guide;
      VideoView vvTapMotionGuide = ViewBindings.findChildViewById(rootView, id);
      if (vvTapMotionGuide == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityTouchGuideBinding((LinearLayout) rootView, animGuide, binding_bar, btnToIndicatorLightSetting, llGuideToSetting, binding_smartTouchHint, binding_tapMotionHint, tvAnimGuideDescription, tvAnimGuideTitle, vVideoView, vvTapMotionGuide);
    }
    // Converts the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
