/*
 * Shows the detail screen for one finished GPS outdoor workout, chosen by the "extra_id" intent
 * extra. loadData reads the record and showWorkOutStatistics fills the title, summary, heart-rate,
 * zone and step panels, then checks the goal, shows disconnect tips and may start a Strava upload.
 * showWorkOutStatistics runs again for each record on the workout update stream, so the
 * dialogShown and autoShareDone flags keep the goal dialog and auto-upload to once per screen
 * instance. Subclasses draw the map through drawPath, fed by loadTrack, and
 * "extra_data_from_history" switches back navigation, the history icon, the goal dialog and
 * auto-sharing.
 */
package com.dravelio.ring.health.workout.gps;

import app.db.proxy.WorkOutRecordsDaoProxy;
import app.dialogs.WorkoutGoalsReachedDialog;
import logging.AppLogger;
import app.media.PreferenceStore;
import permission.PermissionCallback;
import app.prefs.MeasurementSystemSettings;
import app.text.JsonUtils;
import app.text.TrackFileUtils;
import app.text.TrackPaceUtils;
import app.util.DateUtils;
import app.util.DecimalUtils;
import app.util.UnitConverter;
import health.chart.HeartRateChartHelper;
import workout.HeartRateZoneUtils;
import workout.TrainingUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.common.component.segmentedbar.formatter.SegmentBarProxy;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.databinding.ActivityGpsWorkoutStatisticsBinding;
import com.dravelio.ring.health.sleep.SleepTimeCalculator;
import com.dravelio.ring.health.workout.WorkOutRecordsActivity;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.dialog.ImageRemindDialog;
import com.dravelio.ring.user.strava.StravaHttpDelegate;
import com.dravelio.ring.user.strava.activity.StravaMainActivity;
import com.dravelio.ring.user.strava.dialog.GpsTrainingPathShareDialog;
import com.dravelio.ring.user.strava.dialog.Toasty;
import com.dravelio.ring.user.strava.utils.StravaProvider;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 专门用于显示GPS户外运动的训练记录详情页面
 * 这是一个抽象基类，被GpsAMapWorkoutStatisticsActivity和GpsGoogleMapWorkoutStatisticsActivity继承
 * </p>
 */
public abstract class GpsBaseWorkOutStatisticsActivity extends BaseVbActivity<ActivityGpsWorkoutStatisticsBinding> {

    /**
     * 字段含义:Strava上传代理
     */
    private StravaHttpDelegate stravaDelegate;
    private final int requestCode = 100;
    /**
     * Set once an automatic Strava attempt has been made or ruled out (already shared, no token),
     * so later rebinds of the same record don't retry it.
     */
    private boolean autoShareDone;
    /**
     * Keeps the goal-reached dialog to a single showing per screen instance, even though the
     * statistics are rebound on every record update.
     */
    private boolean dialogShown;
    /**
     * 字段含义:目标完成时加载弹窗
     */
    private WorkoutGoalsReachedDialog loadingDialog;
    /**
     * 字段含义：储存gps运动记录实体
     */
    WorkOutRecordsEntity entity = null;

    /**
     * 通过数据库Id读取训练文件
     */
    private List loadTrackPoints(long trainingId) {
        // Returns null when no record has this id or its file path is empty; otherwise parses the
        // GPX file at that path. uploadToStrava treats null as nothing to upload and stops without
        // a message.
        WorkOutRecordsEntity workOutById = new WorkOutRecordsDaoProxy().getWorkOutById(trainingId);
        if (workOutById == null) return null;
        String filePath = workOutById.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return TrackPaceUtils.readGpxFile(new File(filePath), false);
    }

    /**
     * 判断训练数据是否完整（自动分享前置条件）
     *
     * @param data 当前训练记录
     */
    private boolean isDataComplete(WorkOutRecordsEntity data) {
        // A goal type of -1 counts as not ready; otherwise the record needs a positive duration
        // and both start and end dates before auto-sharing goes ahead.
        if (data.getGoalType() != null && data.getGoalType() == -1) {
            return false;
        }
        return data.getTrainingSeconds() != null && data.getTrainingSeconds() > 0
                && data.getStartDate() != null && data.getEndDate() != null;
    }

    /**
     * 返回点击
     *
     * @param view 视图
     */
    private void onBackClick(View view) {
        //返回上一层
        onBackPressed();
    }

    /**
     * 请求权限
     */
    private void requestCameraPermission() {
        // The permission result comes back through onRequestPermissionsResult, which hands it to
        // the same helper.
        StoragePermissionHelper.requestPermissions(this);
    }

