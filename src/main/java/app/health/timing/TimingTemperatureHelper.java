/*
 * Saves one day of temperature readings per date and computes average temperatures during sleep.
 * getTodayAvgTemp finds the day's longest sleep and turns its fall-asleep and wake-up times into
 * list positions. It then averages the positive readings in that window, also reading the previous
 * day's row when the sleep crosses midnight. getWeeklyTemps and getMonthlyAvgTemp call it once for
 * each day, going back from the given date, so every day costs its own sleep and temperature
 * lookups.
 */
package app.health.timing;

import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import app.db.proxy.SleepRepository;
import app.db.proxy.TimingTemperatureDao;
import app.prefs.BandSettings;
import logging.AppLogger;

import android.text.TextUtils;

import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;
import com.dravelio.ring.health.sleep.utils.SleepDataUtil;

import java.util.Date;
import java.util.List;

public class TimingTemperatureHelper {

    private TimingTemperatureHelper() {
    }

    /**
     * Returns null for a null or empty string, so callers can test for null before reading;
     * otherwise it returns the JSON array as a list of floats.
     */
    public static List<Float> parseTemperatures(String temperatureStr) {
        if (TextUtils.isEmpty(temperatureStr)) {
            return null;
        }
        return JsonUtils.fromJsonList(temperatureStr, Float[].class);
    }

    public static void saveDailyTemperature(TimingTemperatureEntity dayTemperatureEntity) {
        // When a different band sends an empty temperature list for a past day, only the stored
        // row's address and update date change; otherwise the incoming entity replaces the row
        // under the stored id.
        if (null != dayTemperatureEntity) {
            // 存储
            AppLogger.log("save24HourTemperature TimingStressEntity: " + dayTemperatureEntity.toString());
            TimingTemperatureDao timingTemperatureDao = new TimingTemperatureDao();
            TimingTemperatureEntity timingTemperatureEntity = timingTemperatureDao.getByDate(dayTemperatureEntity.getDate());
            // 之前没有数据
            dayTemperatureEntity.setAddress(BandSettings.getMacAddress());

            if (null == timingTemperatureEntity) {
                AppLogger.log("save24HourTemperature \u63d2\u5165\u4f53\u6e29\u6570\u636e " + dayTemperatureEntity.toString());
                timingTemperatureDao.insertEntity(dayTemperatureEntity);
            }
            // 之前有数据
            else {
                String dbAddress = timingTemperatureEntity.getAddress();
                boolean currentOrder = true; // true 覆盖为新数据 false 保留原数据

                if (!dayTemperatureEntity.getAddress().equals(dbAddress)) {
                    List<Float> temperatureList = JsonUtils.fromJsonList(dayTemperatureEntity.getTemperatureStr(), Float[].class);
                    if (!DateUtils.isToday(dayTemperatureEntity.getDate()) && DateConverter.isFloatDataEmpty(temperatureList)) {
                        currentOrder = false;
                    } else {
                        currentOrder = true;
                    }

                    if (!currentOrder) {
                        timingTemperatureEntity.setAddress(dayTemperatureEntity.getAddress());
                        timingTemperatureEntity.setUpdateDate(dayTemperatureEntity.getUpdateDate());
                        AppLogger.log("save24HourTemperature \u4f53\u6e29\u6570\u636e\u66f4\u65b0 " + timingTemperatureEntity.toString());
                        timingTemperatureDao.updateEntity(timingTemperatureEntity);
                    } else {
                        dayTemperatureEntity.setId(timingTemperatureEntity.getId());
                        AppLogger.log("save24HourTemperature \u4f53\u6e29\u6570\u636e\u66f4\u65b0 " + dayTemperatureEntity.toString());
                        timingTemperatureDao.updateEntity(dayTemperatureEntity);
                    }
                } else { // 当前手环
                    // Same band: the row is overwritten only when compareDays returns below 1.
                    int status = DateUtils.compareDays(dayTemperatureEntity.getDate(), timingTemperatureEntity.getUpdateDate());
                    if (status < 1) {
                        dayTemperatureEntity.setId(timingTemperatureEntity.getId());
                        AppLogger.log("save24HourTemperature \u4f53\u6e29\u6570\u636e\u66f4\u65b0 " + dayTemperatureEntity.toString());
                        timingTemperatureDao.updateEntity(dayTemperatureEntity);
                    }
                }
            }
        }
    }

    /**
     * Averages the daily sleep temperatures of the given date and the 29 days before it, skipping
     * days whose average is 0 or less. Example: averages of 36.5 and 36.7 plus 28 zero days give
     * 36.6. Returns 0 when no day has a reading.
     */
    public static float getMonthlyAvgTemp(Date date) {
        float[] monthTemperatureList = new float[30];
        for (int i = 0; i < 30; i++) {
            Date lastMonth = DateUtils.addDays(date, -i);
            float toTodayAvgTemp = getTodayAvgTemp(lastMonth);
            monthTemperatureList[i] = toTodayAvgTemp;
            AppLogger.log("toLastMonthAvgTemp: " + i + " temp: " + toTodayAvgTemp);
        }
        float sumTemperature = 0;
        int size = 0;
        for (int i = 0; i < monthTemperatureList.length; i++) {
            float monthTemperature = monthTemperatureList[i];
            if (monthTemperature > 0) {
                sumTemperature += monthTemperature;
                size += 1;
            }
        }
        float avgMonthTemperature = 0;
        if (size != 0) {
            avgMonthTemperature = sumTemperature / size;
        }
        return avgMonthTemperature;
    }

