/*
 * Binds the dialog_tips_sleep_chronotype layout to a title TextView and a close ImageView under a
 * FrameLayout root. inflate builds the view tree and passes it to bind. bind resolves both ids and
 * either returns a fully populated binding or throws with the name of the first id it could not
 * find.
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

public final class DialogTipsSleepChronotypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewClose;

  /**
   * The constructor is reachable only from bind, after both lookups succeeded, so neither field is
   * ever null.
   */
  private DialogTipsSleepChronotypeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTitle, @NonNull ImageView viewClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsSleepChronotypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsSleepChronotypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs. The optional
    // attach is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tips_sleep_chronotype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsSleepChronotypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // tv_title is checked before view_close, so when both are absent the error names tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_close;
      ImageView viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new DialogTipsSleepChronotypeBinding((FrameLayout) rootView, tvTitle, viewClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