    /**
     * 请求分享到外部app按钮
     */
    private void onShareButtonClick(View view) {
        // Until the user picks "don't remind" in the reminder dialog, every tap shows only that
        // reminder and returns; the share dialog opens only once "is_image_remind" is true.
        if (!PreferenceStore.getInstance().getBoolean("is_image_remind",false)){
            //首次分享先显示图片保存提示
            ImageRemindDialog imageRemindDialog = new ImageRemindDialog(this);
            imageRemindDialog.show();
            imageRemindDialog.setOnDontRemindListener(() ->
                    PreferenceStore.getInstance().putBoolean("is_image_remind", true));
            return;
        }
        //显示户外户外分享成图片dialog
        GpsTrainingPathShareDialog mGpsTrainingPathShareDialog = new GpsTrainingPathShareDialog(this, entity);
        mGpsTrainingPathShareDialog.show();
        // Save and Strava taps in the share dialog are routed back to this activity through
        // ShareDoneListener.
        mGpsTrainingPathShareDialog.setOnDoneClickListener(new ShareDoneListener(this));

        // 分享前请求权限
        mGpsTrainingPathShareDialog.setPermissionCallback(() -> requestCameraPermission());
    }

    /**
     * 目标完成弹窗关闭时释放引用
     *
     * @param dialogInterface 对话框
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        // Dropping the reference releases the dismissed dialog; dialogShown stays true, so it is
        // not shown again for this screen.
        loadingDialog = null;
    }

    /**
     * 检查运动目标是否达成
     */
    private void checkGoalAchieved(WorkOutRecordsEntity data) {
        /*
            功能：检查运动目标是否达成
            参数：data - 运动记录数据对象，包含各种运动数据
            返回值：void，不返回数据，主要通过触发目标达成对话框来展示结果
         */
        // 判断当前设置的目标类型并检查是否达成目标
        if (data.getGoalType() != null) {
            // 距离目标达成检查
            if (data.getGoalType() == CRPGoalsType.DISTANCE.getValue() && data.getGoalValue() > 0) {
                // Progress is the measured value over the goal times 100, truncated to int, and
                // 100 or more counts as reached: distance 6000 against a goal of 5000 shows the
                // dialog, 4990 does not. A goal value of zero or less skips that type.
                int progress = (int) (data.getDistance() / data.getGoalValue() * 100.0f);
                // 目标完成进度需要达到100%才算完成
                if (progress >= 100) {
                    showGoalReachedDialog();
                }
                // Returning here stops the later checks; the record carries only one goal type, so
                // at most one branch applies.
                return;
            }
            // 时间目标达成检查
            if (data.getGoalType() == CRPGoalsType.TIME.getValue() && data.getGoalValue() > 0) {
                // Same rule for duration: 1800 training seconds against a goal of 1800 gives 100
                // and counts as reached.
                int timeProgress = (int) (data.getTrainingSeconds() / data.getGoalValue() * 100.0f);
                // 目标完成进度需要达到100%才算完成
                if (timeProgress >= 100) {
                    showGoalReachedDialog();
                }
                return;
            }
            // 卡路里目标达成检查
            if (data.getGoalType() == CRPGoalsType.CALORIES.getValue() && data.getGoalValue() > 0) {
                int caloriesProgress = (int) (data.getCalories() / data.getGoalValue() * 100.0f);
                // 目标完成进度需要达到100%才算完成
                if (caloriesProgress >= 100) {
                    showGoalReachedDialog();
                }
                return;
            }
            // 配速目标达成检查（特殊计算逻辑）
            if (data.getGoalType() == CRPGoalsType.PACE.getValue() && data.getGoalValue() > 0) {
                // Pace is scored differently, with 50 as the threshold, because a lower pace is
                // the better result.
                checkPaceGoal(data);
                return;
            }
        }
    }

