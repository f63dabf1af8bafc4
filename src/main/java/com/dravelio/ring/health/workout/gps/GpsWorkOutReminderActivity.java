/*
 * Shows a reminder screen before a GPS workout. Its OK button opens the training screen for the
 * workout type passed in through createIntent and closes this screen.
 */
package com.dravelio.ring.health.workout.gps;

import android.content.Context;
import android.content.Intent;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityGpsWorkoutReminderBinding;

import statusbar.StatusBarHelper;

public class GpsWorkOutReminderActivity extends BaseVbActivity<ActivityGpsWorkoutReminderBinding> {

    public static Intent createIntent(Context context, int workOutType) {
        Intent intent = new Intent(context, GpsWorkOutReminderActivity.class);
        // The "training_type" key must match the one read when the OK button is pressed.
        intent.putExtra("training_type", workOutType);
        return intent;
    }

    @Override
    protected void initBinding() {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_ff));
        binding.btnOk.setOnClickListener((v) -> {
            // -1 is passed on when the intent carries no workout type.
            startActivity(GpsBaseMapWorkoutActivity.createTrainingIntent(this, getIntent().getIntExtra("training_type", -1)));
            finish();
        });
    }

    @Override
    protected void loadData() {

    }
}
