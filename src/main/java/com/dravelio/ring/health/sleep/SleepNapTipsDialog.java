/*
 * Shows the nap tips layout as a BaseDialog. show opens a new dialog on the activity,
 * getViewBinding inflates the layout, and initBinding calls setShowBottom and lets the close view
 * dismiss it.
 */
package com.dravelio.ring.health.sleep;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsSleepNapBinding;

public class SleepNapTipsDialog extends BaseDialog<DialogTipsSleepNapBinding> {

    public static void show(Activity activity) {
        new SleepNapTipsDialog(activity).show();
    }

    public SleepNapTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsSleepNapBinding getViewBinding() {
        return DialogTipsSleepNapBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.viewClose.setOnClickListener(v -> dismiss());
    }
}
