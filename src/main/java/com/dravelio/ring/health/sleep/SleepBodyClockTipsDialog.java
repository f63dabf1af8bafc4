/*
 * Shows the body clock tips layout in a BaseDialog. show opens a fresh dialog each time,
 * getViewBinding inflates the layout, and initBinding calls setShowBottom before letting the close
 * view dismiss the dialog.
 */
package com.dravelio.ring.health.sleep;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsSleepBodyClockBinding;

public class SleepBodyClockTipsDialog extends BaseDialog<DialogTipsSleepBodyClockBinding> {

    public static void show(Activity activity) {
        new SleepBodyClockTipsDialog(activity).show();
    }

    public SleepBodyClockTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsSleepBodyClockBinding getViewBinding() {
        return DialogTipsSleepBodyClockBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.viewClose.setOnClickListener(v -> dismiss());
    }
}
