/*
 * Binds the dialog_coach_action_type layout. It holds a close ImageView, a RecyclerView and four
 * TextViews under a LinearLayout root. Both inflate methods produce the root view and call bind.
 * bind resolves every child by id before constructing the binding, so a binding never exists with
 * a view left unset.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for dialog_coach_action_type. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class DialogCoachActionTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvKcal;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMoves;

  /**
   * This constructor is reachable only from bind, which passes it six views already checked for
   * null plus the root.
   */
  private DialogCoachActionTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvType, @NonNull TextView tvDuration, @NonNull TextView tvKcal, @NonNull TextView tvLevel, @NonNull TextView tvMoves) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvType = rvType;
    this.tvDuration = tvDuration;
    this.tvKcal = tvKcal;
    this.tvLevel = tvLevel;
    this.tvMoves = tvMoves;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoachActionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoachActionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false, so parent only supplies layout params, and it is
    // attached afterwards only when asked. If the flag is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.dialog_coach_action_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoachActionTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and then searches for it. Breaking out of the labeled block
    // leaves id pointing at the view that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_type;
      // findChildViewById searches the root's children by id. The declared type RecyclerView must
      // match the view in the layout, or the assignment fails at runtime.
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_kcal;
      TextView tvKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvKcal == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_moves;
      TextView tvMoves = ViewBindings.findChildViewById(rootView, id);
      if (tvMoves == null) {
        break missingId;
      }

      // This is the success path. Every required view was found, and the root is cast to
      // LinearLayout.
      return new DialogCoachActionTypeBinding((LinearLayout) rootView, ivClose, rvType, tvDuration, tvKcal, tvLevel, tvMoves);
    }
    // This is the failure path. The missing id is turned into its resource name, and only that
    // first missing view is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
