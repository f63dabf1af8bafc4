/*
 * Binds the recovery exertion card layout's views to typed fields. Its progress chart is a
 * GradientCirclesProgressChart from the app's common component package, and the layout has no
 * includes and no spacer, unlike ItemTodayRecoveryBinding. inflate passes the new root to bind,
 * which resolves each required child id in field order. bind returns a binding only after all
 * lookups succeed. Otherwise it throws a NullPointerException naming the first missing id. The
 * root is exposed both through getRoot and as todayCardRecovery.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.GradientCirclesProgressChart;

public final class ItemTodayRecoveryExertionBinding implements ViewBinding {
  /**
   * The layout root; bind stores this same object in todayCardRecovery.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout groupRecoveryScore;

  @NonNull
  public final ImageView ivRecoveryIcon;

  @NonNull
  public final ImageView ivTypeImg;

  @NonNull
  public final LinearLayout llRecoveryComment;

  /**
   * A view under this id that is not a GradientCirclesProgressChart makes bind throw
   * ClassCastException at assignment, because the generic lookup does not check the type itself.
   */
  @NonNull
  public final GradientCirclesProgressChart recoveryProgressChart;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearLayout todayCardRecovery;

  @NonNull
  public final TextView tvRecoveryDesc;

  @NonNull
  public final TextView tvRecoveryScore;

  @NonNull
  public final TextView tvRecoveryTitle;

  @NonNull
  public final TextView tvRecoveryValue;

  private ItemTodayRecoveryExertionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout groupRecoveryScore, @NonNull ImageView ivRecoveryIcon,
      @NonNull ImageView ivTypeImg, @NonNull LinearLayout llRecoveryComment,
      @NonNull GradientCirclesProgressChart recoveryProgressChart, @NonNull TextView textView2,
      @NonNull LinearLayout todayCardRecovery, @NonNull TextView tvRecoveryDesc,
      @NonNull TextView tvRecoveryScore, @NonNull TextView tvRecoveryTitle,
      @NonNull TextView tvRecoveryValue) {
    this.rootView = rootView;
    this.groupRecoveryScore = groupRecoveryScore;
    this.ivRecoveryIcon = ivRecoveryIcon;
    this.ivTypeImg = ivTypeImg;
    this.llRecoveryComment = llRecoveryComment;
    this.recoveryProgressChart = recoveryProgressChart;
    this.textView2 = textView2;
    this.todayCardRecovery = todayCardRecovery;
    this.tvRecoveryDesc = tvRecoveryDesc;
    this.tvRecoveryScore = tvRecoveryScore;
    this.tvRecoveryTitle = tvRecoveryTitle;
    this.tvRecoveryValue = tvRecoveryValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayRecoveryExertionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayRecoveryExertionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false returns the layout root and lets the parent
    // supply layout parameters. The manual addView below requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_today_recovery_exertion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayRecoveryExertionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.group_recovery_score;
      FrameLayout groupRecoveryScore = ViewBindings.findChildViewById(rootView, id);
      if (groupRecoveryScore == null) {
        break missingId;
      }

      id = R.id.iv_recovery_icon;
      ImageView ivRecoveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecoveryIcon == null) {
        break missingId;
      }

      id = R.id.iv_type_img;
      ImageView ivTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeImg == null) {
        break missingId;
      }

      id = R.id.ll_recovery_comment;
      LinearLayout llRecoveryComment = ViewBindings.findChildViewById(rootView, id);
      if (llRecoveryComment == null) {
        break missingId;
      }

      id = R.id.recovery_progress_chart;
      GradientCirclesProgressChart recoveryProgressChart = ViewBindings.findChildViewById(rootView, id);
      if (recoveryProgressChart == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // This view is not looked up, because the root is the card. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout todayCardRecovery = (LinearLayout) rootView;

      id = R.id.tv_recovery_desc;
      TextView tvRecoveryDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryDesc == null) {
        break missingId;
      }

      id = R.id.tv_recovery_score;
      TextView tvRecoveryScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryScore == null) {
        break missingId;
      }

      id = R.id.tv_recovery_title;
      TextView tvRecoveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryTitle == null) {
        break missingId;
      }

      id = R.id.tv_recovery_value;
      TextView tvRecoveryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryValue == null) {
        break missingId;
      }

      return new ItemTodayRecoveryExertionBinding((LinearLayout) rootView, groupRecoveryScore,
          ivRecoveryIcon, ivTypeImg, llRecoveryComment, recoveryProgressChart, textView2,
          todayCardRecovery, tvRecoveryDesc, tvRecoveryScore, tvRecoveryTitle, tvRecoveryValue);
    }
    // Reached only by a break. For example, if iv_recovery_icon is missing, group_recovery_score
    // has already been found, the message names iv_recovery_icon, and the later lookups are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
