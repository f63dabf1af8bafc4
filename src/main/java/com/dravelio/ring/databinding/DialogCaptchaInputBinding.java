/*
 * Inflates the dialog_captcha_input layout and holds its FrameLayout root and eleven child views
 * in final fields, among them an EditText, an ImageView and four TextViews. inflate passes the new
 * tree to bind. bind finds the eleven IDs in a fixed order and builds the object only when all are
 * present; otherwise it throws, naming the first one that is absent. Three fields, border, llLine
 * and viewLine, are typed as plain View, so bind accepts any view class for those IDs.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogCaptchaInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so a widget of any class carrying this ID binds here without a cast failure.
   */
  @NonNull
  public final View border;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final View llLine;

  @NonNull
  public final RelativeLayout rlCaptcha;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCaptchaRefresh;

  @NonNull
  public final TextView tvCaptchaTitle;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private, so instances come only from bind, after each argument has passed a
   * null check. The constructor itself checks nothing.
   */
  private DialogCaptchaInputBinding(@NonNull FrameLayout rootView, @NonNull View border,
      @NonNull EditText etInput, @NonNull ImageView ivCaptcha, @NonNull LinearLayout llBottom,
      @NonNull View llLine, @NonNull RelativeLayout rlCaptcha, @NonNull TextView tvCancel,
      @NonNull TextView tvCaptchaRefresh, @NonNull TextView tvCaptchaTitle, @NonNull TextView tvOk,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.border = border;
    this.etInput = etInput;
    this.ivCaptcha = ivCaptcha;
    this.llBottom = llBottom;
    this.llLine = llLine;
    this.rlCaptcha = rlCaptcha;
    this.tvCancel = tvCancel;
    this.tvCaptchaRefresh = tvCaptchaRefresh;
    this.tvCaptchaTitle = tvCaptchaTitle;
    this.tvOk = tvOk;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptchaInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptchaInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only by the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_captcha_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptchaInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a break id holds the ID that failed. For example,
    // if et_input is missing, the border lookup has already passed and the message names et_input.
    missingId: {
      id = R.id.border;
      // findChildViewById searches the descendants of rootView but not rootView itself, so the
      // root's own ID never matches here.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.et_input;
      // The result is cast to the declared type at this assignment. A view with this ID of a class
      // that is not an EditText makes the assignment throw ClassCastException.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_captcha;
      ImageView ivCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptcha == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_line;
      View llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.rl_captcha;
      RelativeLayout rlCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (rlCaptcha == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_captcha_refresh;
      TextView tvCaptchaRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptchaRefresh == null) {
        break missingId;
      }

      id = R.id.tv_captcha_title;
      TextView tvCaptchaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptchaTitle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All eleven lookups have succeeded by this point. The cast throws ClassCastException only
      // when the root passed in is not a FrameLayout.
      return new DialogCaptchaInputBinding((FrameLayout) rootView, border, etInput, ivCaptcha,
          llBottom, llLine, rlCaptcha, tvCancel, tvCaptchaRefresh, tvCaptchaTitle, tvOk, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
