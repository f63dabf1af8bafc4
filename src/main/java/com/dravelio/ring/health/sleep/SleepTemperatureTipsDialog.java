/*
 * Simple tips dialog built on BaseDialog: the static show creates and shows it from an Activity,
 * getViewBinding supplies its layout and initBinding calls setShowBottom and lets the close view
 * dismiss it.
 */
package com.dravelio.ring.health.sleep;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsSleepTemperatureBinding;

public class SleepTemperatureTipsDialog extends BaseDialog<DialogTipsSleepTemperatureBinding> {

    public static void show(Activity activity) {
        // Fire-and-forget: the caller keeps no reference, so nothing comes back when it closes.
        new SleepTemperatureTipsDialog(activity).show();
    }

    public SleepTemperatureTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsSleepTemperatureBinding getViewBinding() {
        return DialogTipsSleepTemperatureBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.viewClose.setOnClickListener(v -> dismiss());
    }
}
