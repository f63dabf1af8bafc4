/*
 * Confirms ending a detected workout: End stores the workout and closes the host screen, while
 * Continue only dismisses the dialog. Saving writes the profile's start, end, title and an
 * intensity label through WorkOutRecordsDaoProxy, posts state 2 on the shared event view model,
 * then finishes the owner activity. The intensity label comes from steps divided by the parsed
 * duration.
 */
package b9;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.databinding.DetectedDeleteDialogBinding;
import com.dravelio.ring.health.workout.detected.DetectedProfileViewModel;
import com.dravelio.ring.health.workout.detected.activity.DetectedActivity;
import com.dravelio.ring.health.workout.store.WorkoutDataStore;

import java.util.Date;

import app.db.proxy.WorkOutRecordsDaoProxy;

public class DetectedDeleteDialog extends Dialog {
    /**
     * View model of the detected workout, supplying steps, times, title and record timestamp.
     */
    DetectedProfileViewModel profile;

    public DetectedDeleteDialog(Context context, DetectedProfileViewModel detectedProfileViewModel) {
        super(context);

        profile = detectedProfileViewModel;
    }

    private void initViews() {
        DetectedDeleteDialogBinding binding = DetectedDeleteDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvEnd.setOnClickListener(this::onEndClicked);
        binding.tvContinue.setOnClickListener(this::onContinueClicked);
    }

    private void initWindow() {
        Window window = getWindow();

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Width is the screen width minus 80 dp, leaving 40 dp on each side since the window is
        // centred.
        int dialogWidth = screenWidth - DensityUtils.dpToPx(getContext(), 80.0F);
        layoutParams.width = dialogWidth;
        window.setAttributes(layoutParams);

        GradientDrawable drawable = new GradientDrawable();
        // Radius is in pixels, not dp, so the corner rounding varies with screen density.
        int dialogCornerRadius = 53;
        drawable.setCornerRadius(dialogCornerRadius);
        window.setBackgroundDrawable(drawable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initWindow();
    }

    private void onEndClicked(View v) {
        saveWorkout();
    }

    private void onContinueClicked(View v) {
        closeDialog();
    }

    public void closeDialog() {
        dismiss();
    }

    public String getIntensityText() {
        //总步数
        int step = profile.getStep();

        WorkoutDataStore workoutDataStore = new WorkoutDataStore();
        Long startTime = DetectedActivity.parseDuration(workoutDataStore.formatTime(profile.getStartTime()));
        Long endTime = DetectedActivity.parseDuration(workoutDataStore.formatTime(profile.getEndTime()));
        // Both times go through formatTime then parseDuration so they share one unit before
        // subtracting.
        int time = (int) (endTime - startTime);

        int intensity = 0;
        // A zero duration leaves intensity at 0, avoiding division by zero and mapping to the
        // inactive label.
        if (time != 0) {
            intensity = step / time;
        }

        String intensityString = getContext().getResources().getString(R.string.workout_detected_intensity_inactive);
        // Integer steps per unit: up to 49 inactive, 50 to 99 little, 100 to 149 medium, 150 and
        // above high; for example 3000 steps over 20 gives 150, high. Negative results also fall
        // into inactive.
        if (intensity <= 49) {
            intensityString = getContext().getResources().getString(R.string.workout_detected_intensity_inactive);
        } else if (intensity <= 99) {
            intensityString = getContext().getResources().getString(R.string.workout_detected_intensity_little);
        } else if (intensity <= 149) {
            intensityString = getContext().getResources().getString(R.string.workout_detected_intensity_medium);
        } else {
            intensityString = getContext().getResources().getString(R.string.workout_detected_intensity_high);
        }
        return intensityString;
    }

    public void saveWorkout() {
        Long startTime = profile.getStartTime();
        Long endTime = profile.getEndTime();

        WorkOutRecordsDaoProxy workOutRecordsDaoProxy = new WorkOutRecordsDaoProxy();
        // The profile timestamp identifies the record to update; the 1 is passed unchanged and the
        // label is recomputed here.
        workOutRecordsDaoProxy.updateWorkOutDetails(profile.getTimeStamp(), new Date(startTime), new Date(endTime), profile.getWorkoutTitle(), 1, getIntensityText());

        // Posts 2 on the application-wide event view model so observers of detectedWorkoutState
        // can react.
        RingApplication.eventViewModel.detectedWorkoutState.setValue(2L);
        // Requires an owner activity to have been set on this dialog, since it is finished
        // directly.
        getOwnerActivity().finish();
    }
}
