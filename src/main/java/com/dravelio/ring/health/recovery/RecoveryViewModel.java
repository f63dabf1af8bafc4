/*
 * Computes and publishes the data for a day's recovery screen: exertion score, goal and
 * accumulated exertion, real and recommended sleep, three seven-day chart series and a sorted
 * event timeline, each through its own LiveData. The entry points are loadRecoveryStatistics and
 * loadYesterdayRecommendSleep. Heavy work runs on one static single-thread executor that every
 * instance shares, so queued tasks run one at a time in the order they were submitted.
 * refreshRecoveryData posts today's values and then queues computeRecoveryData and
 * buildDailyEvents; computeRecoveryData persists refreshed records before computeRecommendedSleep
 * reads them back. Two guards limit repeated work: the calculating flag around
 * refreshRecoveryData, and per-day keys in inProgressDates that are set before queueing and
 * cleared when computeRecoveryData ends.
 */
package com.dravelio.ring.health.recovery;

import app.recovery.RecoveryCalculator;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import app.db.proxy.RecoveryDaoProxy;
import app.db.proxy.SleepRepository;
import app.db.proxy.WorkOutRecordsDaoProxy;
import app.prefs.UserBirthday;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.health.recovery.model.DailyEvents;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import logging.AppLogger;

public class RecoveryViewModel extends AndroidViewModel {
    // 节流阀：当前是否正在执行计算
    private volatile boolean calculating = false;
    /**
     * Static, so every RecoveryViewModel instance shares this one thread. Tasks run strictly one
     * after another, and a task queued from inside another task starts only after that task
     * returns.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    // 记录满足条件的天数，供外部查询
    private volatile int meetConditionCount;
    // 用于记录正在计算中的日期，防止单个日期的重复计算
    private final ConcurrentHashMap<String, Boolean> inProgressDates = new ConcurrentHashMap<>();
    /**
     * Receives the sorted timeline. An empty list means the day has no valid events, while null is
     * posted when the day has no exertion score.
     */
    private final MutableLiveData<List<DailyEvents>> eventsData = new MutableLiveData<>();
    private List<RecoveryEntity> cachedEntities = new ArrayList<>();
    private final MutableLiveData<Double> yesterdayRecommendSleep = new MutableLiveData<>();
    private final MutableLiveData<Double> todayRecommendSleep = new MutableLiveData<>();
    private final MutableLiveData<Double> todayExertionScore = new MutableLiveData<>();
    private final MutableLiveData<Double> exertionGoal = new MutableLiveData<>();
    private final MutableLiveData<Double> exertionAccumulate = new MutableLiveData<>();
    private final MutableLiveData<List<Double>> sleepHoursList = new MutableLiveData<>();
    private final MutableLiveData<List<Double>> recommendSleepList = new MutableLiveData<>();
    private final MutableLiveData<List<Double>> strengthList = new MutableLiveData<>();
    private final MutableLiveData<List<Double>> recoveryList = new MutableLiveData<>();
    private final MutableLiveData<Double> todayRealSleep = new MutableLiveData<>();

    public RecoveryViewModel(@NonNull Application application) {
        super(application);
    }

    // 在后台线程中执行的统计任务，执行期间标记为计算中
    private void runRecoveryStatistics(Date targetDate, Date immediateDate, boolean ignoreSleepTime) {
        AppLogger.info("newRecovery getRecoveryStatisticsData: " + targetDate);
        // The flag covers only refreshRecoveryData itself. The calculation and event tasks it
        // queues run on this same thread after the finally block has already cleared it.
        calculating = true;
        try {
            refreshRecoveryData(immediateDate, ignoreSleepTime);
        } finally {
            calculating = false;
        }
    }

