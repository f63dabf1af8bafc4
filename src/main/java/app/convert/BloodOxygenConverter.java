/*
 * Builds blood oxygen entities from device readings and reads stored values back for a sleep
 * window. A single reading is range-checked and stamped with a zone-shifted raw time. A day's raw
 * samples are reduced to 48 block averages, and their average, max and min are stored as JSON in a
 * TimingBloodOxygenEntity. getSleepBloodOxygenList later loads those stored lists through
 * TimingBloodOxygenDaoProxy. It cuts out the indexes between fall-asleep and wake-up, and pulls
 * from the previous day when the window crosses midnight.
 */
package app.convert;

import app.db.proxy.TimingBloodOxygenDaoProxy;
import logging.AppLogger;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;

import com.caltenex.ble.conn.bean.CRPTimingBloodOxygenInfo;
import com.dravelio.ring.common.db.entity.BloodOxygenEntity;
import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BloodOxygenConverter {
    private BloodOxygenConverter() {
    }

    /**
     * Both bounds are exclusive, so only readings from 81 to 99 give an entity; 80 and 100 give
     * null.
     */
    public static BloodOxygenEntity createBloodOxygenEntity(int bloodOxygen) {
        if (80 >= bloodOxygen || bloodOxygen >= 100) {
            return null;
        }
        BloodOxygenEntity bloodOxygenEntity = new BloodOxygenEntity();
        bloodOxygenEntity.setDate(new Date());
        bloodOxygenEntity.setBloodOxygen(bloodOxygen);
        // The raw time is the current epoch second minus the gap between the Asia/Shanghai offset
        // and the device's default offset, turned back into milliseconds. With a default zone of
        // UTC, the gap is 28800 s and rawTime is now minus 8 hours. With the default zone set to
        // Asia/Shanghai, it is now truncated to whole seconds.
        TimeZone shanghaiZone = TimeZone.getTimeZone("Asia/Shanghai");
        int shanghaiOffset = shanghaiZone.getOffset(System.currentTimeMillis()) / 1000;
        TimeZone defaultTimeZone = TimeZone.getDefault();
        int defaultOffset = defaultTimeZone.getOffset(System.currentTimeMillis()) / 1000;
        long rawTime = (System.currentTimeMillis() / 1000 - ((shanghaiOffset - defaultOffset))) * 1000;
        bloodOxygenEntity.setRawTime(rawTime);
        return bloodOxygenEntity;
    }

    /**
     * A null bean, or a null or empty sample list, gives null before any averaging is done.
     */
    public static TimingBloodOxygenEntity createTimingBloodOxygenEntity(CRPTimingBloodOxygenInfo crpTimingBloodOxygenInfo) {
        if (crpTimingBloodOxygenInfo == null || crpTimingBloodOxygenInfo.getList() == null || crpTimingBloodOxygenInfo.getList().isEmpty()) {
            return null;
        }
        List<Integer> hourlyValues = computeHourlyAverages(crpTimingBloodOxygenInfo.getList());
        // Blocks with no valid samples hold 0 and are skipped, and 0 in maxValid and minValid
        // means "not yet set". For example, blocks [95, 0, 97] give sum 192, count 2, average 96
        // by integer division, max 97 and min 95. If every block is 0, all three stay 0.
        int validCount = 0;
        int validSum = 0;
        int maxValid = 0;
        int minValid = 0;
        for (Integer value : hourlyValues) {
            if (value <= 0) {
                continue;
            }
            validSum += value;
            validCount++;
            if (maxValid == 0 || maxValid < value) {
                maxValid = value;
            }
            if (minValid == 0 || value < minValid) {
                minValid = value;
            }
        }
        int average = validCount == 0 ? 0 : validSum / validCount;
        TimingBloodOxygenEntity timingBloodOxygenEntity = new TimingBloodOxygenEntity();
        Date date = DateConverter.fromHistoryDay(crpTimingBloodOxygenInfo.getHistoryDay());
        AppLogger.debug("hj bo timing date =" + DateUtils.format(date, "yyyy-MM-dd"));
        timingBloodOxygenEntity.setDate(date);
        timingBloodOxygenEntity.setUpdateDate(new Date());
        // The stored JSON is the 48 block averages, not the raw samples, and
        // getSleepBloodOxygenList indexes into it later.
        String hourlyJson = JsonUtils.toJsonString(hourlyValues);
        AppLogger.debug("hj json =" + hourlyJson);
        timingBloodOxygenEntity.setBloodOxygenStr(hourlyJson);
        timingBloodOxygenEntity.setAverage(average);
        timingBloodOxygenEntity.setMax(maxValid);
        timingBloodOxygenEntity.setMin(minValid);
        return timingBloodOxygenEntity;
    }

    /**
     * Each sample goes to block i / 6, and samples past index 287 are ignored. A block average is
     * rounded. For example, samples 96, 97, 50 and 98 drop the 50 and give round(291 / 3) = 97. A
     * non-empty source always yields exactly 48 entries.
     */
    private static List<Integer> computeHourlyAverages(List<Integer> sourceList) {
        if (sourceList == null || sourceList.isEmpty()) {
            return null;
        }

        // 48 blocks of 6 samples each; only values in 85..100 count
        int[] blockSums = new int[48];
        int[] blockCounts = new int[48];
        for (int i = 0; i < sourceList.size(); i++) {
            int block = i / 6;
            if (48 <= block) {
                break;
            }
            int value = sourceList.get(i);
            if (value < 85 || value > 100) {
                continue;
            }
            blockSums[block] = blockSums[block] + value;
            blockCounts[block] = blockCounts[block] + 1;
        }

        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            if (blockCounts[i] == 0) {
                result.add(0);
            } else {
                result.add(Math.round((blockSums[i] * 1f) / blockCounts[i]));
            }
        }

        return result;
    }

    /**
     * fallAsleepTime and wakeUpTime are minutes of the day, mapped to list indexes by the minutes
     * each entry covers. With 48 stored values, each entry covers 30 minutes. Falling asleep at
     * 1380 (23:00) gives index 46, and waking at 420 (07:00) gives index 14. Zero and null values
     * are left out of the result.
     */
    public static List getSleepBloodOxygenList(Date date, int fallAsleepTime, int wakeUpTime) {
        AppLogger.debug("hj getSleepBloodOxygenList date =" + DateUtils.format(date, "yyyy-MM-dd"));
        TimingBloodOxygenDaoProxy timingBloodOxygenDaoProxy = new TimingBloodOxygenDaoProxy();
        TimingBloodOxygenEntity bloodOxygen = timingBloodOxygenDaoProxy.getByDate(date);
        if (bloodOxygen == null) {
            return null;
        }
        // No stored entity, or an empty decoded list, gives null rather than an empty list.
        List<Float> list = JsonUtils.fromJsonList(bloodOxygen.getBloodOxygenStr(), Float[].class);
        if (list.isEmpty()) {
            return null;
        }

        int listSize = list.size();
        int oneSize = 1440 / listSize;
        int startPoint = clampIndex(listSize, fallAsleepTime / oneSize);
        int endPoint = clampIndex(listSize, wakeUpTime / oneSize);
        AppLogger.debug("hj startIndex =" + startPoint + ",endIndex = " + endPoint + ",interval=" + oneSize);
        List<Float> sleepBloodOxygens = new ArrayList<>();
        if (endPoint < startPoint) {
            // sleep started the day before: take the rest of yesterday's values first
            Date yesterday = DateUtils.addDays(date, -1);
            TimingBloodOxygenEntity bloodOxygenYesterday = timingBloodOxygenDaoProxy.getByDate(yesterday);
            if (bloodOxygenYesterday != null) {
                List<Float> listYesterday = JsonUtils.fromJsonList(bloodOxygenYesterday.getBloodOxygenStr(), Float[].class);
                // startPoint was clamped against today's list size, so it is checked again against
                // yesterday's size before subList.
                if (!listYesterday.isEmpty() && startPoint < listYesterday.size()) {
                    List<Float> sleepBloodOxygenYesterday = listYesterday.subList(startPoint, listYesterday.size());
                    for (int i = 0; i < sleepBloodOxygenYesterday.size(); i++) {
                        Float val = sleepBloodOxygenYesterday.get(i);
                        if (val == null || val == 0) continue;
                        sleepBloodOxygens.add(sleepBloodOxygenYesterday.get(i));
                    }
                }
            }
            // When the window wraps, today's part always starts from its first entry.
            startPoint = 0;
        }
        // subList's end is exclusive, so the +1 includes the wake-up entry. endPoint is clamped to
        // at most size - 1, so the bound stays valid.
        List<Float> sleepBloodOxygenToday = list.subList(startPoint, endPoint + 1);
        for (int i = 0; i < sleepBloodOxygenToday.size(); i++) {
            Float val = sleepBloodOxygenToday.get(i);
            if (val == null || val == 0) continue;
            sleepBloodOxygens.add(sleepBloodOxygenToday.get(i));
        }
        return sleepBloodOxygens;
    }

    /**
     * A negative index becomes 0 and an index past the end becomes the last index, so both subList
     * bounds stay inside the list.
     */
    private static int clampIndex(int listSize, int index) {
        if (index < 0) {
            return 0;
        }
        if (listSize <= index) {
            return listSize - 1;
        }
        return index;
    }
}
