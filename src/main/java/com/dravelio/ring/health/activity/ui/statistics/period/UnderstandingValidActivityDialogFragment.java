/*
 * Bottom sheet with a 480 dp peek height that explains valid activity. It inflates its layout
 * through view binding in onCreateView and wires the close icon in onViewCreated, and tapping that
 * icon dismisses the sheet.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.ring.databinding.DialogUnderstandingValidActivityBinding;

public final class UnderstandingValidActivityDialogFragment
    extends ActivityInfoBottomSheet {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private DialogUnderstandingValidActivityBinding binding;

    @Override
    protected int getPeekHeightDp() {
        return 480;
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        // attachToParent is false because the fragment framework adds the returned root itself.
        binding = DialogUnderstandingValidActivityBinding.inflate(
            inflater,
            container,
            false
        );
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the binding no longer holds the destroyed views.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(
        @NonNull View view,
        @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super, when the binding created in onCreateView is already present.
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
