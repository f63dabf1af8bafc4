/*
 * Handles the share dialog's buttons for the workout details screen: a save reports success or
 * failure by toast depending on whether a file path came back, and the Strava button uploads the
 * record the screen is showing.
 */
package com.dravelio.ring.health.workout.popular;

import android.text.TextUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.strava.dialog.PopTrainingPathShareDialog;

class ShareDialogListener implements PopTrainingPathShareDialog.OnDoneClickListener {
    final PopularWorkOutDetailsActivity activity;
    ShareDialogListener(PopularWorkOutDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveClick(String filePath) {
        // A null or empty path counts as a failed save.
        if (TextUtils.isEmpty(filePath)) {
            activity.showShareToast(activity.getResources().getDrawable(R.drawable.ic_workout_share_defeat), R.string.workout_share_fail);
        } else {
            activity.showShareToast(activity.getResources().getDrawable(R.drawable.ic_workout_share_success), R.string.workout_share_success);
        }
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onStravaClick() {
        activity.shareTrainingToStrava(activity.getTrainingId());
    }
}
