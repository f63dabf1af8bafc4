/*
 * Sleep heart-rate tips shown as a BaseDialog. initBinding calls setShowBottom and lets the close
 * view dismiss. The learn-more view both dismisses the dialog and opens SleepHRPatternsActivity.
 */
package com.dravelio.ring.health.sleep;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsSleepHeartRateBinding;

public class SleepHeartRateTipsDialog extends BaseDialog<DialogTipsSleepHeartRateBinding> {

    public static void show(Activity activity) {
        new SleepHeartRateTipsDialog(activity).show();
    }

    public SleepHeartRateTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsSleepHeartRateBinding getViewBinding() {
        return DialogTipsSleepHeartRateBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.viewClose.setOnClickListener(v -> dismiss());
        // Learn more leads to the heart-rate patterns page.
        binding.tvLearnMore.setOnClickListener(v -> {
            // The activity is started without FLAG_ACTIVITY_NEW_TASK, so the dialog must be built
            // on an Activity context, as show does.
            dismiss();
            getContext().startActivity(new Intent(getContext(), SleepHRPatternsActivity.class));
        });
    }
}
