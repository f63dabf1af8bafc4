/*
 * Binds the workout dialog layout, which has a RelativeLayout root, a border view, a RecyclerView
 * of workout items and two text controls. Either inflate overload inflates the layout and passes
 * its root to bind. bind resolves the four children in order and either returns a complete binding
 * or throws, naming the first missing ID.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DetectedDialogWorkoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as plain View, so any view type carrying the BorderView ID satisfies bind.
     */
    @NonNull
    public final View BorderView;

    @NonNull
    public final RecyclerView rvWorkoutItem;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDone;

    private DetectedDialogWorkoutBinding(@NonNull RelativeLayout rootView, @NonNull View BorderView,
            @NonNull RecyclerView rvWorkoutItem, @NonNull TextView tvCancel,
            @NonNull TextView tvDone) {
        this.rootView = rootView;
        this.BorderView = BorderView;
        this.rvWorkoutItem = rvWorkoutItem;
        this.tvCancel = tvCancel;
        this.tvDone = tvDone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetectedDialogWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetectedDialogWorkoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so attaching is done by the explicit addView below,
        // and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.detected_dialog_workout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetectedDialogWorkoutBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that the first missing view can be reported.
        int id;
        // The lookup order is BorderView, rv_workout_item, tv_cancel, tv_done. Only the first gap
        // is reported: if both tv_cancel and tv_done are absent, the exception names tv_cancel
        // alone.
        missingId: {
            id = R.id.BorderView;
            View BorderView = ViewBindings.findChildViewById(rootView, id);
            if (BorderView == null) {
                break missingId;
            }

            id = R.id.rv_workout_item;
            RecyclerView rvWorkoutItem = ViewBindings.findChildViewById(rootView, id);
            if (rvWorkoutItem == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_done;
            TextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            // This is reached only when all four lookups are non-null, and it requires the layout
            // root to be a RelativeLayout.
            return new DetectedDialogWorkoutBinding((RelativeLayout) rootView, BorderView,
                    rvWorkoutItem, tvCancel, tvDone);
        }
        // id still holds the value assigned just before the failed lookup, so this resolves that
        // ID's resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
