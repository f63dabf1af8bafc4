/*
 * Binds the view_loading_progress layout, a ConstraintLayout root with a background ImageView and
 * a SeekBar. inflate creates the views and passes the root to bind. bind finds both children by
 * ID, image first, and builds the binding only when both are present. A missing child raises
 * NullPointerException carrying its resource name.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ViewLoadingProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBarBg;

  @NonNull
  public final SeekBar todaySynchronizeSeekbar;

  private ViewLoadingProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBarBg,
      @NonNull SeekBar todaySynchronizeSeekbar) {
    this.rootView = rootView;
    this.imgBarBg = imgBarBg;
    this.todaySynchronizeSeekbar = todaySynchronizeSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingProgressBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID of the view that
    // was missing. With both views present, the block returns and the throw below is never
    // reached.
    missingId: {
      id = R.id.img_bar_bg;
      ImageView imgBarBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBarBg == null) {
        break missingId;
      }

      id = R.id.today_synchronize_seekbar;
      SeekBar todaySynchronizeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (todaySynchronizeSeekbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout's root is a
      // different type.
      return new ViewLoadingProgressBinding((ConstraintLayout) rootView, imgBarBg,
          todaySynchronizeSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
