/*
 * Binds the detected_delete_dialog layout. inflate builds the view tree, then bind finds the two
 * TextViews by id and passes them, with the LinearLayout root, to the private constructor. Only
 * bind creates instances, so callers always reach the views through public final fields that are
 * already filled.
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

/**
 * View binding for detected_delete_dialog. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class DetectedDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvEnd;

  private DetectedDeleteDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContinue, @NonNull TextView tvEnd) {
    this.rootView = rootView;
    this.tvContinue = tvContinue;
    this.tvEnd = tvEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetectedDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetectedDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can compute layout params, and attaching is done by
    // hand below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.detected_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetectedDeleteDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id always holds the id being searched. A null result
    // breaks out of the labeled block, so the exception below names only the first missing view:
    // tv_continue is reported even if tv_end is also absent.
    missingId: {
      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      // This line is reached only when both lookups found a view. The root is cast to
      // LinearLayout, so another root type throws ClassCastException.
      return new DetectedDeleteDialogBinding((LinearLayout) rootView, tvContinue, tvEnd);
    }
    // getResourceName turns the numeric id left in id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
