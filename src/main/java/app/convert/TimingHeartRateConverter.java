/*
 * Builds a TimingHeartRateEntity from a day of ring heart-rate samples and reads stored samples
 * back for a time window. convertTimingHeartRate first zeroes invalid samples with
 * filterHeartRates, then feeds that list to averagePerHalfHour and toIntList for 48 half-hour
 * values and to computeHeartRateStats for min, max and average; the filtered list itself is stored
 * as JSON. The half-hour values go to countHeartRateZones, which relies on findHeartRateZone and
 * scaleZoneCount. loadHeartRates reads the stored JSON back through TimingHeartRateDaoProxy and
 * prepends the previous day's tail when the window crosses midnight.
 */
package app.convert;

import app.text.DateConverter;
import app.text.HealthMetrics;
import app.text.JsonUtils;
import app.util.DateUtils;
import app.db.proxy.TimingHeartRateDaoProxy;

import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class TimingHeartRateConverter {

    private TimingHeartRateConverter() {
    }

    public static TimingHeartRateEntity convertTimingHeartRate(CRPHeartRateInfo heartRateInfo) {
        if (heartRateInfo == null) {
            return null;
        }

        TimingHeartRateEntity timingHeartRateEntity = new TimingHeartRateEntity();
        // The date is set before the sample list is checked, but a missing or empty list still
        // returns null and discards this entity.
        Date historyDate = DateConverter.toDate(heartRateInfo.getHistoryDay());
        timingHeartRateEntity.setDate(historyDate);
        timingHeartRateEntity.setUpdateDate(new Date());


        List hrList = heartRateInfo.getHrList();
        if (hrList == null || hrList.isEmpty()) {
            return null;
        }

        // Invalid samples become 0 in place rather than being removed, so later half-hour slicing
        // still lines up with sample position.
        List filterHrList = filterHeartRates(hrList);

        float[] perHalfHourHrList = averagePerHalfHour(filterHrList);
        List intList = toIntList(perHalfHourHrList);

        AppLogger.debug("hrList: "+hrList);
        AppLogger.debug("perHalfHourHrList: " + intList);
        AppLogger.debug("perHalfHourHrList: " + intList.size());

        int[] statistics = computeHeartRateStats(filterHrList);
        int minHeartRate = statistics[0];
        int maxHeartRate = statistics[1];
        int average = statistics[2];

        timingHeartRateEntity.setMinHeartRate(minHeartRate);
        timingHeartRateEntity.setMaxHeartRate(maxHeartRate);
        timingHeartRateEntity.setAverage(average);
        // Each half-hour value counts once in its zone; 30 * 60 becomes a factor of 30 inside
        // countHeartRateZones, so three slots in one zone store 90.
        int[] counts = countHeartRateZones(intList, 30 * 60);

        timingHeartRateEntity.setLightCount(counts[0]);
        timingHeartRateEntity.setWeightCount(counts[1]);
        timingHeartRateEntity.setAerobicCount(counts[2]);
        timingHeartRateEntity.setAnaerobicCount(counts[3]);
        timingHeartRateEntity.setMaxCount(counts[4]);
        timingHeartRateEntity.setHeartRate(JsonUtils.toJsonString(filterHrList));
        return timingHeartRateEntity;
    }

    /**
     * Slot width is size / 48 readings, and readings past the last whole slot are dropped: 1440
     * readings give 30 per slot, and with 1450 the last 10 are ignored. Fewer than 48 readings
     * leave every slot 0. Zeros are left out of a slot's mean, and a slot with no nonzero reading
     * stays 0.
     */
    private static float[] averagePerHalfHour(List list) {
        float[] perHalfHourHrList = new float[48];
        int halfHour = list.size() / 48;
        if (halfHour == 0) {
            return perHalfHourHrList;
        }
        float stepHr = 0;
        int num = 0;
        for (int i = 0; i < halfHour * 48; i++) {
            Integer hr = (Integer) list.get(i);
            if (hr == null || hr >= 1500) {
                continue;
            }

            if (hr != 0) {
                stepHr += hr;
                num++;
            }

            // At a slot's last index the mean is written to slot i / halfHour and the running sums
            // reset; an all-zero slot skips the write because nothing was accumulated.
            if ((i + 1) % halfHour == 0) {
                if (num == 0) {
                    continue;
                }
                perHalfHourHrList[i / halfHour] = stepHr / num;

                stepHr = 0;
                num = 0;
            }
        }
        AppLogger.debug("perHalfHourHrList: " + Arrays.toString(perHalfHourHrList));

        return perHalfHourHrList;
    }

    private static List toIntList(float[] perHalfHourHrList) {
        List<Integer> halfHourHrList = new ArrayList<>(48);
        for (float hr : perHalfHourHrList) {
            // Math.round rounds halves up, so 72.5 becomes 73.
            halfHourHrList.add(Math.round(hr));
        }
        return halfHourHrList;
    }

    /**
     * Pins an index into the range 0 to size - 1; an index at or past size becomes the last one.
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

    /**
     * Skips non-positive values, bins the rest with findHeartRateZone, and returns five scaled
     * counts in the order light, weight, aerobic, anaerobic, max. A zone index outside 0–4 is
     * counted nowhere. Each count is multiplied by activeDuration / 60 through scaleZoneCount.
     */
    public static int[] countHeartRateZones(List<Integer> heartRateList, float activeDuration) {
        int lightCount = 0;
        int weightCount = 0;
        int aerobicCount = 0;
        int anaerobicCount = 0;
        int maxCount = 0;

        float secondsPerMinute = activeDuration / 60.0f;
        float[] zoneLimits = HealthMetrics.heartRateZones();
        int maxHeartRate = HealthMetrics.maxHeartRate();
        for (Integer heartRate : heartRateList) {
            if (heartRate <= 0) {
                continue;
            }
            int zoneIndex = findHeartRateZone(zoneLimits, heartRate, maxHeartRate);
            if (zoneIndex == 0) {
                lightCount++;
            } else if (zoneIndex == 1) {
                weightCount++;
            } else if (zoneIndex == 2) {
                aerobicCount++;
            } else if (zoneIndex == 3) {
                anaerobicCount++;
            } else if (zoneIndex == 4) {
                maxCount++;
            }
        }
        return new int[]{scaleZoneCount(lightCount, secondsPerMinute), scaleZoneCount(weightCount, secondsPerMinute), scaleZoneCount(aerobicCount, secondsPerMinute), scaleZoneCount(anaerobicCount, secondsPerMinute), scaleZoneCount(maxCount, secondsPerMinute)};
    }

    /**
     * Returns the first index whose limit is above heartRate, or zoneLimits.length when no limit
     * is. A rate below the first limit but under half of maxHeartRate also gets zoneLimits.length:
     * with limits {100, 120} and a max of 190, 110 gives 1, 97 gives 0 and 90 gives 2.
     */
    public static int findHeartRateZone(float[] zoneLimits, int heartRate, int maxHeartRate) {
        for (int i = 0; i < zoneLimits.length; i++) {
            if (!(heartRate < zoneLimits[i])) {
                continue;
            }
            if (i == 0 && heartRate < maxHeartRate * 0.5) {
                break;
            }
            return i;
        }
        return zoneLimits.length; // default
    }

    /**
     * Returns {min, max, average} over values 1–1499. min uses 0 to mean unset, and the average is
     * integer-truncated. An empty list, or one with no valid value, gives {0, 0, 0}.
     */
    public static int[] computeHeartRateStats(List<Integer> heartRateList) {
        if (heartRateList == null || heartRateList.isEmpty()) {
            return new int[]{0, 0, 0};
        }

        int minHeartRate = 0;
        int maxHeartRate = 0;
        int sumHeartRate = 0;
        int count = 0;

        for (Integer heartRate : heartRateList) {
            if (heartRate == null || heartRate >= 1500 || heartRate <= 0) {
                continue;
            }

            if (maxHeartRate < heartRate) {
                maxHeartRate = heartRate;
            }

            if (minHeartRate == 0) {
                minHeartRate = heartRate;
            } else if (heartRate < minHeartRate) {
                minHeartRate = heartRate;
            }

            sumHeartRate += heartRate;
            count++;
        }

        int average = count != 0 ? sumHeartRate / count : 0;
        return new int[]{minHeartRate, maxHeartRate, average};
    }

    /**
     * Stored samples are treated as spread across 1440 units per day, so step = 1440 / size is the
     * units per sample: with 288 samples step is 5, and a startTime of 600 maps to index 120. Both
     * ends are clamped, and the end index is included.
     */
    public static List loadHeartRates(Date date, int startTime, int endTime) {
        TimingHeartRateDaoProxy timingHeartRateDao = new TimingHeartRateDaoProxy();
        TimingHeartRateEntity timingHeartRateEntity = timingHeartRateDao.getByDate(date);
        if (timingHeartRateEntity == null) {
            return new ArrayList<>();
        }

        List<Float> heartRates = JsonUtils.fromJsonList(timingHeartRateEntity.getHeartRate(), Float[].class);
        if (heartRates.isEmpty()) {
            return new ArrayList<>();
        }

        int size = heartRates.size();
        int step = 1440 / size;
        int startIndex = clampIndex(size, startTime / step);
        int endIndex = clampIndex(size, endTime / step);

        List<Float> tempArray = new ArrayList<>();
        // A start index after the end index means the window began on the previous day: that day's
        // samples from startIndex to its end come first, then today's from index 0. Missing or
        // too-short previous-day data returns an empty list, which drops today's part as well.
        if (endIndex < startIndex) {

            // 前一天 - timingHeartRateEntity
            TimingHeartRateEntity previousDayTimingHeartRateEntity = timingHeartRateDao.getByDate(DateUtils.addDays(date, -1));
            if (previousDayTimingHeartRateEntity == null) {
                return new ArrayList<>();
            }

            List<Float> previousHeartRates = JsonUtils.fromJsonList(previousDayTimingHeartRateEntity.getHeartRate(), Float[].class);
            if (previousHeartRates.isEmpty()) {
                return new ArrayList<>();
            }

            if (previousHeartRates.size() <= startIndex) {
                return new ArrayList<>();
            }
            List<Float> previousHeartRatesTail = previousHeartRates.subList(startIndex, previousHeartRates.size());
            for (int i = 0; i < previousHeartRatesTail.size(); i++) {
                if (previousHeartRatesTail.get(i) != null && !((float) previousHeartRatesTail.get(i) == 0)) {
                    tempArray.add(previousHeartRatesTail.get(i));
                }
            }
            startIndex = 0;
        }

        List<Float> inRange = heartRates.subList(startIndex, endIndex + 1);
        for (int i = 0; i < inRange.size(); i++) {
            // Nulls and zeros are left out, so result positions no longer match sample times.
            if (inRange.get(i) != null && !((float) inRange.get(i) == 0)) {
                tempArray.add(inRange.get(i));
            }
        }
        return tempArray;
    }

    private static List filterHeartRates(List list) {
        List<Integer> filterList = new ArrayList<>(list.size());
        for (Object temp : list) {
            Integer hr = (Integer) temp;
            filterList.add((hr != null && hr > 0 && hr < 1500) ? hr : 0);
        }
        return filterList;
    }

    /**
     * Rounds up after scaling: a count of 3 at factor 30 gives 90, and a count of 1 at factor 0.5
     * gives 1.
     */
    public static int scaleZoneCount(int count, float factor) {
        if (count <= 0 || factor <= 0.0f) {
            return 0;
        }
        return (int) Math.ceil(count * factor);
    }
}
