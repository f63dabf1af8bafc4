/*
 * Binds the dialog_tips_sleep_stage layout to three LinearLayout containers, three tab TextViews,
 * title and description TextViews, and a close ImageView, all under a FrameLayout root. Each view
 * group carries one of the suffixes bo, hr and temp. Descriptions exist only for bo and temp,
 * while titles, tabs and containers exist for all three. inflate builds the tree and passes it to
 * bind, which resolves the twelve ids in a fixed order. bind returns a binding only when every id
 * resolves, and otherwise throws with the first missing id's name. The binding holds references
 * only and decides nothing about which container or tab is shown.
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

public final class DialogTipsSleepStageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three container fields are typed LinearLayout. bind's assignment casts each found view, so
   * a different widget under these ids throws ClassCastException rather than a missing-id error.
   */
  @NonNull
  public final LinearLayout containerBo;

  @NonNull
  public final LinearLayout containerHr;

  @NonNull
  public final LinearLayout containerTemp;

  @NonNull
  public final TextView tabBo;

  @NonNull
  public final TextView tabHr;

  @NonNull
  public final TextView tabTemp;

  /**
   * There is no hr description field, so the hr group is bound through tvTitleHr, tabHr and
   * containerHr only.
   */
  @NonNull
  public final TextView tvDescriptionBo;

  @NonNull
  public final TextView tvDescriptionTemp;

  @NonNull
  public final TextView tvTitleBo;

  @NonNull
  public final TextView tvTitleHr;

  @NonNull
  public final TextView tvTitleTemp;

  @NonNull
  public final ImageView viewClose;

  /**
   * The constructor is private and reached only from bind after all twelve lookups succeeded.
   * Because many parameters share the TextView type, the argument order in bind must match this
   * list exactly, or values would be stored in the wrong fields without a compile error.
   */
  private DialogTipsSleepStageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerBo, @NonNull LinearLayout containerHr,
      @NonNull LinearLayout containerTemp, @NonNull TextView tabBo, @NonNull TextView tabHr,
      @NonNull TextView tabTemp, @NonNull TextView tvDescriptionBo,
      @NonNull TextView tvDescriptionTemp, @NonNull TextView tvTitleBo,
      @NonNull TextView tvTitleHr, @NonNull TextView tvTitleTemp, @NonNull ImageView viewClose) {
    this.rootView = rootView;
    this.containerBo = containerBo;
    this.containerHr = containerHr;
    this.containerTemp = containerTemp;
    this.tabBo = tabBo;
    this.tabHr = tabHr;
    this.tabTemp = tabTemp;
    this.tvDescriptionBo = tvDescriptionBo;
    this.tvDescriptionTemp = tvDescriptionTemp;
    this.tvTitleBo = tvTitleBo;
    this.tvTitleHr = tvTitleHr;
    this.tvTitleTemp = tvTitleTemp;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsSleepStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsSleepStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout's own root, which bind casts to FrameLayout.
    // An attachToParent of true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_tips_sleep_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsSleepStageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The search runs containers, then tabs, then descriptions, then titles, then view_close,
      // each group in bo, hr, temp order. For example, with tab_hr and tv_title_temp both absent,
      // the fifth lookup breaks out and the error names tab_hr.
      id = R.id.container_bo;
      LinearLayout containerBo = ViewBindings.findChildViewById(rootView, id);
      if (containerBo == null) {
        break missingId;
      }

      id = R.id.container_hr;
      LinearLayout containerHr = ViewBindings.findChildViewById(rootView, id);
      if (containerHr == null) {
        break missingId;
      }

      id = R.id.container_temp;
      LinearLayout containerTemp = ViewBindings.findChildViewById(rootView, id);
      if (containerTemp == null) {
        break missingId;
      }

      id = R.id.tab_bo;
      TextView tabBo = ViewBindings.findChildViewById(rootView, id);
      if (tabBo == null) {
        break missingId;
      }

      id = R.id.tab_hr;
      TextView tabHr = ViewBindings.findChildViewById(rootView, id);
      if (tabHr == null) {
        break missingId;
      }

      id = R.id.tab_temp;
      TextView tabTemp = ViewBindings.findChildViewById(rootView, id);
      if (tabTemp == null) {
        break missingId;
      }

      id = R.id.tv_description_bo;
      TextView tvDescriptionBo = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionBo == null) {
        break missingId;
      }

      id = R.id.tv_description_temp;
      TextView tvDescriptionTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTemp == null) {
        break missingId;
      }

      id = R.id.tv_title_bo;
      TextView tvTitleBo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBo == null) {
        break missingId;
      }

      id = R.id.tv_title_hr;
      TextView tvTitleHr = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHr == null) {
        break missingId;
      }

      id = R.id.tv_title_temp;
      TextView tvTitleTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTemp == null) {
        break missingId;
      }

      id = R.id.view_close;
      // Assigning to ImageView adds a cast, so a non-image view under view_close fails here with
      // ClassCastException.
      ImageView viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws once every child lookup has already
      // passed.
      return new DialogTipsSleepStageBinding((FrameLayout) rootView, containerBo, containerHr,
          containerTemp, tabBo, tabHr, tabTemp, tvDescriptionBo, tvDescriptionTemp, tvTitleBo,
          tvTitleHr, tvTitleTemp, viewClose);
    }
    // getResourceName maps the int id to a package:type/entry string, so the message names the
    // view, such as id/tab_hr, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
