package com.dravelio.ring.health.sleep.domain.calculator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.ring.health.sleep.domain.model.SleepRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over SleepRecord minute fields; holds no state.
 */
public final class SleepRecordCalculator {

    private SleepRecordCalculator() {}

    public static final int WHOLE_SLEEP_TYPE = 0;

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
}
