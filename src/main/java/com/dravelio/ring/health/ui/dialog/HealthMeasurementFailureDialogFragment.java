/*
 * A DialogFragment that inflates its layout in onCreateView and wires one button to dismiss; it
 * takes no arguments, keeps no state and sends no result, so the caller cannot tell how it closed.
 */
package com.dravelio.ring.health.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dravelio.ring.databinding.DialogHealthMeasurementFailureBinding;

/**
 * Tells that a manual measurement failed; OK closes it.
 */
public class HealthMeasurementFailureDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned root itself;
        // attaching it here would add it twice.
        DialogHealthMeasurementFailureBinding binding =
                DialogHealthMeasurementFailureBinding.inflate(inflater, container, false);
        binding.btnOk.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
