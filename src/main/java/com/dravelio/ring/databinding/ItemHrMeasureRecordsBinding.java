/*
 * Binds one item_hr_measure_records row whose RelativeLayout root doubles as the rlRecords field,
 * plus three TextViews (data unit, measure data, measure time) and a divider view. bind takes
 * rlRecords straight from the root and then resolves the four children in order. On the first
 * missing child, bind throws with its resource name, so only a complete binding is returned.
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

public final class ItemHrMeasureRecordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, exposed under the layout's own ID name; it is not looked up as a
   * child.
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
   * Typed as plain View, so any view class under view_line satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private ItemHrMeasureRecordsBinding(@NonNull RelativeLayout rootView,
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
  public static ItemHrMeasureRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHrMeasureRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the row root; the later addView performs any
    // attach and throws if parent is null.
    View root = inflater.inflate(R.layout.item_hr_measure_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHrMeasureRecordsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // The root itself is the records container, so it is cast here and not searched for. A root
      // that is not a RelativeLayout throws ClassCastException before any lookup.
      RelativeLayout rlRecords = (RelativeLayout) rootView;

      // Lookups follow field order: data unit, measure data, measure time, then line. With several
      // children missing, the error names the earliest of them.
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

      return new ItemHrMeasureRecordsBinding((RelativeLayout) rootView, rlRecords, tvItemDataUnit,
          tvItemMeasureData, tvItemMeasureTime, viewLine);
    }
    // The last ID assigned is the one that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
