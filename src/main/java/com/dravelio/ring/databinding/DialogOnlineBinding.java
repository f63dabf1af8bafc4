/*
 * Binds the dialog_online layout, whose ConstraintLayout root is exposed both by getRoot and by
 * the llDialogOnline field. Either inflate overload inflates the layout and passes it to bind.
 * bind resolves sixteen children one after another, stops at the first missing one, and only then
 * calls the private constructor. The instance therefore holds seventeen non-null public view
 * references assigned once, and nothing in the class changes them later.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.CardViewAnyRadius;
import com.dravelio.ring.common.component.ShadowLayout;

public final class DialogOnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by searching beneath the root, so this is a nested ConstraintLayout distinct from the
   * root, which has the same type.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout ivClose;

  /**
   * Typed as CardViewAnyRadius; if the view with R.id.iv_thumb is another class, the assignment in
   * bind throws ClassCastException instead of reaching the missing-ID message.
   */
  @NonNull
  public final CardViewAnyRadius ivThumb;

  /**
   * Refers to the same object as rootView, so bind needs no lookup for it and it can never be the
   * missing view.
   */
  @NonNull
  public final ConstraintLayout llDialogOnline;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final ProgressBar pbAudio;

  @NonNull
  public final ShadowLayout slStart;

  @NonNull
  public final NestedScrollView svContext;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSkill;

  @NonNull
  public final TextView tvSkillTitle;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private DialogOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout ivClose,
      @NonNull CardViewAnyRadius ivThumb, @NonNull ConstraintLayout llDialogOnline,
      @NonNull LinearLayout llDuration, @NonNull ProgressBar pbAudio,
      @NonNull ShadowLayout slStart, @NonNull NestedScrollView svContext,
      @NonNull TextView tvDescription, @NonNull TextView tvDownload, @NonNull TextView tvDuration,
      @NonNull TextView tvProgress, @NonNull TextView tvSkill, @NonNull TextView tvSkillTitle,
      @NonNull TextView tvStart, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivClose = ivClose;
    this.ivThumb = ivThumb;
    this.llDialogOnline = llDialogOnline;
    this.llDuration = llDuration;
    this.pbAudio = pbAudio;
    this.slStart = slStart;
    this.svContext = svContext;
    this.tvDescription = tvDescription;
    this.tvDownload = tvDownload;
    this.tvDuration = tvDuration;
    this.tvProgress = tvProgress;
    this.tvSkill = tvSkill;
    this.tvSkillTitle = tvSkillTitle;
    this.tvStart = tvStart;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching; when attachToParent is true the root is added
    // afterwards, and a null parent then fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlineBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the same order as the constructor parameters, and each break skips the rest,
    // so only one missing ID is reported per call even when several are absent.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      CardViewAnyRadius ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The root layout itself is the dialog container.
      ConstraintLayout llDialogOnline = (ConstraintLayout) rootView;

      // The root cast just above runs before this lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException before the remaining IDs are checked.
      id = R.id.ll_duration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.pb_audio;
      ProgressBar pbAudio = ViewBindings.findChildViewById(rootView, id);
      if (pbAudio == null) {
        break missingId;
      }

      id = R.id.sl_start;
      ShadowLayout slStart = ViewBindings.findChildViewById(rootView, id);
      if (slStart == null) {
        break missingId;
      }

      id = R.id.sv_context;
      NestedScrollView svContext = ViewBindings.findChildViewById(rootView, id);
      if (svContext == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_skill;
      TextView tvSkill = ViewBindings.findChildViewById(rootView, id);
      if (tvSkill == null) {
        break missingId;
      }

      id = R.id.tv_skill_title;
      TextView tvSkillTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillTitle == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llDialogOnline, giving two fields for one
      // view.
      return new DialogOnlineBinding((ConstraintLayout) rootView, constraintLayout, ivClose, ivThumb,
          llDialogOnline, llDuration, pbAudio, slStart, svContext, tvDescription, tvDownload,
          tvDuration, tvProgress, tvSkill, tvSkillTitle, tvStart, tvTips, tvTitle);
    }
    // Example: if every view through sl_start exists but sv_context is missing, id was last set to
    // R.id.sv_context and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
