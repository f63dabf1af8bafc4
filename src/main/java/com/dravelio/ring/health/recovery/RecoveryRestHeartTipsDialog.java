package com.dravelio.ring.health.recovery;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsRestHeartBinding;

/**
 * Bottom dialog that explains the resting heart rate on the recovery detail; the close view dismisses it.
 */
public class RecoveryRestHeartTipsDialog extends BaseDialog<DialogTipsRestHeartBinding> {

    public static void show(Activity activity) {
        new RecoveryRestHeartTipsDialog(activity).show();
    }

    public RecoveryRestHeartTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsRestHeartBinding getViewBinding() {
        return DialogTipsRestHeartBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.viewClose.setOnClickListener(v -> dismiss());
    }
}
