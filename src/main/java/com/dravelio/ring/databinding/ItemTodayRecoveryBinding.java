/*
 * Binds the recovery card layout's views to typed fields, including two nested bindings for
 * included sub-layouts. inflate builds the view tree and hands it to bind. bind resolves each
 * required child id in field order and binds each include's root through that include's own bind.
 * It constructs the binding only after every lookup succeeds, so a partial binding is never
 * returned. The first missing id ends the search with a NullPointerException naming it. The root
 * is reachable both through getRoot and as todayCardRecovery.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.lib.chartwidgets.progresschart.CirclesProgressChart;

public final class ItemTodayRecoveryBinding implements ViewBinding {
  /**
   * The layout root; bind stores this same object in todayCardRecovery.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout groupRecoveryScore;

  /**
   * Binding over the included metrics layout; that layout's own children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ViewTodayRecoveryMetricsBinding includeRecoveryTodayMetrics;

  /**
   * Binding over the included report card layout; ItemTodayRecoveryClickBinding exposes the same
   * binding type.
   */
  @NonNull
  public final LayoutRecoveryTodayReportCardBinding includeRecoveryTodayReportCard;

  @NonNull
  public final ImageView ivTypeImg;

  @NonNull
  public final LinearLayout llRecoveryComment;

  @NonNull
  public final CirclesProgressChart recoveryProgressChart;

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

  /**
   * This spacer is required like every other child, so a layout without it fails bind just as a
   * missing text view would.
   */
  @NonNull
  public final Space viewRecoveryEmptyBottomSpacer;

  private ItemTodayRecoveryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout groupRecoveryScore,
      @NonNull ViewTodayRecoveryMetricsBinding includeRecoveryTodayMetrics,
      @NonNull LayoutRecoveryTodayReportCardBinding includeRecoveryTodayReportCard,
      @NonNull ImageView ivTypeImg, @NonNull LinearLayout llRecoveryComment,
      @NonNull CirclesProgressChart recoveryProgressChart, @NonNull TextView textView2,
      @NonNull LinearLayout todayCardRecovery, @NonNull TextView tvRecoveryDesc,
      @NonNull TextView tvRecoveryScore, @NonNull TextView tvRecoveryTitle,
      @NonNull TextView tvRecoveryValue, @NonNull Space viewRecoveryEmptyBottomSpacer) {
    this.rootView = rootView;
    this.groupRecoveryScore = groupRecoveryScore;
    this.includeRecoveryTodayMetrics = includeRecoveryTodayMetrics;
    this.includeRecoveryTodayReportCard = includeRecoveryTodayReportCard;
    this.ivTypeImg = ivTypeImg;
    this.llRecoveryComment = llRecoveryComment;
    this.recoveryProgressChart = recoveryProgressChart;
    this.textView2 = textView2;
    this.todayCardRecovery = todayCardRecovery;
    this.tvRecoveryDesc = tvRecoveryDesc;
    this.tvRecoveryScore = tvRecoveryScore;
    this.tvRecoveryTitle = tvRecoveryTitle;
    this.tvRecoveryValue = tvRecoveryValue;
    this.viewRecoveryEmptyBottomSpacer = viewRecoveryEmptyBottomSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false returns the layout root rather than the parent
    // and lets the parent supply layout parameters. The root is attached below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_today_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayRecoveryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.group_recovery_score;
      FrameLayout groupRecoveryScore = ViewBindings.findChildViewById(rootView, id);
      if (groupRecoveryScore == null) {
        break missingId;
      }

      id = R.id.include_recovery_today_metrics;
      // This is typed as a plain View because only the include's root is needed here; its children
      // are checked by the nested bind call.
      View includeRecoveryTodayMetrics = ViewBindings.findChildViewById(rootView, id);
      if (includeRecoveryTodayMetrics == null) {
        break missingId;
      }
      // The nested bind does its own lookups and throws its own exception naming a view inside the
      // include, before any later id in this method is tried.
      ViewTodayRecoveryMetricsBinding binding_includeRecoveryTodayMetrics = ViewTodayRecoveryMetricsBinding.bind(includeRecoveryTodayMetrics);

      id = R.id.include_recovery_today_report_card;
      View includeRecoveryTodayReportCard = ViewBindings.findChildViewById(rootView, id);
      if (includeRecoveryTodayReportCard == null) {
        break missingId;
      }
      LayoutRecoveryTodayReportCardBinding binding_includeRecoveryTodayReportCard = LayoutRecoveryTodayReportCardBinding.bind(includeRecoveryTodayReportCard);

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
      // findChildViewById casts generically, so a view of another class under this id fails with
      // ClassCastException at this assignment instead of yielding null.
      CirclesProgressChart recoveryProgressChart = ViewBindings.findChildViewById(rootView, id);
      if (recoveryProgressChart == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // This view is not looked up, because the root is the card itself. The cast fails with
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

      id = R.id.view_recovery_empty_bottom_spacer;
      Space viewRecoveryEmptyBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewRecoveryEmptyBottomSpacer == null) {
        break missingId;
      }

      return new ItemTodayRecoveryBinding((LinearLayout) rootView, groupRecoveryScore,
          binding_includeRecoveryTodayMetrics, binding_includeRecoveryTodayReportCard, ivTypeImg,
          llRecoveryComment, recoveryProgressChart, textView2, todayCardRecovery, tvRecoveryDesc,
          tvRecoveryScore, tvRecoveryTitle, tvRecoveryValue, viewRecoveryEmptyBottomSpacer);
    }
    // id holds the last id assigned before the break. For example, if only tv_recovery_value is
    // missing, every earlier lookup succeeds and the message names tv_recovery_value, while the
    // spacer is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
