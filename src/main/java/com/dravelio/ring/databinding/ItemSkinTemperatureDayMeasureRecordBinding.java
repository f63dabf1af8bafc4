/*
 * Holds direct references to the four text views of a skin-temperature measurement row. The static
 * inflate methods inflate item_skin_temperature_day_measure_record and hand the root to bind,
 * which looks up each child by id and builds the binding only when all are found.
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

public final class ItemSkinTemperatureDayMeasureRecordBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ItemSkinTemperatureDayMeasureRecordBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvSkinTempRecordNew, @NonNull TextView tvSkinTempRecordTime,
            @NonNull TextView tvSkinTempRecordUnit, @NonNull TextView tvSkinTempRecordValue) {
        this.rootView = rootView;

        this.tvSkinTempRecordNew = tvSkinTempRecordNew;

        this.tvSkinTempRecordTime = tvSkinTempRecordTime;

        this.tvSkinTempRecordUnit = tvSkinTempRecordUnit;

        this.tvSkinTempRecordValue = tvSkinTempRecordValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSkinTemperatureDayMeasureRecordBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemSkinTemperatureDayMeasureRecordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view below lets the parent supply layout parameters
        // while attachment stays under attachToParent; with attachToParent true the parent must be
        // non-null or addView fails.
        View rootView = inflater.inflate(R.layout.item_skin_temperature_day_measure_record, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemSkinTemperatureDayMeasureRecordBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are missing the error names the
            // first one, tv_skin_temp_record_new before the rest.
            id = R.id.tv_skin_temp_record_new;
            TextView tvSkinTempRecordNew = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempRecordNew == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_record_time;
            TextView tvSkinTempRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempRecordTime == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_record_unit;
            TextView tvSkinTempRecordUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempRecordUnit == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_record_value;
            TextView tvSkinTempRecordValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempRecordValue == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a view of another type fails here with a
            // ClassCastException.
            return new ItemSkinTemperatureDayMeasureRecordBinding((LinearLayout) rootView,
                    tvSkinTempRecordNew, tvSkinTempRecordTime, tvSkinTempRecordUnit,
                    tvSkinTempRecordValue);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * Each public field is non-null once bind returns, since bind throws before construction if any
   * lookup fails.
   */
  @NonNull
  public final TextView tvSkinTempRecordNew;

  @NonNull
  public final TextView tvSkinTempRecordTime;

  @NonNull
  public final TextView tvSkinTempRecordUnit;

  @NonNull
  public final TextView tvSkinTempRecordValue;
}
