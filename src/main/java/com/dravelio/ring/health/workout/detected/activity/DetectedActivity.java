/*
 * Screen for reviewing and editing one detected workout before it is kept. initViewModel reads a
 * timestamp from the launching intent, loads the nearest workout record and copies its times,
 * type, calories, steps and timestamp into DetectedProfileViewModel; refreshViews fills the
 * summary header and observeProfile fills the editable rows. Tapping a time row opens a time
 * picker and tapping the type row opens a type chooser; their callbacks, onTimeSet and
 * onWorkoutTypeSet, check and write the choice back into the view model and rebuild the rows.
 * Confirm writes the edited values to the record and opens the main screen; delete opens a
 * confirmation dialog.
 */
package com.dravelio.ring.health.workout.detected.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DateUtils;
import app.util.EdgeToEdgeUtils;
import statusbar.StatusBarHelper;

import b9.DetectedDeleteDialog;
import b9.DetectedTimeSelectDialog;
import b9.DetectedWorkoutDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.databinding.ActivityWorkoutDetectedMainBinding;
import com.dravelio.ring.health.workout.detected.DetectedProfileBean;
import com.dravelio.ring.health.workout.detected.DetectedProfileViewModel;
import com.dravelio.ring.health.workout.detected.adapter.DetectedProfileAdapter;
import com.dravelio.ring.health.workout.detected.dialog.WorkoutDetectedTipsDialog;
import com.dravelio.ring.user.strava.dialog.Toasty;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import logging.AppLogger;

import app.db.proxy.WorkOutRecordsDaoProxy;

public class DetectedActivity extends BaseVbActivity<ActivityWorkoutDetectedMainBinding> implements View.OnClickListener, OnItemClickListener {

    private final String tag = "DetectedActivity.Class";
    private DetectedProfileViewModel viewModel;
    private final DetectedProfileAdapter adapter = new DetectedProfileAdapter();
    /**
     * 60 × 1000 × 180 = 10,800,000 ms, which is 180 minutes; onTimeSet accepts a workout length up
     * to and including this.
     */
    private final int maxDurationMs = 60 * 1000 * 180;
    /**
     * 60,000 ms, one minute; an edited length must be strictly longer, so exactly one minute is
     * refused.
     */
    private final int minDurationMs = 60 * 1000;

    /**
     * 保存运动
     * */
    private void saveWorkout(){
        Long startTime = viewModel.getStartTime();
        Long endTime = viewModel.getEndTime();

        WorkOutRecordsDaoProxy proxy = new WorkOutRecordsDaoProxy();
        // Writes the edited start, end, training type and intensity text onto the record with the
        // loaded timestamp. The record is updated before navigating away and before workoutSaved
        // is set.
        proxy.updateWorkOutDetails(viewModel.getTimeStamp()
                , new Date(startTime)
                , new Date(endTime)
                , viewModel.getWorkoutType()
                , 2
                ,getIntensityText());
        navigateTo(MainActivity.class);
        RingApplication.eventViewModel.workoutSaved.setValue(1L);
    }

    /**
     * 点击丢弃
     */
    private void showDeleteDialog() {
        Dialog detectedDeleteDialog = new DetectedDeleteDialog(this, viewModel);
        detectedDeleteDialog.setOwnerActivity(this);
        detectedDeleteDialog.show();
    }

