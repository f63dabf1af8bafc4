/*
 * Binds the GPS workout path-share dialog, a ConstraintLayout containing save, share and Strava
 * rows, each made of a container, icon and label, plus an included top-data card. inflate creates
 * the view tree and calls bind, which resolves twelve ids in a fixed order. The included card is
 * not stored as a view: it is wrapped in its own CardGpsWorkoutTopDataShareBinding, so the card's
 * children are reached through that nested binding. If any id is absent, bind throws a
 * NullPointerException naming the first one that failed, and no binding is created.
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

public final class DialogTrainingPathGpsShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clPathShare;

  @NonNull
  public final ConstraintLayout clStravaShare;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareBack;

  @NonNull
  public final ImageView ivStrava;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llStrava;

  /**
   * A nested binding rather than a View. Its views come from calling
   * CardGpsWorkoutTopDataShareBinding.bind on the included top_data view during this class's bind.
   */
  @NonNull
  public final CardGpsWorkoutTopDataShareBinding topData;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvStrava;

  /**
   * Only bind calls this, with every argument already checked for null and the included card
   * already bound.
   */
  private DialogTrainingPathGpsShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clPathShare, @NonNull ConstraintLayout clStravaShare,
      @NonNull ImageView ivSave, @NonNull ImageView ivShare, @NonNull ImageView ivShareBack,
      @NonNull ImageView ivStrava, @NonNull LinearLayout llSave, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llStrava, @NonNull CardGpsWorkoutTopDataShareBinding topData,
      @NonNull TextView tvSave, @NonNull TextView tvShare, @NonNull TextView tvStrava) {
    this.rootView = rootView;
    this.clPathShare = clPathShare;
    this.clStravaShare = clStravaShare;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.ivShareBack = ivShareBack;
    this.ivStrava = ivStrava;
    this.llSave = llSave;
    this.llShare = llShare;
    this.llStrava = llStrava;
    this.topData = topData;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvStrava = tvStrava;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrainingPathGpsShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrainingPathGpsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout params. The addView below
    // attaches it only when attachToParent is true, and throws a NullPointerException if parent is
    // null in that case.
    View root = inflater.inflate(R.layout.dialog_training_path_gps_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrainingPathGpsShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the missing view's id.
    // For example, if iv_share is absent, cl_path_share, cl_strava_share and iv_save succeed, the
    // search for iv_share returns null, and the exception names iv_share.
    missingId: {
      id = R.id.cl_path_share;
      LinearLayout clPathShare = ViewBindings.findChildViewById(rootView, id);
      if (clPathShare == null) {
        break missingId;
      }

      id = R.id.cl_strava_share;
      ConstraintLayout clStravaShare = ViewBindings.findChildViewById(rootView, id);
      if (clStravaShare == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_share_back;
      ImageView ivShareBack = ViewBindings.findChildViewById(rootView, id);
      if (ivShareBack == null) {
        break missingId;
      }

      id = R.id.iv_strava;
      ImageView ivStrava = ViewBindings.findChildViewById(rootView, id);
      if (ivStrava == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_strava;
      LinearLayout llStrava = ViewBindings.findChildViewById(rootView, id);
      if (llStrava == null) {
        break missingId;
      }

      // The included card is first looked up as a plain View, and its presence is checked the same
      // way as the other ids.
      id = R.id.top_data;
      View topData = ViewBindings.findChildViewById(rootView, id);
      if (topData == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates directly from here; it does not go
      // through the missing-id report below, because only a break reaches that code.
      CardGpsWorkoutTopDataShareBinding binding_topData = CardGpsWorkoutTopDataShareBinding.bind(topData);

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_strava;
      TextView tvStrava = ViewBindings.findChildViewById(rootView, id);
      if (tvStrava == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw top_data view. The cast requires the layout root to
      // be a ConstraintLayout, or it throws ClassCastException.
      return new DialogTrainingPathGpsShareBinding((ConstraintLayout) rootView, clPathShare,
          clStravaShare, ivSave, ivShare, ivShareBack, ivStrava, llSave, llShare, llStrava,
          binding_topData, tvSave, tvShare, tvStrava);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
