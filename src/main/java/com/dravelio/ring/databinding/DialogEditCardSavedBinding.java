/*
 * Gives typed access to the dialog_edit_card_saved layout: a FrameLayout root holding a
 * LinearLayout and a TextView. inflate builds the tree and hands it to bind. bind looks up both
 * children and either creates the binding or throws, naming the first missing ID.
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

public final class DialogEditCardSavedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind calls this, after both views have been found.
   */
  private DialogEditCardSavedBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditCardSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditCardSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams without attaching. With attachToParent true, a null parent
    // fails in addView below.
    View root = inflater.inflate(R.layout.dialog_edit_card_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditCardSavedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll is looked up first. If it is missing, the error names it even when tv_content is also
      // absent.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new DialogEditCardSavedBinding((FrameLayout) rootView, ll, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
