/*
 * Centered reminder dialog that compares an exertion value with its goal. It shows the formatted
 * value, the goal, a high or low message and a single progress bar, colored to match.
 * setProgressAndGoal stores the numbers and redraws at once if the binding already exists, while
 * initBinding applies whatever was stored, so the values can be set before or after the view is
 * built. OK only dismisses.
 */
package com.dravelio.ring.common.component.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.util.DecimalUtils;
import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogRecoveryReminderBinding;

public class RecoveryReminderDialog extends BaseDialog<DialogRecoveryReminderBinding> {

    private double progress;
    private double goal;

    public RecoveryReminderDialog(Context context) {
        super(context, R.style.UserInfoChoiceDialog);
    }

    @Override
    protected DialogRecoveryReminderBinding getViewBinding() {
        return DialogRecoveryReminderBinding.inflate(getLayoutInflater());
    }

    public RecoveryReminderDialog setProgressAndGoal(double progress, double goal) {
        this.progress = progress;
        this.goal = goal;
        if (binding != null) {
            updateContent(progress, goal);
        }
        return this;
    }

    @Override
    protected void initBinding() {
        setupWindow();
        bindListeners();
        updateContent(progress, goal);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Leaves 40 dp on each side: a 1080 px wide screen at density 3 gives 1080 − 240 = 840 px.
        params.width = metrics.widthPixels - DensityUtils.dpToPx(getContext(), 80.0F);
        window.setAttributes(params);
    }

    private void bindListeners() {
        binding.tvOk.setOnClickListener(this::onOkClicked);
    }

    private void onOkClicked(View view) {
        dismiss();
    }


    /**
     * Returns quietly while the binding is missing; setProgressAndGoal relies on initBinding to
     * apply the stored values later.
     */
    private void updateContent(double value, double goal) {
        if (binding == null) {
            return;
        }
        String desc;
        // A value equal to the goal counts as high consumption.
        if (value >= goal) {
            desc = getContext().getString(R.string.recovery_exertion_high_consumption);
            binding.reminderProgressChart.setSingleBarColor(ContextCompat.getColor(getContext(), R.color.main_main_assist));
            binding.tvExertionRealValue.setTextColor(ContextCompat.getColor(getContext(), R.color.main_main_assist));
        } else {
            desc = getContext().getString(R.string.recovery_exertion_low_consumption);
            binding.reminderProgressChart.setSingleBarColor(ContextCompat.getColor(getContext(), R.color.recovery_assist_1));
            binding.tvExertionRealValue.setTextColor(ContextCompat.getColor(getContext(), R.color.assist_assist_1_22));
        }
        String formattedValue = DecimalUtils.formatWithPattern(value, "0.0");
        binding.tvExertionRealValue.setText(formattedValue);
        // The goal is truncated for display rather than rounded, so 7.9 shows as 7.
        String formattedGoal = getContext().getString(R.string.recovery_exertion_goal, String.valueOf((int) goal));
        binding.tvExertionGoalValue.setText(formattedGoal);
        binding.tvReminderContent.setText(desc);
        // Percent of goal, passed on without clamping: value 3.0 with goal 4.0 gives 75, and value
        // 5.0 with goal 4.0 gives 125.
        float progress = (float) (value / goal * 100.0);
        binding.reminderProgressChart.setBar1Progress(progress);
    }
}
