/*
 * Binds the view tree of the dialog_add_daily_tag layout: a FrameLayout root with an EditText,
 * cancel and confirm text controls, and a title. inflate builds the tree and passes its root to
 * bind. bind resolves the four children in a fixed order and throws on the first one that is
 * missing, so every field of a returned binding is non-null.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogAddZenneVikBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The editable input field, and the only child here that is not a plain TextView.
     */
    @NonNull
    public final EditText etDailyAddTag;

    @NonNull
    public final TextView tvAddTagCancel;

    @NonNull
    public final TextView tvAddTagConfirm;

    @NonNull
    public final TextView tvTitle;

    private DialogAddZenneVikBinding(@NonNull FrameLayout rootView, @NonNull EditText etDailyAddTag,
            @NonNull TextView tvAddTagCancel, @NonNull TextView tvAddTagConfirm,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etDailyAddTag = etDailyAddTag;
        this.tvAddTagCancel = tvAddTagCancel;
        this.tvAddTagConfirm = tvAddTagConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddZenneVikBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddZenneVikBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource is dialog_add_daily_tag, so the IDs checked in bind must exist in
        // that file. attachToRoot stays false, and attaching happens only through addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_add_daily_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddZenneVikBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that the first missing view can be reported.
        int id;
        // The EditText is checked first, then the cancel, confirm and title controls. If
        // et_daily_add_tag is missing, none of the later IDs are examined.
        missingId: {
            id = R.id.et_daily_add_tag;
            EditText etDailyAddTag = ViewBindings.findChildViewById(rootView, id);
            if (etDailyAddTag == null) {
                break missingId;
            }

            id = R.id.tv_add_tag_cancel;
            TextView tvAddTagCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTagCancel == null) {
                break missingId;
            }

            id = R.id.tv_add_tag_confirm;
            TextView tvAddTagConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTagConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only with all four views found, and the layout root must be a FrameLayout
            // for this cast to succeed.
            return new DialogAddZenneVikBinding((FrameLayout) rootView, etDailyAddTag,
                    tvAddTagCancel, tvAddTagConfirm, tvTitle);
        }
        // Builds the message from the resource name of the ID that failed, for example one ending
        // in ":id/tv_add_tag_confirm" when only the confirm view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