    private void refreshViews() {
        // Returns early when no view model has been obtained yet, because every line below reads
        // from it.
        if (viewModel == null) return;
        // Only type 0 sets the title text here; for any other type the title view keeps the text
        // it already has.
        if(viewModel.getWorkoutType() == 0){
            binding.tvTitle.setText(getResources().getString(R.string.workout_detected_title));
        }
        AppLogger.info("initBinding: dev" + viewModel.getWorkoutType());
        // The icon is chosen from the title resource, not from the raw type.
        binding.ivImgs.setImageDrawable(ContextCompat.getDrawable(this, getWorkoutIcon(viewModel.getWorkoutTitle())));
        Long startTime = viewModel.getStartTime();
        Long endTime = viewModel.getEndTime();
        // The length is rounded up to whole minutes: 90,500 ms gives 1.508 minutes, shown as 2.
        double timeMin = (endTime - startTime) / 60000.0;
        binding.tvTotalTimes.setText(String.valueOf((int) Math.ceil(timeMin)));
        // Calories are truncated, not rounded: 12.9 shows as 12.
        binding.tvCalories.setText(String.valueOf((int) viewModel.getCalories().floatValue()));
        binding.tvMedium.setText(getIntensityText());
        Date d = new Date(viewModel.getTimeStamp());
        String dateResult = DateUtils.format(d, getResources().getString(R.string.year_month_day_format));
        binding.tvTime.setText(dateResult);
    }

    /*
    * 显示时间选择框
    *
    * */
    private void showTimePicker(DetectedProfileBean.InfoType infoType, int hour, int minute) {
        // The picker opens at the row's current hour and minute and reports back to onTimeSet with
        // the same infoType, so one callback serves both time rows.
        DetectedTimeSelectDialog detectedTimeSelectDialog = new DetectedTimeSelectDialog(this, infoType);
        detectedTimeSelectDialog.setInitialTime(hour, minute);
        detectedTimeSelectDialog.setListener(this::onTimeSet)
                .show();
    }

    /**
     * 解析以冒号分隔的时间字符串
     */
    public static Long parseDuration(String durationStr) {
        // Expects at least two colon-separated numbers: "3:25" gives 3 × 60 + 25 = 205 seconds.
        // Fewer fields or non-numeric text throw.
        String[] parts = durationStr.split(":");
        long minutes = Long.parseLong(parts[0]) ;
        long seconds = Long.parseLong(parts[1]);
        return minutes * 60 + seconds;
    }

    public static int getWorkoutIcon(int workoutType) {
        // Compares a string resource id, so callers pass the title resource, as refreshViews does;
        // any resource other than walking or running gets the free icon.
        if (workoutType == R.string.training_walking) {
            return R.drawable.img_wkdetect_walking;
        } else if (workoutType == R.string.training_running) {
            return R.drawable.img_wkdetect_runing;
        } else {
            return R.drawable.img_wkdetect_free;
        }
    }

    public static int getWorkoutTitleRes(int type) {
        // Maps the stored training type: 0 is walking, 1 is running, and any other value gets the
        // generic active title.
        switch (type) {
            case 0:
                return R.string.training_walking;
            case 1:
                return R.string.training_running;
            default:
                return R.string.workout_detected_being_active;
        }
    }

    private void observeProfile(){
        // Each call observes a new LiveData tied to this activity's lifecycle; its list is already
        // set, so the adapter receives it once the activity is active.
        viewModel.loadDetectedProfiles(this).observe(this, detectedProfileBeans -> {
            adapter.setList(detectedProfileBeans);
        });
    }

    private void navigateTo(Class targetClass) {
        Intent intent = new Intent(DetectedActivity.this, targetClass);
        startActivity(intent);
    }

    private void onStateChanged(Boolean changed){
        // Reruns initBinding, which attaches the adapter and listeners again and keeps the
        // existing view model.
        initBinding();
    }

