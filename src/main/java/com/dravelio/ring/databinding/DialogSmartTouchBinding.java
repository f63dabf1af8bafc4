/*
 * Locates the views of the dialog_smart_touch layout by id and holds them in final fields: a
 * border view, an OK button, a tap-motion row, a list view and a text view. inflate creates the
 * layout and passes its root to bind. bind looks up each required child in turn and throws with
 * the missing id's resource name if any lookup fails. Otherwise it wraps everything in a new
 * instance whose getRoot returns the RelativeLayout root.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogSmartTouchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout llTapMotion;

  @NonNull
  public final RecyclerView rcvSmartTouchList;

  @NonNull
  public final TextView tvSmartTouch;

  /**
   * Private, so instances exist only after bind has found every required view.
   */
  private DialogSmartTouchBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull Button btnOk, @NonNull LinearLayout llTapMotion,
      @NonNull RecyclerView rcvSmartTouchList, @NonNull TextView tvSmartTouch) {
    this.rootView = rootView;
    this.border = border;
    this.btnOk = btnOk;
    this.llTapMotion = llTapMotion;
    this.rcvSmartTouchList = rcvSmartTouchList;
    this.tvSmartTouch = tvSmartTouch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received.
    return rootView;
  }

  @NonNull
  public static DialogSmartTouchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmartTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching it, so the layout params come from the parent
    // while the root view itself, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.dialog_smart_touch, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmartTouchBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path below. The block returns only
    // after all five views are found.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ll_tap_motion;
      LinearLayout llTapMotion = ViewBindings.findChildViewById(rootView, id);
      if (llTapMotion == null) {
        break missingId;
      }

      id = R.id.rcv_smart_touch_list;
      RecyclerView rcvSmartTouchList = ViewBindings.findChildViewById(rootView, id);
      if (rcvSmartTouchList == null) {
        break missingId;
      }

      id = R.id.tv_smart_touch;
      TextView tvSmartTouch = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTouch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DialogSmartTouchBinding((RelativeLayout) rootView, border, btnOk, llTapMotion,
          rcvSmartTouchList, tvSmartTouch);
    }
    // Converts the numeric id into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
