/*
 * Binds the health measure date item layout, whose only view is its top TextView. That same view
 * is exposed both as the root and as the date field, and bind just checks the root for null and
 * casts it twice.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravelio.dahalo.R;

public final class ItemHealthMeasureDateBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * This field is the same TextView that getRoot returns, not a child of it.
     */
    @NonNull
    public final TextView tvMeasureDate;

    private ItemHealthMeasureDateBinding(@NonNull TextView rootView,
            @NonNull TextView tvMeasureDate) {
        this.rootView = rootView;
        this.tvMeasureDate = tvMeasureDate;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHealthMeasureDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHealthMeasureDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_health_measure_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHealthMeasureDateBinding bind(@NonNull View rootView) {
        // The annotation does not stop null at run time, and the casts below would pass null
        // through. This check makes a null root fail here instead of producing a binding with null
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This cast throws ClassCastException if the layout's top element is not a TextView.
        TextView tvMeasureDate = (TextView) rootView;
        return new ItemHealthMeasureDateBinding((TextView) rootView, tvMeasureDate);
    }
}
