/*
 * Binds the card edit toolbar layout to its close and confirm image views under a ConstraintLayout
 * root. inflate builds the tree and hands the root to bind. bind looks up the two buttons by id
 * and either returns a binding holding both or throws a NullPointerException naming the first one
 * it could not find.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ItemEditCardToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is non-null because bind only constructs the binding after both lookups succeed.
     */
    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView btnConfirm;

    private ItemEditCardToolbarBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView btnClose,
        @NonNull ImageView btnConfirm) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditCardToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // This passes no parent and does not attach, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEditCardToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return the new root rather than the parent,
        // which bind requires.
        View root = inflater.inflate(R.layout.item_edit_card_toolbar, parent, false);
        if (attachToParent) {
            // parent must be non-null here, since this is reached only when attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEditCardToolbarBinding bind(@NonNull View rootView) {
        int id;
        // btn_close is checked before btn_confirm. If both are absent, only btn_close appears in
        // the exception, because the block exits at the first failure with id still holding that
        // value.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // The root cast happens only after both children are found, and it throws
            // ClassCastException if the top element is not a ConstraintLayout.
            return new ItemEditCardToolbarBinding((ConstraintLayout) rootView, btnClose, btnConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
