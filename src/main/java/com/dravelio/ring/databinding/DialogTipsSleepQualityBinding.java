/*
 * Binds the dialog_tips_sleep_quality layout to a title, four numbered
 * description/description-title TextView pairs and a close ImageView, all under a FrameLayout
 * root. inflate builds the tree from that layout and passes it to bind. bind searches for the ten
 * ids one by one in a fixed order. Only when all ten resolve does it call the private constructor,
 * which stores them in final fields. Otherwise it stops at the first missing id and throws an
 * exception carrying that id's resource name, so a caller never receives a partly filled binding.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogTipsSleepQualityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each numbered description has a matching numbered title field, 1 through 4. bind requires both
   * members of every pair, so a layout missing either half of any pair fails to bind.
   */
  @NonNull
  public final TextView tvTvDescription1;

  @NonNull
  public final TextView tvTvDescription1Title;

  @NonNull
  public final TextView tvTvDescription2;

  @NonNull
  public final TextView tvTvDescription2Title;

  @NonNull
  public final TextView tvTvDescription3;

  @NonNull
  public final TextView tvTvDescription3Title;

  @NonNull
  public final TextView tvTvDescription4;

  @NonNull
  public final TextView tvTvDescription4Title;

  @NonNull
  public final ImageView viewClose;

  /**
   * The constructor is private, so instances come only from bind, after each of the ten lookups
   * returned non-null. The argument order must match the order bind passes them in, because all
   * TextView parameters share one type and a swap would still compile.
   */
  private DialogTipsSleepQualityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTitle, @NonNull TextView tvTvDescription1,
      @NonNull TextView tvTvDescription1Title, @NonNull TextView tvTvDescription2,
      @NonNull TextView tvTvDescription2Title, @NonNull TextView tvTvDescription3,
      @NonNull TextView tvTvDescription3Title, @NonNull TextView tvTvDescription4,
      @NonNull TextView tvTvDescription4Title, @NonNull ImageView viewClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTvDescription1 = tvTvDescription1;
    this.tvTvDescription1Title = tvTvDescription1Title;
    this.tvTvDescription2 = tvTvDescription2;
    this.tvTvDescription2Title = tvTvDescription2Title;
    this.tvTvDescription3 = tvTvDescription3;
    this.tvTvDescription3Title = tvTvDescription3Title;
    this.tvTvDescription4 = tvTvDescription4;
    this.tvTvDescription4Title = tvTvDescription4Title;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsSleepQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsSleepQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root rather than parent, and bind can cast it.
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_tips_sleep_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsSleepQualityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run title, then each description before its title for pairs 1 to 4, then
      // view_close. For example, if only tv_tv_description_3_title and view_close were absent,
      // seven lookups would succeed, and the eighth would end the block naming
      // tv_tv_description_3_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tv_description_1;
      TextView tvTvDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTvDescription1 == null) {
        break missingId;
      }

      id = R.id.tv_tv_description_1_title;
      TextView tvTvDescription1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTvDescription1Title == null) {
        break missingId;
      }

      id = R.id.tv_tv_description_2;
      TextView tvTvDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTvDescription2 == null) {
        break missingId;
      }

      id = R.id.tv_tv_description_2_title;
      TextView tvTvDescription2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTvDescription2Title == null) {
        break missingId;
      }

      id = R.id.tv_tv_description_3;
      TextView tvTvDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTvDescription3 == null) {
        break missingId;
      }

      id = R.id.tv_tv_description_3_title;
      TextView tvTvDescription3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTvDescription3Title == null) {
        break missingId;
      }

      id = R.id.tv_tv_description_4;
      TextView tvTvDescription4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTvDescription4 == null) {
        break missingId;
      }

      id = R.id.tv_tv_description_4_title;
      TextView tvTvDescription4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTvDescription4Title == null) {
        break missingId;
      }

      id = R.id.view_close;
      // Assignment to ImageView inserts a cast, so a view under view_close of another type throws
      // ClassCastException instead of reaching the missing-id path.
      ImageView viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new DialogTipsSleepQualityBinding((FrameLayout) rootView, tvTitle, tvTvDescription1,
          tvTvDescription1Title, tvTvDescription2, tvTvDescription2Title, tvTvDescription3,
          tvTvDescription3Title, tvTvDescription4, tvTvDescription4Title, viewClose);
    }
    // getResourceName converts the int id to its package:type/entry name, so the message names the
    // missing view in a readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
