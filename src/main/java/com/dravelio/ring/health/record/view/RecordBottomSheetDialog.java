/*
 * Declares a BottomSheetDialog subclass with a nested MenuItemClickListener type and a setter that
 * accepts one; its constructor is protected, so only subclasses and this package can call it.
 */
package com.dravelio.ring.health.record.view;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class RecordBottomSheetDialog extends BottomSheetDialog {

    public interface MenuItemClickListener {
    }

    protected RecordBottomSheetDialog() {
        super(null);
    }

    public void setOnMenuItemClickListener(MenuItemClickListener menuItemClickListener) {

    }
}
