/*
 * Binds the view_marker_step_same_group layout: a LinearLayout root with two ImageViews, a
 * marker-type icon and a vertical line. bind looks up iv_marker_type and then marker_vertical_line
 * among the root's children, and constructs the binding once both exist. inflate builds the tree
 * and routes it through the same bind, so both entry points share one check.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ViewMarkerStepSameGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMarkerType;

  @NonNull
  public final ImageView markerVerticalLine;

  private ViewMarkerStepSameGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMarkerType, @NonNull ImageView markerVerticalLine) {
    this.rootView = rootView;
    this.ivMarkerType = ivMarkerType;
    this.markerVerticalLine = markerVerticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerStepSameGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerStepSameGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, not the parent, and that
    // root is what bind must receive. Attaching by hand afterwards keeps that.
    View root = inflater.inflate(R.layout.view_marker_step_same_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerStepSameGroupBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found
    int id;
    // Both children are ImageViews, so only the ID left in id tells which one was missing. For
    // example, iv_marker_type found but marker_vertical_line absent gives a message naming
    // marker_vertical_line.
    missingId: {
      id = R.id.iv_marker_type;
      ImageView ivMarkerType = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerType == null) {
        break missingId;
      }

      id = R.id.marker_vertical_line;
      ImageView markerVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (markerVerticalLine == null) {
        break missingId;
      }

      return new ViewMarkerStepSameGroupBinding((LinearLayout) rootView, ivMarkerType,
          markerVerticalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
