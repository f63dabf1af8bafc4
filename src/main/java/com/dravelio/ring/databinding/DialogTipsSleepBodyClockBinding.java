/*
 * Wraps the inflated dialog_tips_sleep_body_clock layout and keeps final references to its title
 * text, two description and description-title text pairs, and a close image. You can build one in
 * either of two ways: inflate creates the view tree and hands it to bind, or you call bind
 * yourself on a tree you already have. bind looks up each child id once, in a fixed order, and
 * builds the object only when all six are found. If any is missing, it throws and names the
 * missing resource. The fields are final and set once, so later reads never search the tree again.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogTipsSleepBodyClockBinding implements ViewBinding {
    /**
     * This is the same object that was passed to bind, returned as-is by getRoot. bind casts it to
     * FrameLayout, so a layout with any other root type fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTvDescription1;

    @NonNull
    public final TextView tvTvDescription1Title;

    @NonNull
    public final TextView tvTvDescription2;

    @NonNull
    public final TextView tvTvDescription2Title;

    @NonNull
    public final ImageView viewClose;

    private DialogTipsSleepBodyClockBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView tvTitle,
            @NonNull TextView tvTvDescription1,
            @NonNull TextView tvTvDescription1Title,
            @NonNull TextView tvTvDescription2,
            @NonNull TextView tvTvDescription2Title,
            @NonNull ImageView viewClose
    ) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvTvDescription1 = tvTvDescription1;
        this.tvTvDescription1Title = tvTvDescription1Title;
        this.tvTvDescription2 = tvTvDescription2;
        this.tvTvDescription2Title = tvTvDescription2Title;
        this.viewClose = viewClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * 检索布局的层次结构，并读取视图标识符。
     *
     */
    @NonNull
    public static DialogTipsSleepBodyClockBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the root's layout params can be resolved against it. Attach is
        // false so this call returns the layout's own root rather than parent, and attaching is
        // then done by hand. If attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.dialog_tips_sleep_body_clock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsSleepBodyClockBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsSleepBodyClockBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Lookups stop at the first null. If tv_title and view_close were both absent, the
            // exception would name tv_title, and view_close would never be searched.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_tv_description_1;
            TextView tvTvDescription1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTvDescription1 == null) {
                break missingId;
            }

            id = R.id.tv_tv_description_1_title;
            TextView tvTvDescription1Title = ViewBindings.findChildViewById(rootView, id);
            if (tvTvDescription1Title == null) {
                break missingId;
            }

            id = R.id.tv_tv_description_2;
            TextView tvTvDescription2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTvDescription2 == null) {
                break missingId;
            }

            id = R.id.tv_tv_description_2_title;
            TextView tvTvDescription2Title = ViewBindings.findChildViewById(rootView, id);
            if (tvTvDescription2Title == null) {
                break missingId;
            }

            id = R.id.view_close;
            ImageView viewClose = ViewBindings.findChildViewById(rootView, id);
            if (viewClose == null) {
                break missingId;
            }

            // The cast relies on the layout's root being a FrameLayout. The view lookups above
            // already passed, so a wrong root type surfaces here.
            return new DialogTipsSleepBodyClockBinding((FrameLayout) rootView, tvTitle,
                    tvTvDescription1, tvTvDescription1Title, tvTvDescription2,
                    tvTvDescription2Title, viewClose);
        }
        // getResourceName turns the int id into a package:type/entry string, so the message ends
        // in something like id/tv_tv_description_2 rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
