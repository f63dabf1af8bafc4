/*
 * Makes a Material BottomSheetDialog's window background and its design_bottom_sheet container
 * transparent. The work runs in an on-show listener, and setting it replaces any show listener set
 * on the dialog before.
 */
package com.dravelio.ring.health.record.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.just.agentweb.R;

public final class BottomSheetUtils {

    private BottomSheetUtils() {
    }

    public static void makeBottomSheetTransparent(BottomSheetDialog dialog) {
        dialog.setOnShowListener(dialogInterface -> {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }
}
