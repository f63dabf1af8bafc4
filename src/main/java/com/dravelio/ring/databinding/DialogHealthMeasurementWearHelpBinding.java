/*
 * Binds the dialog_health_measurement_wear_help layout, a ConstraintLayout holding an OK text
 * view, an image, and description and title text views. The inflate overloads build the tree and
 * hand it to bind, which finds the four children in the order btn_ok, iv_wear_help,
 * tv_wear_help_description, tv_wear_help_title. A binding is returned only when all four are
 * present. Otherwise the first gap is reported by resource name in a NullPointerException.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class DialogHealthMeasurementWearHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivWearHelp;

  @NonNull
  public final TextView tvWearHelpDescription;

  @NonNull
  public final TextView tvWearHelpTitle;

  /**
   * Private, so it is reachable only from bind once each child reference is non-null.
   */
  private DialogHealthMeasurementWearHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOk, @NonNull ImageView ivWearHelp,
      @NonNull TextView tvWearHelpDescription, @NonNull TextView tvWearHelpTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivWearHelp = ivWearHelp;
    this.tvWearHelpDescription = tvWearHelpDescription;
    this.tvWearHelpTitle = tvWearHelpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthMeasurementWearHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthMeasurementWearHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. Attaching happens below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_health_measurement_wear_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthMeasurementWearHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if only tv_wear_help_title is missing, the first three lookups succeed and id
    // is left at tv_wear_help_title when the break fires.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_wear_help;
      ImageView ivWearHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivWearHelp == null) {
        break missingId;
      }

      id = R.id.tv_wear_help_description;
      TextView tvWearHelpDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvWearHelpDescription == null) {
        break missingId;
      }

      id = R.id.tv_wear_help_title;
      TextView tvWearHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWearHelpTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogHealthMeasurementWearHelpBinding((ConstraintLayout) rootView, btnOk,
          ivWearHelp, tvWearHelpDescription, tvWearHelpTitle);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
