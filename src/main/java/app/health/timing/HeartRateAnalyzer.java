/*
 * Reads the stored daily heart-rate samples and reshapes them into 48 half-hour averages, a
 * cleaned chart series, a list of positive samples, or a day/sleep split. Sample spacing is
 * derived from the sample count, treating the samples as spread evenly over 1440 minutes.
 * buildInsightCondition takes the half-hour averages and moves the slots covered by this day's and
 * the next day's sleep records into a separate sleep array. saveHeartRate follows the same
 * insert-or-update rule, keyed on date and band address, as the other savers.
 */
package app.health.timing;

import android.text.TextUtils;

import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.db.proxy.SleepRepository;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.prefs.BandSettings;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import health.chart.HeartRateArrayEntry;
import com.dravelio.ring.common.component.chart.HeartRateChartData;
import logging.AppLogger;

public class HeartRateAnalyzer {

    private HeartRateAnalyzer() {
    }

    // 一天中的分钟数换算成半小时区间下标
    static int toHalfHourIndex(int minutes) {
        // Slot i covers minutes 30i+1 to 30(i+1), and 0 maps to slot 0: 30 gives 0, 31 gives 1, 90
        // gives 2, 95 gives 3, 120 gives 3 and 1440 gives 47.
        if (minutes == 0) {
            return 0;
        }
        int halfHourIndex = minutes / 60 * 2;
        int remainder = minutes % 60;
        if (remainder == 0) {
            return halfHourIndex - 1;
        }
        if (remainder <= 30) {
            return halfHourIndex;
        }
        return halfHourIndex + 1;
    }

    public static HeartRateArrayEntry buildInsightCondition(Date date) {
        float[] day = getDayHeartRateArray(date);
        if (day == null) {
            return null;
        }
        AppLogger.debug("InsightConditionDify request getStepArrayEntry wholeDayHeartRateArray: " + JsonUtils.toJsonString(day));
        // The sleep array uses the same 48 half-hour slots as day, and slots outside sleep stay 0.
        float[] sleep = new float[48];
        // 当天的睡眠记录：把睡眠时段的心率移到 sleep，并在 day 中清0
        List<SleepEntity> sleepRecords = SleepRepository.getInstance().getDayRecords(date);
        if (sleepRecords != null && !sleepRecords.isEmpty()) {
            for (SleepEntity sleepRecord : sleepRecords) {
                if (sleepRecord == null) {
                    continue;
                }
                int fallAsleepTime = sleepRecord.getFallAsleepTime();
                int wakeUpTime = sleepRecord.getWakeUpTime();
                int halfHourBeforeSleepTime = toHalfHourIndex(fallAsleepTime);
                int halfHourBeforeWakeUpTime = toHalfHourIndex(wakeUpTime);
                // 跨夜的记录从当天开始算起
                int startHalfHourBeforeTime = 0;
                // When sleep falls within one day, moving starts at the fall-asleep slot. For
                // example, 60 to 420 minutes moves slots 1 through 13, with the wake slot
                // included.
                if (fallAsleepTime <= wakeUpTime) {
                    startHalfHourBeforeTime = halfHourBeforeSleepTime;
                }
                for (int i = startHalfHourBeforeTime; i <= halfHourBeforeWakeUpTime; i++) {
                    sleep[i] = day[i];
                    day[i] = 0f;
                }
            }
        }
        // 第二天跨夜的睡眠记录：入睡时刻到当天结束的心率归入 sleep
        Date nextDay = DateUtils.offsetDays(date, 1);
        List<SleepEntity> nextDaySleepRecords = SleepRepository.getInstance().getDayRecords(nextDay);
        if (nextDaySleepRecords != null && !nextDaySleepRecords.isEmpty()) {
            for (SleepEntity nextDaySleepRecord : nextDaySleepRecords) {
                if (nextDaySleepRecord == null) {
                    continue;
                }
                int fallAsleepTime = nextDaySleepRecord.getFallAsleepTime();
                int wakeUpTime = nextDaySleepRecord.getWakeUpTime();
                // Only next-day records that cross midnight count here. For example, falling
                // asleep at 1350 minutes gives slot 44, so slots 44 to 47 move to sleep.
                if (fallAsleepTime > wakeUpTime) {
                    for (int i = toHalfHourIndex(fallAsleepTime); i < day.length; i++) {
                        sleep[i] = day[i];
                        day[i] = 0f;
                    }
                }
            }
        }
        // Heart-rate values moved into sleep are zeroed in day, so the two arrays never both hold
        // a value for the same slot.
        HeartRateArrayEntry data = new HeartRateArrayEntry();
        data.setDay(day);
        data.setSleep(sleep);
        return data;
    }

    /**
     * Returns null when there is no row or the sample list is empty. Otherwise it returns 48
     * averages in which slots with no valid sample are 0.
     */
    public static float[] getDayHeartRateArray(Date date) {
        TimingHeartRateEntity timingHeartRate = new TimingHeartRateDaoProxy().getByDate(date);
        if (timingHeartRate == null) {
            return null;
        }
        List<Float> heartRates = JsonUtils.fromJsonList(timingHeartRate.getHeartRate(), Float[].class);
        if (heartRates.isEmpty()) {
            return null;
        }
        return toHalfHourAverages(heartRates);
    }

    public static int getIntervalMinutes(int sampleCount) {
        if (sampleCount <= 0) return 30;
        // For example, 288 samples give 5 minutes and 1440 samples give 1. More samples than
        // minutes are held at 1, and a count of zero or less falls back to 30.
        return Math.max(1, 1440 / sampleCount);
    }

