/*
 * Shows the health measurement wear-help dialog only once, recorded in a preference flag, and
 * returns true when the dialog is shown or already on screen. An optional onConfirm callback runs
 * when the dialog sends its confirmation fragment result.
 */
package com.dravelio.ring.health;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.health.timing.ConfigPreferences;

import com.dravelio.ring.health.ui.dialog.HealthMeasurementWearHelpDialogFragment;

public final class WearHelpDialogs {
    private WearHelpDialogs() {
    }

    public static boolean showWearHelpDialog(Fragment fragment, Runnable onConfirm) {
        ConfigPreferences configPreferences = ConfigPreferences.getInstance();
        if (configPreferences.getBoolean("health_measurement_wear_help_shown", false)) {
            return false;
        }
        if (!fragment.isAdded() || fragment.getView() == null) {
            return false;
        }
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        // Showing a dialog after state is saved would make its commit fail, so the method returns
        // false instead.
        if (fragmentManager.isStateSaved()) {
            return false;
        }
        // Registered before the existing-dialog check, so a recreated fragment still gets the
        // confirmation from a dialog that is already showing; the listener is tied to the view
        // lifecycle.
        if (onConfirm != null) {
            fragmentManager.setFragmentResultListener(
                    "health_measurement_wear_help_confirmed",
                    fragment.getViewLifecycleOwner(),
                    (requestKey, result) -> onConfirm.run()
            );
        }
        Fragment existing = fragmentManager.findFragmentByTag("HealthMeasurementWearHelpDialog");
        if (existing != null) {
            return true;
        }
        // The flag is set before show, so the dialog counts as shown even if the user never
        // confirms.
        ConfigPreferences.getInstance().putBoolean("health_measurement_wear_help_shown", true);
        new HealthMeasurementWearHelpDialogFragment()
                .show(fragmentManager, "HealthMeasurementWearHelpDialog");
        return true;
    }
}
