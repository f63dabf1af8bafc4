/*
 * Screen that reminds the user to wear the device; its only action is the OK button, and back
 * presses are swallowed because onBackPressed neither calls super nor finishes.
 */
package com.dravelio.ring.health;

import android.content.Intent;

import app.prefs.DeviceStatus;
import statusbar.StatusBarHelper;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityWearReminderBinding;
import com.dravelio.ring.health.workout.gps.GpsWorkOutReminderActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkOutPrepareActivity;

public class WearReminderActivity extends BaseVbActivity<ActivityWearReminderBinding> {
    @Override
    protected void loadData() {

    }

    @Override
    protected void initBinding() {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_ff));
        binding.btnOk.setOnClickListener(v -> {
            // A training type means the screen was opened ahead of a workout: workout type 1 goes
            // to the GPS reminder and any other type to the prepare screen. Without a training
            // type, the screen reports RESULT_OK to its caller.
            int trainingType = getIntent().getIntExtra("training_type", -1);
            int workoutType = getIntent().getIntExtra("extra_workout_type", -1);
            if (trainingType != -1) {
                // 1: GPS 运动
                Intent intent = workoutType == 1 ?
                        GpsWorkOutReminderActivity.createIntent(this, trainingType) :
                        PopularWorkOutPrepareActivity.createIntent(this, trainingType);
                startActivity(intent);
            } else {
                setResult(RESULT_OK);
            }
            // Either path clears the first-wear flag and closes this screen.
            DeviceStatus.setFirstWearReminder(false);
            finish();
        });
    }

    @Override
    public void onBackPressed() {

    }
}
