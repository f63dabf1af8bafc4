/*
 * Binds the touch-tips dialog layout, a LinearLayout root with an OK text and a tips text.
 * Creation always goes through bind: inflate produces the view tree detached, attaches it only on
 * request, then bind resolves both children by id. A missing child ends in a NullPointerException
 * carrying the resource name of the id that failed.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogTouchTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSmartTouchTips;

  /**
   * Only bind calls this, after both text views were found, so neither field can be null.
   */
  private DialogTouchTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOk,
      @NonNull TextView tvSmartTouchTips) {
    this.rootView = rootView;
    this.tvOk = tvOk;
    this.tvSmartTouchTips = tvSmartTouchTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTouchTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTouchTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so the parent is used only for layout params. addView below
    // attaches when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_touch_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTouchTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The OK view is checked first. If both views are missing, the message names tv_ok, since
      // the block is left before tv_smart_touch_tips is tried.
      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_smart_touch_tips;
      TextView tvSmartTouchTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTouchTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view of the layout is not a LinearLayout.
      return new DialogTouchTipsBinding((LinearLayout) rootView, tvOk, tvSmartTouchTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
