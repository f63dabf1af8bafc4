/*
 * Binds the blood oxygen calendar history screen with the same set of views as the activity
 * calendar history binding, a FrameLayout back control, a RecyclerView and a toolbar title under a
 * LinearLayout root, but it inflates its own layout resource. inflate builds the tree and
 * delegates to bind, which returns all three views or throws naming the first missing one.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogBloodOxygenCalendarHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Must be a FrameLayout in the layout, matching the declared field type.
     */
    @NonNull
    public final FrameLayout ivBack;

    @NonNull
    public final RecyclerView rcvHistoryCalendar;

    @NonNull
    public final TextView tvToolbarTitle;

    private DialogBloodOxygenCalendarHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout ivBack, @NonNull RecyclerView rcvHistoryCalendar,
            @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rcvHistoryCalendar = rcvHistoryCalendar;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBloodOxygenCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, and the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBloodOxygenCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates dialog_blood_oxygen_calendar_history with attachToRoot false, so the result is
        // the layout root. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_blood_oxygen_calendar_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBloodOxygenCalendarHistoryBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that the first missing view can be reported.
        int id;
        // The lookups run in the order iv_back, rcv_history_calendar, tv_toolbar_title, and the
        // first null ends the block with id set to that ID.
        missingId: {
            id = R.id.iv_back;
            FrameLayout ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rcv_history_calendar;
            RecyclerView rcvHistoryCalendar = ViewBindings.findChildViewById(rootView, id);
            if (rcvHistoryCalendar == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Only reached when all three lookups succeed, and the cast requires the layout root
            // to be a LinearLayout.
            return new DialogBloodOxygenCalendarHistoryBinding((LinearLayout) rootView, ivBack,
                    rcvHistoryCalendar, tvToolbarTitle);
        }
        // Reports the name of the failed ID, for example one ending in ":id/iv_back" when the back
        // control is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
