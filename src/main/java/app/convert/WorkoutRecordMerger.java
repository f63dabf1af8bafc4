/*
 * Reconciles a workout session reported by the ring with the matching workout row stored on the
 * phone, matched by the ring's raw start time. mergeWorkOutRecords is the entry point: with no
 * matching row it inserts one built from the ring data; otherwise it picks one of four paths from
 * whether the ring session has an end time and whether the stored row is ended (training state 0).
 * Those paths copy ring values into the row, keep the larger of each counter, merge heart-rate
 * lists, tell the ring to end or pause, or open a workout or statistics screen. Entity fields are
 * changed on the calling thread, while database writes, change notifications and view-model posts
 * run on one shared single-thread executor, in the order they were queued.
 */
package app.convert;

import app.text.JsonUtils;
import app.tracking.ActivityTracker;
import app.util.DateUtils;
import app.db.proxy.WorkOutRecordsDaoProxy;
import app.prefs.BandSettings;
import workout.TrainingUtils;
import logging.AppLogger;

import android.app.Activity;
import android.content.Intent;

import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.common.event.ActivityRefreshDispatcher;
import com.dravelio.ring.health.BandDataStatisticsActivity;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.gps.GpsBaseMapWorkoutActivity;
import com.dravelio.ring.health.workout.gps.GpsBaseWorkOutStatisticsActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkoutActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WorkoutRecordMerger {
    /**
     * Shared by every method here; all inserts, updates and deletes go through it, while lookups
     * run on whichever thread calls in.
     */
    private static final WorkOutRecordsDaoProxy recordDao = new WorkOutRecordsDaoProxy();
    /**
     * One worker thread, so queued database writes and the notifications queued with them run one
     * at a time, in submission order, off the calling thread.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();


    /**
     * app 本地没有记录 or 戒指记录结束了，app记录没结束，以戒指为准，更新数据库
     *
     * @param train    戒指记录
     */
    public static void mergeWorkOutRecords(CRPTrainingInfo train) {
        AppLogger.debug("zx mergeWorkOutRecords");

        // A start time below 1000 ms is treated as no session at all, and automatically detected
        // walking or running sessions are never merged or stored here.
        if (train.getStartTime() < 1000 ||
                train.getType() == WorkOutTrainingType.AUTO_WALKING.getValue() ||
                train.getType() == WorkOutTrainingType.AUTO_RUNNING.getValue()) {
            return;
        }
        // The full list is loaded only to be written to the log; the merge itself uses the single
        // row found below.
        List<WorkOutRecordsEntity> workOutRecordsEntityList = recordDao.getAllWorkOuts();
        AppLogger.info("mergeWorkOutRecords getAll = " + JsonUtils.toJsonString(workOutRecordsEntityList));

        // The row is matched by the ring's raw start time; refreshRecordById further down matches
        // by start time instead.
        WorkOutRecordsEntity record = recordDao.getWorkOutNearRawTime(train.getRawStartTime());

        if (record == null) {// 数据库查询不到，就保存这条数据
            insertNewRecord(train);
            return;
        }
        AppLogger.info("mergeWorkOutRecords phoneWorkOutEntity = " + JsonUtils.toJsonString(record));
        // 戒指记录结束与app
        if (train.getEndTime() > 0 && record.getTrainingState() == 0) {
            // The ring ended later than the stored end, so the ring's end time, counters and goal
            // overwrite the row through updateRecord.
            if (record.getEndDate().getTime() < train.getEndTime()) {
                AppLogger.debug("zx 该条锻炼记录结束时间大于数据库的结束时间，那就同步戒指的");
                // 以戒指为准
                updateRecord(record, train, 0);
            } else if (record.getSaveTime() != null && record.getSaveTime() > 0) {
                AppLogger.debug("zx 该条锻炼记录保存时间大与0代表保存有异常，那就同步戒指的");
                updateRecord(record, train, 0);
            } else {
                AppLogger.debug("zx info.getEndTime() = " + DateUtils.formatDate(new Date(train.getEndTime()),
                        RingApplication.getAppContext().getString(R.string.hour_minute_24_format)));

                // Only when the stored row has no positive heart rate and the ring has at least
                // one are the ring's heart rates merged into an otherwise unchanged row.
                if (hasNoHeartRate(record) && hasHeartRateData(train)) {
                    // app统计的该条记录没有心率，同步戒指的心率
                    AppLogger.debug("zx 该条锻炼记录 app 无心率，同步戒指心率");

                    mergeHeartRates(record, train);
                    executor.execute(() -> {
                        recordDao.updateWorkOut(record);
                    });
                    // isLatestRecord queries the database on the calling thread, before the queued
                    // update has run.
                    if (isLatestRecord(record)) {
                        RingApplication.eventViewModel.workoutRecordUpdated.postValue(record);
                    }
                } else {
                    // 戒指与app都记录了的心率，以app为准
                    AppLogger.debug("zx 该条锻炼记录戒指结束了，app也结束了 使用app的数据 不做处理");

                }
            }
            // Runs after whichever of the three branches above was taken: for the latest pending
            // row the heart rates are merged again and the row is written, the day is refreshed
            // and the update is posted.
            if (isLatestRecord(record)) {
                mergeHeartRates(record, train);
                executor.execute(() -> {
                    recordDao.updateWorkOut(record);
                    notifyDateChanged(record);
                    RingApplication.eventViewModel.workoutRecordUpdated.postValue(record);
                });
                return;
            }
        } else if (train.getEndTime() > 0 && record.getTrainingState() != 0) {
            // The delete looks the record up by start time, not raw start time. The delete goes
            // on the single-thread executor and the record is then not updated or shown.
            if (train.getValidTime() < 60) { // 当次有效时长小于一分钟 直接丢弃
                refreshRecordById(train.getStartTime());
                return;
            }

            // The ring has ended while the app still shows the session running, so the row is
            // closed with the ring's data (state set to 0).
            updateRecord(record, train, 0);
            // When a live workout screen is showing, it is replaced by the results screen for this
            // row.
            if (isWorkoutScreenOnTop()) {
                openStatisticsScreen(record);
                return;
            }

        } else if (train.getEndTime() <= 0 && record.getTrainingState() == 0) {
            // The goal is read before updateRecord, because updateRecord overwrites the goal with
            // the ring's values and the END command must carry the app's own goal.
            int goalType = (record.getGoalType() == null ?
                    (int) CRPGoalsType.NOT_GOALS.getValue() : record.getGoalType());
            int goalValue = (int) record.getGoalValue();
            // Passing 1 makes updateRecord stamp the end date with the current time, since the
            // ring has no end time to give.
            updateRecord(record, train, 1);
            RingBleManager.getInstance().setTrainingState(CRPTrainingState.END,
                    buildGoalsInfo(goalType, goalValue));
            return;
        } else if (train.getEndTime() <= 0 && record.getTrainingState() != 0) {
            AppLogger.debug("zx 该条锻炼记录戒指没结束，app也没结束。");
            boolean isTopActivity = isWorkoutScreenOnTop();
            // Both sides are still running, so counters are merged as maxima rather than
            // overwritten.
            mergeRingData(record, train, isTopActivity);
            // State 2 is paused (see the state codes in toRecordEntity); the ring is paused to
            // match the app.
            if (record.getTrainingState() == 2) { // app是暂停态，同步暂停戒指
                int goalType = (record.getGoalType() == null ?
                        (int) CRPGoalsType.NOT_GOALS.getValue() : record.getGoalType());
                int goalValue = (int) record.getGoalValue();
                RingBleManager.getInstance().setTrainingState(CRPTrainingState.PAUSE,
                        buildGoalsInfo(goalType, goalValue));
            }
            // The live workout screen is opened only when none of the workout screens is already
            // on top.
            if (!isTopActivity) {
                openWorkoutScreen(record);
            }
        }

    }

    /**
     * Replaces the row's heart-rate list and its derived statistics with the ring's list when the
     * ring list is non-empty and the stored list is missing or differs in length from the ring's
     * raw list. Equal lengths leave the row untouched even if the values differ. Readings of zero
     * or below are dropped before the statistics are computed. Example: stored "[70]", ring [0,
     * 72, 80] gives lengths 1 and 3, so the list becomes [72, 80].
     */
    private static void mergeHeartRates(WorkOutRecordsEntity record, CRPTrainingInfo train) {
        String phoneHRList = record.getHrList();
        List<Integer> ringHRList = train.getHrList();

        if (ringHRList != null && !ringHRList.isEmpty()) {
            // The length test compares against the ring list before zeros are removed.
            if (phoneHRList == null ||
                    JsonUtils.fromJsonList(phoneHRList, Integer[].class).size()
                            != ringHRList.size()) {
                List<Integer> noHrZeroList = new ArrayList<>();
                int size = ringHRList.size();
                AppLogger.debug("toTrainingHeartRateEntity: " + ringHRList);
                for (int i = 0; i < size; i++) {
                    Integer bpm = ringHRList.get(i);
                    if (bpm > 0) {
                        noHrZeroList.add(bpm);
                    }
                }
                AppLogger.debug("addTrainingHeartRateList noZeroHrList: " + noHrZeroList);
                // When every ring reading is zero the filtered list is empty, so
                // chooseHeartRateList keeps the stored list and the statistics are recomputed from
                // it.
                List<Integer> mergeHrList = chooseHeartRateList(
                        new ArrayList<>(
                                JsonUtils.fromJsonList(
                                        record.getHrList(),
                                        Integer[].class)), noHrZeroList);
                AppLogger.debug("zx mergeHrList = " + mergeHrList);
                // Index 0 goes to minimum, 1 to maximum and 2 to the row's heart rate.
                int[] hrStats = TimingHeartRateConverter.computeHeartRateStats(mergeHrList);
                record.setMinHr(hrStats[0]);
                record.setMaxHr(hrStats[1]);
                record.setHeartRate(hrStats[2]);
                // The five returned counts are stored in the order light, weight, aerobic,
                // anaerobic, max.
                int[] hrZoneTimes = TimingHeartRateConverter.countHeartRateZones(mergeHrList, 10);
                record.setLightMinutes(hrZoneTimes[0]);
                record.setWeightMinutes(hrZoneTimes[1]);
                record.setAerobicMinutes(hrZoneTimes[2]);
                record.setAnaerobicMinutes(hrZoneTimes[3]);
                record.setMaxMinutes(hrZoneTimes[4]);
                record.setHrList(JsonUtils.toJsonString(mergeHrList));
                // The raw time is updated so that later raw-time lookups and isLatestRecord keep
                // matching this row.
                record.setRawTime(train.getRawStartTime());
            }
        }
    }

    private static void refreshRecordById(long startTime) {
        // The lookup uses the ring's start time, not its raw start time, and a null result leaves
        // the database unchanged.
        WorkOutRecordsEntity refreshRecord = recordDao.getWorkOutNearTime(startTime);
        if (refreshRecord != null) {
            executor.execute(() -> {
                recordDao.delete(refreshRecord);
                notifyDateChanged(refreshRecord);
            });
        }
    }

    /**
     * The row must already have a database id, as the id is passed to the statistics screen. GPS
     * workout types go to the GPS statistics screen, all others to the band statistics screen.
     */
    private static void openStatisticsScreen(WorkOutRecordsEntity record) {
        Intent startIntent = null;
        if (WorkOutTrainingType.isGpsWorkOut(record.getTrainingType())) {
            startIntent = GpsBaseWorkOutStatisticsActivity.createIntent(RingApplication.getAppContext(),
                    record.getId().intValue(),
                    record.getType(),
                    false);
        } else {
            startIntent = BandDataStatisticsActivity.getStatisticsIntent(RingApplication.getAppContext(),
                    record.getId().intValue(), record.getTrainingType(),
                    12, false);
        }
        // The screen is started from the application context rather than an Activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RingApplication.getAppContext().startActivity(startIntent);
    }

    /**
     * A missing goal type becomes NOT_GOALS; the stored goal value is cast to int and converted by
     * TrainingUtils into the value the screen shows. The row's training state is passed on, so the
     * screen can open already paused or running.
     */
    private static void openWorkoutScreen(WorkOutRecordsEntity workOutRecord) {
        int goalType = (workOutRecord.getGoalType() == null ?
                (int) CRPGoalsType.NOT_GOALS.getValue() : workOutRecord.getGoalType());
        int goalValue = (int) workOutRecord.getGoalValue();
        Intent startIntent = null;
        CRPTrainingGoalsInfo goalsInfo = buildGoalsInfo(goalType, goalValue);
        CRPGoalsType crpGoalsType = goalsInfo.getType();
        int displayGoal = TrainingUtils.toDisplayGoal(crpGoalsType, goalValue);

        if (WorkOutTrainingType.isGpsWorkOut(workOutRecord.getTrainingType())) {
            startIntent = GpsBaseMapWorkoutActivity.createGoalIntent(RingApplication.getAppContext(),
                    crpGoalsType,
                    displayGoal,
                    workOutRecord.getTrainingType(),
                    workOutRecord.getTrainingState());
        } else {
            startIntent = PopularWorkoutActivity.newIntent(RingApplication.getAppContext(),
                    crpGoalsType,
                    displayGoal,
                    workOutRecord.getTrainingType(),
                    workOutRecord.getTrainingState());
        }
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RingApplication.getAppContext().startActivity(startIntent);
    }

    /**
     * Maps a stored goal code to the matching CRPGoalsType by comparing it with STEPS, CALORIES,
     * PACE and TIME in turn; any other code, including the NOT_GOALS default used by callers,
     * yields NOT_GOALS with the value kept as given.
     */
    private static CRPTrainingGoalsInfo buildGoalsInfo(int goalType, int goalValue) {
        CRPGoalsType crpGoalsType = CRPGoalsType.NOT_GOALS;
        if (goalType == CRPGoalsType.STEPS.getValue()) {
            crpGoalsType = CRPGoalsType.STEPS;
        } else if (goalType == CRPGoalsType.CALORIES.getValue()) {
            crpGoalsType = CRPGoalsType.CALORIES;
        } else if (goalType == CRPGoalsType.PACE.getValue()) {
            crpGoalsType = CRPGoalsType.PACE;
        } else if (goalType == CRPGoalsType.TIME.getValue()) {
            crpGoalsType = CRPGoalsType.TIME;
        }
        return new CRPTrainingGoalsInfo(crpGoalsType, goalValue);
    }

    /**
     * Builds a new, unsaved row from the ring session, tagged with the band's MAC address from
     * settings.
     */
    private static WorkOutRecordsEntity toRecordEntity(CRPTrainingInfo crpTrainingInfo) {
        WorkOutRecordsEntity record = new WorkOutRecordsEntity();
        record.setAddress(BandSettings.getMacAddress());
        Date trainingStartDate = new Date();
        trainingStartDate.setTime(crpTrainingInfo.getStartTime());
        // When the ring reports no end time, the end date stays at the current time instead of a
        // zero timestamp.
        Date trainingEndDate = new Date();
        if (crpTrainingInfo.getEndTime() > 0) {
            trainingEndDate.setTime(crpTrainingInfo.getEndTime());
        }
        AppLogger.debug("trainingStartDate: " + trainingStartDate + " trainingEndDate: "
                + trainingEndDate);
        record.setStartDate(trainingStartDate);
        record.setEndDate(trainingEndDate);
        record.setRawTime(crpTrainingInfo.getRawStartTime());
        // GPS types from the ring are stored as their base type, e.g. GPS trail running is saved
        // as running.
        int trainingType = toBaseTrainingType(crpTrainingInfo.getType());
        record.setTrainingType(trainingType);
        AppLogger.debug("trainingType: " + crpTrainingInfo.getType()
                + " Step: " + crpTrainingInfo.getSteps()
                + " Distance: " + crpTrainingInfo.getDistance()
                + " Calories: " + crpTrainingInfo.getCalories());
        record.setStep(crpTrainingInfo.getSteps());
        record.setDistance(crpTrainingInfo.getDistance());
        record.setCalories((float) crpTrainingInfo.getCalories());
        AppLogger.debug("trainingSeconds: " + crpTrainingInfo.getValidTime()
                + " goalType: " + crpTrainingInfo.getGoalType()
                + " getGoalValue: " + crpTrainingInfo.getGoalValue());
        record.setTrainingSeconds(crpTrainingInfo.getValidTime());
        record.setGoalType(crpTrainingInfo.getGoalType());
        record.setGoalValue(crpTrainingInfo.getGoalValue());
        // Only an end time of exactly 0 marks the row as in progress; any other value marks it
        // ended.
        if (crpTrainingInfo.getEndTime() == 0) {
            record.setTrainingState(1);// 0 已结束；1进行中；2暂停
        } else {
            record.setTrainingState(0);
        }
        return record;
    }

    /**
     * 将戒指 Gps 运动类型转为数据库通用的基础运动类型
     *
     * @param orgType 戒指返回的原始运动类型
     * @return 数据库存储的通用基础类型
     */
    private static int toBaseTrainingType(int orgType) {
        // Types that are not GPS types pass through unchanged, as do GPS types not listed below.
        if (!WorkOutTrainingType.isGpsWorkOut(orgType)) {
            return orgType;
        }
        if (orgType == WorkOutTrainingType.GPS_WALKING.getValue() ||
                orgType == WorkOutTrainingType.GPS_ON_FOOT.getValue()) {
            return WorkOutTrainingType.WALKING.getValue();
        }
        if (orgType == WorkOutTrainingType.GPS_RUNNING.getValue() ||
                orgType == WorkOutTrainingType.GPS_TRAIL_RUNNING.getValue()) {
            return WorkOutTrainingType.RUNNING.getValue();
        }
        if (orgType == WorkOutTrainingType.GPS_CYCLING.getValue()) {
            return WorkOutTrainingType.CYCLING.getValue();
        }

        return orgType;
    }

    /**
     * True only when the ring list holds at least one non-null reading above zero.
     */
    private static boolean hasHeartRateData(CRPTrainingInfo train) {
        if (train == null) return false;
        List<Integer> list = train.getHrList();
        if (list == null || list.isEmpty()) return false;
        for (Integer hr : list) {
            if (hr != null && hr > 0) return true;
        }
        return false;
    }

    /**
     * Treats a null row, an empty or "null" JSON string, an empty parsed list and a list with no
     * reading above zero all as having no heart rate.
     */
    private static boolean hasNoHeartRate(WorkOutRecordsEntity record) {
        if (record == null) return true;

        String hrListStr = record.getHrList();
        if (hrListStr == null || hrListStr.isEmpty() || "null".equals(hrListStr)) {
            return true;
        }

        List<Integer> hrList = JsonUtils.fromJsonList(hrListStr, Integer[].class);
        if (hrList == null || hrList.isEmpty()) {
            return true;
        }

        for (Integer hr : hrList) {
            if (hr != null && hr > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A row counts as latest when its raw time equals that of the row returned by
     * getLatestPending; with no pending row the answer is false.
     */
    private static boolean isLatestRecord(WorkOutRecordsEntity record) {
        if (record == null) return false;
        WorkOutRecordsEntity latestRecord = recordDao.getLatestPending();
        if (latestRecord == null) return false;
        return record.getRawTime() == latestRecord.getRawTime();
    }

    /**
     * Matches the top activity by substring of its local class name, so the two map workout
     * screens and the popular workout screen all count as the live workout screen.
     */
    private static boolean isWorkoutScreenOnTop() {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        String topActivityName = activity.getLocalClassName();
        AppLogger.debug("topActivityName :" + topActivityName);
        return topActivityName.contains("GpsAMapWorkoutActivity")
                || topActivityName.contains("GpsGoogleMapWorkoutActivity")
                || topActivityName.contains("PopularWorkoutActivity");
    }

    /**
     * The ring's filtered list wins whenever it has at least one entry; only an empty ring list
     * falls back to the stored one.
     */
    private static List chooseHeartRateList(List previousHeartRateList, List ringHeartRateList) {
        AppLogger.debug("zx previousHeartRateList = " + previousHeartRateList);
        AppLogger.debug("zx ringHeartRateList = " + ringHeartRateList);
        List mergeHeartRateList = new ArrayList<>();
        int ringHeartRateSize = ringHeartRateList.size();
        if (ringHeartRateSize <= 0) {
            return previousHeartRateList;
        } else {
            return ringHeartRateList;
        }
    }

    /**
     * Used while both the ring and the app are still running. Steps, distance, calories and
     * seconds keep the larger of the two values, so progress counted on either side is not lost:
     * ring 1200 steps and app 1500 steps store 1500. Goal and raw time are taken from the ring.
     * The end date is set only when the ring reports one.
     */
    private static void mergeRingData(WorkOutRecordsEntity phoneWorkOutEntity,
                                      CRPTrainingInfo recordTrainInfo,
                                      boolean isTopActivity) {
        AppLogger.info("mergeRingsWorkOutData phoneWorkOutEntity: " + phoneWorkOutEntity);
        AppLogger.info("mergeRingsWorkOutData CRPTrainingInfo: " + recordTrainInfo);
        if (recordTrainInfo.getEndTime() > 0) {
            Date trainingEndDate = new Date();
            trainingEndDate.setTime(recordTrainInfo.getEndTime());
            phoneWorkOutEntity.setEndDate(trainingEndDate);
        }
        int getValidTime = Math.max(recordTrainInfo.getValidTime(), phoneWorkOutEntity.getTrainingSeconds());
        int getSteps = Math.max(recordTrainInfo.getSteps(), phoneWorkOutEntity.getStep());
        int getDistance = Math.max(recordTrainInfo.getDistance(), phoneWorkOutEntity.getDistance());
        float getCalories = Math.max(recordTrainInfo.getCalories(), phoneWorkOutEntity.getCalories());

        phoneWorkOutEntity.setTrainingSeconds(getValidTime);
        phoneWorkOutEntity.setStep(getSteps);
        phoneWorkOutEntity.setDistance(getDistance);
        phoneWorkOutEntity.setCalories(getCalories);
        phoneWorkOutEntity.setGoalType(recordTrainInfo.getGoalType());
        phoneWorkOutEntity.setGoalValue(recordTrainInfo.getGoalValue());
        phoneWorkOutEntity.setRawTime(recordTrainInfo.getRawStartTime());

        mergeHeartRates(phoneWorkOutEntity, recordTrainInfo);
        AppLogger.info("mergeRingsWorkOutData phoneWorkOutEntity: " + phoneWorkOutEntity);

        // The workout screen is told about the update only when it was on top at the time of the
        // merge.
        executor.execute(() -> {
            recordDao.updateWorkOut(phoneWorkOutEntity);
            notifyDateChanged(phoneWorkOutEntity);
            if (isTopActivity) {
                RingApplication.eventViewModel.workoutRecordUpdated.postValue(phoneWorkOutEntity);
            }
        });
    }

    /**
     * Rows without a start date are skipped, because the refresh is keyed by that date.
     */
    private static void notifyDateChanged(WorkOutRecordsEntity record) {
        if (record != null && record.getStartDate() != null) {
            ActivityRefreshDispatcher.getInstance()
                    .notifyWorkoutsChanged(record.getStartDate());
        }
    }

    /**
     * An ended ring session is not stored when its valid time is 60 s or less or its calories are
     * 0; a running session is always stored. Example: ended with 45 s is dropped; ended with 300 s
     * and 0 calories is dropped; ended with 300 s and 12 calories is saved. Note that exactly 60 s
     * is dropped here, while the merge path only deletes below 60 s.
     */
    private static void insertNewRecord(CRPTrainingInfo crpTrainingInfo) {
        WorkOutRecordsEntity record = buildRecord(crpTrainingInfo);
        if (record == null) {
            return;
        }

        if (!((crpTrainingInfo.getEndTime() > 0 && crpTrainingInfo.getValidTime() <= 60) || (crpTrainingInfo.getEndTime() > 0 && crpTrainingInfo.getCalories() == 0))) {
            executor.execute(() -> {
                recordDao.saveWorkOut(record);
                notifyDateChanged(record);
                RingApplication.eventViewModel.workoutRecordsChanged.postValue(true);
            });

            // 若记录为进行中，则跳转到运动的界面
            if (crpTrainingInfo.getEndTime() <= 0) {
                openWorkoutScreen(record);
            }
        }
    }

    /**
     * Closes the row with the ring's data. An isSave of 0 takes the end date from the ring, any
     * other value uses the current time. Seconds are overwritten by the ring's valid time, while
     * steps, distance and calories keep the larger value; goal and raw time come from the ring,
     * and state and save time are reset to 0.
     */
    private static void updateRecord(WorkOutRecordsEntity phoneWorkOutEntity,
                                     CRPTrainingInfo recordTrainInfo, int isSave) {

        Date trainingEndDate = new Date();
        trainingEndDate.setTime(recordTrainInfo.getEndTime());
        if (isSave == 0) {
            phoneWorkOutEntity.setEndDate(trainingEndDate);
        } else {
            phoneWorkOutEntity.setEndDate(new Date());
        }
        phoneWorkOutEntity.setTrainingSeconds(recordTrainInfo.getValidTime());
        int getSteps =
                Math.max(recordTrainInfo.getSteps(), phoneWorkOutEntity.getStep());
        int getDistance =
                Math.max(recordTrainInfo.getDistance(), phoneWorkOutEntity.getDistance());
        float getCalories =
                Math.max(recordTrainInfo.getCalories(), phoneWorkOutEntity.getCalories());

        phoneWorkOutEntity.setStep(getSteps);
        phoneWorkOutEntity.setDistance(getDistance);
        phoneWorkOutEntity.setCalories(getCalories);

        phoneWorkOutEntity.setGoalType(recordTrainInfo.getGoalType());
        phoneWorkOutEntity.setGoalValue(recordTrainInfo.getGoalValue());
        phoneWorkOutEntity.setTrainingState(0);// 0 已结束；1进行中；2暂停
        phoneWorkOutEntity.setSaveTime(0L);
        phoneWorkOutEntity.setRawTime(recordTrainInfo.getRawStartTime());
        // 更新心率数据
        mergeHeartRates(phoneWorkOutEntity, recordTrainInfo);

        // isLatestRecord runs on the executor here, after the row has been written.
        executor.execute(() -> {
            recordDao.updateWorkOut(phoneWorkOutEntity);
            notifyDateChanged(phoneWorkOutEntity);
            RingApplication.eventViewModel.workoutRecordsChanged.postValue(true);
            if (isLatestRecord(phoneWorkOutEntity)) {
                RingApplication.eventViewModel.workoutRecordUpdated.postValue(phoneWorkOutEntity);
            }
        });
    }

    /**
     * Returns null for a null session. Otherwise the heart-rate merge fills the new row's list and
     * statistics from the ring readings above zero.
     */
    public static WorkOutRecordsEntity buildRecord(CRPTrainingInfo crpTrainingInfo) {
        if (crpTrainingInfo == null) {
            AppLogger.error("CRPTrainingInfo is null");
            return null;
        }
        WorkOutRecordsEntity record = toRecordEntity(crpTrainingInfo);
        mergeHeartRates(record, crpTrainingInfo);
        return record;
    }
}
