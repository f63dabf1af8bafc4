/*
 * Binds the record bottom sheet layout to typed fields for its close icon, its copy, export,
 * rename and transcription rows, and its rename label. Both inflate overloads inflate
 * R.layout.record_bottom_sheet_dialog and pass the root to bind. bind looks up the nine child
 * views by ID in a fixed order and builds the instance only when all of them are present. Every
 * field is final and set once in the private constructor, so an instance stays tied to one
 * inflated view tree.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class RecordBottomSheetDialogBinding implements ViewBinding {
  /**
   * Root of the tree. It is the same view that was passed to bind, and getRoot hands it back for
   * use as the sheet's content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCopySummary;

  @NonNull
  public final LinearLayout llCopyTranscription;

  @NonNull
  public final LinearLayout llExportAudio;

  @NonNull
  public final LinearLayout llExportSummary;

  @NonNull
  public final LinearLayout llExportTranscription;

  @NonNull
  public final LinearLayout llRename;

  @NonNull
  public final LinearLayout llTranscription;

  @NonNull
  public final TextView tvRename;

  private RecordBottomSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llCopySummary, @NonNull LinearLayout llCopyTranscription,
      @NonNull LinearLayout llExportAudio, @NonNull LinearLayout llExportSummary,
      @NonNull LinearLayout llExportTranscription, @NonNull LinearLayout llRename,
      @NonNull LinearLayout llTranscription, @NonNull TextView tvRename) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llCopySummary = llCopySummary;
    this.llCopyTranscription = llCopyTranscription;
    this.llExportAudio = llExportAudio;
    this.llExportSummary = llExportSummary;
    this.llExportTranscription = llExportTranscription;
    this.llRename = llRename;
    this.llTranscription = llTranscription;
    this.tvRename = tvRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams built for that container. The
    // inflater is always told not to attach, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.record_bottom_sheet_dialog, parent, false);
    // When attachToParent is true, parent must be non-null. The view is then added as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the ID lookups, so an inflated layout lacking any required view fails here
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static RecordBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be named in the exception.
    int id;
    // A break leaves id holding the ID that was not found. Reaching the return inside the block
    // skips the throw below.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById searches the views below rootView, not rootView itself.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_copy_summary;
      LinearLayout llCopySummary = ViewBindings.findChildViewById(rootView, id);
      if (llCopySummary == null) {
        break missingId;
      }

      id = R.id.ll_copy_transcription;
      LinearLayout llCopyTranscription = ViewBindings.findChildViewById(rootView, id);
      if (llCopyTranscription == null) {
        break missingId;
      }

      id = R.id.ll_export_audio;
      LinearLayout llExportAudio = ViewBindings.findChildViewById(rootView, id);
      if (llExportAudio == null) {
        break missingId;
      }

      id = R.id.ll_export_summary;
      LinearLayout llExportSummary = ViewBindings.findChildViewById(rootView, id);
      if (llExportSummary == null) {
        break missingId;
      }

      id = R.id.ll_export_transcription;
      LinearLayout llExportTranscription = ViewBindings.findChildViewById(rootView, id);
      if (llExportTranscription == null) {
        break missingId;
      }

      id = R.id.ll_rename;
      LinearLayout llRename = ViewBindings.findChildViewById(rootView, id);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.ll_transcription;
      LinearLayout llTranscription = ViewBindings.findChildViewById(rootView, id);
      if (llTranscription == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new RecordBottomSheetDialogBinding((LinearLayout) rootView, ivClose, llCopySummary,
          llCopyTranscription, llExportAudio, llExportSummary, llExportTranscription, llRename,
          llTranscription, tvRename);
    }
    // Example: if the first six lookups succeed and ll_rename is absent, id is R.id.ll_rename and
    // the message ends with its full name in package:id/ll_rename form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
