/*
 * A bottom-shown tips dialog that inflates its layout through view binding and closes when its
 * close view is tapped; the static show helper builds and displays it in one call.
 */
package com.dravelio.ring.health.recovery;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsExertionBinding;

public class RecoveryExertionTipsDialog extends BaseDialog<DialogTipsExertionBinding> {

    /**
     * Each call creates and shows a new, separate dialog instance for the given activity.
     */
    public static void show(Activity activity) {
        RecoveryExertionTipsDialog dialog = new RecoveryExertionTipsDialog(activity);
        dialog.show();
    }

    public RecoveryExertionTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsExertionBinding getViewBinding() {
        return DialogTipsExertionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();

        binding.viewClose.setOnClickListener(v -> {
            dismiss();
        });
    }
}
