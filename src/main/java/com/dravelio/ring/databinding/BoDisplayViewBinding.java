/*
 * Binds the blood oxygen display layout: a LinearLayout root with a ProgressBar and five text
 * views. Both inflate overloads inflate the layout and pass the root to bind, which looks up the
 * six children in a fixed order. The first one not found ends the labelled block and leads to a
 * NullPointerException carrying that view's resource name; otherwise it returns a binding with all
 * fields set.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for bo_display_view. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class BoDisplayViewBinding implements ViewBinding {
  /**
   * The same view object bind was given, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the bar is held; its range and progress are left as the layout defines them.
   */
  @NonNull
  public final ProgressBar pbBo;

  @NonNull
  public final TextView tvEighty;

  @NonNull
  public final TextView tvEightyFive;

  @NonNull
  public final TextView tvHundred;

  @NonNull
  public final TextView tvNinety;

  @NonNull
  public final TextView tvNinetyFive;

  /**
   * Private, so instances come only from bind after all six views were found.
   */
  private BoDisplayViewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbBo, @NonNull TextView tvEighty, @NonNull TextView tvEightyFive, @NonNull TextView tvHundred, @NonNull TextView tvNinety, @NonNull TextView tvNinetyFive) {
    this.rootView = rootView;
    this.pbBo = pbBo;
    this.tvEighty = tvEighty;
    this.tvEightyFive = tvEightyFive;
    this.tvHundred = tvHundred;
    this.tvNinety = tvNinety;
    this.tvNinetyFive = tvNinetyFive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoDisplayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoDisplayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only informs layout params; the root is added afterwards if
    // asked, which fails at addView when parent is null.
    View root = inflater.inflate(R.layout.bo_display_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoDisplayViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and reaches the throw with id still set.
    missingId: {
      // findChildViewById searches beneath rootView, not rootView itself, and returns null for a
      // root that is not a ViewGroup.
      id = R.id.pb_bo;
      ProgressBar pbBo = ViewBindings.findChildViewById(rootView, id);
      if (pbBo == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so if both pb_bo and tv_eighty are missing only pb_bo is
      // reported.
      id = R.id.tv_eighty;
      TextView tvEighty = ViewBindings.findChildViewById(rootView, id);
      if (tvEighty == null) {
        break missingId;
      }

      id = R.id.tv_eighty_five;
      TextView tvEightyFive = ViewBindings.findChildViewById(rootView, id);
      if (tvEightyFive == null) {
        break missingId;
      }

      id = R.id.tv_hundred;
      TextView tvHundred = ViewBindings.findChildViewById(rootView, id);
      if (tvHundred == null) {
        break missingId;
      }

      id = R.id.tv_ninety;
      TextView tvNinety = ViewBindings.findChildViewById(rootView, id);
      if (tvNinety == null) {
        break missingId;
      }

      id = R.id.tv_ninety_five;
      TextView tvNinetyFive = ViewBindings.findChildViewById(rootView, id);
      if (tvNinetyFive == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout.
      return new BoDisplayViewBinding((LinearLayout) rootView, pbBo, tvEighty, tvEightyFive, tvHundred, tvNinety, tvNinetyFive);
    }
    // Runs only after a break; getResourceName turns the failed id into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
