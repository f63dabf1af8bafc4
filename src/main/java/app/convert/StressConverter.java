/*
 * Turns ring stress readings into database entities: a single live value becomes a StressEntity
 * stamped with the current time, and a day of timed readings becomes a TimingStressEntity. The
 * daily entity holds 48 half-hour averages as JSON, plus average, max, min and counts per stress
 * band. convertTimingStress drives the daily path, calling countStressLevels for the bands and
 * averageHalfHourStress for the half-hour series. All methods are static and keep no state.
 */
package app.convert;

import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;

import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.dravelio.ring.common.db.entity.StressEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import logging.AppLogger;

public class StressConverter {

    private StressConverter() {
    }

    /**
     * Only values 1–99 produce an entity; 0, 100 and anything else outside that range return null.
     */
    public static StressEntity createStressEntity(int realStressValue) {
        if (realStressValue > 0 && realStressValue < 100) {
            StressEntity stressEntity = new StressEntity();
            stressEntity.setDate(new Date());
            stressEntity.setStress(realStressValue);
            TimeZone nMTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
            // offset is the Asia/Shanghai UTC offset minus the device's default-zone offset at the
            // current instant, in seconds. On a device set to UTC it is 28800, so rawTime lands
            // eight hours before now; on a device already in that zone it is 0.
            int offset = nMTimeZone.getOffset(System.currentTimeMillis())/1000 -
                    TimeZone.getDefault().getOffset(System.currentTimeMillis())/1000;

            // Dividing by 1000 before multiplying back drops the milliseconds, so rawTime is
            // always a whole second.
            stressEntity.setRawTime( (System.currentTimeMillis()/1000-offset)*1000);

            return stressEntity;
        }

        return null;
    }

    public static TimingStressEntity convertTimingStress(CRPTimingStressInfo timingStressInfo) {
        if (timingStressInfo == null || timingStressInfo.getList() == null || timingStressInfo.getList().isEmpty()) {
            return null;
        }

        int[] stressCounts = countStressLevels(timingStressInfo.getList());
        int relaxedCount = stressCounts[0];
        int normalCount = stressCounts[1];
        int mediumCount = stressCounts[2];
        int stressedCount = stressCounts[3];

        int sum = 0;
        int numCount = 0;
        // max and min use 0 to mean "not set yet", which works because only values 1–99 reach the
        // comparisons; both stay 0 when no reading is in range.
        int max = 0;
        int min = 0;
        for (Integer stress : timingStressInfo.getList()) {
            if (stress == null || stress <= 0 || stress >= 100) {
                continue;
            }
            sum += stress;
            numCount++;

            if (max == 0 || max < stress) {
                max = stress;
            }

            if (min == 0 || stress < min) {
                min = stress;
            }
        }

        // Integer division truncates, so readings 20 and 31 give an average of 25.
        int average = numCount != 0 ? sum / numCount : 0;
        List stressList = averageHalfHourStress(timingStressInfo.getList());

        TimingStressEntity timingStressEntity = new TimingStressEntity();

        Date date = DateConverter.toDate(timingStressInfo.getHistoryDay());
        AppLogger.debug("convertTimingStress stress timing date ="+ DateUtils.format(date,"yyyy-MM-dd"));
        timingStressEntity.setDate(date);
        timingStressEntity.setUpdateDate(new Date());

        String json = JsonUtils.toJsonString(stressList);
        AppLogger.debug("convertTimingStress json =" + json);
        timingStressEntity.setStressStr(json);
        timingStressEntity.setAverage(average);
        timingStressEntity.setMax(max);
        timingStressEntity.setMin(min);
        timingStressEntity.setRelaxed(relaxedCount);
        timingStressEntity.setNormal(normalCount);
        timingStressEntity.setMedium(mediumCount);
        timingStressEntity.setStressed(stressedCount);

        return timingStressEntity;
    }

    /**
     * Sorts values 1–99 into four bands, returned in the order relaxed, normal, medium, stressed:
     * 1–30, 31–60, 61–80 and 81–99. For example, 45 counts as normal; null and out-of-range
     * entries are skipped.
     */
    static int[] countStressLevels(List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return new int[]{0, 0, 0, 0};
        }
        int relaxedCount = 0;
        int normalCount = 0;
        int mediumCount = 0;
        int stressedCount = 0;
        for (Integer stress : list) {
            if (stress == null || stress <= 0 || stress >= 100) {
                continue;
            }
            if (stress <= 30) {
                relaxedCount++;
            } else if (stress <= 60) {
                normalCount++;
            } else if (stress <= 80) {
                mediumCount++;
            } else {
                stressedCount++;
            }
        }

        return new int[]{relaxedCount, normalCount, mediumCount, stressedCount};
    }

    /**
     * Groups readings in input order into 48 slots of six, so indices 0–5 fill slot 0 and index 6
     * starts slot 1; entries past index 287 are ignored. Only null and non-positive values are
     * left out of a slot's integer mean, and a slot with nothing left gives 0.
     */
    private static List averageHalfHourStress(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        int pointsPerHalfHour = 6;
        int totalHalfHours = 48;
        int[] values = new int[totalHalfHours];
        int[] counts = new int[totalHalfHours];
        for (int i = 0; i < list.size(); i++) {
            int halfHourIndex = i / pointsPerHalfHour;
            if (totalHalfHours <= halfHourIndex) {
                break;
            }
            if (list.get(i) != null && (int) list.get(i) > 0) {
                values[halfHourIndex] += (int)list.get(i);
                counts[halfHourIndex]++;
            }
        }
        List<Integer> stressList = new ArrayList<>();
        for (int i = 0; i < totalHalfHours; i++) {
            if (counts[i] == 0) {
                stressList.add(0);
            } else {
                stressList.add(values[i] / counts[i]);
            }
        }
        return stressList;
    }
}
