/*
 * Recognises device broadcast names that show a ring is in firmware-update (DFU) mode, and starts
 * the recovery flow. showRepairGuide shows a blocking dialog. Its button records a pending
 * recovery through GoodixOtaHelper and then runs the caller's pairing action. startRepairActivity
 * opens the bootloader repair screen instead.
 */
package com.dravelio.ring.user.firmware;

import android.app.Activity;

import com.dravelio.dahalo.R;

import app.dialogs.ThemedMaterialDialog;

public final class DfuRepairHelper {

    /**
     * Names are compared after trimming and ignoring case, so adding an entry here widens what
     * counts as DFU mode.
     */
    private static final String[] DFU_NAMES = {
            "ble_dfu",
            "Moy Ota",
    };

    private DfuRepairHelper() {
    }

    public static boolean isDfuBroadcastName(String broadcastName) {
        if (broadcastName == null) {
            return false;
        }

        String name = broadcastName.trim();
        for (String dfuName : DFU_NAMES) {
            if (dfuName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static void showRepairGuide(Activity activity, Runnable startPairing) {
        // When there is no usable window for the dialog, the recovery flag is still set so the
        // pending repair is kept.
        if (activity.isFinishing() || activity.isDestroyed()) {
            GoodixOtaHelper.markRecoveryPending();
            return;
        }

        new ThemedMaterialDialog(activity)
                .title(R.string.firmware_repair_guide_title)
                .content(R.string.firmware_repair_guide_message)
                .positiveText(R.string.firmware_repair_guide_action)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    GoodixOtaHelper.markRecoveryPending();
                    startPairing.run();
                })
                .show();
    }

    public static void startRepairActivity(Activity activity) {
        activity.startActivity(GoodixBootloaderRepairActivity.getCallingIntent(activity));
    }
}
