package com.dravelio.ring.health.workout.dialog;

import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogImageRemindBinding;

/**
 * Tells, before the first share, that the shared picture is also saved to the gallery. Continue
 * stops the reminder; end only closes it.
 */
public class ImageRemindDialog extends BaseDialog<DialogImageRemindBinding> {

    private Runnable dontRemindListener;

    public ImageRemindDialog(Context context) {
        super(context);
    }

    public void setOnDontRemindListener(Runnable listener) {
        this.dontRemindListener = listener;
    }

    @Override
    protected DialogImageRemindBinding getViewBinding() {
        return DialogImageRemindBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        binding.tvContinue.setOnClickListener(v -> {
            if (dontRemindListener != null) {
                dontRemindListener.run();
            }
            dismiss();
        });
        binding.tvEnd.setOnClickListener(v -> dismiss());
    }
}
