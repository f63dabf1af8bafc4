/*
 * Shows the sleep blood-oxygen tips layout as a BaseDialog. The static show builds a new dialog on
 * the activity, getViewBinding inflates the layout, and initBinding calls setShowBottom and makes
 * the close view dismiss it.
 */
package com.dravelio.ring.health.sleep;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsSleepBloodOxygenBinding;

public class SleepBloodOxygenTipsDialog extends BaseDialog<DialogTipsSleepBloodOxygenBinding> {

    public static void show(Activity activity) {
        new SleepBloodOxygenTipsDialog(activity).show();
    }

    public SleepBloodOxygenTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsSleepBloodOxygenBinding getViewBinding() {
        return DialogTipsSleepBloodOxygenBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.viewClose.setOnClickListener(v -> dismiss());
    }
}
