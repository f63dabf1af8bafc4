/*
 * Binds the battery reminder dialog: a LinearLayout root holding an OK Button and two text views
 * for the reminder title and content. inflate produces the view tree and passes it to bind. bind
 * requires all three children and throws with the first absent ID, so a returned binding is always
 * complete.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogBatteryReminderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * tvOk is typed Button, so the view with the tv_ok ID must be a Button.
     */
    @NonNull
    public final Button tvOk;

    @NonNull
    public final TextView tvReminderContent;

    @NonNull
    public final TextView tvReminderTitle;

    private DialogBatteryReminderBinding(@NonNull LinearLayout rootView, @NonNull Button tvOk,
            @NonNull TextView tvReminderContent, @NonNull TextView tvReminderTitle) {
        this.rootView = rootView;
        this.tvOk = tvOk;
        this.tvReminderContent = tvReminderContent;
        this.tvReminderTitle = tvReminderTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBatteryReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form of inflate, used when the caller attaches the root itself, for
        // example as dialog content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBatteryReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, and addView does it afterwards only on request, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_battery_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBatteryReminderBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that the first missing view can be reported.
        int id;
        // tv_ok is checked first, then the content and title. A layout missing both text views is
        // reported as missing tv_reminder_content.
        missingId: {
            id = R.id.tv_ok;
            Button tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_reminder_content;
            TextView tvReminderContent = ViewBindings.findChildViewById(rootView, id);
            if (tvReminderContent == null) {
                break missingId;
            }

            id = R.id.tv_reminder_title;
            TextView tvReminderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReminderTitle == null) {
                break missingId;
            }

            // Requires a LinearLayout root. Otherwise a ClassCastException is thrown here instead
            // of the missing-view exception.
            return new DialogBatteryReminderBinding((LinearLayout) rootView, tvOk,
                    tvReminderContent, tvReminderTitle);
        }
        // id holds the ID of the failed lookup at this point, and it becomes part of the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
