/*
 * Builds a TimingHrvEntity from a day of ring HRV samples and reads stored samples back for a time
 * window. convertTimingHrv zeroes invalid samples with filterHrvValues, stores that whole list as
 * JSON, and derives a float average, max and min from its positive entries. loadHrvs reads the
 * JSON back through TimingHrvDaoProxy and prepends the previous day's tail when the window crosses
 * midnight.
 */
package app.convert;

import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;
import app.db.proxy.TimingHrvDaoProxy;

import com.caltenex.ble.conn.bean.CRPTimingHrvInfo;
import com.dravelio.ring.common.db.entity.TimingHrvEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimingHrvConverter {

    private TimingHrvConverter() {
    }

    public static TimingHrvEntity convertTimingHrv(CRPTimingHrvInfo hrvInfo) {
        if (hrvInfo == null) {
            return null;
        }

        List<Integer> hrvList = hrvInfo.getHrvList();
        if (hrvList == null || hrvList.isEmpty()) {
            return null;
        }

        // Entries outside 1–1499 become 0 in place, so the stored list keeps one entry per
        // incoming sample.
        List intList = filterHrvValues(hrvList);
        float sum = 0.0f;
        int numCount = 0;
        // max and min use 0 to mean unset; only positive values reach the comparisons, and both
        // stay 0 if there are none. The average is a float mean, so 40 and 45 give 42.5.
        float max = 0;
        float min = 0;
        for (int i = 0; i < intList.size(); i++) {
            float temp = (float) (int) intList.get(i);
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

        TimingHrvEntity timingHrvEntity = new TimingHrvEntity();
        timingHrvEntity.setDate(DateConverter.toDate(hrvInfo.getHistoryDay()));
        timingHrvEntity.setUpdateDate(new Date());
        timingHrvEntity.setHrvStr(JsonUtils.toJsonString(intList));
        timingHrvEntity.setAverage(average);
        timingHrvEntity.setMax(max);
        timingHrvEntity.setMin(min);
        return timingHrvEntity;
    }

    private static int clampIndex(int size, int i) {
        if (i < 0) {
            return 0;
        }
        if (size <= i) {
            return size - 1;
        }
        return i;
    }

    public static List loadHrvs(Date date, int startTime, int endTime) {
        TimingHrvDaoProxy timingHrvDao = new TimingHrvDaoProxy();
        TimingHrvEntity timingHrvEntity = timingHrvDao.getByDate(date);
        if (timingHrvEntity == null) {
            return new ArrayList<>();
        }

        List<Float> hrvs = JsonUtils.fromJsonList(timingHrvEntity.getHrvStr(), Float[].class);
        if (hrvs.isEmpty()) {
            return new ArrayList<>();
        }

        int size = hrvs.size();
        // Math.max keeps step at least 1, so with more than 1440 stored values the division by
        // step still works and times map one-to-one onto indices.
        int step = Math.max(1, 1440 / size);
        int startIndex = clampIndex(size, startTime / step);
        int endIndex = clampIndex(size, endTime / step);

        List<Float> tempArray = new ArrayList<>();
        // A start after the end means the window began the day before; that day's values come
        // first, then today's from index 0. Missing or empty previous-day data returns an empty
        // list.
        if (endIndex < startIndex) {

            // 前一天 - timingHrvEntity
            TimingHrvEntity previousDayTimingHrvEntity = timingHrvDao.getByDate(DateUtils.addDays(date, -1));
            if (previousDayTimingHrvEntity == null) {
                return new ArrayList<>();
            }

            List<Float> previousHrvs = JsonUtils.fromJsonList(previousDayTimingHrvEntity.getHrvStr(), Float[].class);
            if (previousHrvs.isEmpty()) {
                return new ArrayList<>();
            }

            // The previous day's start is recomputed from that day's own size and then clamped, so
            // a previous list shorter than today's still yields its tail.
            int previousStartIndex = startTime / Math.max(1, 1440 / previousHrvs.size());
            List<Float> previousHrvsTail = previousHrvs.subList(clampIndex(previousHrvs.size(), previousStartIndex), previousHrvs.size());
            for (int i = 0; i < previousHrvsTail.size(); i++) {
                if (previousHrvsTail.get(i) != null && !((float) previousHrvsTail.get(i) == 0)) {
                    tempArray.add(previousHrvsTail.get(i));
                }
            }
            startIndex = 0;
        }

        // Nulls and zeros are dropped from both parts.
        List<Float> inRange = hrvs.subList(startIndex, endIndex + 1);
        for (int i = 0; i < inRange.size(); i++) {
            if (inRange.get(i) != null && !((float) inRange.get(i) == 0)) {
                tempArray.add(inRange.get(i));
            }
        }
        return tempArray;
    }

    private static List filterHrvValues(List list) {
        List<Integer> filterList = new ArrayList<>(list.size());
        for (Object temp : list) {
            Integer hrv = (Integer) temp;
            filterList.add((hrv != null && hrv > 0 && hrv < 1500) ? hrv : 0);
        }
        return filterList;
    }
}
