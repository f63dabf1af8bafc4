/*
 * Exposes the views of the dialog_user_info_chooce layout under a RelativeLayout root. These are
 * two image views under the ids tv_cancel and tv_done, a unit label, a plain View at v_empty, and
 * two WheelPickers: one for a value and one for its unit. inflate builds the tree and passes it to
 * bind, which resolves six ids in a fixed order. The binding is constructed only when all six are
 * found; otherwise bind throws with the first missing id's resource name.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;

public final class DialogUserInfoChooceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Although named like text fields, tvCancel and tvDone are ImageView instances, matching the
   * lookups in bind.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final ImageView tvDone;

  @NonNull
  public final TextView tvUserInfoUnit;

  /**
   * Typed as a plain View, so any widget class at v_empty satisfies bind.
   */
  @NonNull
  public final View vEmpty;

  @NonNull
  public final WheelPicker wpUserInfo;

  @NonNull
  public final WheelPicker wpUserInfoUnit;

  private DialogUserInfoChooceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tvCancel, @NonNull ImageView tvDone,
      @NonNull TextView tvUserInfoUnit, @NonNull View vEmpty, @NonNull WheelPicker wpUserInfo,
      @NonNull WheelPicker wpUserInfoUnit) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvUserInfoUnit = tvUserInfoUnit;
    this.vEmpty = vEmpty;
    this.wpUserInfo = wpUserInfo;
    this.wpUserInfoUnit = wpUserInfoUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInfoChooceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoChooceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the view manually has the same effect as attaching. It
    // also keeps root pointing at the layout's own root, whereas attaching during inflate would
    // return the parent.
    View root = inflater.inflate(R.layout.dialog_user_info_chooce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserInfoChooceBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in this order: tv_cancel, tv_done, tv_user_info_unit, v_empty, wp_user_info,
    // wp_user_info_unit. The exception reports only the first gap, so supplying one missing view
    // may reveal the next.
    missingId: {
      id = R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      ImageView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_user_info_unit;
      TextView tvUserInfoUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoUnit == null) {
        break missingId;
      }

      id = R.id.v_empty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.wp_user_info;
      WheelPicker wpUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (wpUserInfo == null) {
        break missingId;
      }

      id = R.id.wp_user_info_unit;
      WheelPicker wpUserInfoUnit = ViewBindings.findChildViewById(rootView, id);
      if (wpUserInfoUnit == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's. The two WheelPickers share a type, so
      // swapping them would compile but bind the wrong views.
      return new DialogUserInfoChooceBinding((RelativeLayout) rootView, tvCancel, tvDone,
          tvUserInfoUnit, vEmpty, wpUserInfo, wpUserInfoUnit);
    }
    // Reached only through break, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