    public static HeartRateChartData getHeartRateSeries(Date date) {
        TimingHeartRateEntity timingHeartRate =
                new TimingHeartRateDaoProxy().getByDate(date);
        if (timingHeartRate == null || TextUtils.isEmpty(timingHeartRate.getHeartRate())) {
            // A missing row or empty string gives an empty series with the default 30-minute
            // interval.
            return new HeartRateChartData(new java.util.ArrayList<>(), 30);
        }
        List<Float> heartRates = JsonUtils.fromJsonList(timingHeartRate.getHeartRate(), Float[].class);
        List<Float> cleaned = new java.util.ArrayList<>(heartRates.size());
        for (Float v : heartRates) {
            // Out-of-range or null values become 0 instead of being dropped, so each position
            // keeps its time of index times interval.
            cleaned.add(v != null && v > 0 && v < 1500 ? v : 0f);
        }
        return new HeartRateChartData(cleaned, getIntervalMinutes(cleaned.size()));
    }

    static float[] toHalfHourAverages(List<Float> heartRates) {
        float[] result = new float[48];
        if (heartRates == null || heartRates.isEmpty()) return result;
        int intervalMinutes = getIntervalMinutes(heartRates.size());
        float[] sums = new float[48];
        int[] counts = new int[48];
        for (int i = 0; i < heartRates.size(); i++) {
            Float value = heartRates.get(i);
            // The valid range is above 0 and below 1500. Skipped samples add nothing to the count,
            // so a slot with only invalid samples stays 0.
            if (value == null || value <= 0 || value >= 1500) continue;
            // For example, 288 samples at 5 minutes put i=100 at minute 500, which is slot 16. The
            // last slot is clamped to 47.
            int halfHourIndex = Math.min(47, (i * intervalMinutes) / 30);
            sums[halfHourIndex] += value;
            counts[halfHourIndex]++;
        }
        for (int i = 0; i < result.length; i++) {
            if (counts[i] > 0) result[i] = sums[i] / counts[i];
        }
        return result;
    }

    /**
     * Returns null when there is no row or no samples. Otherwise it returns only the positive
     * samples in their original order, which loses their time positions.
     */
    public static List getEffectiveHeartRates(Date date) {
        List<Float> heartRateList = new ArrayList<>();
        TimingHeartRateDaoProxy heartRateDao = new TimingHeartRateDaoProxy();
        TimingHeartRateEntity entity = heartRateDao.getByDate(date);
        if (entity == null) {
            return null;
        }
        AppLogger.info("getInsightCondition getWholeDayEffectiveHeartRateArray: " + JsonUtils.toJsonString(entity));
        List<Float> heartRates = JsonUtils.fromJsonList(entity.getHeartRate(), Float[].class);
        if (heartRates.isEmpty()) {
            return null;
        }
        for (int i = 0; i < heartRates.size(); i++) {
            if (heartRates.get(i) > 0) {
                heartRateList.add(heartRates.get(i));
            }
        }
        return heartRateList;
    }

    public static void saveHeartRate(TimingHeartRateEntity timingHeartRateEntity) {
        if (timingHeartRateEntity == null) {
            return;
        }
        AppLogger.debug("save24HourHeartRate TimingHeartRateEntity: " + timingHeartRateEntity.toString());
        TimingHeartRateDaoProxy timingHeartRateDao = new TimingHeartRateDaoProxy();
        TimingHeartRateEntity dbData = timingHeartRateDao.getByDate(timingHeartRateEntity.getDate());
        // The current band address is set before the address comparison below, which depends on
        // it.
        timingHeartRateEntity.setAddress(BandSettings.getMacAddress());
        if (dbData == null) {
            AppLogger.debug("save24HourHeartRate 插入心率数据 " + timingHeartRateEntity.toString());
            timingHeartRateDao.insertEntity(timingHeartRateEntity);
        } else {
            //如果设备地址不一致
            if (!timingHeartRateEntity.getAddress().equals(dbData.getAddress())) {
                List<Integer> heartRateList = JsonUtils.fromJsonList(timingHeartRateEntity.getHeartRate(), Integer[].class);
                //如果不是当天数据并且数据有效，只更新数据库记录的地址和更新时间
                if(!DateUtils.isToday(timingHeartRateEntity.getDate()) && DateConverter.hasValidData(heartRateList)){
                    dbData.setAddress(timingHeartRateEntity.getAddress());
                    dbData.setUpdateDate(timingHeartRateEntity.getUpdateDate());
                    AppLogger.debug("save24HourHeartRate 心率数据更新 " + dbData.toString());
                    timingHeartRateDao.updateEntity(dbData);
                }else{
                    timingHeartRateEntity.setId(dbData.getId());
                    AppLogger.debug("save24HourHeartRate 心率数据更新 " + timingHeartRateEntity.toString());
                    timingHeartRateDao.updateEntity(timingHeartRateEntity);
                }
                return;
            }
            //如果设备地址一致，比较日期与数据库记录的更新时间后决定是否更新
            if(DateUtils.compareDates(timingHeartRateEntity.getDate(), dbData.getUpdateDate()) < 1){
                timingHeartRateEntity.setId(dbData.getId());
                AppLogger.debug("save24HourHeartRate 心率数据更新 " + timingHeartRateEntity.toString());
                timingHeartRateDao.updateEntity(timingHeartRateEntity);
            }
        }
    }
}