    /**
     * 绑定心率
     */
    private void bindHeartRate(WorkOutRecordsEntity data) {
        // The three numbers are filled before the checks below, so they still show when the chart
        // is hidden.
        TrainingUtils.setIntOrBlank(binding.tvHeartRateHighest, data.getMaxHr());
        TrainingUtils.setIntOrBlank(binding.tvHeartRateLowest, data.getMinHr());
        TrainingUtils.setIntOrBlank(binding.tvAverageHr, data.getHeartRate());

        //判断显示GPS运动记录详情页面心率折线图
        if (data.getMaxHr() == null || data.getMinHr() == null || data.getHeartRate() == null || data.getMaxHr() <= 0 || data.getMinHr() <= 0 || data.getHeartRate() <= 0) {

            // The chart is hidden when maximum, minimum or average heart rate is missing or not
            // positive, and again below when the parsed list is empty.
            binding.chartHeartRate.setVisibility(View.GONE);
            return;
        }

        // hrList holds a JSON array of numbers, parsed into floats, one chart point per value.
        List<Float> heartRates = JsonUtils.fromJsonList(data.getHrList(), Float[].class);

        if (heartRates.isEmpty()) {
            binding.chartHeartRate.setVisibility(View.GONE);
            return;
        }

        binding.chartHeartRate.setVisibility(View.VISIBLE);
        binding.chartHeartRate.initChart(0);
        binding.chartHeartRate.initAxisLeft();
        binding.chartHeartRate.getAxisLeft().setDrawLabels(false);
        binding.chartHeartRate.initXAxis();
        binding.chartHeartRate.getXAxis().setDrawAxisLine(false);
        // Pads the y range by 10% on each side so the line stays off the edges: a maximum of 150
        // gives a top of 165, a minimum of 60 a bottom of 54.
        binding.chartHeartRate.setMaxValue(data.getMaxHr() + data.getMaxHr() * 0.1f);
        binding.chartHeartRate.getAxisLeft().setAxisMinimum(data.getMinHr() - data.getMinHr() * 0.1f);
        int lineColor = ContextCompat.getColor(this, R.color.function_heart_assist_8_line);
        // The average heart rate is drawn as a horizontal reference line in the same colour as the
        // data line.
        binding.chartHeartRate.addAverageLine(lineColor, data.getHeartRate());
        Drawable fillDrawable = ContextCompat.getDrawable(this, R.drawable.fade_heart_rate_chart);
        binding.chartHeartRate.setLineData(heartRates, fillDrawable, lineColor, 2f);
        // The start and end labels under the chart are set only on the path where the chart is
        // shown.
        binding.tvStart.setText(TrainingUtils.formatGpsTrainingStart(this, data.getStartDate()));
        binding.tvEnd.setText(TrainingUtils.formatGpsTrainingEnd(this, data.getEndDate()));
    }

    /**
     * 绑定心率分布
     *
     * @param data 记录数据实体类
     */
    private void bindHeartRateZone(WorkOutRecordsEntity data) {

        // The total of all zone minutes drives both the hour/minute text and the segment bar; a
        // total of zero shows blank placeholders instead of a duration.
        int totalZoneMinutes = HeartRateZoneUtils.computeZoneTotal(data);

        //绑定心率分布数据
        binding.customHeartRateRange.setRangeData(data);

        // 数据为空显示
        if (totalZoneMinutes > 0) {
            SleepTimeCalculator.showSleepTime(binding.tvHeartRateHour, binding.tvHeartRateMinute, totalZoneMinutes);
        } else {
            binding.tvHeartRateHour.setText(R.string.data_blank);
            binding.tvHeartRateMinute.setText(R.string.data_blank);
        }

        int[] colors = HeartRateChartHelper.getWorkoutBarColors(this, data, totalZoneMinutes);
        float[] zoneWidths = HeartRateChartHelper.getWorkoutBarPositions(data, totalZoneMinutes);
        SegmentBarProxy segmentBarProxy = new SegmentBarProxy();
        // Segment widths and colours are computed from the same record and total, then drawn into
        // the zone bar.
        segmentBarProxy.createBarView(binding.sbvHeartRateZone, zoneWidths, colors);

    }

    /**
     * 目标完成配速判定
     *
     * @param data 当前训练记录
     */
    private void checkPaceGoal(WorkOutRecordsEntity data) {
        int displayGoal = TrainingUtils.toDisplayGoal(CRPGoalsType.PACE, (int) data.getGoalValue());
        // Speed is metres per second; with zero distance the speed is not positive, pace stays 0
        // and progress stays 0, so no dialog appears.
        float speed = data.getDistance() / (float) data.getTrainingSeconds().intValue();
        float pace = 0.0f;
        if (0.0f < speed) {
            // Pace is seconds per 1000 m, multiplied by 1.6 when imperial units are selected.
            pace = 1000.0f / speed;
            if (MeasurementSystemSettings.isImperial()) pace *= 1.6f;
        }
        // Worked case with a display goal of 5: goalRefer is 600. 5000 m in 1500 s gives pace 300,
        // not below 300, so progress is (600-300)/600*100 = 50 and the dialog shows; 1800 s gives
        // pace 360 and progress 40, so nothing shows.
        int goalRefer = displayGoal * 120;
        int paceProgress = 0;
        if (0.0f < pace) {
            int rawPaceProgress = (int) (((goalRefer - pace) / goalRefer) * 100.0f);
            // A pace below goal*60 adds 50 to the raw score, e.g. pace 240 gives 60+50 = 110;
            // slower paces keep the raw score, floored at 0.
            paceProgress = pace < ((float) (displayGoal * 60)) ? rawPaceProgress + 50 : rawPaceProgress >= 0 ? rawPaceProgress : 0;
        }
        //完成目标阈值50
        if (paceProgress >= 50) {
            showGoalReachedDialog();
        }
    }

