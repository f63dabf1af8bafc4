/*
 * Gathers the bootloader repair screen's views into one object: a retry button, an animation
 * player view and three text views. inflate builds the tree from the layout and passes its root to
 * bind. bind looks up each id in turn and returns an instance only when all five views are found;
 * otherwise it throws an exception naming the first missing id.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class ActivityGoodixBootloaderRepairBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRepairRetry;

  /**
   * A media player view for the repair animation; it is bound here like any other child view.
   */
  @NonNull
  public final PlayerView pvRepairAnim;

  @NonNull
  public final TextView tvRepairHint;

  @NonNull
  public final TextView tvRepairState;

  @NonNull
  public final TextView tvTitle;

  private ActivityGoodixBootloaderRepairBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnRepairRetry, @NonNull PlayerView pvRepairAnim,
      @NonNull TextView tvRepairHint, @NonNull TextView tvRepairState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRepairRetry = btnRepairRetry;
    this.pvRepairAnim = pvRepairAnim;
    this.tvRepairHint = tvRepairHint;
    this.tvRepairState = tvRepairState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodixBootloaderRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodixBootloaderRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is the layout root. It is
    // added to the parent manually when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_goodix_bootloader_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodixBootloaderRepairBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any null lookup breaks to the throw below with id still set to that view's id. No included
    // layouts occur here, so each lookup is a direct typed find.
    missingId: {
      id = R.id.btn_repair_retry;
      Button btnRepairRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRepairRetry == null) {
        break missingId;
      }

      id = R.id.pv_repair_anim;
      PlayerView pvRepairAnim = ViewBindings.findChildViewById(rootView, id);
      if (pvRepairAnim == null) {
        break missingId;
      }

      id = R.id.tv_repair_hint;
      TextView tvRepairHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairHint == null) {
        break missingId;
      }

      id = R.id.tv_repair_state;
      TextView tvRepairState = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ActivityGoodixBootloaderRepairBinding((FrameLayout) rootView, btnRepairRetry,
          pvRepairAnim, tvRepairHint, tvRepairState, tvTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
