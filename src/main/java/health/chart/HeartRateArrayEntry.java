/*
 * Holds heart-rate arrays for sleep, workout and the whole day, plus a per-slot sleep mask;
 * setters keep the caller's array itself, and toString prints all four arrays, showing null for
 * unset ones.
 */
package health.chart;

import java.util.Arrays;

public class HeartRateArrayEntry {

    private float[] sleep;

    private float[] workout;

    private float[] day;

    private boolean[] sleepSlotMask;

    public float[] getDay() {
        return day;
    }

    public void setDay(float[] day) {
        this.day = day;
    }

    public void setSleep(float[] sleep) {
        this.sleep = sleep;
    }

    @Override
    public String toString() {
        return "HeartRateArrayEntry{" +
                "sleep=" + Arrays.toString(sleep) +
                ", workout=" + Arrays.toString(workout) +
                ", day=" + Arrays.toString(day) +
                ", sleepSlotMask=" + Arrays.toString(sleepSlotMask) +
                '}';
    }
}
