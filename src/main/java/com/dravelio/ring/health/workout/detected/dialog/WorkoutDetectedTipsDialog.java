/*
 * Tips dialog on BaseDialog: static show builds and shows it from an Activity, getViewBinding
 * inflates the tips layout, and initBinding calls setShowBottom and wires the close view.
 */
package com.dravelio.ring.health.workout.detected.dialog;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsDetectedTipsBinding;

/**
 * Explains how the ring detects a workout by itself.
 */
public class WorkoutDetectedTipsDialog extends BaseDialog<DialogTipsDetectedTipsBinding> {

    public static void show(Activity activity) {
        new WorkoutDetectedTipsDialog(activity).show();
    }

    public WorkoutDetectedTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsDetectedTipsBinding getViewBinding() {
        return DialogTipsDetectedTipsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        // Closing reports nothing back, so callers need no listener.
        binding.viewClose.setOnClickListener(v -> dismiss());
    }
}
