/*
 * Wraps the inflated activity_insights view tree in an object holding typed references to its ten
 * named child views plus the root. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or hand an existing tree to bind directly. bind looks
 * every view up once, in a fixed order, and the private constructor only ever receives the
 * non-null results. The fields can therefore be read without null checks for the binding's whole
 * life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_insights. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityInsightsBinding implements ViewBinding {
  /**
   * The layout's root itself, not found by id; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clInsightsReminder;

  @NonNull
  public final View cvBottomTip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivInsightTips;

  @NonNull
  public final LinearLayout llSetReminder;

  @NonNull
  public final TextView svTvInsightContent;

  @NonNull
  public final TextView svTvInsightTitle;

  @NonNull
  public final TextView tvInsightActivityDismiss;

  @NonNull
  public final TextView tvInsightActivitySet;

  @NonNull
  public final TextView tvInsightReminderTime;

  /**
   * Private so that bind is the only path to an instance, which is what lets every field be marked
   * non-null.
   */
  private ActivityInsightsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clInsightsReminder, @NonNull View cvBottomTip, @NonNull ImageView ivClose, @NonNull ImageView ivInsightTips, @NonNull LinearLayout llSetReminder, @NonNull TextView svTvInsightContent, @NonNull TextView svTvInsightTitle, @NonNull TextView tvInsightActivityDismiss, @NonNull TextView tvInsightActivitySet, @NonNull TextView tvInsightReminderTime) {
    this.rootView = rootView;
    this.clInsightsReminder = clInsightsReminder;
    this.cvBottomTip = cvBottomTip;
    this.ivClose = ivClose;
    this.ivInsightTips = ivInsightTips;
    this.llSetReminder = llSetReminder;
    this.svTvInsightContent = svTvInsightContent;
    this.svTvInsightTitle = svTvInsightTitle;
    this.tvInsightActivityDismiss = tvInsightActivityDismiss;
    this.tvInsightActivitySet = tvInsightActivitySet;
    this.tvInsightReminderTime = tvInsightReminderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, then adds the root by
    // hand; the parent, if given, still supplies layout params for the root. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a failed lookup throws with the root already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInsightsBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so when a check breaks out, id names exactly the
    // view that was not found.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below; only reaching its end
    // returns a binding. Views are checked in this order, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.cl_insights_reminder;
      ConstraintLayout clInsightsReminder = ViewBindings.findChildViewById(rootView, id);
      if (clInsightsReminder == null) {
        break missingId;
      }

      id = R.id.cv_bottom_tip;
      View cvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (cvBottomTip == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_insight_tips;
      ImageView ivInsightTips = ViewBindings.findChildViewById(rootView, id);
      if (ivInsightTips == null) {
        break missingId;
      }

      id = R.id.ll_set_reminder;
      LinearLayout llSetReminder = ViewBindings.findChildViewById(rootView, id);
      if (llSetReminder == null) {
        break missingId;
      }

      id = R.id.sv_tv_insight_content;
      TextView svTvInsightContent = ViewBindings.findChildViewById(rootView, id);
      if (svTvInsightContent == null) {
        break missingId;
      }

      id = R.id.sv_tv_insight_title;
      TextView svTvInsightTitle = ViewBindings.findChildViewById(rootView, id);
      if (svTvInsightTitle == null) {
        break missingId;
      }

      id = R.id.tv_insight_activity_dismiss;
      TextView tvInsightActivityDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightActivityDismiss == null) {
        break missingId;
      }

      id = R.id.tv_insight_activity_set;
      TextView tvInsightActivitySet = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightActivitySet == null) {
        break missingId;
      }

      id = R.id.tv_insight_reminder_time;
      TextView tvInsightReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightReminderTime == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a tree whose root is another view type fails
      // with ClassCastException even when all ten children are present.
      return new ActivityInsightsBinding((LinearLayout) rootView, clInsightsReminder, cvBottomTip, ivClose, ivInsightTips, llSetReminder, svTvInsightContent, svTvInsightTitle, tvInsightActivityDismiss, tvInsightActivitySet, tvInsightReminderTime);
    }
    // Turns the numeric id into its full resource name; for example, if iv_close is absent, id
    // still holds R.id.iv_close and the message ends in a name of the form package:id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
