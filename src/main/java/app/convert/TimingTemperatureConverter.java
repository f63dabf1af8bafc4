/*
 * Builds a TimingTemperatureEntity from a day of ring temperature samples and reads stored values
 * back for a time window. convertTimingTemperature averages samples into 48 half-hour slots and
 * maps each slot through calibrateTemperature. It stores the calibrated list as TemperatureStr and
 * the uncalibrated averages as SkinTemperatureStr, taking average, max and min from the calibrated
 * values. loadTemperatures reads TemperatureStr back through TimingTemperatureDao, so windows
 * return calibrated half-hour values.
 */
package app.convert;

import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import app.db.proxy.TimingTemperatureDao;

import com.caltenex.ble.conn.bean.CRPHistoryTempInfo;
import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class TimingTemperatureConverter {

    private TimingTemperatureConverter() {
    }

    /**
     * Rounds to tenths; for 300–409 tenths (inputs from about 29.95 up to just below 40.95) it
     * returns the table entry at tenths - 300, multiplied by 0.1. Any input outside that range
     * comes back exactly as given, without rounding. For 36.54 the tenths are 365, so index 65 is
     * used.
     */
    public static float calibrateTemperature(float temperature) {
        int temp = Math.round(temperature * 10.0f);
        int[] calibratedTenths = {341, 342, 343, 344, 344, 345, 346, 347, 348, 349, 350, 352, 353, 353, 354, 356, 356, 357, 357, 358, 359, 359, 359, 360, 362, 362, 362, 362, 363, 363, 363, 363, 363, 363, 364, 364, 364, 364, 365, 365, 366, 366, 366, 366, 367, 367, 367, 367, 367, 368, 368, 368, 368, 368, 368, 369, 369, 371, 371, 371, 371, 371, 371, 372, 372, 373, 374, 375, 376, 377, 378, 378, 379, 379, 380, 381, 384, 385, 386, 387, 388, 388, 389, 391, 393, 396, 395, 396, 398, 399, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413, 414, 415, 416, 417, 418, 419, 420};
        return (temp < 300 || !(temp < 410)) ? temperature : calibratedTenths[temp - 300] * 0.1f;
    }

    public static TimingTemperatureEntity convertTimingTemperature(CRPHistoryTempInfo historyTempInfo) {
        if (historyTempInfo == null) {
            return null;
        }

        List<Float> tempList = historyTempInfo.getTempList();
        if (tempList == null || tempList.isEmpty()) {
            return null;
        }

        // Empty slots come out as 0 and stay 0 after calibration, because 0 is below the table's
        // range.
        float[] halfHourTemp = averagePerHalfHour(tempList);

        List temperatureList = toFloatList(halfHourTemp);

        List skinTemperatureList = calibrateTemperatures(temperatureList);

        float sum = 0.0f;
        int numCount = 0;
        float max = 0;
        float min = 0;
        // Only positive slots enter the statistics; max and min use 0 to mean unset, and the
        // average is a float mean over those slots.
        for (int i = 0; i < skinTemperatureList.size(); i++) {
            float temp = (float) skinTemperatureList.get(i);
            if (0 < temp) {
                sum += temp;
                numCount++;

                if (max == 0 || max < temp) {
                    max = temp;
                }

                if (min == 0 || temp < min) {
                    min = temp;
                }
            }
        }

        float average = numCount != 0 ? sum / numCount : 0;

        TimingTemperatureEntity timingTemperatureEntity = new TimingTemperatureEntity();
        timingTemperatureEntity.setDate(DateConverter.toDate(historyTempInfo.getHistoryDay()));
        timingTemperatureEntity.setUpdateDate(new Date());
        timingTemperatureEntity.setTemperatureStr(JsonUtils.toJsonString(skinTemperatureList));
        timingTemperatureEntity.setSkinTemperatureStr(JsonUtils.toJsonString(temperatureList));
        timingTemperatureEntity.setAverage(average);
        timingTemperatureEntity.setMax(max);
        timingTemperatureEntity.setMin(min);
        return timingTemperatureEntity;
    }

    /**
     * Each slot averages size / 48 consecutive readings (at least one), e.g. 1440 readings give 30 per slot. Null
     * and values of 1500 or more are skipped; zeros keep their position but are left out of the
     * mean. A slot without a nonzero reading stays 0.
     */
    private static float[] averagePerHalfHour(List list) {
        float[] perHalfHourTempList = new float[48];
        int halfHour = Math.max(1, list.size() / 48);
        float stepTemp = 0;
        int num = 0;
        for (int i = 0; i < Math.min(list.size(), halfHour * 48); i++) {
            Float temp = (Float) list.get(i);
            if (temp != null && temp < 1500 && temp != 0) {
                stepTemp += temp;
                num++;
            }

            // With fewer than 48 readings halfHour is 1, so each reading fills its own slot and
            // slots from size onward stay 0; for example, 10 readings fill slots 0–9.
            if ((i + 1) % halfHour == 0) {
                if (num == 0) {
                    continue;
                }
                perHalfHourTempList[i / halfHour] = stepTemp / num;

                stepTemp = 0;
                num = 0;
            }
        }
        AppLogger.debug("perHalfHourTempList: " + Arrays.toString(perHalfHourTempList));

        return perHalfHourTempList;
    }

    /**
     * Calibrates each entry in order, so the output keeps the 48-slot layout.
     */
    private static List calibrateTemperatures(List<Float> temperatureList) {
        List<Float> skinTemperatureList = new ArrayList<>(48);
        for (Float temperature : temperatureList) {
            float calibratedTemperature = calibrateTemperature(temperature);
            skinTemperatureList.add(calibratedTemperature);
        }
        return skinTemperatureList;
    }

    private static List toFloatList(float[] perHalfHourTemp) {
        List<Float> halfHourTempList = new ArrayList<>(48);
        for (float temp : perHalfHourTemp) {
            halfHourTempList.add(temp);
        }
        return halfHourTempList;
    }

    /**
     * Pins an index into the range 0 to size - 1.
     */
    private static int clampIndex(int size, int i) {
        if (i < 0) {
            return 0;
        }
        if (size <= i) {
            return size - 1;
        }
        return i;
    }

    public static List loadTemperatures(Date date, int startTime, int endTime) {
        TimingTemperatureDao timingTemperatureDao = new TimingTemperatureDao();
        TimingTemperatureEntity timingTemperatureEntity = timingTemperatureDao.getByDate(date);
        if (timingTemperatureEntity == null) {
            return new ArrayList<>();
        }

        List<Float> temperatures = JsonUtils.fromJsonList(timingTemperatureEntity.getTemperatureStr(), Float[].class);
        if (temperatures.isEmpty()) {
            return new ArrayList<>();
        }

        int size = temperatures.size();
        // step is the number of units, out of a 1440-unit day, covered by each stored value: 48
        // values give 30, so a startTime of 480 maps to index 16.
        int step = 1440 / size;
        int startIndex = clampIndex(size, startTime / step);
        int endIndex = clampIndex(size, endTime / step);

        List<Float> tempArray = new ArrayList<>();
        // A start after the end means the window began the day before; that day's values from
        // startIndex onward come first, then today's from index 0. Missing, empty or too-short
        // previous-day data returns an empty list, which drops today's part as well.
        if (endIndex < startIndex) {
            // 前一天 - timingTemperatureEntity
            TimingTemperatureEntity previousDayTimingTemperatureEntity = timingTemperatureDao.getByDate(DateUtils.addDays(date, -1));
            if (previousDayTimingTemperatureEntity == null) {
                return new ArrayList<>();
            }

            List<Float> previousTemperatures = JsonUtils.fromJsonList(previousDayTimingTemperatureEntity.getTemperatureStr(), Float[].class);
            if (previousTemperatures.isEmpty()) {
                return new ArrayList<>();
            }

            if (previousTemperatures.size() <= startIndex) {
                return new ArrayList<>();
            }
            List<Float> previousTemperaturesTail = previousTemperatures.subList(startIndex, previousTemperatures.size());
            for (int i = 0; i < previousTemperaturesTail.size(); i++) {
                if (previousTemperaturesTail.get(i) != null && !((float) previousTemperaturesTail.get(i) == 0)) {
                    tempArray.add(previousTemperaturesTail.get(i));
                }
            }
            startIndex = 0;
        }

        // The end index is inclusive here.
        List<Float> inRange = temperatures.subList(startIndex, endIndex + 1);
        // Zeros, which are what slots without readings hold, are dropped along with nulls.
        for (int i = 0; i < inRange.size(); i++) {
            if (inRange.get(i) != null && !((float) inRange.get(i) == 0)) {
                tempArray.add(inRange.get(i));
            }
        }

        return tempArray;
    }
}