    /*
     *  时间选择器选择事件
     * */
    public void onTimeSet(DetectedProfileBean.InfoType infoType, Long hour, Long minute) {
        // Calendar.getInstance uses the device's default time zone, so the picked hour and minute
        // are read as local time.
        Calendar calendar = Calendar.getInstance();
        switch (infoType) {
            case StartTime:
                // Keeps the date of the current start and replaces only hour and minute.
                // Milliseconds are left alone; they are zero because initViewModel truncates the
                // loaded times.
                calendar.setTime(new Date(viewModel.getStartTime()));
                calendar.set(Calendar.HOUR_OF_DAY, hour.intValue());
                calendar.set(Calendar.MINUTE, minute.intValue());
                calendar.set(Calendar.SECOND, 0);
                long newStartTime = calendar.getTimeInMillis();
                // Example: with the end at 09:00, picking 08:59 leaves a 60,000 ms gap, which is
                // not more than the minimum, so it is refused; picking 06:00 leaves exactly
                // 10,800,000 ms and is accepted.
                if ((viewModel.getEndTime() - newStartTime) > minDurationMs &&
                        (viewModel.getEndTime() - newStartTime) <= maxDurationMs) {
                    viewModel.setStartTime(newStartTime);
                } else {
                    Toasty.showLong(this, getString(R.string.workout_detected_max_time_alert));
                }
                break;
            case EndTime:
                calendar.setTime(new Date(viewModel.getEndTime()));
                calendar.set(Calendar.HOUR_OF_DAY, hour.intValue());
                calendar.set(Calendar.MINUTE, minute.intValue());
                calendar.set(Calendar.SECOND, 0);
                long newEndTime = calendar.getTimeInMillis();
                // Besides the same length limits as a start edit, the new end may not be later
                // than the current time.
                if ((newEndTime - viewModel.getStartTime()) > minDurationMs &&
                        newEndTime <= new Date().getTime() &&
                        (newEndTime - viewModel.getStartTime()) <= maxDurationMs) {
                    viewModel.setEndTime(newEndTime);
                } else {
                    Toasty.showLong(this, getString(R.string.workout_detected_max_time_alert));
                }
                break;
            default:
                break;
        }
        // Rebuilds the header and rows even after a rejected edit, so both show whichever value
        // was kept.
        refreshViews();
        observeProfile();
    }

