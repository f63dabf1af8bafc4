/*
 * Holds direct references to the three text views of a skin-temperature history row: inflate loads
 * item_skin_temperature_history_record and passes the root to bind, which finds each child by id
 * and throws if any is missing.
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

public final class ItemSkinTemperatureHistoryRecordBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    private ItemSkinTemperatureHistoryRecordBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvItemDataUnit, @NonNull TextView tvItemMeasureData,
            @NonNull TextView tvItemMeasureTime) {
        this.rootView = rootView;

        this.tvItemDataUnit = tvItemDataUnit;

        this.tvItemMeasureData = tvItemMeasureData;

        this.tvItemMeasureTime = tvItemMeasureTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSkinTemperatureHistoryRecordBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller adds getRoot() to its own container.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemSkinTemperatureHistoryRecordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.item_skin_temperature_history_record, parent, false);
        // attachToParent true needs a non-null parent, since the view is added here rather than by
        // the inflater.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemSkinTemperatureHistoryRecordBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // Views are checked in the order unit, measure data, measure time, and the first
            // missing one is named in the exception.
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

            // A root that is not a RelativeLayout fails this cast.
            return new ItemSkinTemperatureHistoryRecordBinding((RelativeLayout) rootView,
                    tvItemDataUnit, tvItemMeasureData, tvItemMeasureTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * All three fields are non-null after bind, as bind throws before building the binding when a
   * lookup fails.
   */
  @NonNull
  public final TextView tvItemDataUnit;

  @NonNull
  public final TextView tvItemMeasureData;

  @NonNull
  public final TextView tvItemMeasureTime;
}
