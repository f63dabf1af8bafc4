/*
 * Binds activity_meditation_local_class_done, giving typed access to two image views and seven
 * text views under a LinearLayout root. Either inflate overload produces the tree and delegates to
 * bind. bind searches for the nine children one at a time and builds the binding only after the
 * last one is found. The first absent id stops the search and is reported in the exception, so
 * later views are never looked up.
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
 * View binding for activity_meditation_local_class_done. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityMeditationLocalClassDoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, not one found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final TextView tvBreathedDuration;

  @NonNull
  public final TextView tvCompliment;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvLocalAgain;

  @NonNull
  public final TextView tvSummaryDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only with nine non-null views.
   */
  private ActivityMeditationLocalClassDoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivExit, @NonNull TextView tvBreathedDuration, @NonNull TextView tvCompliment, @NonNull TextView tvDate, @NonNull TextView tvDone, @NonNull TextView tvLocalAgain, @NonNull TextView tvSummaryDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivExit = ivExit;
    this.tvBreathedDuration = tvBreathedDuration;
    this.tvCompliment = tvCompliment;
    this.tvDate = tvDate;
    this.tvDone = tvDone;
    this.tvLocalAgain = tvLocalAgain;
    this.tvSummaryDescription = tvSummaryDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationLocalClassDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationLocalClassDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added by hand and
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_meditation_local_class_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationLocalClassDoneBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; since it is assigned before each search, a break
    // leaves it naming the view that failed, e.g. R.id.tv_date if the date text is missing while
    // both images and the first two texts were found.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.tv_breathed_duration;
      TextView tvBreathedDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvBreathedDuration == null) {
        break missingId;
      }

      id = R.id.tv_compliment;
      TextView tvCompliment = ViewBindings.findChildViewById(rootView, id);
      if (tvCompliment == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_local_again;
      TextView tvLocalAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalAgain == null) {
        break missingId;
      }

      id = R.id.tv_summary_description;
      TextView tvSummaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast after all nine lookups succeed.
      return new ActivityMeditationLocalClassDoneBinding((LinearLayout) rootView, ivBg, ivExit, tvBreathedDuration, tvCompliment, tvDate, tvDone, tvLocalAgain, tvSummaryDescription, tvTitle);
    }
    // getResourceName yields a full name of the form package:id/entry, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
