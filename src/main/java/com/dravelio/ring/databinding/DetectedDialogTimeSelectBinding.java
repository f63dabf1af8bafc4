/*
 * Holds typed references to the views of the time-selection dialog: a title, two image controls
 * and four wheel pickers under a RelativeLayout root. Instances come only from bind, which callers
 * reach either directly with an existing view or through inflate, which inflates the layout first
 * and then binds it. bind checks each required child in a fixed order and throws as soon as one is
 * absent, so a constructed binding never holds a null view.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;

public final class DetectedDialogTimeSelectBinding implements ViewBinding {
    /**
     * Stored as the concrete RelativeLayout that bind casts to, which lets getRoot return that
     * type instead of plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * tvCancel and tvDone are declared as ImageView, so a view with either ID that has another
     * type makes bind fail with a ClassCastException rather than a null check.
     */
    @NonNull
    public final ImageView tvCancel;

    @NonNull
    public final ImageView tvDone;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WheelPicker wpTimeHour;

    @NonNull
    public final WheelPicker wpTimeHourType;

    @NonNull
    public final WheelPicker wpTimeHourTypeEn;

    @NonNull
    public final WheelPicker wpTimeMinute;

    private DetectedDialogTimeSelectBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView tvCancel, @NonNull ImageView tvDone, @NonNull TextView tvTitle,
            @NonNull WheelPicker wpTimeHour, @NonNull WheelPicker wpTimeHourType,
            @NonNull WheelPicker wpTimeHourTypeEn, @NonNull WheelPicker wpTimeMinute) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvDone = tvDone;
        this.tvTitle = tvTitle;
        this.wpTimeHour = wpTimeHour;
        this.wpTimeHourType = wpTimeHourType;
        this.wpTimeHourTypeEn = wpTimeHourTypeEn;
        this.wpTimeMinute = wpTimeMinute;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetectedDialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for the root, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetectedDialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so the inflater still derives
        // layout params from parent while bind runs on the layout root itself. If attachToParent
        // is true, parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.detected_dialog_time_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetectedDialogTimeSelectBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that the first missing view can be reported.
        int id;
        // Every failed lookup breaks out with id still set to the ID that failed, and only a full
        // pass reaches the return. For example, if tv_cancel and tv_done are found but tv_title is
        // not, id is R.id.tv_title at the break and the message ends with ":id/tv_title".
        missingId: {
            id = R.id.tv_cancel;
            ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_done;
            ImageView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.wp_time_hour;
            WheelPicker wpTimeHour = ViewBindings.findChildViewById(rootView, id);
            if (wpTimeHour == null) {
                break missingId;
            }

            id = R.id.wp_time_hour_type;
            WheelPicker wpTimeHourType = ViewBindings.findChildViewById(rootView, id);
            if (wpTimeHourType == null) {
                break missingId;
            }

            id = R.id.wp_time_hour_type_en;
            WheelPicker wpTimeHourTypeEn = ViewBindings.findChildViewById(rootView, id);
            if (wpTimeHourTypeEn == null) {
                break missingId;
            }

            id = R.id.wp_time_minute;
            WheelPicker wpTimeMinute = ViewBindings.findChildViewById(rootView, id);
            if (wpTimeMinute == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout, otherwise this cast throws a
            // ClassCastException after all seven lookups have succeeded.
            return new DetectedDialogTimeSelectBinding((RelativeLayout) rootView, tvCancel, tvDone,
                    tvTitle, wpTimeHour, wpTimeHourType, wpTimeHourTypeEn, wpTimeMinute);
        }
        // getResourceName turns the numeric ID into its "package:type/entry" form so the message
        // names the view instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
