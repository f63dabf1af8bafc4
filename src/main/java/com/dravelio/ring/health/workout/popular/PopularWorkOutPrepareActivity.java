/*
 * Shows no screen of its own. On first creation it opens the goal setting screen for the training
 * type from its intent. When that screen returns, it starts the popular workout screen with the
 * chosen goal and closes. The launcher is registered in onCreate and its result is handled by
 * onGoalResult, and any result, including a cancel, ends this activity.
 */
package com.dravelio.ring.health.workout.popular;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.ring.health.workout.WorkOutGoalSettingActivity;

/**
 * Before a workout without GPS: the goal is chosen on the goal setting screen (popular workout
 * style), then the workout screen starts with it. Backing out of the goal screen ends here too.
 */
public class PopularWorkOutPrepareActivity extends ComponentActivity {

    private static final String EXTRA_TRAINING_TYPE = "training_type";

    private ActivityResultLauncher<Intent> goalLauncher;

    public static Intent createIntent(Context context, int trainingType) {
        Intent intent = new Intent(context, PopularWorkOutPrepareActivity.class);
        intent.putExtra(EXTRA_TRAINING_TYPE, trainingType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen in every onCreate, before the activity is started, so a
        // result that arrives after recreation still reaches onGoalResult.
        goalLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGoalResult);
        // This runs only on first creation. After recreation the goal screen is already open, and
        // launching again would stack a second one.
        if (savedInstanceState == null) {
            goalLauncher.launch(WorkOutGoalSettingActivity.getStartIntent(this, getTrainingType(), 2));
        }
    }

    private int getTrainingType() {
        // A missing extra gives -1, which is passed on to both the goal screen and the workout
        // screen as it is.
        return getIntent().getIntExtra(EXTRA_TRAINING_TYPE, -1);
    }

    private void onGoalResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            // A missing goal type becomes NOT_GOALS and a missing value becomes 0, so the workout
            // screen always gets a goal.
            CRPGoalsType goalType = (CRPGoalsType) data.getSerializableExtra("training_goal_type");
            startActivity(PopularWorkoutActivity.newIntent(this,
                    goalType == null ? CRPGoalsType.NOT_GOALS : goalType,
                    data.getFloatExtra("training_goal_value", 0), getTrainingType(), 0));
        }
        finish();
    }
}
