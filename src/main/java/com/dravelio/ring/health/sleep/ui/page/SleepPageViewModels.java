/*
 * Finds the sleep page view model by walking up from a fragment through its parent fragments and
 * then trying the activity; the nearest host wins.
 */
package com.dravelio.ring.health.sleep.ui.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class SleepPageViewModels {
    private SleepPageViewModels() {
    }

    @Nullable
    public static SleepPageViewModel find(@NonNull Fragment fragment) {
        Fragment current = fragment;
        // The fragment itself is checked first, so a host fragment returns its own model.
        while (current != null) {
            if (current instanceof SleepPageViewModelHost) {
                return ((SleepPageViewModelHost) current).getSleepPageViewModel();
            }
            current = current.getParentFragment();
        }

        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof SleepPageViewModelHost) {
            return ((SleepPageViewModelHost) activity).getSleepPageViewModel();
        }
        // Null when neither the activity nor any fragment in the chain is a host.
        return null;
    }
}
