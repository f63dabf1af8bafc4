/*
 * Builds a binding for the coach course playing layout holding twenty required entries under a
 * RelativeLayout root. These include a CustomPlayerView, a SegmentVideoTimeBar and an included
 * layout that the binding holds as a nested LayoutVideoHandlePortBinding rather than as a view.
 * bind resolves the ids in a fixed order and throws NullPointerException naming the first one
 * missing. The static inflate methods build the tree and pass it to bind, so they fail the same
 * way.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.classes.coach.widget.CustomPlayerView;
import com.dravelio.ring.health.classes.coach.widget.SegmentVideoTimeBar;

/**
 * View binding for activity_coach_course_playing. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityCoachCoursePlayingBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout root to be a RelativeLayout, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRepBadge;

  @NonNull
  public final LinearLayout llBottomControls;

  @NonNull
  public final RelativeLayout rlActionProgress;

  @NonNull
  public final RelativeLayout rlPlayingToolbar;

  @NonNull
  public final RelativeLayout rlVideoHandleLand;

  @NonNull
  public final RelativeLayout rlVideoHandleLandBtn;

  @NonNull
  public final RelativeLayout rlVideoHandlePort;

  @NonNull
  public final SegmentVideoTimeBar segmentVideoTimeBar;

  @NonNull
  public final TextView tvActionDetail;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvCourseActionIndex;

  @NonNull
  public final TextView tvCourseActionTotal;

  @NonNull
  public final TextView tvCurrentActionPlayedCount;

  @NonNull
  public final TextView tvCurrentActionTotal;

  @NonNull
  public final TextView tvPosition;

  /**
   * Holds the nested binding made from the included view, not the included view itself.
   */
  @NonNull
  public final LayoutVideoHandlePortBinding videoHandlePort;

  /**
   * The layout must declare CustomPlayerView at video_view and SegmentVideoTimeBar at
   * segment_video_time_bar, or subclasses of them, or the casts in bind fail with
   * ClassCastException.
   */
  @NonNull
  public final CustomPlayerView videoView;

  /**
   * viewRepHighlight and both switch views are plain View, so any view class under those ids is
   * accepted and only View methods are available without a cast.
   */
  @NonNull
  public final View viewRepHighlight;

  @NonNull
  public final View viewSwitchToLand;

  @NonNull
  public final View viewSwitchToPort;

  private ActivityCoachCoursePlayingBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flRepBadge, @NonNull LinearLayout llBottomControls, @NonNull RelativeLayout rlActionProgress, @NonNull RelativeLayout rlPlayingToolbar, @NonNull RelativeLayout rlVideoHandleLand, @NonNull RelativeLayout rlVideoHandleLandBtn, @NonNull RelativeLayout rlVideoHandlePort, @NonNull SegmentVideoTimeBar segmentVideoTimeBar, @NonNull TextView tvActionDetail, @NonNull TextView tvActionTitle, @NonNull TextView tvCourseActionIndex, @NonNull TextView tvCourseActionTotal, @NonNull TextView tvCurrentActionPlayedCount, @NonNull TextView tvCurrentActionTotal, @NonNull TextView tvPosition, @NonNull LayoutVideoHandlePortBinding videoHandlePort, @NonNull CustomPlayerView videoView, @NonNull View viewRepHighlight, @NonNull View viewSwitchToLand, @NonNull View viewSwitchToPort) {
    this.rootView = rootView;
    this.flRepBadge = flRepBadge;
    this.llBottomControls = llBottomControls;
    this.rlActionProgress = rlActionProgress;
    this.rlPlayingToolbar = rlPlayingToolbar;
    this.rlVideoHandleLand = rlVideoHandleLand;
    this.rlVideoHandleLandBtn = rlVideoHandleLandBtn;
    this.rlVideoHandlePort = rlVideoHandlePort;
    this.segmentVideoTimeBar = segmentVideoTimeBar;
    this.tvActionDetail = tvActionDetail;
    this.tvActionTitle = tvActionTitle;
    this.tvCourseActionIndex = tvCourseActionIndex;
    this.tvCourseActionTotal = tvCourseActionTotal;
    this.tvCurrentActionPlayedCount = tvCurrentActionPlayedCount;
    this.tvCurrentActionTotal = tvCurrentActionTotal;
    this.tvPosition = tvPosition;
    this.videoHandlePort = videoHandlePort;
    this.videoView = videoView;
    this.viewRepHighlight = viewRepHighlight;
    this.viewSwitchToLand = viewSwitchToLand;
    this.viewSwitchToPort = viewSwitchToPort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoachCoursePlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoachCoursePlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps root as the layout's own root for bind;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_coach_course_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoachCoursePlayingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so when a lookup returns null the labelled break
    // leaves that id for the error message; views after the first missing one are never searched.
    missingId: {
      id = R.id.fl_rep_badge;
      // findChildViewById searches the children of rootView and their subtrees, never rootView
      // itself; its result is cast to the variable's type, so a view of another class under this
      // id throws ClassCastException instead.
      FrameLayout flRepBadge = ViewBindings.findChildViewById(rootView, id);
      if (flRepBadge == null) {
        break missingId;
      }

      id = R.id.ll_bottom_controls;
      LinearLayout llBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (llBottomControls == null) {
        break missingId;
      }

      id = R.id.rl_action_progress;
      RelativeLayout rlActionProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlActionProgress == null) {
        break missingId;
      }

      id = R.id.rl_playing_toolbar;
      RelativeLayout rlPlayingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayingToolbar == null) {
        break missingId;
      }

      id = R.id.rl_video_handle_land;
      RelativeLayout rlVideoHandleLand = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoHandleLand == null) {
        break missingId;
      }

      id = R.id.rl_video_handle_land_btn;
      RelativeLayout rlVideoHandleLandBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoHandleLandBtn == null) {
        break missingId;
      }

      id = R.id.rl_video_handle_port;
      RelativeLayout rlVideoHandlePort = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoHandlePort == null) {
        break missingId;
      }

      id = R.id.segment_video_time_bar;
      // This assignment is where a segment_video_time_bar of the wrong class fails, before any of
      // the text views are looked up.
      SegmentVideoTimeBar segmentVideoTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (segmentVideoTimeBar == null) {
        break missingId;
      }

      id = R.id.tv_action_detail;
      TextView tvActionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDetail == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_course_action_index;
      TextView tvCourseActionIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseActionIndex == null) {
        break missingId;
      }

      id = R.id.tv_course_action_total;
      TextView tvCourseActionTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseActionTotal == null) {
        break missingId;
      }

      id = R.id.tv_current_action_played_count;
      TextView tvCurrentActionPlayedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentActionPlayedCount == null) {
        break missingId;
      }

      id = R.id.tv_current_action_total;
      TextView tvCurrentActionTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentActionTotal == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.video_handle_port;
      // The include is first found as a plain View, so a missing include is reported by the name
      // video_handle_port through the usual error path.
      View videoHandlePort = ViewBindings.findChildViewById(rootView, id);
      if (videoHandlePort == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check; a failure inside
      // LayoutVideoHandlePortBinding.bind comes from that method, before the lookups below have
      // run.
      LayoutVideoHandlePortBinding binding_videoHandlePort = LayoutVideoHandlePortBinding.bind(videoHandlePort);

      id = R.id.video_view;
      // A video_view of another class fails here with ClassCastException, after the include has
      // already been bound.
      CustomPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_rep_highlight;
      View viewRepHighlight = ViewBindings.findChildViewById(rootView, id);
      if (viewRepHighlight == null) {
        break missingId;
      }

      id = R.id.view_switch_to_land;
      View viewSwitchToLand = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchToLand == null) {
        break missingId;
      }

      id = R.id.view_switch_to_port;
      View viewSwitchToPort = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchToPort == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the include's slot receives the nested
      // binding, not the raw view found for video_handle_port.
      return new ActivityCoachCoursePlayingBinding((RelativeLayout) rootView, flRepBadge, llBottomControls, rlActionProgress, rlPlayingToolbar, rlVideoHandleLand, rlVideoHandleLandBtn, rlVideoHandlePort, segmentVideoTimeBar, tvActionDetail, tvActionTitle, tvCourseActionIndex, tvCourseActionTotal, tvCurrentActionPlayedCount, tvCurrentActionTotal, tvPosition, binding_videoHandlePort, videoView, viewRepHighlight, viewSwitchToLand, viewSwitchToPort);
    }
    // The missing id becomes its package:type/name resource name, so the message points at the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
