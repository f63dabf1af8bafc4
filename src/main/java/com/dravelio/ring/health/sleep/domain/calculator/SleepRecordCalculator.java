package com.dravelio.ring.health.sleep.domain.calculator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.ring.health.sleep.domain.model.SleepRecord;

import com.dravelio.ring.health.sleep.SleepAnalysisBean;
import com.dravelio.ring.health.sleep.SleepSevenTrendsBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers over SleepRecord minute fields; holds no state.
 */
public final class SleepRecordCalculator {

    private SleepRecordCalculator() {}

    public static final int WHOLE_SLEEP_TYPE = 0;
    private static final int NAP_SLEEP_TYPE = 2;
    private static final int DAY_MINUTES = 24 * 60;

    /**
     * 从同一 day 的多段记录中选主睡段：仅考虑整夜段（{@link #WHOLE_SLEEP_TYPE}），比较 {@link #timeInBed} 取最长；
     * 若无整夜段则退化长睡段列表仅一条时取该条。
     */
    @Nullable
    public static SleepRecord longestWhole(@Nullable List<SleepRecord> longSleeps) {
        SleepRecord r = null;
        int maxInBed = 0;
        if (longSleeps != null) {
            for (SleepRecord sr : longSleeps) {
                if (sr == null || sr.getSleepType() != WHOLE_SLEEP_TYPE) {
                    continue;
                }
                int inBed = timeInBed(sr);
                if (inBed > maxInBed) {
                    maxInBed = inBed;
                    r = sr;
                }
            }
        }
        if (r != null) {
            return r;
        }
        // This fallback returns the only element even if it is not whole sleep, or is null.
        if (longSleeps != null && longSleeps.size() == 1) {
            return longSleeps.get(0);
        }
        return null;
    }

    /**
     * 在床上总时长（分钟）= 深睡 + 浅睡 + REM + 醒。
     */
    public static int timeInBed(@Nullable SleepRecord r) {
        if (r == null) {
            return 0;
        }
        return r.getDeep() + r.getLight() + r.getRem() + r.getAwake();
    }

    /**
     * 主睡段上分期睡眠时长（分钟）= 深睡 + 浅睡 + REM，不含在床时的醒、不含小睡段。
     */
    public static int primaryAsleep(@Nullable SleepRecord r) {
        if (r == null) {
            return 0;
        }
        return r.getDeep() + r.getLight() + r.getRem();
    }

    @NonNull
    public static List<SleepRecord> toLongestNap(@Nullable List<SleepRecord> naps) {
        List<SleepRecord> res = new ArrayList<>();
        if (naps == null || naps.isEmpty()) {
            return res;
        }
        int maxNapTime = -1;
        SleepRecord longestNapper = null;
        for (SleepRecord np : naps) {
            if (np != null && np.getNapTime() > maxNapTime) {
                maxNapTime = np.getNapTime();
                longestNapper = np;
            }
        }
        if (longestNapper != null) {
            res.add(longestNapper);
        }
        return res;
    }

    /** "HH:mm" of a minute of the day. */
    public static String formatMinutes(int minutes) {
        int minute = Math.floorMod(minutes, DAY_MINUTES);
        return String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60);
    }

    /**
     * The samples from the fall-asleep minute to the wake-up minute. A start after the end means
     * the sleep began the evening before: the end of the day before, then the start of the day.
     */
    public static List<Float> nightSlice(List<Float> dayBefore, List<Float> day, int fallAsleep, int wakeUp) {
        List<Float> values = new ArrayList<>();
        if (fallAsleep > wakeUp) {
            addRange(values, dayBefore, fallAsleep, DAY_MINUTES);
            addRange(values, day, 0, wakeUp);
        } else {
            addRange(values, day, fallAsleep, wakeUp);
        }
        return values;
    }

    private static void addRange(List<Float> out, List<Float> samples, int fromMinute, int toMinute) {
        if (samples.isEmpty()) {
            return;
        }
        int interval = Math.max(1, DAY_MINUTES / samples.size());
        for (int i = 0; i < samples.size(); i++) {
            int minute = i * interval;
            Float value = samples.get(i);
            if (minute >= fromMinute && minute < toMinute && value != null && value > 0) {
                out.add(value);
            }
        }
    }

    /** Awake, REM, light and restful minutes of the night's long sleeps, in that order. */
    public static int[] stageMinutes(List<SleepRecord> longSleep) {
        int[] minutes = new int[4];
        for (SleepRecord record : longSleep) {
            minutes[0] += record.getAwake();
            minutes[1] += record.getRem();
            minutes[2] += record.getLight();
            minutes[3] += record.getDeep();
        }
        return minutes;
    }

    /**
     * Efficiency is asleep over in-bed time; the midpoint is the minute of the day halfway through
     * the time in bed.
     */
    @Nullable
    public static SleepAnalysisBean analysis(@Nullable SleepRecord primary) {
        int timeInBed = SleepRecordCalculator.timeInBed(primary);
        if (primary == null || timeInBed <= 0) {
            return null;
        }
        int asleep = SleepRecordCalculator.primaryAsleep(primary);
        int midTime = Math.floorMod(primary.getFallAsleepTime() + timeInBed / 2, DAY_MINUTES);
        return new SleepAnalysisBean(Math.round(asleep * 100f / timeInBed), 0, asleep, timeInBed, midTime, primary.isGoMore());
    }

    /**
     * Restful, light and REM hours of each of the seven days ending on the date, naps left out,
     * and the average asleep minutes over the days that have sleep.
     */
    @Nullable
    public static SleepSevenTrendsBean trends(Date date, List<List<SleepRecord>> recentDays) {
        if (recentDays.isEmpty()) {
            return null;
        }
        List<Float> deep = new ArrayList<>();
        List<Float> light = new ArrayList<>();
        List<Float> rem = new ArrayList<>();
        int total = 0;
        int days = 0;
        for (List<SleepRecord> day : recentDays) {
            int deepMinutes = 0, lightMinutes = 0, remMinutes = 0;
            for (SleepRecord record : day) {
                if (record.getSleepType() == NAP_SLEEP_TYPE) {
                    continue;
                }
                deepMinutes += record.getDeep();
                lightMinutes += record.getLight();
                remMinutes += record.getRem();
            }
            deep.add(deepMinutes / 60f);
            light.add(lightMinutes / 60f);
            rem.add(remMinutes / 60f);
            int asleep = deepMinutes + lightMinutes + remMinutes;
            if (asleep > 0) {
                total += asleep;
                days++;
            }
        }
        return new SleepSevenTrendsBean(date, deep, light, rem, days == 0 ? 0 : total / days);
    }
}
