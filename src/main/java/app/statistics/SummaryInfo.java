/*
 * Immutable summary whose lists are copied and wrapped read-only when it is built, so later
 * changes to the caller's lists do not show through.
 */
package app.statistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 汇总信息的不可变快照。
 */
public final class SummaryInfo {
    private final int index;
    private final int stepCount;
    private final int calories;
    private final float speed;
    private final float pace;
    private final List<Float> segments;
    private final List<Float> laps;

    /**
     * A null list argument throws NullPointerException when it is copied.
     */
    public SummaryInfo(int index,
                       int stepCount,
                       int calories,
                       float speed,
                       float pace,
                       List<Float> segments,
                       List<Float> laps) {
        this.index = index;
        this.stepCount = stepCount;
        this.calories = calories;
        this.speed = speed;
        this.pace = pace;
        // Copied before wrapping, so the stored list does not follow the caller's list.
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
        this.laps = Collections.unmodifiableList(new ArrayList<>(laps));
    }

    public int getIndex() {
        return index;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getCalories() {
        return calories;
    }

    public float getSpeed() {
        return speed;
    }

    public float getPace() {
        return pace;
    }

    public List<Float> getSegments() {
        return segments;
    }

    public List<Float> getLaps() {
        return laps;
    }

    /**
     * Returns the same field as getStepCount.
     */
    public int getSteps() {
        return stepCount;
    }
}
