/*
 * Binds the export bottom sheet layout to typed fields for its close icon and its copy and export
 * rows, which include a mind-map export row. inflate always goes through bind, and bind resolves
 * the seven child views in declaration order. It returns an instance only if all seven exist under
 * a LinearLayout root. Callers then wire listeners on the public fields, which never change after
 * construction.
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

public final class RecordExportBottomSheetDialogBinding implements ViewBinding {
  /**
   * Same view that was handed to bind, returned by getRoot.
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
  public final LinearLayout llExportMindMap;

  @NonNull
  public final LinearLayout llExportSummary;

  @NonNull
  public final LinearLayout llExportTranscription;

  private RecordExportBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llCopySummary,
      @NonNull LinearLayout llCopyTranscription, @NonNull LinearLayout llExportAudio,
      @NonNull LinearLayout llExportMindMap, @NonNull LinearLayout llExportSummary,
      @NonNull LinearLayout llExportTranscription) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llCopySummary = llCopySummary;
    this.llCopyTranscription = llCopyTranscription;
    this.llExportAudio = llExportAudio;
    this.llExportMindMap = llExportMindMap;
    this.llExportSummary = llExportSummary;
    this.llExportTranscription = llExportTranscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordExportBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordExportBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view is added at most once, by the explicit addView
    // below. A null parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.record_export_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordExportBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be named in the exception.
    int id;
    // Lookups stop at the first absent view. Later views are never searched, and id keeps the
    // failing ID.
    missingId: {
      id = R.id.iv_close;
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

      // Checked between the export-audio and export-summary rows. If several views are missing,
      // the exception names the first one in this order.
      id = R.id.ll_export_mind_map;
      LinearLayout llExportMindMap = ViewBindings.findChildViewById(rootView, id);
      if (llExportMindMap == null) {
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

      // Reached only when every lookup returned non-null, so every @NonNull field holds a real
      // view. The root must be a LinearLayout, or the cast throws.
      return new RecordExportBottomSheetDialogBinding((LinearLayout) rootView, ivClose,
          llCopySummary, llCopyTranscription, llExportAudio, llExportMindMap, llExportSummary,
          llExportTranscription);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message. The
    // error is a NullPointerException, not a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
