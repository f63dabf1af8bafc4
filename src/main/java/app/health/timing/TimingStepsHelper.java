/*
 * Keeps one row per day holding steps, calories and exercise duration as JSON lists, and derives
 * figures from those lists. Each save method reads the stored row for the entity's date and stamps
 * the incoming entity with the band address from BandSettings. It then inserts, overwrites or
 * keeps the stored values, depending on whether the same band wrote the row and whether the new
 * data holds anything. syncActivityExercise pushes the day's summed exercise time into the
 * ActivityEntity. splitStepsBySleep uses getStepsArray and the day's sleep records to split the 48
 * half-hour step slots into awake and asleep parts.
 */
package app.health.timing;

import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import app.db.proxy.ActivityRepository;
import app.db.proxy.SleepRepository;
import app.db.proxy.TimingStepsDaoProxy;
import app.prefs.BandSettings;
import app.prefs.TrainingGoals;
import health.chart.HeartRateArrayEntry;
import logging.AppLogger;

import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimingStepsHelper {

    private TimingStepsHelper() {
    }

    /**
     * Sums the positive entries of the stored exerciseDuration list, rounds the sum, and writes it
     * as the activity time together with a completion ratio against the duration goal. It changes
     * nothing when the date, the row, its duration string or the day's activity record is missing,
     * or when the sum is not above 0.
     */
    public static void syncActivityExercise(Date date) {
        if (date == null) {
            return;
        }
        TimingStepsEntity entity = new TimingStepsDaoProxy().getByDate(date);
        if (entity == null || entity.getExerciseDuration() == null) {
            return;
        }
        float totalDuration = 0;
        List<Float> durationList = JsonUtils.fromJsonList(entity.getExerciseDuration(), Float[].class);
        for (Float duration : durationList) {
            if (duration != null && duration > 0) {
                totalDuration += duration;
            }
        }
        if (totalDuration <= 0) {
            return;
        }

        ActivityEntity activityEntity = ActivityRepository.getInstance().getRecordByDay(date);
        if (activityEntity == null) {
            return;
        }
        // Example: durations [12.4, 20.3] sum to 32.7 and round to 33; against a goal of 30 the
        // ratio 1.1 is capped to 1 by the min below.
        int exerciseTime = Math.round(totalDuration);
        activityEntity.setTime(exerciseTime);
        int goal = activityEntity.getGoalDuration();
        // A stored goal of 0 or less is replaced by the current goal and saved with the record; if
        // that goal is also not above 0, completion stays 0 and no division happens.
        if (goal <= 0) {
            goal = TrainingGoals.getCurrentDurationGoal();
            activityEntity.setGoalDuration(goal);
        }
        float completion = 0;
        if (goal > 0) {
            completion = Math.min(1f, exerciseTime / (float) goal);
        }
        activityEntity.setTimeCompletion(completion);
        activityEntity.setUpdateDate(new Date());
        ActivityRepository.getInstance().update(activityEntity);
    }

    /**
     * Maps a minute count to the 0-based half-hour slot whose interval holds it, with a slot's end
     * minute counted inside it: 30 gives 0, 31 and 60 give 1, 90 gives 2, 100 gives 3. Zero or
     * negative minutes give 0.
     */
    private static int toHalfHourIndex(int minutes) {
        if (minutes <= 0) {
            return 0;
        }
        int index = (minutes / 60) * 2 - 1;
        int remainder = minutes % 60;
        if (remainder == 0) {
            index = (minutes / 60) * 2 - 1;
        } else if (remainder <= 30) {
            index = (minutes / 60) * 2;
        } else {
            index = (minutes / 60) * 2 + 1;
        }
        return index < 0 ? 0 : index;
    }

    // 同一手环或新数据中有大于 0 的值时覆盖
    private static boolean shouldOverwrite(TimingStepsEntity entity, TimingStepsEntity old, List<? extends Number> values) {
        // The save methods set the entity's address from BandSettings just before calling, so a
        // match means the stored row came from the band that is set now; a null current address
        // never matches.
        if (entity.getAddress() != null && entity.getAddress().equals(old.getAddress())) {
            return true;
        }
        return selectFlag(entity.getDate(), hasPositiveValue(values));
    }

    /**
     * Returns fallback unchanged, so for a different band shouldOverwrite's answer is
     * hasPositiveValue alone.
     */
    public static boolean selectFlag(Date day, boolean fallback) {
        return fallback;
    }

    // 根据睡眠数据隔离出脱戴和睡眠步数
    public static HeartRateArrayEntry splitStepsBySleep(Date date) {
        // Returns null when getStepsArray does. Otherwise the result holds two 48-slot arrays: the
        // day array with sleep slots set to 0, and the sleep array with those slots' values. Each
        // slot that is moved is copied to the sleep array before it is zeroed.
        float[] stepArray = getStepsArray(date);
        if (stepArray == null) {
            return null;
        }
        float[] sleepStepArray = new float[48];

        // 睡眠时间
        List<SleepEntity> sleepDayRecordList = SleepRepository.getInstance().getDayBaseRecords(date);
        if (null != sleepDayRecordList && !sleepDayRecordList.isEmpty()) {
            for (SleepEntity sleepDayRecord : sleepDayRecordList) {
                if (null == sleepDayRecord) {
                    continue;
                }

                int fallAsleepTime = sleepDayRecord.getFallAsleepTime();// 入睡时间
                int wakeUpTime = sleepDayRecord.getWakeUpTime(); // 起床时间

                boolean acrossDay = fallAsleepTime > wakeUpTime; // 是否跨天
                // Example: sleep from 60 to 300 moves slots 1 to 9; sleep from 1380 to 420 crosses
                // midnight, so this loop moves 0 to 13 and the second pass moves 45 to 47.
                int fallAsleepIndex = toHalfHourIndex(fallAsleepTime);
                int wakeUpIndex = toHalfHourIndex(wakeUpTime);

                // For a sleep that crosses midnight, only the part after midnight is taken here,
                // so the range starts at slot 0.
                int startIndex = acrossDay ? 0 : fallAsleepIndex;
                for (int i = startIndex; i <= wakeUpIndex; i++) {
                    sleepStepArray[i] = stepArray[i];
                    stepArray[i] = 0;
                }
            }
        }

        // 如果是跨天睡眠，将入睡时间之后的步数划入睡眠
        List<SleepEntity> sleepList11 = SleepRepository.getInstance().getDayBaseRecords(date);
        if (null != sleepList11 && !sleepList11.isEmpty()) {
            for (SleepEntity sleepDayRecord : sleepList11) {
                if (null == sleepDayRecord) {
                    continue;
                }
                int fallAsleepTime = sleepDayRecord.getFallAsleepTime();// 入睡时间
                int wakeUpTime = sleepDayRecord.getWakeUpTime(); // 起床时间
                boolean acrossDay = fallAsleepTime > wakeUpTime; // 是否跨天
                if (acrossDay) {
                    int startIndex = toHalfHourIndex(fallAsleepTime);
                    for (int i = startIndex; i < stepArray.length; i++) {
                        sleepStepArray[i] = stepArray[i];
                        stepArray[i] = 0;
                    }
                }
            }
        }

        HeartRateArrayEntry arrayEntry = new HeartRateArrayEntry();
        arrayEntry.setDay(stepArray); // 非睡眠步数
        arrayEntry.setSleep(sleepStepArray); // 睡眠步数
        return arrayEntry;
    }

    /**
     * 获取步数数组
     */
    public static float[] getStepsArray(Date date) {

        // Returns null when the day has no row, no steps string or an empty list. Otherwise the
        // values fill slots from 0 in order, and slots past the end of the list stay 0; the list
        // must hold at most 48 values.
        float[] stepArray = new float[48];

        TimingStepsEntity timingStepsEntity = new TimingStepsDaoProxy().getByDate(date);
        if (null == timingStepsEntity) {
            return null;
        }

        String stepStr = timingStepsEntity.getSteps();
        if (null == stepStr) {
            return null;
        }
        // String 转成 List<Float>
        List<Float> stepIntList = JsonUtils.fromJsonList(timingStepsEntity.getSteps(), Float[].class);
        if (stepIntList.isEmpty()) {
            return null;
        }

        for (int i = 0; i < stepIntList.size(); i++) {
            stepArray[i] = stepIntList.get(i);
        }
        return stepArray;
    }

    /**
     * 获取activit时间下的步数集合
     */
    public static List<Float> filterActiveSteps(List<Float> stepInt, List<Float> heartRateList) {
        // Keeps, in order, the step values whose heart-rate entry at the same index is above 0;
        // steps past the end of the heart-rate list are dropped. Example: steps [10, 20, 30] with
        // heart rates [0, 70] give [20].
        if (stepInt == null || heartRateList == null) {
            return null;
        }
        List<Float> activeStepList = new ArrayList<Float>();
        for (int i = 0; i < stepInt.size(); i++) {
            if (i < heartRateList.size() && heartRateList.get(i) > 0) {
                activeStepList.add(stepInt.get(i));
            }
        }
        return activeStepList;
    }

    /**
     * 是否存在大于 0 的值
     */
    private static boolean hasPositiveValue(List<? extends Number> values) {
        // A null list and null elements count as not positive; values are compared as doubles, so
        // any Number subtype works.
        if (values == null) {
            return false;
        }
        for (Number value : values) {
            if (value != null && value.doubleValue() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts the entity when the day has no row. Otherwise it updates the stored row in place, so
     * the row's other columns are kept. The address and update date are always taken from the
     * entity, but calories are replaced only when shouldOverwrite agrees.
     */
    public static void saveDailyCalories(TimingStepsEntity entity) {
        if (entity == null || entity.getDate() == null) {
            return;
        }
        AppLogger.log("save24HourCalories TimingStepsEntity: " + entity.getDate());
        TimingStepsDaoProxy dao = new TimingStepsDaoProxy();
        TimingStepsEntity old = dao.getByDate(entity.getDate());

        entity.setAddress(BandSettings.getMacAddress());

        if (old == null) {
            dao.insertEntity(entity);
        } else {
            List<Float> list = JsonUtils.fromJsonList(entity.getCalories(), Float[].class);
            boolean overwrite = shouldOverwrite(entity, old, list);

            // The stored row takes the new address even when its calories are kept, so the next
            // save from this band counts as the same band and overwrites.
            if (!overwrite) {
                old.setAddress(entity.getAddress());
                old.setUpdateDate(entity.getUpdateDate());
                dao.updateEntity(old);
            } else {
                old.setCalories(entity.getCalories());
                old.setAddress(entity.getAddress());
                old.setUpdateDate(entity.getUpdateDate());
                dao.updateEntity(old);
            }
        }
    }

    /**
     * Follows the same flow as saveDailyCalories, applied to the exerciseDuration list.
     */
    public static void saveDailyExercise(TimingStepsEntity entity) {
        if (entity == null || entity.getDate() == null) {
            return;
        }
        AppLogger.log("save24HourExercise TimingStepsEntity: " + entity.getDate());
        TimingStepsDaoProxy dao = new TimingStepsDaoProxy();
        TimingStepsEntity old = dao.getByDate(entity.getDate());

        entity.setAddress(BandSettings.getMacAddress());

        if (old == null) {
            dao.insertEntity(entity);
        } else {
            List<Float> list = JsonUtils.fromJsonList(entity.getExerciseDuration(), Float[].class);
            boolean overwrite = shouldOverwrite(entity, old, list);

            if (!overwrite) {
                old.setAddress(entity.getAddress());
                old.setUpdateDate(entity.getUpdateDate());
                dao.updateEntity(old);
            } else {
                old.setExerciseDuration(entity.getExerciseDuration());
                old.setAddress(entity.getAddress());
                old.setUpdateDate(entity.getUpdateDate());
                dao.updateEntity(old);
            }
        }
    }

    /**
     * Unlike the calories and exercise savers, an overwrite here writes the incoming entity under
     * the stored id instead of copying a single column onto the stored row.
     */
    public static void saveDailySteps(TimingStepsEntity dayStepEntity) {

        if (null != dayStepEntity) {
            // 存储
            AppLogger.log("save24HourStep TimingStepsEntity: " + dayStepEntity.toString());
            TimingStepsDaoProxy timingStepsDao = new TimingStepsDaoProxy();
            TimingStepsEntity timingStepsEntity = timingStepsDao.getByDate(dayStepEntity.getDate());
            // 之前没有数据
            dayStepEntity.setAddress(BandSettings.getMacAddress());

            if (null == timingStepsEntity) {
                AppLogger.log("save24HourStep \u63d2\u5165\u6b65\u6570\u6570\u636e " + dayStepEntity.toString());
                timingStepsDao.insertEntity(dayStepEntity);
            }
            // 之前有数据
            else {
                String dbAddress = timingStepsEntity.getAddress();
                boolean currentOrder = true; // true 覆盖为新数据 false 保留原数据

                // Different band: the new steps win unless the day is not today and DateConverter
                // reports the list empty; in that case only the address and update date of the
                // stored row change.
                if (!dayStepEntity.getAddress().equals(dbAddress)) {
                    List<Integer> stepList = JsonUtils.fromJsonList(dayStepEntity.getSteps(), Integer[].class);
                    if (!DateUtils.isToday(dayStepEntity.getDate()) && DateConverter.isIntDataEmpty(stepList)) {
                        currentOrder = false;
                    } else {
                        currentOrder = true;
                    }

                    if (!currentOrder) {
                        timingStepsEntity.setAddress(dayStepEntity.getAddress());
                        timingStepsEntity.setUpdateDate(dayStepEntity.getUpdateDate());
                        AppLogger.log("save24HourStep \u6b65\u6570\u6570\u636e\u66f4\u65b0 " + timingStepsEntity.toString());
                        timingStepsDao.updateEntity(timingStepsEntity);
                    } else {
                        dayStepEntity.setId(timingStepsEntity.getId());
                        AppLogger.log("save24HourStep \u6b65\u6570\u6570\u636e\u66f4\u65b0 " + dayStepEntity.toString());
                        timingStepsDao.updateEntity(dayStepEntity);
                    }
                } else { // 当前手环
                    // Same band: the entity is written only when compareDays of its date against
                    // the stored update date is below 1; otherwise nothing is saved.
                    int status = DateUtils.compareDays(dayStepEntity.getDate(), timingStepsEntity.getUpdateDate());
                    if (status < 1) {
                        dayStepEntity.setId(timingStepsEntity.getId());
                        AppLogger.log("save24HourStep \u6b65\u6570\u6570\u636e\u66f4\u65b0 " + dayStepEntity.toString());
                        timingStepsDao.updateEntity(dayStepEntity);
                    }
                }

            }
        }
    }

}
