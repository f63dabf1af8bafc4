/*
 * Gives typed access to the dialog_display_custom_selector layout, a LinearLayout root with three
 * TextViews. inflate creates the tree and bind looks up tv_calories_item, tv_heart_rate_item and
 * tv_step_item in that order. It stores them in final fields or throws, naming the first ID not
 * found.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogDisplayCustomSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCaloriesItem;

  @NonNull
  public final TextView tvHeartRateItem;

  @NonNull
  public final TextView tvStepItem;

  /**
   * Private, so a binding exists only once bind has found all three views.
   */
  private DialogDisplayCustomSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCaloriesItem, @NonNull TextView tvHeartRateItem,
      @NonNull TextView tvStepItem) {
    this.rootView = rootView;
    this.tvCaloriesItem = tvCaloriesItem;
    this.tvHeartRateItem = tvHeartRateItem;
    this.tvStepItem = tvStepItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisplayCustomSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisplayCustomSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so parent must be non-null in that
    // case for the addView below.
    View root = inflater.inflate(R.layout.dialog_display_custom_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisplayCustomSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the view it was looking for. If only
    // tv_step_item is absent, the error names tv_step_item.
    missingId: {
      id = R.id.tv_calories_item;
      TextView tvCaloriesItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesItem == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_item;
      TextView tvHeartRateItem = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateItem == null) {
        break missingId;
      }

      id = R.id.tv_step_item;
      TextView tvStepItem = ViewBindings.findChildViewById(rootView, id);
      if (tvStepItem == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogDisplayCustomSelectorBinding((LinearLayout) rootView, tvCaloriesItem,
          tvHeartRateItem, tvStepItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
