/*
 * Shows a bottom dialog with the insights tips layout; two separate close views each dismiss it.
 */
package com.dravelio.ring.health.Insights.dialog;

import android.app.Activity;
import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsInsightsBinding;

/**
 * Bottom dialog that explains the daily insight; the close views dismiss it.
 */
public class InsightTipsDialog extends BaseDialog<DialogTipsInsightsBinding> {

    public static void show(Activity activity) {
        // Builds a new dialog on each call, so calling twice shows two dialogs.
        new InsightTipsDialog(activity).show();
    }

    public InsightTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogTipsInsightsBinding getViewBinding() {
        return DialogTipsInsightsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        // viewClose and ivClose get the same handler, so a tap on either one closes the dialog.
        binding.viewClose.setOnClickListener(v -> dismiss());
        binding.ivClose.setOnClickListener(v -> dismiss());
    }
}
