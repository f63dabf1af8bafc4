/*
 * Shows the sleep quality tips layout in a BaseDialog. Each show call opens a new instance,
 * getViewBinding inflates the layout, and initBinding calls setShowBottom and wires the close view
 * to dismiss.
 */
package com.dravelio.ring.health.sleep;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsSleepQualityBinding;

public class SleepQualityTipsDialog extends BaseDialog<DialogTipsSleepQualityBinding> {

    public static void show(Activity activity) {
        new SleepQualityTipsDialog(activity).show();
    }

    public SleepQualityTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsSleepQualityBinding getViewBinding() {
        return DialogTipsSleepQualityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.viewClose.setOnClickListener(v -> dismiss());
    }
}
