/*
 * Binds the dialog_select_zenne_vik layout, made of a LinearLayout root holding a plain View, two
 * LinearLayouts, a FrameLayout and a TextView. The inflate overloads create the root and pass it
 * to bind. bind resolves the five children by id in declaration order before calling the private
 * constructor. A missing view stops the sequence and raises an exception naming it.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for dialog_select_zenne_vik. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class DialogSelectZenneVikBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as plain View, so the lookup accepts whatever widget the layout uses for
   * bt_select_done.
   */
  @NonNull
  public final View btSelectDone;

  @NonNull
  public final LinearLayout dailyTags;

  @NonNull
  public final FrameLayout flSelectDaily;

  @NonNull
  public final LinearLayout llSelectTag;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectZenneVikBinding(@NonNull LinearLayout rootView, @NonNull View btSelectDone, @NonNull LinearLayout dailyTags, @NonNull FrameLayout flSelectDaily, @NonNull LinearLayout llSelectTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btSelectDone = btSelectDone;
    this.dailyTags = dailyTags;
    this.flSelectDaily = flSelectDaily;
    this.llSelectTag = llSelectTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectZenneVikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectZenneVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_zenne_vik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectZenneVikBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_select_done;
      // id is set before each search. On a null result, the break skips every later lookup and
      // leaves id on the view that was not found.
      View btSelectDone = ViewBindings.findChildViewById(rootView, id);
      if (btSelectDone == null) {
        break missingId;
      }

      id = R.id.daily_tags;
      // daily_tags and ll_select_tag are both LinearLayouts. Each is found by its own id, so
      // swapping the ids in the layout would swap the fields, not fail.
      LinearLayout dailyTags = ViewBindings.findChildViewById(rootView, id);
      if (dailyTags == null) {
        break missingId;
      }

      id = R.id.fl_select_daily;
      FrameLayout flSelectDaily = ViewBindings.findChildViewById(rootView, id);
      if (flSelectDaily == null) {
        break missingId;
      }

      id = R.id.ll_select_tag;
      LinearLayout llSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (llSelectTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five children were found. The root cast requires the layout's top-level view to be a
      // LinearLayout.
      return new DialogSelectZenneVikBinding((LinearLayout) rootView, btSelectDone, dailyTags, flSelectDaily, llSelectTag, tvTitle);
    }
    // The failing id becomes its resource name in the message. For example, a layout without
    // fl_select_daily fails here after bt_select_done and daily_tags were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