    /*
    * 训练类型选择器选择事件
    *
    * */
    public void onWorkoutTypeSet(int workoutNameRes,int workoutType) {
        // A name resource of 0 from the dialog is ignored, so nothing changes.
        if (workoutNameRes != 0) {
            // Both title and type are stored: the title gives the row text and the icon, and the
            // type is what saveWorkout writes to the record.
            viewModel.setWorkoutTitle(workoutNameRes);
            viewModel.setWorkoutType(workoutType);
            observeProfile();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        List dataList = adapter.getData();
        DetectedProfileBean detectedProfileBean = (DetectedProfileBean) dataList.get(position);

        DetectedProfileBean.InfoType type = detectedProfileBean.getInfoType();
        if (type != DetectedProfileBean.InfoType.Workout) {
            // Time rows hold strings. The text is split at colons, and the first two fields,
            // trimmed, become the picker's starting hour and minute.
            String timeStr = (String) detectedProfileBean.getValue();
            AppLogger.debug("DetectedProfileBean: " + type);
            String[] times = timeStr.split(":");
            int hour = Integer.parseInt(times[0].trim());
            int minute = Integer.parseInt(times[1].trim());
            showTimePicker(type, hour, minute);
        } else {
            // The workout row opens a type chooser, and the chosen type comes back through
            // onWorkoutTypeSet.
            DetectedWorkoutDialog selectionDialog = new DetectedWorkoutDialog(this);
            selectionDialog.setListener(this::onWorkoutTypeSet)
                    .show();
        }
    }


    @Override
    protected void initBinding() {
        if (viewModel == null) {
            // Uses the provider only when the field is still empty; the provider returns the same
            // instance for this activity, so this path and initViewModel share one store.
            viewModel = getViewModelProvider().get(DetectedProfileViewModel.class);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvDetectedItem.setLayoutManager(layoutManager);
        binding.rvDetectedItem.setHasFixedSize(true);
        binding.rvDetectedItem.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        binding.tvConfirm.setOnClickListener(view-> saveWorkout());
        binding.tvDelete.setOnClickListener(view -> showDeleteDialog());
        binding.ivWorkoutDetectedTipsActivity.setOnClickListener(v -> WorkoutDetectedTipsDialog.show(DetectedActivity.this));

    }

    @Override
    protected void initViewModel() {

        Intent intent = getIntent();
        // A missing extra gives 0, and that value is still passed to the lookup.
        long timeStamp = intent.getLongExtra("timeStamp", 0);

        // 查询运动记录
        WorkOutRecordsDaoProxy dao = new WorkOutRecordsDaoProxy();
        // When no record is found near the timestamp, the activity closes itself and nothing below
        // runs.
        WorkOutRecordsEntity workOutNearTime = dao.getWorkOutNearTime(timeStamp);

        if (workOutNearTime == null) {
            AppLogger.info("DetectedActivity WorkOutRecordsEntity null");
            finish();
            return;
        }

        AppLogger.info("DetectedActivity WorkOutRecordsEntity: " + workOutNearTime.toString());

        viewModel = getViewModelProvider().get(DetectedProfileViewModel.class);
        // Integer division drops the milliseconds: 90,123,456 becomes 90,123,000. Edits that set
        // the seconds to zero then land on exact minutes.
        Long startTimeInMsec = (workOutNearTime.getStartDate().getTime()/1000) * 1000;
        Long endTimeInMsec = (workOutNearTime.getEndDate().getTime()/1000) * 1000;
        viewModel.setStartTime(startTimeInMsec);
        viewModel.setEndTime(endTimeInMsec);
        // The raw training type is kept as it is and is also mapped to a title resource through
        // getWorkoutTitleRes.
        viewModel.setWorkoutTitle(getWorkoutTitleRes(workOutNearTime.getTrainingType()));
        viewModel.setCalories(workOutNearTime.getCalories());
        viewModel.setStep(workOutNearTime.getStep());
        viewModel.setTimeStamp(workOutNearTime.getTimeStamp());
        viewModel.setWorkoutType(workOutNearTime.getTrainingType());
        refreshViews();
        observeProfile();
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return EdgeToEdgeUtils.isAndroid15OrLater();
    }

    @Override
    protected void loadData() {
        // Each stateChanged value rebuilds the bindings through onStateChanged while this
        // activity's lifecycle is active.
        RingApplication.eventViewModel.stateChanged.observe(this, this::onStateChanged);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setActionBar() {
        // On Android 15 and later the root view fits the system windows; on older versions layout
        // flags and the status bar helper let the window draw under the status bar.
        if (EdgeToEdgeUtils.isAndroid15OrLater()) {
            binding.getRoot().setFitsSystemWindows(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            StatusBarHelper.applyStatusBar(this);
        }
    }

    public String getIntensityText() {
        int step = viewModel.getStep();
        Long startTime = viewModel.getStartTime();
        Long endTime = viewModel.getEndTime();
        double timeMin = (endTime - startTime) / 60000.0;
        // Uses the same rounded-up minute count as the header.
        int minute = (int) Math.ceil(timeMin);
        String intensityText;
        // Zero minutes returns early, which also avoids dividing by zero below.
        if (minute == 0) {
            intensityText = getResources().getString(R.string.workout_detected_intensity_inactive);
            return intensityText;
        }
        // Integer division: 2,400 steps over 20 minutes gives 120 per minute, which is medium.
        int stepPerMin = step / minute;
        // Bands are: up to 49 inactive, 50 to 99 little, 100 to 149 medium, 150 and above high. A
        // negative rate also falls in the first band.
        if (stepPerMin <= 49) {
            intensityText = getResources().getString(R.string.workout_detected_intensity_inactive);
        } else if (stepPerMin <= 99) {
            intensityText = getResources().getString(R.string.workout_detected_intensity_little);
        } else if (stepPerMin <= 149) {
            intensityText = getResources().getString(R.string.workout_detected_intensity_medium);
        } else {
            intensityText = getResources().getString(R.string.workout_detected_intensity_high);
        }
        return intensityText;
    }
}
