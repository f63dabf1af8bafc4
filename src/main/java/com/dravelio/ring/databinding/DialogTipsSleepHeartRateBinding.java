/*
 * Binds the dialog_tips_sleep_heart_rate layout to its description, learn-more and title TextViews
 * plus a close view, all under a FrameLayout root. inflate creates the tree from that layout and
 * forwards it to bind, which resolves the four ids in a fixed order. bind returns a binding only
 * when every id is found, and otherwise throws naming the first missing one.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogTipsSleepHeartRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is typed as plain View, unlike the TextView fields. Whatever widget the layout puts
   * under view_close is accepted without a type check.
   */
  @NonNull
  public final View viewClose;

  /**
   * bind is the only caller, and it runs only after every lookup has returned non-null.
   */
  private DialogTipsSleepHeartRateBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDescription, @NonNull TextView tvLearnMore, @NonNull TextView tvTitle,
      @NonNull View viewClose) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvLearnMore = tvLearnMore;
    this.tvTitle = tvTitle;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsSleepHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsSleepHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout's own root, not parent. If
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_tips_sleep_heart_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsSleepHeartRateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is tv_description, tv_learn_more, tv_title, view_close. If tv_learn_more is
      // missing, tv_title and view_close are not looked up at all.
      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_learn_more;
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_close;
      // Assigning to View adds no cast, so any view type with this id passes. Only absence
      // triggers the error.
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // The FrameLayout cast is the one type requirement placed on the root itself.
      return new DialogTipsSleepHeartRateBinding((FrameLayout) rootView, tvDescription, tvLearnMore,
          tvTitle, viewClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
