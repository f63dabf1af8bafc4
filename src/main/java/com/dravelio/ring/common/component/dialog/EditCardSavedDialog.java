/*
 * Shows a short confirmation dialog that the user can cancel with back or an outside touch, and
 * that closes itself about one second after its binding is set up.
 */
package com.dravelio.ring.common.component.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogEditCardSavedBinding;

public class EditCardSavedDialog extends BaseDialog<DialogEditCardSavedBinding> {

    public EditCardSavedDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogEditCardSavedBinding getViewBinding() {
        return DialogEditCardSavedBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The delay is posted to the main looper so the dismiss runs on the UI thread;
        // dismissIfShowing makes it a no-op if the user already closed the dialog.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismissIfShowing, 1000L);
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
