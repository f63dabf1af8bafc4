/*
 * Binds dialog_profile_change_nickname, whose root is a FrameLayout rather than a LinearLayout, to
 * an EditText plus cancel, confirm, number-limit and title TextViews. The inflate overloads
 * produce a view tree and pass it to bind, which checks all five children in declaration order and
 * throws on the first one it cannot find. getRoot hands back the FrameLayout.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogProfileChangeNicknameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only editable view in this binding; the other four children are TextViews.
   */
  @NonNull
  public final EditText etChangNickname;

  @NonNull
  public final TextView tvChangeNicknameCancel;

  @NonNull
  public final TextView tvChangeNicknameConfirm;

  @NonNull
  public final TextView tvNumberLimit;

  @NonNull
  public final TextView tvTitle;

  private DialogProfileChangeNicknameBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etChangNickname, @NonNull TextView tvChangeNicknameCancel,
      @NonNull TextView tvChangeNicknameConfirm, @NonNull TextView tvNumberLimit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etChangNickname = etChangNickname;
    this.tvChangeNicknameCancel = tvChangeNicknameCancel;
    this.tvChangeNicknameConfirm = tvChangeNicknameConfirm;
    this.tvNumberLimit = tvNumberLimit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileChangeNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileChangeNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the FrameLayout itself, which bind then
    // casts. Adding it to parent is left to the check below.
    View root = inflater.inflate(R.layout.dialog_profile_change_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileChangeNicknameBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in a fixed order: et_chang_nickname, tv_change_nickname_cancel,
    // tv_change_nickname_confirm, tv_number_limit, tv_title. A break from any of them skips the
    // constructor.
    missingId: {
      id = R.id.et_chang_nickname;
      EditText etChangNickname = ViewBindings.findChildViewById(rootView, id);
      if (etChangNickname == null) {
        break missingId;
      }

      id = R.id.tv_change_nickname_cancel;
      TextView tvChangeNicknameCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeNicknameCancel == null) {
        break missingId;
      }

      id = R.id.tv_change_nickname_confirm;
      TextView tvChangeNicknameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeNicknameConfirm == null) {
        break missingId;
      }

      id = R.id.tv_number_limit;
      TextView tvNumberLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberLimit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when bind is handed a view of another type.
      return new DialogProfileChangeNicknameBinding((FrameLayout) rootView, etChangNickname,
          tvChangeNicknameCancel, tvChangeNicknameConfirm, tvNumberLimit, tvTitle);
    }
    // id still holds the failing lookup's ID, so its resource name identifies which of the five
    // views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
