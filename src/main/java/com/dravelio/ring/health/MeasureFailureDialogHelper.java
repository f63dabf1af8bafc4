/*
 * Decides whether to show the health measurement failure dialog, showing it at most once per
 * failed session. The first method reads the latest manual measurement result from the shared
 * event view model and passes a session id only for failed health-statistics measurements. The
 * second method runs the checks and keeps a bounded set of the session ids already reported.
 */
package com.dravelio.ring.health;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.measure.ManualMeasureResult;
import com.dravelio.ring.health.ui.dialog.HealthMeasurementFailureDialogFragment;

import java.util.LinkedHashSet;
import java.util.Set;

public final class MeasureFailureDialogHelper {
    private static final String TAG = "HealthMeasurementFailureDialog";
    private static final int MAX_REPORTED_FAILURE_KEYS = 32;
    private static final Set<Long> failureKeys = new LinkedHashSet<>();

    private MeasureFailureDialogHelper() {
    }

    public static void showFailureDialogIfNeeded(Fragment fragment) {
        ManualMeasureResult result = RingApplication.eventViewModel.manualMeasureResult.getValue();
        // Long.MIN_VALUE means no session key, so the dialog can still be shown, but without
        // de-duplication.
        long reportKey = Long.MIN_VALUE;
        if (result != null
                && result.getSource() == ManualMeasureResult.Source.HEALTH_STATISTICS
                && result.getStatus() == ManualMeasureResult.Status.FAILED) {
            reportKey = result.getSessionId();
        }
        showFailureDialog(fragment, reportKey);
    }

    public static synchronized void showFailureDialog(Fragment fragment, long reportKey) {
        if (!fragment.isAdded()) {
            return;
        }
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        // Returns without showing when the state is already saved, because showing a dialog after
        // onSaveInstanceState fails, or when a dialog with this tag is already present.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        if (reportKey != Long.MIN_VALUE && failureKeys.contains(reportKey)) {
            return;
        }
        if (reportKey != Long.MIN_VALUE) {
            // Remember recent failures so the same one is not shown twice; drop the oldest beyond the limit
            failureKeys.add(reportKey);
            // The LinkedHashSet keeps insertion order, so its first element is the oldest. With a
            // limit of 32, adding a 33rd id evicts the first one.
            while (failureKeys.size() > MAX_REPORTED_FAILURE_KEYS) {
                failureKeys.remove(failureKeys.iterator().next());
            }
        }
        new HealthMeasurementFailureDialogFragment()
                .show(fragmentManager, TAG);
    }
}
