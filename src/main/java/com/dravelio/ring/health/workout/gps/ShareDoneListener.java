/*
 * Receives the share dialog's button taps and routes them to the owning statistics screen: a save
 * toasts success or failure depending on whether a file path came back, and the Strava button
 * uploads the screen's current training.
 */
package com.dravelio.ring.health.workout.gps;

import android.text.TextUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.strava.dialog.GpsTrainingPathShareDialog;

/**
 * 户外运动完成分享及图片保存
 */
class ShareDoneListener implements GpsTrainingPathShareDialog.OnDoneClickListener {

    //目标activity即上层
    final GpsBaseWorkOutStatisticsActivity activity;

    ShareDoneListener(GpsBaseWorkOutStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveClick(String path) {
        // An empty or null path means the image was not saved.
        if (TextUtils.isEmpty(path)) {
            //分享失败
            activity.showToast(activity.getResources().getDrawable(R.drawable.ic_workout_share_defeat), R.string.workout_share_fail);
            return;
        }
        //分享成功
        activity.showToast(activity.getResources().getDrawable(R.drawable.ic_workout_share_success), R.string.workout_share_success);
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onStravaClick() {
        //开启Strava分享
        long trainingId = activity.getTrainingId();
        activity.uploadToStrava(trainingId);
    }
}
