/*
 * Shows a centered dialog announcing a reached daily goal, with a number and unit that depend on
 * the goal type passed to the constructor. onCreate binds the content, reading the current goal
 * from TrainingGoals, and then narrows the window. OK only dismisses.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogDailyGoalsReachedBinding;

import app.prefs.TrainingGoals;
import app.util.DensityUtils;

public class DailyGoalsReachedDialog extends Dialog {

    /**
     * Set in bindContent, and stays 0 when the goal type matches none of the three handled kinds.
     */
    private int goalValue;
    private final CRPGoalsType goalType;

    public DailyGoalsReachedDialog(Context context, CRPGoalsType goalsType) {
        super(context, R.style.UserInfoChoiceDialog);
        goalType = goalsType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContent();
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the same sizing as the other centered reminders: the full screen width less 80 dp
        // converted to pixels.
        layoutParams.width = dm.widthPixels - DensityUtils.dpToPx(context, 80.0F);
        window.setAttributes(layoutParams);
    }

    private void bindContent() {
        DialogDailyGoalsReachedBinding binding = DialogDailyGoalsReachedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvOk.setOnClickListener(this::onOkClicked);

        // Steps is the fallback unit. A goal type other than calories, time or steps shows the
        // steps label with a value of 0, and so does null, since only == comparisons are used.
        String unit = getContext().getString(R.string.activity_steps).toLowerCase();
        if (goalType == CRPGoalsType.CALORIES) {
            unit = getContext().getString(R.string.gps_training_kcal).toLowerCase();
            goalValue = TrainingGoals.getCurrentCaloriesGoal();
        } else if (goalType == CRPGoalsType.TIME) {
            unit = getContext().getString(R.string.unit_minute).toLowerCase();
            goalValue = TrainingGoals.getCurrentDurationGoal();
        } else if (goalType == CRPGoalsType.STEPS) {
            unit = getContext().getString(R.string.activity_steps).toLowerCase();
            goalValue = TrainingGoals.getCurrentStepsGoal();
        }

        binding.tvGoalValue.setText(String.valueOf(goalValue));
        // The lower-cased unit fills the format argument of the message, while the number sits in
        // its own view.
        binding.tvReminderContent.setText(getContext().getString(R.string.dialog_daily_goals_content, unit));

    }

    private void onOkClicked(View view) {
        dismiss();
    }
}
