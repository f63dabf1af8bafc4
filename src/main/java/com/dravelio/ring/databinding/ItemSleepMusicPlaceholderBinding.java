/*
 * Wraps the item_sleep_music_placeholder layout, whose root LinearLayout is the only view it
 * keeps; inflate loads it and bind wraps it without looking up any children.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravelio.dahalo.R;

public final class ItemSleepMusicPlaceholderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ItemSleepMusicPlaceholderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSleepMusicPlaceholderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemSleepMusicPlaceholderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.item_sleep_music_placeholder, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemSleepMusicPlaceholderBinding bind(@NonNull View rootView) {
        // Only a null root is rejected; any non-null view goes on to the LinearLayout cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemSleepMusicPlaceholderBinding((LinearLayout) rootView);
    }
}
