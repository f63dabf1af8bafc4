/*
 * Explains the recovery score in a BaseDialog. show builds and opens a new one, getViewBinding
 * supplies the inflated tips layout, and initBinding calls setShowBottom and lets the close view
 * dismiss it.
 */
package com.dravelio.ring.health.recovery;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsRecoveryBinding;

/**
 * Bottom dialog that explains the recovery score; the close view dismisses it.
 */
public class RecoveryTipsDialog extends BaseDialog<DialogTipsRecoveryBinding> {

    /**
     * Each call opens a separate dialog.
     */
    public static void show(Activity activity) {
        new RecoveryTipsDialog(activity).show();
    }

    public RecoveryTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsRecoveryBinding getViewBinding() {
        return DialogTipsRecoveryBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.viewClose.setOnClickListener(v -> dismiss());
    }
}
