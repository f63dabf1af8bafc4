/*
 * Holds typed references to the views of the recovery report card layout, so callers can reach
 * them without repeated lookups. A caller gets an instance from either inflate overload, which
 * inflates R.layout.layout_recovery_today_report_card and hands the root to bind, or calls bind
 * directly on a hierarchy that is already inflated. bind resolves each required view by ID, and
 * the private constructor only stores the results, so every public field is set once and is
 * non-null after a successful bind. If any ID is absent, no instance is created and a
 * NullPointerException naming that ID is thrown.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class LayoutRecoveryTodayReportCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to LinearLayout,
   * so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRecoveryGenerateBtn;

  /**
   * Refers to the same LinearLayout object as rootView, because bind assigns the root itself here
   * rather than a looked-up child.
   */
  @NonNull
  public final LinearLayout flRecoveryReportCard;

  @NonNull
  public final ImageView ivRecoveryAiAnim;

  @NonNull
  public final ImageView ivRecoveryGenerateIcon;

  @NonNull
  public final ImageView ivRecoveryReportIcon;

  @NonNull
  public final LinearLayout llRecoveryReportHeader;

  @NonNull
  public final LinearLayout llRecoveryStatusRow;

  @NonNull
  public final TextView tvRecoveryGenerateBtn;

  @NonNull
  public final TextView tvRecoveryReportDesc;

  @NonNull
  public final TextView tvRecoveryReportTitle;

  @NonNull
  public final TextView tvRecoveryStatusBadge;

  @NonNull
  public final TextView tvRecoveryStatusText;

  /**
   * Called only from bind after all eleven child lookups succeeded; it stores the references and
   * performs no checks of its own.
   */
  private LayoutRecoveryTodayReportCardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRecoveryGenerateBtn, @NonNull LinearLayout flRecoveryReportCard,
      @NonNull ImageView ivRecoveryAiAnim, @NonNull ImageView ivRecoveryGenerateIcon,
      @NonNull ImageView ivRecoveryReportIcon, @NonNull LinearLayout llRecoveryReportHeader,
      @NonNull LinearLayout llRecoveryStatusRow, @NonNull TextView tvRecoveryGenerateBtn,
      @NonNull TextView tvRecoveryReportDesc, @NonNull TextView tvRecoveryReportTitle,
      @NonNull TextView tvRecoveryStatusBadge, @NonNull TextView tvRecoveryStatusText) {
    this.rootView = rootView;
    this.flRecoveryGenerateBtn = flRecoveryGenerateBtn;
    this.flRecoveryReportCard = flRecoveryReportCard;
    this.ivRecoveryAiAnim = ivRecoveryAiAnim;
    this.ivRecoveryGenerateIcon = ivRecoveryGenerateIcon;
    this.ivRecoveryReportIcon = ivRecoveryReportIcon;
    this.llRecoveryReportHeader = llRecoveryReportHeader;
    this.llRecoveryStatusRow = llRecoveryStatusRow;
    this.tvRecoveryGenerateBtn = tvRecoveryGenerateBtn;
    this.tvRecoveryReportDesc = tvRecoveryReportDesc;
    this.tvRecoveryReportTitle = tvRecoveryReportTitle;
    this.tvRecoveryStatusBadge = tvRecoveryStatusBadge;
    this.tvRecoveryStatusText = tvRecoveryStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout params
   * and is not attached anywhere.
   */
  @NonNull
  public static LayoutRecoveryTodayReportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecoveryTodayReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout params, and the
    // attaching is done on the next lines. A non-null parent is therefore required when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_recovery_today_report_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first ID not found ends the search. If both
   * iv_recovery_ai_anim and tv_recovery_status_text were absent, only iv_recovery_ai_anim would be
   * named in the exception.
   */
  @NonNull
  public static LayoutRecoveryTodayReportCardBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so on break it still holds the ID that failed, and the
    // code after the block reads it to build the message.
    missingId: {
      id = R.id.fl_recovery_generate_btn;
      FrameLayout flRecoveryGenerateBtn = ViewBindings.findChildViewById(rootView, id);
      if (flRecoveryGenerateBtn == null) {
        break missingId;
      }

      // No lookup here: this field is the root view itself, and the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      LinearLayout flRecoveryReportCard = (LinearLayout) rootView;

      id = R.id.iv_recovery_ai_anim;
      ImageView ivRecoveryAiAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivRecoveryAiAnim == null) {
        break missingId;
      }

      id = R.id.iv_recovery_generate_icon;
      ImageView ivRecoveryGenerateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecoveryGenerateIcon == null) {
        break missingId;
      }

      id = R.id.iv_recovery_report_icon;
      ImageView ivRecoveryReportIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecoveryReportIcon == null) {
        break missingId;
      }

      id = R.id.ll_recovery_report_header;
      LinearLayout llRecoveryReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (llRecoveryReportHeader == null) {
        break missingId;
      }

      id = R.id.ll_recovery_status_row;
      LinearLayout llRecoveryStatusRow = ViewBindings.findChildViewById(rootView, id);
      if (llRecoveryStatusRow == null) {
        break missingId;
      }

      id = R.id.tv_recovery_generate_btn;
      TextView tvRecoveryGenerateBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryGenerateBtn == null) {
        break missingId;
      }

      id = R.id.tv_recovery_report_desc;
      TextView tvRecoveryReportDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryReportDesc == null) {
        break missingId;
      }

      id = R.id.tv_recovery_report_title;
      TextView tvRecoveryReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryReportTitle == null) {
        break missingId;
      }

      id = R.id.tv_recovery_status_badge;
      TextView tvRecoveryStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_recovery_status_text;
      TextView tvRecoveryStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryStatusText == null) {
        break missingId;
      }

      return new LayoutRecoveryTodayReportCardBinding((LinearLayout) rootView,
          flRecoveryGenerateBtn, flRecoveryReportCard, ivRecoveryAiAnim, ivRecoveryGenerateIcon,
          ivRecoveryReportIcon, llRecoveryReportHeader, llRecoveryStatusRow, tvRecoveryGenerateBtn,
          tvRecoveryReportDesc, tvRecoveryReportTitle, tvRecoveryStatusBadge, tvRecoveryStatusText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message
    // identifies the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
