/*
 * Inflates the dialog_blood_pressure_learn layout and exposes its ConstraintLayout root and five
 * child views as final fields: a LinearLayout container, a close frame, a NestedScrollView, a
 * Space and an AppCompatTextView title. inflate hands the new tree to bind. bind resolves every
 * child by ID before the private constructor runs, so a finished instance never holds a null view.
 * The fields are final and assigned only in the constructor, so callers read the same view
 * references for the life of the binding.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogBloodPressureLearnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final NestedScrollView scrollBloodPressureLearn;

  @NonNull
  public final Space titleEndSpacer;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogBloodPressureLearnBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout categoryContainer, @NonNull FrameLayout ivClose,
      @NonNull NestedScrollView scrollBloodPressureLearn, @NonNull Space titleEndSpacer,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.ivClose = ivClose;
    this.scrollBloodPressureLearn = scrollBloodPressureLearn;
    this.titleEndSpacer = titleEndSpacer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBloodPressureLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBloodPressureLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the root's layout params
    // derived from parent. If attachToParent is true and parent is null, the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_blood_pressure_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBloodPressureLearnBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: category container, close, scroll, spacer, title. The first null
    // jumps past the return, leaving id set to that lookup's ID.
    missingId: {
      id = R.id.category_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.scroll_blood_pressure_learn;
      NestedScrollView scrollBloodPressureLearn = ViewBindings.findChildViewById(rootView, id);
      if (scrollBloodPressureLearn == null) {
        break missingId;
      }

      id = R.id.title_end_spacer;
      Space titleEndSpacer = ViewBindings.findChildViewById(rootView, id);
      if (titleEndSpacer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBloodPressureLearnBinding((ConstraintLayout) rootView, categoryContainer,
          ivClose, scrollBloodPressureLearn, titleEndSpacer, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
