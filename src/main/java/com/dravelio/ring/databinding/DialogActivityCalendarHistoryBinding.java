/*
 * Binds the activity calendar history screen: a LinearLayout root holding a FrameLayout back
 * control, a RecyclerView for the calendar and a toolbar title. inflate creates the view tree and
 * hands its root to bind. bind finds the three children in order and throws on the first one that
 * is absent, so callers get either all three views or no binding.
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

public final class DialogActivityCalendarHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * ivBack is typed FrameLayout, so the view with this ID must be a FrameLayout or one of its
     * subclasses.
     */
    @NonNull
    public final FrameLayout ivBack;

    @NonNull
    public final RecyclerView rcvHistoryCalendar;

    @NonNull
    public final TextView tvToolbarTitle;

    private DialogActivityCalendarHistoryBinding(@NonNull LinearLayout rootView,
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
    public static DialogActivityCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment, so the root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActivityCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view equal to the layout root that
        // bind expects. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_activity_calendar_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogActivityCalendarHistoryBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that the first missing view can be reported.
        int id;
        // The order is iv_back, rcv_history_calendar, then tv_toolbar_title. A layout that lacks
        // only the RecyclerView is reported as missing rcv_history_calendar.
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

            // The cast requires the layout's top element to be a LinearLayout, which matches the
            // type of the rootView field.
            return new DialogActivityCalendarHistoryBinding((LinearLayout) rootView, ivBack, rcvHistoryCalendar, tvToolbarTitle);
        }
        // This runs only after a break, when id names the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
