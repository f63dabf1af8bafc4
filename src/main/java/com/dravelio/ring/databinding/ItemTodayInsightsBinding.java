/*
 * Binds one inflated item_today_insights layout: a ConstraintLayout root and ten views below it,
 * with the root also exposed as the public field todayCardRecovery. inflate creates the tree and
 * passes it to bind. bind looks up each id in turn and builds the object only if all ten are
 * present; otherwise it throws with the first missing id's name.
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
import com.dravelio.ring.common.component.TopMagnificationImageView;

public final class ItemTodayInsightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind casts the lookup result to TopMagnificationImageView, so a view of another class under
   * Insight_card_bg fails there.
   */
  @NonNull
  public final TopMagnificationImageView InsightCardBg;

  /**
   * Plain View: callers get only View methods without casting.
   */
  @NonNull
  public final View insightView1;

  @NonNull
  public final ImageView ivInsightClose;

  @NonNull
  public final ImageView ivInsightSrc;

  @NonNull
  public final LinearLayout llInsightLearnMore;

  /**
   * Not a separate child: bind sets it to the root view itself, so it and getRoot() refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout todayCardRecovery;

  @NonNull
  public final TextView tvInsightBottomTip;

  @NonNull
  public final TextView tvInsightLearnMore;

  @NonNull
  public final TextView tvInsightReContent;

  @NonNull
  public final TextView tvInsightReTitle;

  @NonNull
  public final TextView tvInsightTitle;

  private ItemTodayInsightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopMagnificationImageView InsightCardBg, @NonNull View insightView1,
      @NonNull ImageView ivInsightClose, @NonNull ImageView ivInsightSrc,
      @NonNull LinearLayout llInsightLearnMore, @NonNull ConstraintLayout todayCardRecovery,
      @NonNull TextView tvInsightBottomTip, @NonNull TextView tvInsightLearnMore,
      @NonNull TextView tvInsightReContent, @NonNull TextView tvInsightReTitle,
      @NonNull TextView tvInsightTitle) {
    this.rootView = rootView;
    this.InsightCardBg = InsightCardBg;
    this.insightView1 = insightView1;
    this.ivInsightClose = ivInsightClose;
    this.ivInsightSrc = ivInsightSrc;
    this.llInsightLearnMore = llInsightLearnMore;
    this.todayCardRecovery = todayCardRecovery;
    this.tvInsightBottomTip = tvInsightBottomTip;
    this.tvInsightLearnMore = tvInsightLearnMore;
    this.tvInsightReContent = tvInsightReContent;
    this.tvInsightReTitle = tvInsightReTitle;
    this.tvInsightTitle = tvInsightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is returned detached and without container layout params.
   */
  @NonNull
  public static ItemTodayInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, since bind casts it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_today_insights, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayInsightsBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error path can name it.
    int id;
    missingId: {
      id = R.id.Insight_card_bg;
      TopMagnificationImageView InsightCardBg = ViewBindings.findChildViewById(rootView, id);
      if (InsightCardBg == null) {
        break missingId;
      }

      id = R.id.insight_view1;
      View insightView1 = ViewBindings.findChildViewById(rootView, id);
      if (insightView1 == null) {
        break missingId;
      }

      id = R.id.iv_insight_close;
      ImageView ivInsightClose = ViewBindings.findChildViewById(rootView, id);
      if (ivInsightClose == null) {
        break missingId;
      }

      id = R.id.iv_insight_src;
      ImageView ivInsightSrc = ViewBindings.findChildViewById(rootView, id);
      if (ivInsightSrc == null) {
        break missingId;
      }

      id = R.id.ll_insight_learn_more;
      LinearLayout llInsightLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (llInsightLearnMore == null) {
        break missingId;
      }

      // No id lookup here: the root is the view for this field, so this step cannot break. A wrong
      // root type throws ClassCastException here, before the remaining five lookups run.
      ConstraintLayout todayCardRecovery = (ConstraintLayout) rootView;

      id = R.id.tv_insight_bottom_tip;
      TextView tvInsightBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightBottomTip == null) {
        break missingId;
      }

      id = R.id.tv_insight_learn_more;
      TextView tvInsightLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightLearnMore == null) {
        break missingId;
      }

      // Example: if only tv_insight_reContent is absent, the seven lookups before it succeed, the
      // break occurs here and the message names tv_insight_reContent.
      id = R.id.tv_insight_reContent;
      TextView tvInsightReContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightReContent == null) {
        break missingId;
      }

      id = R.id.tv_insight_reTitle;
      TextView tvInsightReTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightReTitle == null) {
        break missingId;
      }

      id = R.id.tv_insight_title;
      TextView tvInsightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already stored as todayCardRecovery.
      return new ItemTodayInsightsBinding((ConstraintLayout) rootView, InsightCardBg, insightView1,
          ivInsightClose, ivInsightSrc, llInsightLearnMore, todayCardRecovery, tvInsightBottomTip,
          tvInsightLearnMore, tvInsightReContent, tvInsightReTitle, tvInsightTitle);
    }
    // Reached only after a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
