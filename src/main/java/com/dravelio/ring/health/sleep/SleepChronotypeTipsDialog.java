/*
 * Shows the chronotype tips layout in a BaseDialog. show opens a fresh instance, getViewBinding
 * inflates the layout, and initBinding calls setShowBottom and wires the close view to dismiss.
 */
package com.dravelio.ring.health.sleep;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsSleepChronotypeBinding;

public class SleepChronotypeTipsDialog extends BaseDialog<DialogTipsSleepChronotypeBinding> {

    public static void show(Activity activity) {
        new SleepChronotypeTipsDialog(activity).show();
    }

    public SleepChronotypeTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsSleepChronotypeBinding getViewBinding() {
        return DialogTipsSleepChronotypeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.viewClose.setOnClickListener(v -> dismiss());
    }
}
