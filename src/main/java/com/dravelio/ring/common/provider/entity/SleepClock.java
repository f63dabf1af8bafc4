package com.dravelio.ring.common.provider.entity;

import androidx.annotation.NonNull;

/**
 * The body clock card: when the last long sleep began and how long it lasted (minutes of the
 * day and minutes), the recommended bedtime hour, and how far the last start lay from it.
 */
public class SleepClock {
    /** The recommended length of a night's sleep, in minutes. */
    public static final int recommendSleepLength = 8 * 60;

    private final int lastSleepStart;
    private final int lastSleepLength;
    private final int recommendTime;
    private final boolean gomore;

    public SleepClock(int lastSleepStart, int lastSleepLength, int recommendTime, boolean gomore) {
        this.lastSleepStart = lastSleepStart;
        this.lastSleepLength = lastSleepLength;
        this.recommendTime = recommendTime;
        this.gomore = gomore;
    }

    public int getLastSleepStart() {
        return lastSleepStart;
    }

    public int getLastSleepLength() {
        return lastSleepLength;
    }

    public int getRecommendTime() {
        return recommendTime;
    }

    public boolean isGomore() {
        return gomore;
    }

    /**
     * Minutes from the recommended bedtime to the last sleep start, the nearer way round the
     * clock: negative when the sleep began early. 23:15 against 22 gives 75; 21:00 gives -60.
     */
    public int getGapBetweenRecommend() {
        int gap = Math.floorMod(lastSleepStart - recommendTime * 60, 24 * 60);
        return gap >= 12 * 60 ? gap - 24 * 60 : gap;
    }

    @NonNull
    @Override
    public String toString() {
        return "SleepClock{lastSleepStart=" + lastSleepStart + ", lastSleepLength=" + lastSleepLength
                + ", recommendTime=" + recommendTime + ", gomore=" + gomore + '}';
    }
}
