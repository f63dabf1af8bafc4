/*
 * Wraps the dialog_tips_insights layout: a LinearLayout root and six required children, each held
 * in a final public field. Among them are a ConstraintLayout title area and a FrameLayout close
 * area. The inflate overloads inflate detached and hand the root to bind, which resolves the six
 * ids in a fixed order and throws on the first absent one, so no binding exists with a null field.
 * getRoot returns the same root that bind received.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogTipsInsightsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cvInsightTitle;

  @NonNull
  public final View insightDialogView;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final TextView tvBreathingContext;

  @NonNull
  public final TextView tvTitleInsight;

  @NonNull
  public final View viewClose;

  private DialogTipsInsightsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cvInsightTitle, @NonNull View insightDialogView,
      @NonNull FrameLayout ivClose, @NonNull TextView tvBreathingContext,
      @NonNull TextView tvTitleInsight, @NonNull View viewClose) {
    this.rootView = rootView;
    this.cvInsightTitle = cvInsightTitle;
    this.insightDialogView = insightDialogView;
    this.ivClose = ivClose;
    this.tvBreathingContext = tvBreathingContext;
    this.tvTitleInsight = tvTitleInsight;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no container-derived LayoutParams until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below so that bind always gets the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tips_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsInsightsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.cv_insight_title;
      // The lookup is generic, so an id that resolves to a view of another class throws
      // ClassCastException on this assignment rather than taking the missing-view path.
      ConstraintLayout cvInsightTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvInsightTitle == null) {
        break missingId;
      }

      id = R.id.insight_dialog_view;
      View insightDialogView = ViewBindings.findChildViewById(rootView, id);
      if (insightDialogView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // The same typed lookup applies here: iv_close must be a FrameLayout.
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_breathing_context;
      TextView tvBreathingContext = ViewBindings.findChildViewById(rootView, id);
      if (tvBreathingContext == null) {
        break missingId;
      }

      id = R.id.tv_title_insight;
      TextView tvTitleInsight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInsight == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed; the root cast requires a LinearLayout
      // top view.
      return new DialogTipsInsightsBinding((LinearLayout) rootView, cvInsightTitle,
          insightDialogView, ivClose, tvBreathingContext, tvTitleInsight, viewClose);
    }
    // With both tv_breathing_context and view_close absent, the message names only
    // tv_breathing_context, because the checks stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
