package com.dravelio.ring.health.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dravelio.ring.databinding.DialogHealthMeasurementWearHelpBinding;

/**
 * Shows how to wear the ring for a measurement. OK sends the result
 * "health_measurement_wear_help_confirmed" to the fragment manager that showed it, then closes.
 */
public class HealthMeasurementWearHelpDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DialogHealthMeasurementWearHelpBinding binding =
                DialogHealthMeasurementWearHelpBinding.inflate(inflater, container, false);
        binding.btnOk.setOnClickListener(v -> {
            getParentFragmentManager().setFragmentResult("health_measurement_wear_help_confirmed", new Bundle());
            dismiss();
        });
        return binding.getRoot();
    }
}