    /**
     * Returns seven daily averages, oldest first: slot 6 is the given date and slot 0 is six days
     * earlier; days without data hold 0.
     */
    public static float[] getWeeklyTemps(Date date) {
        float[] weekTemperatureList = new float[7];
        for (int i = 0; i < 7; i++) {
            Date toLastWeekDay = DateUtils.addDays(date, -i);
            float toLastWeekDayAvgTemp = getTodayAvgTemp(toLastWeekDay);
            weekTemperatureList[6 - i] = toLastWeekDayAvgTemp;
        }
        return weekTemperatureList;
    }

    /**
     * Returns 0 when there are no sleep records, no longest sleep, an empty sleep detail, or no
     * positive reading in the window. Otherwise the result is the plain mean of all positive
     * readings from both days together, not a mean of two daily means.
     */
    public static float getTodayAvgTemp(Date date) {
        AppLogger.log("toTodayAvgTemp: date: " + date.toString());
        float todayAvgTemp = 0;
        List<SleepEntity> sleepList = SleepRepository.getInstance().getDayBaseRecords(date);
        AppLogger.log("toTodayAvgTemp: sleepList: " + JsonUtils.toJsonString(sleepList));
        if (null == sleepList || sleepList.isEmpty()) {
            return todayAvgTemp;
        }
        // 获取当天睡眠时间最长的一次
        SleepEntity longestSleepEntityInDay = SleepDataUtil.getLongestSleepInDay(sleepList);
        AppLogger.log("toTodayAvgTemp: longestSleepEntityInDay: " + JsonUtils.toJsonString(longestSleepEntityInDay));
        if (null == longestSleepEntityInDay ||
                TextUtils.isEmpty(longestSleepEntityInDay.getDetail())) {
            return todayAvgTemp;
        }

        int totalSize = 0;
        float totalTempSum = 0;
        int startPosition = HeartRateAnalyzer.toHalfHourIndex(longestSleepEntityInDay.getFallAsleepTime());
        int endPosition = HeartRateAnalyzer.toHalfHourIndex(longestSleepEntityInDay.getWakeUpTime());
        AppLogger.log("toTodayAvgTemp: startPosition: " + startPosition + ", endPosition: " + endPosition);

        TimingTemperatureDao temperatureDao = new TimingTemperatureDao();
        // An end position below the start means the sleep crossed midnight. Yesterday's readings
        // from the start position to the end of its list are counted, and today's window then
        // restarts at position 0.
        if (endPosition < startPosition) { // 跨夜，计算第一天的成分
            Date yesterday = DateUtils.addDays(date, -1);
            TimingTemperatureEntity yesterdayTemperatureEntity = temperatureDao.getByDate(yesterday);

            if (null != yesterdayTemperatureEntity) {
                List<Float> yesterdayTempList = parseTemperatures(yesterdayTemperatureEntity.getTemperatureStr());
                AppLogger.log("toTodayAvgTemp: yesterdayTempList: " + yesterdayTempList);
                if (yesterdayTempList != null && !yesterdayTempList.isEmpty()) {
                    // Null and non-positive readings are skipped, so gaps do not pull the mean
                    // down.
                    for (int i = startPosition; i < yesterdayTempList.size() && i < yesterdayTempList.size(); i++) {
                        if (yesterdayTempList.get(i) != null) {
                            float floatValue = yesterdayTempList.get(i);
                            if (floatValue > 0) {
                                totalTempSum += floatValue;
                                totalSize++;
                            }
                        }
                    }
                }
            }

            // 计算 0 ~ endPosition
            startPosition = 0;
        }

        // Today's window includes endPosition and stops early if the list is shorter. Example: a
        // sleep from position 45 to 13 counts yesterday's positions 45 onward and today's
        // positions 0 to 13.
        TimingTemperatureEntity timingTemperatureEntity2 = temperatureDao.getByDate(date);
        if (null != timingTemperatureEntity2) {
            List<Float> todayTemperatureList = parseTemperatures(timingTemperatureEntity2.getTemperatureStr());
            AppLogger.log("toTodayAvgTemp: todayTempList: " + todayTemperatureList);
            if (null != todayTemperatureList && !todayTemperatureList.isEmpty()) {
                for (int i = startPosition; i <= endPosition && i < todayTemperatureList.size(); i++) {
                    if (todayTemperatureList.get(i) != null) {
                        float floatValue = todayTemperatureList.get(i);
                        if (floatValue > 0) {
                            totalTempSum += floatValue;
                            totalSize++;
                        }
                    }
                }
            }
        }

        if (totalSize != 0) {
            todayAvgTemp = totalTempSum / totalSize;
        }
        AppLogger.log("toTodayAvgTemp: todayAvgTemp: " + todayAvgTemp);
        return todayAvgTemp;
    }

}
