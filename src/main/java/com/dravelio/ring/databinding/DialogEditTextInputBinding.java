/*
 * Binds the views of the dialog_edit_text_input layout to typed fields, so callers reach them
 * without lookups of their own. Either inflate overload builds the view tree and passes it to
 * bind. bind finds each of the six required children by id, in a fixed order, and fails on the
 * first one that is absent. The binding keeps the root and child references it was built with, so
 * a newly inflated tree needs a new binding.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class DialogEditTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final EditText tvEdittextContent;

  @NonNull
  public final TextView tvEdittextCount;

  @NonNull
  public final TextView tvEdittextTitle;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private DialogEditTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvDone, @NonNull EditText tvEdittextContent,
      @NonNull TextView tvEdittextCount, @NonNull TextView tvEdittextTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvEdittextContent = tvEdittextContent;
    this.tvEdittextCount = tvEdittextCount;
    this.tvEdittextTitle = tvEdittextTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root view that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static DialogEditTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens below through addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_edit_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // For example, if tv_edittext_content is absent, tv_cancel and tv_done are found and the
    // thrown message names tv_edittext_content.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_edittext_content;
      EditText tvEdittextContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEdittextContent == null) {
        break missingId;
      }

      id = R.id.tv_edittext_count;
      TextView tvEdittextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEdittextCount == null) {
        break missingId;
      }

      id = R.id.tv_edittext_title;
      TextView tvEdittextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEdittextTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogEditTextInputBinding((ConstraintLayout) rootView, tvCancel, tvDone,
          tvEdittextContent, tvEdittextCount, tvEdittextTitle, viewLine);
    }
    // Turns the numeric id into its resource name so the message is readable. This line runs only
    // after a break has left the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