    // 根据历史数据计算今日推荐睡眠，并刷新各图表数据
    private void computeRecoveryData(Date normalizedDate, RecoveryEntity updatedEntity, boolean forceUpdateExertion) {
        try {
            // Each sleep record returned for the date is turned into a refreshed recovery entity
            // by the loop below, which runs synchronously on the executor thread.
            List<SleepEntity> fifteenDaysEntityList = SleepRepository.getInstance().getLastTwoMonths(normalizedDate);
            List<RecoveryEntity> recoveryEntityList = new ArrayList<>();
            List<RecoveryEntity> realSleepList = new ArrayList<>();
            // Starts as the entity passed in and is replaced by the loop's entity for the same
            // calendar day, so a freshly refreshed record wins when one exists.
            RecoveryEntity[] todayEntityHolder = {updatedEntity};

            // 遍历历史数据，同步在本地进行运算
            for (SleepEntity sleepEntity : fifteenDaysEntityList) {
                RecoveryEntity entity = RecoveryCalculator.refreshRecovery(sleepEntity.getDate(), false);
                if (entity == null) {
                    continue;
                }
                Double exertionScore = entity.getExertionScore();
                // A day without a positive exertion score is dropped entirely: it is neither
                // persisted nor counted.
                if (exertionScore == null || exertionScore <= 0) {
                    continue;
                }
                if (entity.getRealSleep() == null || entity.getRealSleep() <= 0) {
                    // Fills a missing real sleep from the three stage values, each truncated to
                    // int. For example 120 + 240 + 90 = 450, and 450 / 60.0 = 7.5.
                    double realSleep = (sleepEntity.getDeep().intValue() + sleepEntity.getLight().intValue()
                            + sleepEntity.getRem().intValue()) / 60.0;
                    entity.setRealSleep(realSleep);
                }
                // Checked again because the fill can still give 0, for example when all stages are
                // 0. Such a day is persisted but does not count toward the minimum of seven.
                if (entity.getRealSleep() != null && entity.getRealSleep() > 0){
                    realSleepList.add(entity);
                }
                recoveryEntityList.add(entity);

                // 记录今天的恢复数据
                if (DateUtils.isSameDay(entity.getDate(), normalizedDate)) {
                    todayEntityHolder[0] = entity;
                }
            }

            // Persisting must happen before computeRecommendedSleep, because that method reads
            // records back through RecoveryDaoProxy rather than using this list.
            RecoveryDaoProxy.getInstance().insertRecoveries(recoveryEntityList);

            AppLogger.info("newRecovery getTodayCalculateRecommendedSleepDuration date: " + normalizedDate + " recoveryEntityList.size()：" + recoveryEntityList.size());

            // Set from this worker thread; the field is volatile, so getMeetConditionCount on
            // other threads sees the latest count.
            meetConditionCount = realSleepList.size();
            // 严谨检查数据量
            RecoveryEntity todayEntity = todayEntityHolder[0];
            // Needs at least seven days with positive real sleep and a today entity with a
            // positive score. For example, six qualifying days posts null even when today has
            // data.
            if (realSleepList.size() < 7 || todayEntity == null || todayEntity.getExertionScore() == null || todayEntity.getExertionScore() <= 0) {
                AppLogger.info("newRecovery getTodayCalculateRecommendedSleepDuration date: " + normalizedDate + " meetConditionNum：" + meetConditionCount);
                // 数据不足，推送 null
                todayRecommendSleep.postValue(null);
            } else {
                double todayRecommendedSleep = computeRecommendedSleep(normalizedDate);
                AppLogger.info("newRecovery getTodayCalculateRecommendedSleepDuration finalDuration：" + todayRecommendedSleep);
                // A result of 0 or less means computeRecommendedSleep found too few records or no
                // usable max-strength sleep average.
                if (todayRecommendedSleep <= 0) {
                    todayRecommendSleep.postValue(null);
                } else {
                    // 保存推荐睡眠时长并通知 UI
                    todayEntity.setRecommendSleep(todayRecommendedSleep);
                    // Only a positive recommendation is written back into today's record.
                    RecoveryDaoProxy.getInstance().insertRecovery(todayEntity);
                    todayRecommendSleep.postValue(todayRecommendedSleep);
                }
            }

            if (todayEntity == null || todayEntity.getRealSleep() == null || todayEntity.getRealSleep() <= 0){
                todayRealSleep.postValue(null);
            } else {
                todayRealSleep.postValue(todayEntity.getRealSleep());
            }
            // 触发昨天的推荐睡眠运算，顺便更新数据库和 UI
            Date yesterday = DateUtils.addDays(normalizedDate, -1);
            // Yesterday is computed after today's values and reuses the same force flag.
            refreshYesterdayRecommendSleep(yesterday, forceUpdateExertion);
            // 最近 7 天的睡眠时长图表
            postSleepHoursSeries(normalizedDate, forceUpdateExertion);
            // This series is anchored at yesterday, so its newest point is the day before
            // normalizedDate. The sleep-hours and exertion series end at normalizedDate itself.
            updateRecommendSleepSeries(yesterday, forceUpdateExertion);
            // 图表 2：计算提供恢复趋势图表数据
            postExertionSeries(normalizedDate, forceUpdateExertion);
        } finally {
            // Runs even when a step throws, releasing the day claimed by tryMarkCalculating.
            // Without it, that day could never be scheduled again.
            unmarkCalculating(normalizedDate);
        }
    }

