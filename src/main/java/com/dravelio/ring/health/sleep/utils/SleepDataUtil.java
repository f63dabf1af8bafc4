/*
 * Static helpers that turn stored sleep records into chart and summary input, keeping no state
 * between calls. They drop records that have no date or no total and flatten per-day lists of
 * segments. They also pick or merge a day's main sleep from segments of sleep type 0 and map sleep
 * onset onto a 24-hour colour bar that starts at 20:00. Other helpers count records within a
 * seven-day window of a report date, turn a quality percentage into a label, and check whether any
 * record is flagged Gomore.
 */
package com.dravelio.ring.health.sleep.utils;

import app.text.JsonUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.segmentedbar.formatter.SleepTimeDistributionModel;
import com.dravelio.ring.common.db.entity.SleepEntity;

import pair.ListedPair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SleepDataUtil {
    /**
     * 1440 minutes, one full day, matching the five labels below, which run from 20:00 round to
     * 20:00 in six-hour steps.
     */
    public static int getSleepColorsBarMaxValue() {
        return 24 * 60;
    }

    @NonNull
    public static List<String> getSleepColorsBarYLabelList() {
        List<String> list = new ArrayList<>();
        list.add("20:00");
        list.add("02:00");
        list.add("08:00");
        list.add("14:00");
        list.add("20:00");
        return list;
    }


    /**
     * A null input yields an empty list rather than null, and kept records stay in their original
     * order.
     */
    public static List<SleepEntity> filterUselessSleep(List<SleepEntity> sleepEntities) {
        List<SleepEntity> list = new ArrayList<>();
        if (sleepEntities != null) {
            for (SleepEntity entity : sleepEntities) {
                if (!isUselessSleepData(entity)) {
                    list.add(entity);
                }
            }
        }
        return list;
    }

    public static boolean isUselessSleepData(SleepEntity sleepEntity) {
        if (sleepEntity == null) {
            return true;
        }
        if (sleepEntity.getDate() == null || sleepEntity.getDate().getTime() == 0) {
            return true;
        }
        return sleepEntity.getTotalTime() == 0;
    }

    /**
     * Returns seven labels in the order of the unit_week_abbr resources 1 to 7; which weekday
     * comes first depends on those strings.
     */
    public static List<String> getWeekLabelList(Context context) {
        final int[] weekIds = {
                R.string.unit_week_abbr_1, R.string.unit_week_abbr_2, R.string.unit_week_abbr_3,
                R.string.unit_week_abbr_4, R.string.unit_week_abbr_5, R.string.unit_week_abbr_6, R.string.unit_week_abbr_7
        };
        List<String> list = new ArrayList<>();
        for (int resId : weekIds) {
            list.add(context.getString(resId));
        }
        return list;
    }

    public static List<String> getSleepSevenTrendsXLabelList(Date base) {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(base);
        // Stepping back seven days and then forward one day per loop yields the six days before
        // base followed by base itself. For a base on the 3rd after a 30-day month, the labels are
        // 27, 28, 29, 30, 1, 2, 3.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        for (int i = 1; i <= 7; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            list.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        }
        return list;
    }

    public static int getStartSleepTimeForColorsBar(SleepEntity sleepEntity) {
        if (sleepEntity == null) {
            return 0;
        }
        int time = sleepEntity.getFallAsleepTime();
        //入睡时间晚过20点的，在勾勒当天睡眠色带图时需要减去一天的时长
        if (time > 20 * 60) {
            time -= 24 * 60;
        }
        // Adding 240 moves the origin to 20:00, the bar's first label. Falling asleep at 22:30
        // gives 1350, minus 1440 is -90, plus 240 is 150. Falling asleep at 01:00 gives 60 + 240 =
        // 300. Exactly 20:00 is not above the threshold, so 1200 + 240 lands at 1440, the bar's
        // far end.
        return time + 60 * 4;
    }

    /**
     * Flattens every pair's items and sums them as numbers; each item has to be a Number or the
     * cast throws.
     */
    public static int getTotalSleepTimeForColorsBar(List<ListedPair> listedByDate) {
        List list = new ArrayList<>();
        for (ListedPair pair : listedByDate) {
            list.addAll(pair.getItems());
        }
        int total = 0;
        // Each item is a stretch of sleep in minutes.
        for (Object item : list) {
            total += ((Number) item).intValue();
        }
        return total;
    }

    /**
     * Each bound starts the next band: 59 is poor, 60 to 74 medium, 75 to 89 good, and 90 or above
     * excellent.
     */
    public static String getSleepQualityDescription(Context context, int percent) {
        if (percent < 60) {
            return context.getString(R.string.sleep_poor);
        } else if (percent < 75) {
            return context.getString(R.string.sleep_medium);
        } else if (percent < 90) {
            return context.getString(R.string.sleep_good);
        } else {
            return context.getString(R.string.sleep_excellent);
        }
    }

    @Nullable
    public static List<SleepTimeDistributionModel.DetailBean> getSleepDetailBeanList(SleepEntity sleepEntities) {
        // Returns null, never an empty list, for a missing record, an empty detail string, a null
        // result from fromJsonSafe, or a model with no detail entries.
        if (sleepEntities == null || TextUtils.isEmpty(sleepEntities.getDetail())) {
            return null;
        }
        SleepTimeDistributionModel sleepTimeDistributionModel =
                JsonUtils.fromJsonSafe(sleepEntities.getDetail(), SleepTimeDistributionModel.class);
        if (sleepTimeDistributionModel == null) {
            return null;
        }
        List<SleepTimeDistributionModel.DetailBean> list = sleepTimeDistributionModel.getDetail();
        return list == null || list.isEmpty() ? null : list;
    }

    public static boolean countsAsRegularSleepDay(@Nullable SleepEntity sleepEntity, @Nullable Date reportDate) {
        // A null detail excludes the record, but an empty detail string still counts.
        if (sleepEntity == null || sleepEntity.getDate() == null || sleepEntity.getDetail() == null || reportDate == null) {
            return false;
        }
        int distance = DateUtils.getDaysBetween(sleepEntity.getDate(), reportDate);
        // Only a day distance of 0 to 6 counts, a window of seven days; a distance of 7 or more,
        // or a negative one, does not.
        return distance >= 0 && distance < 7;
    }

    /**
     * Null or empty input gives 0, and a null reportDate makes every record fail the check, which
     * also gives 0.
     */
    public static int countRegularSleepDays(@Nullable List<SleepEntity> sleepEntities, @Nullable Date reportDate) {
        if (sleepEntities == null || sleepEntities.isEmpty()) {
            return 0;
        }
        int days = 0;
        for (SleepEntity sleepEntity : sleepEntities) {
            if (countsAsRegularSleepDay(sleepEntity, reportDate)) {
                days++;
            }
        }
        return days;
    }

    public static List<SleepEntity> selectRegularSleepEntities(List<List<SleepEntity>> list, boolean hasGomoreFeature) {
        // With Gomore, each day collapses into one merged record; without it, every segment of
        // every day is returned as it is.
        return hasGomoreFeature ? mergeDailyLongSleep(list) : resolveList(list);
    }


    /**
     * 将每一天的睡眠记录合并为一条
     */
    private static List<SleepEntity> mergeDailyLongSleep(List<List<SleepEntity>> list) {
        // Each non-null day yields exactly one entry, and that entry is null when the day's list
        // is empty, because getDaySleep returns null then.
        List<SleepEntity> res = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    res.add(getDaySleep(list.get(i)));
                }
            }
        }
        return res;
    }

    public static boolean havaGomoreListData(List<List<SleepEntity>> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // Flattens all days first, so one flagged segment anywhere is enough.
        return havaGomoreData(resolveList(list));
    }

    public static boolean havaGomoreData(List<SleepEntity> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (SleepEntity res : list) {
            if (res.getIsGoMore()) {
                return true;
            }
        }
        return false;
    }


    public static <T> List<T> resolveList(List<List<T>> source) {
        // Inner lists are appended in order and null inner lists are skipped, so [[a, b], null,
        // [c]] becomes [a, b, c].
        List<T> res = new ArrayList();
        if (source != null && !source.isEmpty()) {
            for (List<T> sleepEntities : source) {
                if (sleepEntities == null) {
                    continue;
                }
                res.addAll(sleepEntities);
            }

        }
        return res;
    }

    public static <T> List<List<T>> mapConvert2List(Map<Integer, List<T>> map) {
        List<List<T>> res = new ArrayList<List<T>>();
        if (map == null || map.isEmpty()) {
            return res;
        }
        // Output order follows the map's key iteration order, which is predictable only for
        // ordered maps such as TreeMap; null values are skipped.
        for (Integer key : map.keySet()) {
            List<T> records = map.get(key);
            if (records == null) {
                continue;
            }
            res.add(records);
        }
        return res;
    }

    /**
     * 获取某一天的睡眠数据
     *
     * @param sleepEntities 某一天的每一段睡眠记录
     */
    public static SleepEntity getDaySleep(List<SleepEntity> sleepEntities) {
        if (sleepEntities == null || sleepEntities.isEmpty()) {
            return null;
        }
        // Starts from a fresh entity and adds only segments of sleep type 0. Two such segments
        // with deep 60 and 30 give deep 90, and light, awake and rem add up the same way. Detail
        // and date come from the last type-0 segment. If no segment has type 0, the fresh entity
        // comes back with its default values rather than null.
        SleepEntity summarySleepEntity = new SleepEntity();
        for (SleepEntity sleepEntity : sleepEntities) {
            if (sleepEntity.getSleepType().intValue() == 0) {
                summarySleepEntity.setDeep(summarySleepEntity.getDeep() + sleepEntity.getDeep());
                summarySleepEntity.setLight(summarySleepEntity.getLight() + sleepEntity.getLight());
                summarySleepEntity.setAwake(summarySleepEntity.getAwake() + sleepEntity.getAwake());
                summarySleepEntity.setRem(summarySleepEntity.getRem() + sleepEntity.getRem());
                summarySleepEntity.setDetail(sleepEntity.getDetail());
                summarySleepEntity.setDate(sleepEntity.getDate());
            }
        }
        return summarySleepEntity;
    }

    /**
     * 获取时间最长的睡眠
     */
    public static SleepEntity getLongestSleepInDay(List<SleepEntity> entityList) {
        if (entityList == null || entityList.size() == 0) {
            return null;
        }
        int maxPos = -1;
        int current = 0;
        for (int i = 0; i < entityList.size(); i++) {
            SleepEntity entity = entityList.get(i);
            if (entity.getSleepType().intValue() == 0) {
                int itemTotal = entity.getDeep() +
                        entity.getAwake() +
                        entity.getRem() +
                        entity.getLight();

                // The total has to beat the best so far, so the earliest of equal totals wins and
                // a segment totalling 0 is never chosen. With no type-0 segment above 0, the
                // result is null.
                if (current < itemTotal) {
                    current = itemTotal;
                    maxPos = i;
                }
            }
        }
        return maxPos == -1 ? null : entityList.get(maxPos);
    }

    @Nullable
    public static SleepEntity getPrimarySleepForSummary(@Nullable List<SleepEntity> entityList) {
        if (entityList == null || entityList.isEmpty()) {
            return null;
        }
        SleepEntity primary = getLongestSleepInDay(entityList);
        if (primary != null) {
            return primary;
        }
        // Falls back to the only record when there is exactly one, even if it is not type 0 or
        // totals 0; with several records and no longest, it returns null.
        return entityList.size() == 1 ? entityList.get(0) : null;
    }


    /**
     * Flattens each pair's items into one list typed by the caller; the element type is not
     * checked here.
     */
    public static <T> List<T> gapToNormal(List<ListedPair> sleepEntities) {
        List<T> res = new ArrayList<>();
        for (int i = 0; i < sleepEntities.size(); i++) {
            res.addAll(sleepEntities.get(i).getItems());
        }
        return res;
    }

}
