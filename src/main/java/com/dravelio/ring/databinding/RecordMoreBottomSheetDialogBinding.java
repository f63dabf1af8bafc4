/*
 * Binds the "more" bottom sheet layout to typed fields for its close icon and its edit, rename,
 * retranscribe and translate-transcription rows. The inflate overloads inflate
 * R.layout.record_more_bottom_sheet_dialog and pass the root to bind. bind resolves the five views
 * in order and throws on the first one it cannot find.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class RecordMoreBottomSheetDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llRename;

  @NonNull
  public final LinearLayout llRetranscribe;

  @NonNull
  public final LinearLayout llTranslateTranscription;

  private RecordMoreBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llEdit, @NonNull LinearLayout llRename,
      @NonNull LinearLayout llRetranscribe, @NonNull LinearLayout llTranslateTranscription) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llEdit = llEdit;
    this.llRename = llRename;
    this.llRetranscribe = llRetranscribe;
    this.llTranslateTranscription = llTranslateTranscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached, with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. Attaching happens only through addView when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.record_more_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordMoreBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be named in the exception.
    int id;
    // Search order is close, edit, rename, retranscribe, translate. The first absent view ends the
    // block with id set to it.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_rename;
      LinearLayout llRename = ViewBindings.findChildViewById(rootView, id);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.ll_retranscribe;
      LinearLayout llRetranscribe = ViewBindings.findChildViewById(rootView, id);
      if (llRetranscribe == null) {
        break missingId;
      }

      id = R.id.ll_translate_transcription;
      LinearLayout llTranslateTranscription = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateTranscription == null) {
        break missingId;
      }

      // All five views were found. The root cast fails with ClassCastException if the root is not
      // a LinearLayout.
      return new RecordMoreBottomSheetDialogBinding((LinearLayout) rootView, ivClose, llEdit,
          llRename, llRetranscribe, llTranslateTranscription);
    }
    // Example: if llEdit is the only absent view, the lookup stops at the second step, and the
    // message names ll_edit by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