    /**
     * 记录离线绑定状态
     *
     * @param data 当前训练记录
     */
    private void bindDisconnectTips(WorkOutRecordsEntity data) {
        //显示运动数据断开tips
        if (data.getSaveTime() != null && data.getSaveTime() > 0) {
            // saveTime is read as epoch milliseconds; a positive value turns on the tip banner
            // with its hour-minute time and the warning icon on each panel. These views are only
            // made visible here, never hidden again.
            Date date = new Date(data.getSaveTime());
            binding.rlDisconnect.setVisibility(View.VISIBLE);
            String formatted = DateUtils.formatDateTime(date, getString(R.string.hour_minute_format));
            binding.tvDisconnectTips.setText(getString(R.string.training_waring_tips_desc, formatted));
            binding.ivDisconnectCalories.setVisibility(View.VISIBLE);
            binding.ivDisconnectRate.setVisibility(View.VISIBLE);
            binding.ivDisconnectSteps.setVisibility(View.VISIBLE);
            binding.ivWorkoutHeartRateTitleDisconnect.setVisibility(View.VISIBLE);
            binding.ivHeartRateZoneDisconnect.setVisibility(View.VISIBLE);
            binding.ivWorkoutStepsStrideTitleDisconnect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定总览
     *
     * @param data 当前训练记录
     */
    private void bindSummary(WorkOutRecordsEntity data) {
        // 记录用时
        int trainTime = data.getTrainingSeconds();
        // trainingSeconds is unboxed into an int, so this expects the record to carry a duration.
        binding.tvTotalTimes.setText(TrainingUtils.formatDuration(this, trainTime));
        // 记录距离
        int distance = data.getDistance(); //米
        double distanceValue = 0;
        if (MeasurementSystemSettings.isImperial()) {
            // Distance is stored in metres and the unit label switches with the value, e.g. 5230 m
            // shows "5.23" with the km label.
            distanceValue = UnitConverter.metersToMiles(distance);
            binding.tvKmUnit.setText(R.string.unit_miles);
        } else {
            distanceValue = distance / 1000.0;
            binding.tvKmUnit.setText(R.string.unit_km);
        }

        binding.tvDistanceValue.setText(DecimalUtils.formatWithPattern(distanceValue, "#.##"));

        binding.tvCalories.setText(String.valueOf(data.getCalories()));
        // 配速
        float paceSeconds = distance / (float) trainTime;
        String pace = TrackPaceUtils.formatPace(paceSeconds, MeasurementSystemSettings.isImperial());
        binding.tvPace.setText(pace);

        binding.tvSteps.setText(String.valueOf(data.getStep()));
        // 平均步频
        TrainingUtils.setIntOrBlank(binding.tvRate, data.getAverageStepFrequency());

        //GPS 运动爬高
        Float climb = data.getClimb();
        // Climb is nullable; both elevation fields show the blank placeholder when it is missing
        // and the same formatted value otherwise.
        if (climb == null) {
            //判空
            binding.tvElevation.setText(R.string.data_blank);
            binding.tvCycleElevation.setText(R.string.data_blank);
        } else {
            String climbValue = DecimalUtils.formatWithPattern(climb, "#.##");
            binding.tvElevation.setText(climbValue);
            binding.tvCycleElevation.setText(climbValue);
        }
    }

    /**
     * 绑定步伐统计图标
     *
     * @param data 当前训练记录
     */
    private void bindStepStats(WorkOutRecordsEntity data) {
        binding.tvAvgRate.setText(String.valueOf(data.getAverageStepFrequency()));
        // 平均步幅

        Float avgStride = data.getAverageStepStride();
        // Stride is stored in metres and shown in yards for imperial units; a missing stride shows
        // the blank placeholder.
        if (avgStride != null) {
            if (MeasurementSystemSettings.isImperial()) {
                double adjusted = UnitConverter.metersToYards(avgStride);
                binding.tvAvgStride.setText(DecimalUtils.formatWithPattern(adjusted, "#.##"));

            } else {
                binding.tvAvgStride.setText(DecimalUtils.formatWithPattern(avgStride, "#.##"));
            }
        } else {
            binding.tvAvgStride.setText(R.string.data_blank);
        }

        binding.tvStepStart.setText(TrainingUtils.formatGpsTrainingStart(this, data.getStartDate()));
        binding.tvStepEnd.setText(TrainingUtils.formatGpsTrainingEnd(this, data.getEndDate()));

        //设置统一图标步幅显示单位
        if (MeasurementSystemSettings.isImperial()) {
            binding.tvStrideUnit.setText(R.string.gps_training_finish_steps_stride_avg_stride_imperial_unit);
        } else {
            binding.tvStrideUnit.setText(R.string.gps_training_finish_steps_stride_avg_stride_unit);
        }

        String frequencyList = data.getStepFrequencyList();
        String strideList = data.getStepStrideList();
        //提取List数据
        List<Float> frequencies = JsonUtils.fromJsonList(frequencyList, Float[].class);
        List<Float> strides = JsonUtils.fromJsonList(strideList, Float[].class);

        //统计图-----------------------------------------------------------------------------------------------------

        binding.chartSteps.initChart(5);
        binding.chartSteps.initXAxis();
        float rightMaxValueTemp = 0f;
        //遍历循环
        float maxfrequencie = 0;
        // The largest cadence plus 10% becomes the left-axis maximum, e.g. 170 gives 187; an empty
        // list leaves it at 0.
        for (int i = 0; i < frequencies.size(); i++) {
            float frequencie = frequencies.get(i);
            if (maxfrequencie < frequencie) {
                maxfrequencie = frequencie;
            }
        }
        binding.chartSteps.initAxisLeft();

        binding.chartSteps.getAxisLeft().setDrawZeroLine(false); // 设置是否绘制初始线
        binding.chartSteps.getAxisLeft().setDrawGridLines(true); // 绘制网格线
        binding.chartSteps.getAxisLeft().setGridLineWidth(1); // 设置网格线宽度
        binding.chartSteps.getAxisLeft().setGridColor(ContextCompat.getColor(this, R.color.assist_assist_4_ee));
        binding.chartSteps.getAxisLeft().setGridDashedLine(new DashPathEffect(new float[]{8f, 10f, 8f, 10f}, 0f));
        binding.chartSteps.getAxisLeft().setAxisMaximum(maxfrequencie + 0.1f * maxfrequencie);
        binding.chartSteps.getAxisLeft().setTextColor(ContextCompat.getColor(this, R.color.assist_assist_3_d0));

        // The right-axis maximum is the largest stride, in yards for imperial units, plus 20%,
        // e.g. 1.2 gives 1.44.
        for (int i = 0; i < strides.size(); i++) {
            float stride = strides.get(i);
            if (MeasurementSystemSettings.isImperial()) {
                stride = (float) UnitConverter.metersToYards(stride);
            }
            if (rightMaxValueTemp < stride) {
                rightMaxValueTemp = stride;
            }
        }
        binding.chartSteps.initAxisRight();
        binding.chartSteps.getAxisRight().setDrawZeroLine(false); // 设置是否绘制初始线
        binding.chartSteps.getAxisRight().setAxisMaximum(rightMaxValueTemp + 0.2f * rightMaxValueTemp);
        binding.chartSteps.getAxisRight().setTextColor(ContextCompat.getColor(this, R.color.assist_assist_3_d0));
        binding.chartSteps.getXAxis().setDrawAxisLine(false); // 设置是否绘制坐标轴线
        int color1 = ContextCompat.getColor(this, R.color.function_gps_workout);
        int color2 = ContextCompat.getColor(this, R.color.main_main);
        binding.chartSteps.setDoubleLineData(frequencies, strides, color1, color2, 2f);
    }

    /**
     * 打开Strava主页面
     */
    private void openStravaMain() {
        Intent intent = new Intent(this, StravaMainActivity.class);
        startActivity(intent);
    }

    /**
     * 按类型切换图表显示
     *
     * @param data 当前训练记录
     */
    private void updateChartVisibility(WorkOutRecordsEntity data) {
        // Cycling hides the step chart and bottom step rows and shows the cycling elevation field;
        // every other type ends with the step panels visible and the cycling elevation hidden.
        if (data.getTrainingType() != null && data.getTrainingType() == WorkOutTrainingType.GPS_CYCLING.getValue()) {
            binding.llStepChart.setVisibility(View.GONE);
            binding.clBottomData.setVisibility(View.GONE);
            binding.clBottomTitle.setVisibility(View.GONE);
            binding.tvCycleElevation.setVisibility(View.VISIBLE);
            binding.tvCycleElevationTitle.setVisibility(View.VISIBLE);
            return;
        }
        binding.llStepChart.setVisibility(View.VISIBLE);
        binding.clBottomData.setVisibility(View.VISIBLE);
        binding.clBottomTitle.setVisibility(View.VISIBLE);
        binding.tvCycleElevation.setVisibility(View.VISIBLE);
        binding.tvCycleElevationTitle.setVisibility(View.VISIBLE);
        // These last two calls win over the ones just above, leaving the cycling elevation views
        // gone for non-cycling workouts.
        binding.tvCycleElevation.setVisibility(View.GONE);
        binding.tvCycleElevationTitle.setVisibility(View.GONE);
    }


    /**
     * 展示dialog
     */
    private void showGoalReachedDialog() {
        //数据来自与历史界面就不再展示目标完成dialog
        if (getIntent().getBooleanExtra("extra_data_from_history", false)) {
            // Records opened from history never show the goal dialog; this check defaults to
            // false, so a missing extra lets the dialog show.
            return;
        }
        //判断展示状态，已经展示不再二次展示
        if (!dialogShown) {
            // The flag is set before the dialog is built, so a second rebind of the same record
            // cannot show it again.
            dialogShown = true;
        } else {
            return;
        }
        // 显示运动达标的弹窗
        WorkoutGoalsReachedDialog dialog = new WorkoutGoalsReachedDialog(this, 1);
        // The reference is kept while the dialog is up; onDialogDismissed clears it.
        loadingDialog = dialog;
        loadingDialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        loadingDialog.show();
    }

    /**
     * 非历史记录进入时自动分享到Strava
     *
     * @param data 当前训练记录
     */
    private void autoShareToStrava(WorkOutRecordsEntity data) {

        // Here a missing extra defaults to true, so auto-sharing runs only when the caller passed
        // false explicitly.
        if (getIntent().getBooleanExtra("extra_data_from_history", true)) {
            return;
        }
        // The share button is made visible by showWorkOutStatistics for records not flagged as
        // detected, so this also gates auto-sharing on that flag.
        if (binding.ivShare.getVisibility() != View.VISIBLE || autoShareDone) return;
        if (!isDataComplete(data)) {
            AppLogger.log("strava gps autoShare skipped: data not ready, goalType=" + data.getGoalType() + ", trainingId=" + getTrainingId());
            return;
        }
        long trainingId = getTrainingId();
        if (StravaProvider.isSharedTraining(trainingId)) {
            AppLogger.log("strava gps autoShare skipped: already shared, trainingId=" + trainingId);
            // The already-shared and missing-token cases also set the flag, so later rebinds leave
            // at the early check.
            autoShareDone = true;
            return;
        }
        String accessToken = PreferenceStore.getInstance().getString("access_token", "");
        if (accessToken.isEmpty()) {
            AppLogger.log("strava gps autoShare skipped: access_token empty, trainingId=" + trainingId);
            autoShareDone = true;
            return;
        }
        // The flag is set before uploading, so a record update arriving during the upload does not
        // start a second one.
        autoShareDone = true;
        AppLogger.log("strava gps autoShare start, trainingId=" + trainingId);
        uploadToStrava(trainingId);
    }


    /**
     * Map type 1 opens the Google Maps subclass and any other value the AMap one; getTrainingId
     * and the history checks read the extras back from the intent.
     */
    public static Intent createIntent(Context context, int trainingId, int trainingMapType, boolean isFormHistory) {
        /*
        功能：根据地图类型创建对应的运动统计Intent
        参数：
            context - 当前上下文
            trainingId - 训练记录ID
            trainingMapType - 地图类型（1为Google地图，其他为高德地图）
            isFormHistory - 是否来自历史记录
        返回值：Intent - 对应地图类型的运动统计活动Intent
        */
        Intent intent = null;
        if (trainingMapType == 1)
            intent = new Intent(context, GpsGoogleMapWorkoutStatisticsActivity.class);
        else
            intent = new Intent(context, GpsAMapWorkoutStatisticsActivity.class);
        intent.putExtra("extra_id", trainingId);
        intent.putExtra("TRAINING_MAP_TYPE", trainingMapType);
        intent.putExtra("extra_data_from_history", isFormHistory);
        return intent;
    }

    /**
     * 创建意图（带日期）
     *
     * @param context         上下文
     * @param selectedDate    选择日期
     * @param trainingId      训练 id
     * @param trainingMapType 训练地图类型
     * @param isFormHistory   是否来自历史
     * @return {@link Intent }
     */
    public static Intent createIntentWithDate(Context context, Date selectedDate, int trainingId, int trainingMapType,boolean isFormHistory) {
        /*
        功能：根据地图类型和日期创建对应的运动统计Intent
        参数：
            context - 当前上下文
            selectedDate - 选中的日期
            trainingId - 训练记录ID
            trainingMapType - 地图类型（1为Google地图，其他为高德地图）
            isFormHistory - 是否来自历史记录
        返回值：Intent - 对应地图类型的运动统计活动Intent
        */
        Intent intent = null;
        if (trainingMapType == 1)
            intent = new Intent(context, GpsGoogleMapWorkoutStatisticsActivity.class);
        else
            intent = new Intent(context, GpsAMapWorkoutStatisticsActivity.class);
        // Same as createIntent, with the selected date added under "extra_date".
        intent.putExtra("extra_date", selectedDate);
        intent.putExtra("extra_id", trainingId);
        intent.putExtra("TRAINING_MAP_TYPE", trainingMapType);
        intent.putExtra("extra_data_from_history", isFormHistory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
            功能：户外运动统计Activity的生命周期方法，负责初始化界面和设置状态栏颜色
            参数：savedInstanceState - 保存的实例状态，用于Activity重建时恢复数据
            返回值：void，不返回数据，主要进行界面初始化和配置
         */
        super.onCreate(savedInstanceState);

        // 设置状态栏颜色
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main_bg_ff));

        // 地图容器关联标题栏布局
        binding.flMap.setViewGroup(binding.toolbarLayout);
    }

    @Override
    protected void initBinding() {
        AppLogger.log(" GpsBaseWorkOutStatisticsActivity initBinding");
    }

    @Override
    protected void loadData() {
        //获取点击户外运动的详情信息
        entity = new WorkOutRecordsDaoProxy().getWorkOutById(getTrainingId());
        // entity is what the share dialog and loadTrack read, so it is set before the first bind.
        showWorkOutStatistics(entity);

        // Every record published on workOutUpdates goes through the same bind; records for other
        // ids are dropped inside showWorkOutStatistics.
        RingApplication.eventViewModel.workOutUpdates.observe(this, this::showWorkOutStatistics);
    }

    @Override
    public void onBackPressed() {
        boolean extra_data_from_history = getIntent().getBooleanExtra("extra_data_from_history", false);
        // Without the history flag, back opens the main screen and finishes this one instead of
        // returning to the previous screen.
        if (!extra_data_from_history) {
            Intent intent = MainActivity.getCallingIntent(this);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void setActionBar() {

        AppBarLinkage appBarLinkage = new AppBarLinkage(binding.appbar);
        appBarLinkage.bindOffsetListenerWithBackground(binding.toolbar, binding.flMap, true);

        // 设置Toolbar为ActionBar
        setSupportActionBar(binding.toolbar);

        // 配置ActionBar，隐藏默认标题，使用自定义标题
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        boolean extra_data_from_history = getIntent().getBooleanExtra("extra_data_from_history", false);

        if (!extra_data_from_history) {
            // When the screen is not opened from history, the history button shows the data icon;
            // otherwise it keeps the layout's icon.
            binding.ivHistory.setImageResource(R.drawable.ic_data); // 使用数据图标
        }

        // 设置历史记录按钮点击事件
        binding.ivHistory.setOnClickListener(v -> {

            Intent intent = WorkOutRecordsActivity.getCallingIntent(this);
            startActivity(intent);
        });

        // 设置返回按钮点击事件
        binding.ivTitleBack.setOnClickListener(v -> {
            onBackClick(v);
        });

        // 设置分享按钮点击事件
        binding.ivShare.setOnClickListener(v -> {
            onShareButtonClick(v);
        });
    }

    /**
     * 权限授权结果
     *
     * @param requestCode  请求代码
     * @param permissions  权限
     * @param grantResults 授予结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is handed to StoragePermissionHelper, which handled the request sent by
        // requestCameraPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 调用统一的回调处理类处理权限结果
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        AppLogger.log("onRequestPermissionsResult permissions:" + permissions.toString());
    }

    /**
     * 显示统计图
     *
     * @param data 当前手环的GPS户外运动数据
     */
    public void showWorkOutStatistics(WorkOutRecordsEntity data) {
        // Rejects null records and records for another training id, so updates for other workouts
        // on the shared stream leave this screen unchanged.
        if (data == null || data.getId() == null || data.getId() != getTrainingId()) {
            return;
        }
        //未被检测标记的记录显示分享按钮
        if (data.getIsDetected() == null || (data.getIsDetected() != null && !data.getIsDetected())) {
            // The share button is shown when isDetected is null or false; nothing in this method
            // hides it.
            binding.ivShare.setVisibility(View.VISIBLE);
        }
        AppLogger.log("GpsBaseWorkOutStatisticsActivity showWorkOutStatistics WorkOutRecordsEntity: " + JsonUtils.toJsonString(data));

        // 绑定标题
        bindTitle(data);
        // 显示统计数据图
        updateChartVisibility(data);
        // 绑定心率数据
        bindHeartRateZone(data);
        bindHeartRate(data);
        // 绑定总览数据
        bindSummary(data);
        // 绑定步频数据
        bindStepStats(data);
        // 检查运动目标是否达成
        checkGoalAchieved(data);
        // 显示数据断开提示
        bindDisconnectTips(data);
        // 自动分享到Strava（如果满足条件）
        autoShareToStrava(data);
    }

    /**
     * 将指定的 GPS 运动记录上传至Strava平台
     * 核心功能：执行Strava平台的运动数据上传
     * 业务场景：当用户需要将GPS运动轨迹同步到Strava时调用
     */
    public void uploadToStrava(long trainingId) {
        /*
            功能：将指定的GPS运动记录上传至Strava平台
            参数：trainingId - 训练记录ID
            返回值：void，不返回数据
         */
        // 根据训练ID获取运动记录数据
        WorkOutRecordsEntity data = new WorkOutRecordsDaoProxy().getWorkOutById(trainingId);
        // 数据判空处理
        if (null == data) {
            // Checks run in order: a missing record toasts failure, an already-shared one toasts a
            // notice, a missing track file returns with no message, and an empty token opens the
            // Strava screen; only then does the upload start.
            showToast(getResources().getDrawable(R.drawable.ic_workout_share_defeat), R.string.strava_share_failed);
            return;
        }
        //本地数据库有记录被分享到Strava，跳过后续操作
        if (StravaProvider.isSharedTraining(trainingId)) {
            showToast(null, R.string.strava_share_already_shared);
            return;
        }
        // 根据训练ID获取GPS轨迹点数据
        List trainList = loadTrackPoints(trainingId);
        if (null == trainList) return;
        // 获取Strava授权令牌
        String accessToken = PreferenceStore.getInstance().getString("access_token", "");
        // 检查是否有有效的授权令牌
        if (accessToken.isEmpty()) {
            // 如果没有授权，跳转到Strava登录界面
            openStravaMain();
        } else {
            // 创建Strava HTTP客户端代理，处理认证和上传
            stravaDelegate = new StravaHttpDelegate(new StravaHttpDelegate.CallBack() {
                // After a token refresh, the same record and points are uploaded again through the
                // delegate held in the field.
                @Override
                public void onTokenRefreshed() {
                    // Token刷新后，使用新的访问令牌上传运动数据
                    stravaDelegate.uploadGPXFile(trainingId, data, trainList);
                }

                @Override
                public void onStravaOauthInvalid() {
                    // 授权失效，跳转到Strava登录界面
                    GpsBaseWorkOutStatisticsActivity.this.showToast(null, R.string.strava_oauth_out_of_date);
                    openStravaMain();
                }

                @Override
                public void onUploadSuccess(String responseBody) {
                    // This callback only shows a toast; it does not mark the training as shared
                    // here.
                    GpsBaseWorkOutStatisticsActivity.this.showToast(getResources().getDrawable(R.drawable.ic_workout_share_success), R.string.strava_share_succeed);
                }

                @Override
                public void onUploadFailed(String errorMessage) {
                    GpsBaseWorkOutStatisticsActivity.this.showToast(getResources().getDrawable(R.drawable.ic_workout_share_defeat), R.string.strava_share_failed);
                }
            });

            // 在没有Token刷新的情况下也尝试上传运动数据
            stravaDelegate.uploadGPXFile(trainingId, data, trainList);
        }
    }

    /**
     * Returns -1 when "extra_id" is absent.
     */
    public int getTrainingId() {
        /*
            功能：获取训练记录ID
            参数：无
            返回值：int - 训练记录的ID
         */
        return getIntent().getIntExtra("extra_id", -1);
    }

    /**
     * Subclasses draw the route on their own map from the points that loadTrack reads.
     */
    public abstract void drawPath(List<TrainingLocationPoint> trackPoints);

    protected void loadTrack() {
        // Reads the track from the loaded entity's file path, so it needs loadData to have set
        // entity first.
        List trackPoints = TrackFileUtils.readTrackPoints(entity.getFilePath());
        drawPath(trackPoints);
    }

    public void showToast(Drawable backDrawable, int strId) {
        Toasty.show(this, strId, backDrawable);
    }

    protected void bindTitle(WorkOutRecordsEntity data) {
        // Names are matched by position: the i-th string goes with the i-th enum constant, so the
        // array must follow the enum's declaration order. If no type matches, the title keeps its
        // current text.
        String[] names = getResources().getStringArray(R.array.training_names128);
        WorkOutTrainingType[] types = WorkOutTrainingType.values();
        for (int i = 0; i < types.length; i++) {
            // 根据运动类型值匹配对应的名称
            if (data.getTrainingType() != null && data.getTrainingType() == types[i].getValue()) {
                binding.tvTitle.setText(names[i]); // 绑定匹配到的运动类型名称
            }
        }
    }

    public void showDeniedForCamera() {
        AppLogger.log("showDeniedForCamera");
    }

    public void showNeverAskForCamera() {
        AppLogger.log("showNeverAskForCamera");
    }

    /**
     * 权限说明后继续请求
     */
    public void showRationaleForCamera(PermissionCallback request) {
        // The rationale step proceeds at once, without showing any explanation.
        request.proceed();
    }

    public void startCamera() {
        AppLogger.log("startCamera");
    }
}