    // 整理当天的睡眠、小睡与运动事件，按时间排序
    private void buildDailyEvents(Date normalizedDate) {
        List<DailyEvents> combinedEvents = new ArrayList<>();
        // Main sleep records become SLEEP events and the records from getDaySleepRecords become
        // NAP events. Both pass the same validation and time conversion.
        List<SleepEntity> sleepEntities = SleepRepository.getInstance().getDayBaseRecords(normalizedDate);
        if (sleepEntities != null && !sleepEntities.isEmpty()) {
            for (SleepEntity sleepEntity : sleepEntities) {
                // A record with a non-positive fall-asleep or wake-up value is logged and skipped,
                // so it never reaches the timeline.
                if (sleepEntity.getFallAsleepTime() <= 0 || sleepEntity.getWakeUpTime() <= 0) {
                    AppLogger.error("非法睡眠数据，已过滤: " + JsonUtils.toJsonString(sleepEntity));
                    continue;
                }
                DailyEvents event = new DailyEvents();
                event.setType(DailyEvents.Type.SLEEP);
                // Both times combine the record's date in seconds with its fall-asleep or wake-up
                // value through DateUtils.toMillis.
                long startTime = DateUtils.toMillis(sleepEntity.getDate().getTime() / 1000, sleepEntity.getFallAsleepTime());
                long endTime = DateUtils.toMillis(sleepEntity.getDate().getTime() / 1000, sleepEntity.getWakeUpTime());
                event.setStartTime(new Date(startTime));
                event.setEndTime(new Date(endTime));
                combinedEvents.add(event);
            }
        }
        List<SleepEntity> napEntities = SleepRepository.getInstance().getDaySleepRecords(normalizedDate);
        if (napEntities != null && !napEntities.isEmpty()) {
            for (SleepEntity sleepEntity : napEntities) {
                if (sleepEntity.getFallAsleepTime() <= 0 || sleepEntity.getWakeUpTime() <= 0) {
                    AppLogger.error("非法睡眠数据，已过滤: " + JsonUtils.toJsonString(sleepEntity));
                    continue;
                }
                DailyEvents event = new DailyEvents();
                event.setType(DailyEvents.Type.NAP);
                long startTime = DateUtils.toMillis(sleepEntity.getDate().getTime() / 1000, sleepEntity.getFallAsleepTime());
                long endTime = DateUtils.toMillis(sleepEntity.getDate().getTime() / 1000, sleepEntity.getWakeUpTime());
                event.setStartTime(new Date(startTime));
                event.setEndTime(new Date(endTime));
                combinedEvents.add(event);
            }
        }
        List<WorkOutRecordsEntity> workoutEntities = new WorkOutRecordsDaoProxy().getWorkOutsOnDay(normalizedDate);
        if (workoutEntities != null && !workoutEntities.isEmpty()) {
            for (WorkOutRecordsEntity workoutEntity : workoutEntities) {
                // Skips null workouts and those with save type 0 or 1. A workout whose save type
                // is null is kept.
                if (workoutEntity == null || (workoutEntity.getSaveType() != null && (workoutEntity.getSaveType().intValue() == 0 || workoutEntity.getSaveType().intValue() == 1))) {
                    continue;
                }
                DailyEvents event = new DailyEvents();
                event.setType(DailyEvents.Type.EXERCISE);
                event.setStartTime(workoutEntity.getStartDate());
                event.setEndTime(workoutEntity.getEndDate());
                event.setTrainingType(workoutEntity.getTrainingType());
                combinedEvents.add(event);
            }
        }
        if (combinedEvents.size() > 1) {
            // Sorting by start and then end interleaves the three sources into one timeline.
            Collections.sort(combinedEvents, new EventComparator());
        }
        // An empty list, not null, is posted when no valid events exist.
        eventsData.postValue(combinedEvents);
    }
    // 仅在后台刷新昨天的推荐睡眠
    private void refreshYesterdayOnBackground(Date yesterday) {
        refreshYesterdayRecommendSleep(yesterday,false);
    }

    /**
     * Example: 7.2 returns 7.2, while 0.0, -1.0 and null all return null.
     */
    static Double positiveOrNull(Double v) {
        return (v != null && v > 0) ? v : null;
    }

    private void postNullYesterdayIfInvalid() {
        // Posts null only when the current value is not already positive. A previously valid
        // yesterday value therefore stays visible when a recomputation fails.
        if (positiveOrNull(yesterdayRecommendSleep.getValue()) == null) {
            yesterdayRecommendSleep.postValue(null);
        }
    }

    static Double validRecommendSleep(RecoveryEntity entity) {
        // A null entity and a non-positive stored value both give null, which
        // loadYesterdayRecommendSleep treats as a cache miss.
        return positiveOrNull(entity == null ? null : entity.getRecommendSleep());
    }

    /**
     * 通过日期来判断是否可以进行耗时计算
     * @param date 需要计算的日期
     * @return true 可以计算 false 不可以计算
     * */
    private boolean tryMarkCalculating(Date date) {
        String dateKey = DateUtils.format(date, "yyyy-MM-dd");
        // putIfAbsent is atomic, so when two threads race for the same day only the first gets
        // null back and returns true. The day stays claimed until unmarkCalculating removes the
        // key.
        return inProgressDates.putIfAbsent(dateKey, Boolean.TRUE) == null;
    }

    private void unmarkCalculating(Date date) {
        String dateKey = DateUtils.format(date, "yyyy-MM-dd");
        // Called only from the finally block of computeRecoveryData, which is where every claim is
        // released.
        inProgressDates.remove(dateKey);
    }

    /**
     * 计算日常平均睡眠时间
     * @param fifteenRecoveryEntityList 历史恢复数据
     * @return 返回日常平均睡眠时间，满足条件的天数不足 14 天时返回 0
     * */
    private double computeRecentSleepAverage(List<RecoveryEntity> fifteenRecoveryEntityList) {
        // Entries are taken in list order and counting stops at the fourteenth qualifying one, so
        // which days are averaged depends on the order in which getRecentRecoveries returns them.
        if (fifteenRecoveryEntityList == null || fifteenRecoveryEntityList.isEmpty()) return 0.0;
        double totalSleepMins = 0;
        int validDaysCount = 0;
        for (RecoveryEntity recoveryEntity : fifteenRecoveryEntityList) {
            if (recoveryEntity == null) {
                continue;
            }
            Double exertionScore = recoveryEntity.getExertionScore();
            Double realSleep = recoveryEntity.getRealSleep();
            // Only days with an exertion score of at least 90 and a recorded real sleep count; a
            // day at 89.9, for example, is skipped.
            if (exertionScore == null || realSleep == null || exertionScore < 90.0) {
                continue;
            }
            // The running total keeps fractions. For example, 14 days of 7.5 give 105.0, and
            // 105.0 / 14 = 7.5.
            totalSleepMins += realSleep;
            validDaysCount++;

            if (validDaysCount >= 14) {
                break;
            }
        }
        if (validDaysCount < 14) {
            // A zero here tells computeRecommendedSleep to skip the 30/70 blend.
            return 0.0;
        }

        return totalSleepMins / validDaysCount;
    }

