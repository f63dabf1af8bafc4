/*
 * View binding for the recording result edit layout, with no data variables. bind looks up each
 * required child by id in a fixed order and builds the binding only if all of them are present.
 * inflate creates the view tree without attaching it, adds it to the parent if asked, then calls
 * bind. The first missing id stops the lookups and becomes a NullPointerException naming that id's
 * resource.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ActivityRecordingResultEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSummary;

  @NonNull
  public final RelativeLayout navBar;

  /**
   * Refers to the same object as rootView; bind casts the root view itself into this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvTranscription;

  @NonNull
  public final NestedScrollView scrollSummary;

  @NonNull
  public final Space statusBarSpacer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private ActivityRecordingResultEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSummary, @NonNull RelativeLayout navBar, @NonNull LinearLayout root,
      @NonNull RecyclerView rvTranscription, @NonNull NestedScrollView scrollSummary,
      @NonNull Space statusBarSpacer, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etSummary = etSummary;
    this.navBar = navBar;
    this.root = root;
    this.rvTranscription = rvTranscription;
    this.scrollSummary = scrollSummary;
    this.statusBarSpacer = statusBarSpacer;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordingResultEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordingResultEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; when attachToParent is true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_recording_result_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordingResultEditBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.et_summary;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id.
      EditText etSummary = ViewBindings.findChildViewById(rootView, id);
      if (etSummary == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The root is not looked up; it is the passed view cast to LinearLayout, which throws
      // ClassCastException for any other view type.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rv_transcription;
      RecyclerView rvTranscription = ViewBindings.findChildViewById(rootView, id);
      if (rvTranscription == null) {
        break missingId;
      }

      id = R.id.scroll_summary;
      NestedScrollView scrollSummary = ViewBindings.findChildViewById(rootView, id);
      if (scrollSummary == null) {
        break missingId;
      }

      id = R.id.status_bar_spacer;
      Space statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityRecordingResultEditBinding((LinearLayout) rootView, etSummary, navBar,
          root, rvTranscription, scrollSummary, statusBarSpacer, tvCancel, tvSave);
    }
    // Example: if tv_cancel is absent, every earlier lookup succeeds, id holds R.id.tv_cancel at
    // the break, and the message ends with its resource name in package:id/tv_cancel form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
