/*
 * Binds the health measure record item layout, whose top RelativeLayout doubles as the records
 * field, to three text views beneath it. inflate builds the tree and hands the root to bind. bind
 * casts the root, then resolves the three child ids in order. It returns a binding only when all
 * three exist and otherwise throws naming the first missing id.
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

public final class ItemHealthMeasureRecordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This field and the root are the same view, because bind assigns both from the cast root.
     */
    @NonNull
    public final RelativeLayout rlRecords;

    @NonNull
    public final TextView tvItemDataUnit;

    @NonNull
    public final TextView tvItemMeasureData;

    @NonNull
    public final TextView tvItemMeasureTime;

    private ItemHealthMeasureRecordBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rlRecords, @NonNull TextView tvItemDataUnit,
            @NonNull TextView tvItemMeasureData, @NonNull TextView tvItemMeasureTime) {
        this.rootView = rootView;
        this.rlRecords = rlRecords;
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
    public static ItemHealthMeasureRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is built without container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHealthMeasureRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is asked not to attach so that it returns this layout's root. Adding it to
        // parent is handled by the following check.
        View root = inflater.inflate(R.layout.item_health_measure_record, parent, false);
        if (attachToParent) {
            // This throws if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHealthMeasureRecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The records layout is the root, which findChildViewById would not return because it
            // searches only the root's descendants. Casting first means a root of another type
            // fails with ClassCastException before any id is checked.
            RelativeLayout rlRecords = (RelativeLayout) rootView;

            // Lookups run in this order: unit, then data, then time. id is set before each one, so
            // if the unit view exists but the data view does not, the exception names
            // tv_item_measure_data and the time view is never searched.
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

            // This is reached only when all three text views are non-null, so every field of the
            // binding is set.
            return new ItemHealthMeasureRecordBinding((RelativeLayout) rootView, rlRecords,
                tvItemDataUnit, tvItemMeasureData, tvItemMeasureTime);
        }
        // The message carries the resource name of the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
