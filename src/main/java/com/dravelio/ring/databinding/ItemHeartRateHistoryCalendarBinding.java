/*
 * Binds the heart rate history calendar item layout to a RecyclerView of days and a month text
 * view under a LinearLayout root. inflate builds the tree and passes the root to bind. bind looks
 * up the two children by id and either builds the binding or throws naming the first one missing.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ItemHeartRateHistoryCalendarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The binding only stores this reference and sets no adapter or layout manager on it, so
     * callers must configure it.
     */
    @NonNull
    public final RecyclerView rcvDayOfMonth;

    @NonNull
    public final TextView tvMonth;

    private ItemHeartRateHistoryCalendarBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rcvDayOfMonth, @NonNull TextView tvMonth) {
        this.rootView = rootView;
        this.rcvDayOfMonth = rcvDayOfMonth;
        this.tvMonth = tvMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeartRateHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates with no parent and no attachment, so no container layout params apply to
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeartRateHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is not told to attach here, so it returns the new root for bind. The manual
        // addView below does the attaching when the flag is set.
        View root = inflater.inflate(R.layout.item_heart_rate_history_calendar, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a null parent makes this throw.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeartRateHistoryCalendarBinding bind(@NonNull View rootView) {
        int id;
        // The RecyclerView is looked up before the month text. When both are absent, id still
        // holds R.id.rcv_day_of_month at the break, so that is the id reported.
        missingId: {
            id = R.id.rcv_day_of_month;
            RecyclerView rcvDayOfMonth = ViewBindings.findChildViewById(rootView, id);
            if (rcvDayOfMonth == null) {
                break missingId;
            }

            id = R.id.tv_month;
            TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvMonth == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after both children are found, and it throws
            // ClassCastException for any other root type.
            return new ItemHeartRateHistoryCalendarBinding((LinearLayout) rootView, rcvDayOfMonth,
                tvMonth);
        }
        // The resource name of the missing id goes into the NullPointerException message, so the
        // failing view can be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
