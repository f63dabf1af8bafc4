/*
 * Binds the card edit list item layout, whose top RelativeLayout is also exposed as the container
 * field, to its three image views and one title text view. inflate builds the tree and hands the
 * root to bind. bind casts the root, looks up the four children in order, and throws naming the
 * first missing id.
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

public final class ItemEditCardNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This field holds the same object as the root returned by getRoot, not a separate child view.
     */
    @NonNull
    public final RelativeLayout editCardContainer;

    @NonNull
    public final ImageView ivEditCardMetric;

    @NonNull
    public final ImageView ivEditCardSort;

    @NonNull
    public final ImageView ivEditCardState;

    @NonNull
    public final TextView tvEditCardTitle;

    private ItemEditCardNewBinding(
        @NonNull RelativeLayout rootView,
        @NonNull RelativeLayout editCardContainer,
        @NonNull ImageView ivEditCardMetric,
        @NonNull ImageView ivEditCardSort,
        @NonNull ImageView ivEditCardState,
        @NonNull TextView tvEditCardTitle) {
        this.rootView = rootView;
        this.editCardContainer = editCardContainer;
        this.ivEditCardMetric = ivEditCardMetric;
        this.ivEditCardSort = ivEditCardSort;
        this.ivEditCardState = ivEditCardState;
        this.tvEditCardTitle = tvEditCardTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditCardNewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is inflated without container layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEditCardNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new root, which bind needs. The optional
        // attach happens on the next lines.
        View root = inflater.inflate(R.layout.item_edit_card_new, parent, false);
        if (attachToParent) {
            // This requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEditCardNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container is the root itself, so it is taken by a cast rather than a lookup.
            // findChildViewById searches only below the root and would not find it. The cast runs
            // before any lookup, so a root that is not a RelativeLayout throws ClassCastException
            // before any missing-id check.
            RelativeLayout editCardContainer = (RelativeLayout) rootView;

            // id is first assigned here, and each break comes after an assignment, so id is always
            // set when the block is left early.
            id = R.id.iv_edit_card_metric;
            ImageView ivEditCardMetric = ViewBindings.findChildViewById(rootView, id);
            if (ivEditCardMetric == null) {
                break missingId;
            }

            id = R.id.iv_edit_card_sort;
            ImageView ivEditCardSort = ViewBindings.findChildViewById(rootView, id);
            if (ivEditCardSort == null) {
                break missingId;
            }

            id = R.id.iv_edit_card_state;
            ImageView ivEditCardState = ViewBindings.findChildViewById(rootView, id);
            if (ivEditCardState == null) {
                break missingId;
            }

            id = R.id.tv_edit_card_title;
            TextView tvEditCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEditCardTitle == null) {
                break missingId;
            }

            // The root is cast a second time for the root field. Both fields end up referring to
            // the same view.
            return new ItemEditCardNewBinding((RelativeLayout) rootView, editCardContainer,
                ivEditCardMetric, ivEditCardSort, ivEditCardState, tvEditCardTitle);
        }
        // This names the first missing child through its resource name in the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
