/*
 * Gives typed access to one item_hrv_measure_record row. Its RelativeLayout root is also exposed
 * as rlRecords, beside three TextViews for data unit, measure data and measure time, and a divider
 * view. bind takes rlRecords from the root, then finds the four children in order, and throws with
 * the resource name of the first absent one.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ItemHrvMeasureRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind casts the root rather than searching for a child
   * with this ID.
   */
  @NonNull
  public final RelativeLayout rlRecords;

  @NonNull
  public final TextView tvItemDataUnit;

  @NonNull
  public final TextView tvItemMeasureData;

  @NonNull
  public final TextView tvItemMeasureTime;

  /**
   * Declared as plain View, so whatever view class carries view_line is accepted.
   */
  @NonNull
  public final View viewLine;

  private ItemHrvMeasureRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRecords, @NonNull TextView tvItemDataUnit,
      @NonNull TextView tvItemMeasureData, @NonNull TextView tvItemMeasureTime,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.rlRecords = rlRecords;
    this.tvItemDataUnit = tvItemDataUnit;
    this.tvItemMeasureData = tvItemMeasureData;
    this.tvItemMeasureTime = tvItemMeasureTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHrvMeasureRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHrvMeasureRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the row root because attach is false; attaching is left to addView, which
    // throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hrv_measure_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHrvMeasureRecordBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, not the missing-view error.
      RelativeLayout rlRecords = (RelativeLayout) rootView;

      // Children are checked as data unit, measure data, measure time, then line, and that order
      // fixes which ID is reported when several are absent.
      id = R.id.tv_item_data_unit;
      TextView tvItemDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDataUnit == null) {
        break missingId;
      }

      id = R.id.tv_item_measure_data;
      TextView tvItemMeasureData = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeasureData == null) {
        break missingId;
      }

      id = R.id.tv_item_measure_time;
      TextView tvItemMeasureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeasureTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemHrvMeasureRecordBinding((RelativeLayout) rootView, rlRecords, tvItemDataUnit,
          tvItemMeasureData, tvItemMeasureTime, viewLine);
    }
    // Because id holds the ID that failed, getResourceName turns it into the name shown in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