    /**
     * 算出最近七天的高运动消耗的天数占比
     * @param sevenRecoveryEntityList 最近 7 条恢复数据
     * */
    private double computeHighStrengthRatio(List<RecoveryEntity> sevenRecoveryEntityList) {
        if (sevenRecoveryEntityList == null || sevenRecoveryEntityList.isEmpty()) {
            return 0.0;
        }
        int minDays = 0;
        for (RecoveryEntity item : sevenRecoveryEntityList) {
            // The !(x > 0) form also skips NaN, since any comparison with NaN is false.
            if (item == null || item.getExertionScore() == null || !(item.getExertionScore() > 0)) continue;
            if (item.getExertionScore() >= 90) {
                minDays++;
            }
        }
        // The divisor is fixed at 7 whatever the list size: three days at 90 or more give 3 / 7.0
        // ≈ 0.43.
        return minDays / 7.0;
    }

    /**
     * 图表2：计算提供恢复趋势图表数据
     * @param normalizedDate  计算的日期
     * @param forceUpdateExertion  是否强制更新
     * */
    private void postExertionSeries(Date normalizedDate, boolean forceUpdateExertion) {
        // The calendar starts at normalizedDate and steps back one day per pass, so index 0 is
        // that day and index 6 is six days earlier.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(normalizedDate);

        List<Double> goalSeries = new ArrayList<>();
        List<Double> accumulateSeries = new ArrayList<>();
        List<RecoveryEntity> recoveryEntityList = new ArrayList<>();

        // 遍历创建七天的数据
        for (int i = 0; i < 7; i++) {
            Date targetDate = calendar.getTime();
            RecoveryEntity dayRecord = RecoveryCalculator.refreshRecovery(targetDate, forceUpdateExertion);

            // A day without a positive score adds 0.0 to both series to keep seven aligned points,
            // and it is left out of the list that is persisted after the loop.
            if (dayRecord == null || dayRecord.getExertionScore() == null || dayRecord.getExertionScore() <= 0) {
                goalSeries.add(0.0);
                accumulateSeries.add(0.0);
                calendar.add(Calendar.DATE, -1);
                continue;
            }

            double exertionGoal = RecoveryCalculator.resolveExertionGoal(dayRecord);
            double exertionAccumulate = RecoveryCalculator.resolveExertionReal(dayRecord, targetDate);
            goalSeries.add(RecoveryCalculator.roundToOneDecimal(exertionGoal));
            accumulateSeries.add(RecoveryCalculator.roundToOneDecimal(exertionAccumulate));
            recoveryEntityList.add(dayRecord);
            calendar.add(Calendar.DATE, -1);
        }

        // 保存更新后的数据
        RecoveryDaoProxy.getInstance().insertRecoveries(recoveryEntityList);
        if (DateConverter.isAllZero(goalSeries)) {
            strengthList.postValue(null);
        } else {
            // Reversed so the chart reads from oldest to newest. A series that
            // DateConverter.isAllZero reports as all zero is posted as null instead.
            Collections.reverse(goalSeries);
            strengthList.postValue(goalSeries);
        }
        if (DateConverter.isAllZero(accumulateSeries)) {
            recoveryList.postValue(null);
        } else {
            Collections.reverse(accumulateSeries);
            recoveryList.postValue(accumulateSeries);
        }

    }

    /**
     * 更新最近七天的睡眠时长列表
     *
     * @param normalizedDate 更新的日期
     * */
    private void postSleepHoursSeries(Date normalizedDate, boolean forceUpdateExertion) {
        List<Double> sleepHours = new ArrayList<Double>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(normalizedDate);
        List<RecoveryEntity> recoveryEntityList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            RecoveryEntity recoveryEntity = RecoveryCalculator.refreshRecovery(calendar.getTime(),false);
            if (recoveryEntity == null || recoveryEntity.getExertionScore() == null || recoveryEntity.getExertionScore() <= 0) {
                sleepHours.add(0d);
                calendar.add(Calendar.DATE, -1);
                continue;
            }
            // The value from getRealSleepHours is stored unrounded on the entity, while the chart
            // receives it rounded to one decimal.
            double sleepDuration = RecoveryCalculator.getRealSleepHours(recoveryEntity);
            AppLogger.info("newRecovery getLastSevenDaySleepList sleepHours:" + sleepDuration);
            sleepHours.add(RecoveryCalculator.roundToOneDecimal(sleepDuration));
            recoveryEntity.setRealSleep(sleepDuration);
            recoveryEntityList.add(recoveryEntity);
            calendar.add(Calendar.DATE, -1);
        }
        RecoveryDaoProxy.getInstance().insertRecoveries(recoveryEntityList);
        if (DateConverter.isAllZero(sleepHours)) {
            sleepHoursList.postValue(null);
        } else {
            // Reversed so the oldest of the seven days comes first.
            Collections.reverse(sleepHours);
            sleepHoursList.postValue(sleepHours);
        }
    }

    /**
     * 计算最大强度所在区间，算出平均睡眠时长
     * @param recoveryEntityList 最近 7 条恢复数据
     * @return 最大运动强度区间的平均睡眠时长
     * */
    private double computeMaxStrengthSleepAverage(List<RecoveryEntity> recoveryEntityList) {
        if (recoveryEntityList == null || recoveryEntityList.isEmpty()) return 0.0;
        double maxScore = 0.0;
        for (RecoveryEntity item : recoveryEntityList) {
            if (item == null) continue;
            Double exertionScore = item.getExertionScore();
            // Null scores are ignored and the running maximum starts at 0, so only a positive
            // score can raise it.
            if (exertionScore != null && exertionScore > maxScore) {
                maxScore = exertionScore;
            }
        }
        if (maxScore <= 0) {
            return 0.0;
        }
        // 取最大强度所在的 10 分区间
        int minRange = (int) Math.floor(maxScore / 10) * 10;
        int maxRange = minRange + 10;
        AppLogger.info("newRecovery getMaxStrengthSleepDuration minRange：" + minRange + " maxRange：" + maxRange);
        double totalSleep = 0.0;
        int count = 0;
        for (RecoveryEntity item : recoveryEntityList) {
            if (item == null) continue;
            Double exertionScore = item.getExertionScore();
            Double sleepHours = item.getRealSleep();
            // Days in the band still need a positive real sleep. Example: scores 87.5 with 7.0
            // hours, 81 with 8.0 hours and 60 with 6.0 hours average only the first two, giving
            // 7.5.
            if (exertionScore == null || sleepHours == null || sleepHours <= 0) continue;
            if (exertionScore >= minRange && exertionScore <= maxRange) {
                totalSleep += sleepHours;
                count++;
            }
        }

        // When no day in the band has usable sleep, the caller computeRecommendedSleep returns 0
        // as well.
        if (count == 0) {
            return 0.0;
        }
        AppLogger.info("newRecovery getMaxStrengthSleepDuration totalSleep：" + totalSleep + " count：" + count);
        return totalSleep / count;
    }

    /**
     * 取当天最后一段小睡的睡眠时长，换算后返回
     * @param normalizedDate 计算的日期
     * @return 换算后的值，无数据时返回 null
     * */
    private Double computeTodaySleepHours(Date normalizedDate) {
        List<SleepEntity> sleepList = SleepRepository.getInstance().getDaySleepRecords(normalizedDate);
        if (sleepList == null || sleepList.isEmpty()) {
            return null;
        }
        // Only the last record of the list is used, so earlier records that day do not affect the
        // result.
        SleepEntity lastItem = sleepList.get(sleepList.size() - 1);
        double sleepHours = RecoveryCalculator.getDailySleepWakeExertion(lastItem, normalizedDate);
        // The score check uses the record's own date, which may differ from normalizedDate.
        RecoveryEntity recoveryEntity = RecoveryCalculator.refreshRecovery(lastItem.getDate(),false);
        // 仅在该日已有运动强度时返回
        if (recoveryEntity != null && recoveryEntity.getExertionScore() != null && recoveryEntity.getExertionScore() > 0) {
            // The value from getDailySleepWakeExertion passes through scoreToExertion. A null
            // return tells updateExertionGoal to fall back to the stored or score-based goal.
            return RecoveryCalculator.scoreToExertion(sleepHours);
        }
        return null;
    }

    /**
     * 获取或计算推荐睡眠时长
     *
     * @param updatedEntity 恢复实体对象
     * @param normalizedDate 当前起始日期
     * @return 推荐睡眠时长
     */
    private double getOrComputeRecommendSleep(
            RecoveryEntity updatedEntity,
            Date normalizedDate
    ) {
        if (updatedEntity == null) {
            return 0;
        }
        if (updatedEntity.getRecommendSleep() != null && updatedEntity.getRecommendSleep() > 0) {
            return updatedEntity.getRecommendSleep();
        } else {
            List<SleepEntity> sleepEntities = SleepRepository.getInstance().getLastTwoMonths(normalizedDate);
            // With fewer than seven sleep records, 0 is set on the entity but not persisted here.
            // updateRecommendSleepSeries persists its entities after its loop.
            if (sleepEntities == null || sleepEntities.size() < 7) {
                updatedEntity.setRecommendSleep(0.0);
                return 0;
            }

            double finalDuration = computeRecommendedSleep(normalizedDate);
            updatedEntity.setRecommendSleep(finalDuration);

            // The computed value is persisted even when it is 0.
            RecoveryDaoProxy.getInstance().insertRecovery(updatedEntity);
            return finalDuration;
        }
    }

    /**
     * 计算推荐睡眠时长
     *
     * @param normalizedDate 当前起始日期
     * @return 推荐睡眠时长
     */
    private double computeRecommendedSleep(Date normalizedDate) {
        // Reads persisted records, which is why callers insert their refreshed entities before
        // calling this.
        List<RecoveryEntity> recoveryEntities = RecoveryDaoProxy.getInstance().getRecentRecoveries(normalizedDate);

        int count = recoveryEntities.size();
        AppLogger.info("newRecovery getRecommendedSleep date: " + normalizedDate.toString() + " size：" + count);
        if (count < 7) {
            return 0;
        }

        // count is at least 7 here, so the window is always the last seven entries of the list.
        int fromIndex = Math.max(0, count - 7);
        List<RecoveryEntity> sevenRecoveryEntities = recoveryEntities.subList(fromIndex, count);

        // 计算最近七天，高运动强度占比
        double sevenHighStrengthDayRatio = computeHighStrengthRatio(sevenRecoveryEntities);

        // 计算最近七天最大强度区间对应的平均睡眠时长
        double strengthSleepModelDuration = computeMaxStrengthSleepAverage(sevenRecoveryEntities);
        // Without a usable max-strength sleep average no recommendation is made. Otherwise that
        // average is combined with the age model, using factors that RecoveryCalculator derives
        // from the high-strength ratio, and the age-based clamp is applied last.
        if (strengthSleepModelDuration <= 0) {
            return 0.0;
        }

        // 提供年龄睡眠模型对应时长
        double ageSleepModel = RecoveryCalculator.getRecommendSleepByAge(UserBirthday.getAge());

        // 推荐时长
        double recommendedDuration = strengthSleepModelDuration
                * RecoveryCalculator.getGoalFactor(sevenHighStrengthDayRatio)
                + ageSleepModel * RecoveryCalculator.efficiencyFactor(sevenHighStrengthDayRatio);

        // 计算全部历史数据的平均睡眠时长
        double averageSleepDuration = computeRecentSleepAverage(recoveryEntities);
        if (averageSleepDuration > 0){
            // With a 14-day average available, the model keeps 30% of the weight: a model value of
            // 7.0 and an average of 8.0 give 2.1 + 5.6 = 7.7.
            recommendedDuration = recommendedDuration * 0.3 + averageSleepDuration * 0.7;
        }

        // 提供最终值
        double finalDuration = RecoveryCalculator.clampByAge(UserBirthday.getAge(), recommendedDuration);
        AppLogger.info("newRecovery getCalculateRecommendedSleepDuration finalDuration：" + finalDuration);
        return finalDuration;
    }

    public MutableLiveData<Double> getExertionGoalData() {
        return exertionGoal;
    }

    public MutableLiveData<Double> getTodayRealSleepData() {
        return todayRealSleep;
    }

    public MutableLiveData<Double> getTodayRecommendSleepData() {
        return todayRecommendSleep;
    }

    public MutableLiveData<Double> getTodayExertionScoreData() {
        return todayExertionScore;
    }

    /**
     * 刷新昨天的推荐睡眠时长
     */
    public void refreshYesterdayRecommendSleep(Date normalizedDate, boolean forceUpdateExertion) {
        // Runs on the calling thread; in this class it is called from executor tasks and publishes
        // with postValue.
        RecoveryEntity yesterdayEntity = RecoveryCalculator.refreshRecovery(normalizedDate,forceUpdateExertion);
        // Needs at least seven records from getWeekRecords for this date as well as a positive
        // score. Failing either keeps any earlier valid value.
        List<SleepEntity> yesterdayEntityList = SleepRepository.getInstance().getWeekRecords(normalizedDate);
        if (yesterdayEntity == null || yesterdayEntity.getExertionScore() == null || yesterdayEntity.getExertionScore() <= 0) {
            postNullYesterdayIfInvalid();
            return;
        }

        if (yesterdayEntityList == null || yesterdayEntityList.size() < 7) {
            postNullYesterdayIfInvalid();
            return;
        }

        double finalDuration = computeRecommendedSleep(normalizedDate);
        AppLogger.info("newRecovery getYesterdayCalculateRecommendedSleepDuration finalDuration：" + finalDuration);
        if (finalDuration <= 0) {
            postNullYesterdayIfInvalid();
            return;
        }

        // Only a positive result is stored on the record, persisted and published.
        yesterdayEntity.setRecommendSleep(finalDuration);
        RecoveryDaoProxy.getInstance().insertRecovery(yesterdayEntity);
        yesterdayRecommendSleep.postValue(finalDuration);
    }

    public MutableLiveData<Double> getYesterdayRecommendSleepData() {
        return yesterdayRecommendSleep;
    }

    /**
     * 加载昨天的推荐睡眠时长，缓存无效时在后台重新计算
     */
    public void loadYesterdayRecommendSleep(Date normalizedDate) {
        if (normalizedDate == null) {
            // setValue is used here, so this method must be called on the main thread, as LiveData
            // requires.
            yesterdayRecommendSleep.setValue(null);
            return;
        }
        Date yesterdayDate = DateUtils.addDays(normalizedDate, -1);
        RecoveryEntity yesterdayEntity = RecoveryDaoProxy.getInstance().getRecoveryByDate(yesterdayDate);
        Double cached = validRecommendSleep(yesterdayEntity);
        // The cached value, or null, is shown at once; on a miss, a background recompute may
        // replace it later.
        yesterdayRecommendSleep.setValue(cached);
        if (cached == null) {
            // The refresh runs on the shared executor, after any tasks already queued.
            executor.execute(() -> refreshYesterdayOnBackground(yesterdayDate));
        }
    }

    public MutableLiveData<List<DailyEvents>> getEventsData() {
        return eventsData;
    }

    public MutableLiveData<List<Double>> getStrengthListData() {return strengthList;}

    public MutableLiveData<List<Double>> getRecoveryListData() {return recoveryList;}

    /**
     * 更新最近七天的推荐睡眠时长列表
     *
     * @param normalizedDate 更新的日期
     * @param forceUpdateExertion 是否强制更新
     * */
    public void updateRecommendSleepSeries(Date normalizedDate, boolean forceUpdateExertion) {
        List<Double> recommendSleeps = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(normalizedDate);
        List<RecoveryEntity> recoveryEntityList = new ArrayList<>();
        // Walks back seven days from normalizedDate, which computeRecoveryData passes as
        // yesterday.
        for (int i = 0; i < 7; i++) {
            Date targetDate = calendar.getTime();
            RecoveryEntity recoveryEntity = RecoveryCalculator.refreshRecovery(targetDate, forceUpdateExertion);
            if (recoveryEntity == null || recoveryEntity.getExertionScore() == null || recoveryEntity.getExertionScore() <= 0) {
                recommendSleeps.add(0d);
                calendar.add(Calendar.DATE, -1);
                continue;
            }
            // Missing, non-positive or forced values go through getOrComputeRecommendSleep, which
            // still returns a stored positive value unchanged before it tries any computation.
            if (recoveryEntity.getRecommendSleep() == null || recoveryEntity.getRecommendSleep() <= 0 || forceUpdateExertion) {
                recoveryEntity.setRecommendSleep(getOrComputeRecommendSleep(recoveryEntity, targetDate));
            }
            // The value is non-null at this point, since either it was already positive or
            // getOrComputeRecommendSleep returned a primitive that was boxed into the entity.
            recommendSleeps.add(RecoveryCalculator.roundToOneDecimal(recoveryEntity.getRecommendSleep().doubleValue()));
            recoveryEntityList.add(recoveryEntity);
            calendar.add(Calendar.DATE, -1);
        }
        RecoveryDaoProxy.getInstance().insertRecoveries(recoveryEntityList);
        if (DateConverter.isAllZero(recommendSleeps)) {
            recommendSleepList.postValue(null);
        } else {
            Collections.reverse(recommendSleeps);
            recommendSleepList.postValue(recommendSleeps);
        }
    }

    public MutableLiveData<List<Double>> getRecommendSleepListData() {return recommendSleepList;}

    public MutableLiveData<List<Double>> getSleepHoursListData() {return sleepHoursList;}

    public int getMeetConditionCount() { return meetConditionCount; }

    /**
     * 在后台加载恢复统计数据；未连接、计算中或同步中时跳过
     *
     * @param currentDateTime 当前日期时间
     * @param ignoreSleepTime 是否强制重新计算
     */
    public void loadRecoveryStatistics(Date currentDateTime, boolean ignoreSleepTime) {
        if (currentDateTime == null) {
            return;
        }

        // Returns silently when BleConnectionManager reports no connection, when a statistics run
        // is in progress, or while TodayProgressBarHelper has pending responses. In those cases no
        // LiveData is updated.
        if (!BleConnectionManager.getInstance().isConnected()) {
            AppLogger.info("newRecovery getRecoveryStatisticsData: 正在连接中");
            return;
        }

        if (calculating) {
            AppLogger.info("newRecovery getRecoveryStatisticsData: 正在计算中");
            return;
        }

        if (TodayProgressBarHelper.getInstance().hasPendingResponses()) {
            AppLogger.info("newRecovery getRecoveryStatisticsData: 正在同步中");
            return;
        }

        // 复制一份日期，避免外部修改传入的对象
        Date safeTargetDate = new java.util.Date(currentDateTime.getTime());

        // Queued on the shared single thread, so this run starts only after earlier tasks finish.
        executor.execute(() -> {
            runRecoveryStatistics(safeTargetDate, currentDateTime, ignoreSleepTime);
        });
    }

    /**
     * 手动触发恢复计算调度器。
     *
     * @param normalizedDate    规范化日期
     * @param updatedEntity     恢复的数据
     * @param forceUpdateExertion 是否强制更新值  false 则不强制
     */
    public void scheduleRecoveryCalculation(
            Date normalizedDate,
            RecoveryEntity updatedEntity,
            boolean forceUpdateExertion
    ) {
        // Claims the day on the calling thread before queueing, so a second call for the same day
        // is rejected while the first is queued or running.
        if (!tryMarkCalculating(normalizedDate)) {
            AppLogger.warn("已在计算中，跳过重复调用：" + DateUtils.format(normalizedDate, "yyyy-MM-dd"));
            return;
        }
        // computeRecoveryData releases the claim in its finally block.
        executor.execute(() -> computeRecoveryData(normalizedDate, updatedEntity, forceUpdateExertion));
    }

    /**
     * 手动触发事件流水线计算
     *
     * @param normalizedDate 规范化日期
     */
    public void scheduleDailyEvents(Date normalizedDate) {
        // Not guarded by inProgressDates, so each call queues another rebuild, and each rebuild
        // posts a fresh list.
        executor.execute(() -> buildDailyEvents(normalizedDate));
    }

    /**
     * 根据传入日期刷新今日的恢复数据
     */
    void refreshRecoveryData(Date targetDate, boolean forceUpdateExertion) {
        // Refreshes today's record first; its exertion score decides which path is taken below.
        RecoveryEntity updatedEntity = RecoveryCalculator.refreshRecovery(targetDate, forceUpdateExertion);

        if (updatedEntity == null || updatedEntity.getExertionScore() == null || (updatedEntity.getExertionScore() <= 0)) {
            // Clears every today value, including the events list, and resets the count, so values
            // from an earlier run are not left showing.
            todayExertionScore.postValue(null);
            exertionGoal.postValue(null);
            exertionAccumulate.postValue(null);
            todayRealSleep.postValue(null);
            todayRecommendSleep.postValue(null);
            eventsData.postValue(null);
            meetConditionCount = 0;
            // 没有强度数据时仍安排后台计算
            scheduleRecoveryCalculation(targetDate, updatedEntity, forceUpdateExertion);
            return;
        }

        Double exertionScore = updatedEntity.getExertionScore();
        // The score is posted first. Goal and accumulated exertion are then computed synchronously
        // on this thread, before the queued calculation and event tasks start.
        todayExertionScore.postValue(exertionScore);

        // 今日消耗目标同步
        updateExertionGoal(targetDate, forceUpdateExertion);

        // 今日消耗
        updateExertionAccumulate(updatedEntity, targetDate, true);

        scheduleRecoveryCalculation(targetDate, updatedEntity, forceUpdateExertion);

        scheduleDailyEvents(targetDate);
    }

    /**
     * Expects a non-null entity; refreshRecoveryData passes only one whose score is positive, with
     * isInit true so the total is always recomputed through getExertionForReal. The entity is
     * persisted on every call, with 0 stored when no exertion was found.
     */
    public void updateExertionAccumulate(RecoveryEntity todayRecoveryEntity, Date normalizedDate, boolean isInit) {
        double calculateTotal;
        // 非初始化且已有真实消耗时直接使用
        if (!isInit && todayRecoveryEntity.getExertionReal() != null && todayRecoveryEntity.getExertionReal() > 0) {
            calculateTotal = todayRecoveryEntity.getExertionReal();
        } else {
            // 否则按日期重新计算
            calculateTotal = RecoveryCalculator.getExertionForReal(normalizedDate);
        }
        // 运动消耗没有需要的数据，则返回 null
        AppLogger.info("newRecovery getTodayExertionAccumulate calculateTotal: " + calculateTotal);
        // A non-positive total is normalised to 0 for storage and shown as null.
        if (calculateTotal <= 0) {
            calculateTotal = 0;
            exertionAccumulate.postValue(null);
        } else {
            exertionAccumulate.postValue(calculateTotal);
        }
        todayRecoveryEntity.setExertionReal(calculateTotal);
        RecoveryDaoProxy.getInstance().insertRecovery(todayRecoveryEntity);
    }

    public MutableLiveData<Double> getExertionAccumulateData() {
        return exertionAccumulate;
    }

    /**
     * 更新今日运动目标
     *
     * @param normalizedDate 更新的日期
     * @param forceUpdateExertion 是否强制更新
     * */
    public void updateExertionGoal(Date normalizedDate, boolean forceUpdateExertion) {
        // Refreshes the record again for the date rather than reusing the caller's entity.
        RecoveryEntity todayRecoveryEntity = RecoveryCalculator.refreshRecovery(normalizedDate,forceUpdateExertion);

        if (todayRecoveryEntity==null || todayRecoveryEntity.getExertionScore()==null || todayRecoveryEntity.getExertionScore() <= 0) {
            // Returns without posting, so exertionGoal keeps whatever value it last held.
            return;
        }
        // 计算睡眠，进行分情况讨论
        Double sleepHours = computeTodaySleepHours(normalizedDate);
        // 今天睡眠不为空
        if (sleepHours != null) {
            // A sleep-based goal takes priority over the stored or score-based goal and is
            // persisted at once.
            double sleepStrengthGoal = RecoveryCalculator.capExertion(sleepHours);
            todayRecoveryEntity.setExertionGoal(sleepStrengthGoal);
            exertionGoal.postValue(sleepStrengthGoal);
            RecoveryDaoProxy.getInstance().insertRecovery(todayRecoveryEntity);
            return;
        }
        double strengthAllSleep;
        // Recomputed from the score when forced or when no positive goal is stored; otherwise the
        // stored goal is reused and capped again.
        if (forceUpdateExertion || todayRecoveryEntity.getExertionGoal() == null || todayRecoveryEntity.getExertionGoal() <= 0){
            Double todayExertionScore = todayRecoveryEntity.getExertionScore();
            // 强度如果为 0 或空 则不渲染
            if (todayExertionScore == null || todayExertionScore <= 0){
                exertionGoal.postValue(null);
                return;
            }
            strengthAllSleep = RecoveryCalculator.scoreToExertion(todayExertionScore);
        } else {
            strengthAllSleep = todayRecoveryEntity.getExertionGoal();
        }
        double goalValue = RecoveryCalculator.capExertion(strengthAllSleep);
        todayRecoveryEntity.setExertionGoal(goalValue);
        // A non-positive capped goal is persisted and shown as null.
        if (goalValue <= 0) {
            exertionGoal.postValue(null);
            RecoveryDaoProxy.getInstance().insertRecovery(todayRecoveryEntity);
            return;
        }
        exertionGoal.postValue(goalValue);
    }
}
