/*
 * Turns heart-rate zone durations into the colors and cumulative boundaries of a segmented bar,
 * and supplies fixed two-stop gradient values. The color and position methods come in pairs: a
 * workout record or a raw five-slot array is filtered to the zones with a positive duration. The
 * colors method returns one color per kept zone, and the positions method returns one more
 * boundary than that, starting at 0. With no total duration both fall back to five grey segments
 * over six evenly spaced boundaries, so the pair still lines up.
 */
package health.chart;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;

import app.text.HealthMetrics;

public class HeartRateChartHelper {

    private HeartRateChartHelper() {
    }

    /**
     * Two colors paired index by index with the stops from getGradientPositions: the first color
     * at 0 and the second at 1.
     */
    public static int[] getGradientColors(Context context) {
        return new int[]{
                ContextCompat.getColor(context, R.color.function_heart_assist_6_0),
                ContextCompat.getColor(context, R.color.function_heart_assist_6_1)
        };
    }

    public static float[] getGradientPositions() {
        return new float[]{0.0f, 1.0f};
    }

    /**
     * 根据各心率区间时长生成 bar 段颜色，只保留时长大于 0 的区间。
     * {@code durationSeconds} ≤0 时返回 5 个灰色。
     */
    public static int[] getWorkoutBarColors(Context context, WorkOutRecordsEntity entity, int durationSeconds) {
        if (durationSeconds <= 0) {
            int grey = ContextCompat.getColor(context, R.color.assist_assist_3_d0);
            return new int[]{grey, grey, grey, grey, grey};
        }

        // Index i holds the color for zone i, in the same order as durations below: light, weight,
        // aerobic, anaerobic, max.
        int[] fullColors = {
                ContextCompat.getColor(context, R.color.function_heart_assist_1),
                ContextCompat.getColor(context, R.color.function_heart_assist_2),
                ContextCompat.getColor(context, R.color.function_heart_assist_3),
                ContextCompat.getColor(context, R.color.function_heart_assist_4),
                ContextCompat.getColor(context, R.color.function_heart_assist_5)
        };

        int[] durations = new int[5];
        // 区间时长全部为 null 时保持全 0
        if (entity.getLightMinutes() != null
                || entity.getWeightMinutes() != null
                || entity.getAerobicMinutes() != null
                || entity.getAnaerobicMinutes() != null
                || entity.getMaxMinutes() != null) {
            durations[0] = entity.getLightMinutes();
            durations[1] = entity.getWeightMinutes();
            durations[2] = entity.getAerobicMinutes();
            durations[3] = entity.getAnaerobicMinutes();
            durations[4] = entity.getMaxMinutes();
        }

        // Zones with zero or negative time are dropped, so no empty segment is drawn; for
        // durations {0, 5, 0, 3, 2} the result is the second, fourth and fifth colors. If every
        // zone is 0 the array is empty.
        boolean[] visible = new boolean[5];
        int count = 0;
        for (int i = 0; i < durations.length; i++) {
            if (durations[i] > 0) {
                count++;
                visible[i] = true;
            }
        }

        int[] colors = new int[count];
        int idx = 0;
        for (int i = 0; i < visible.length; i++) {
            if (visible[i]) {
                colors[idx++] = fullColors[i];
            }
        }

        return colors;
    }

    /**
     * 根据传入的各区间时长生成 bar 段颜色，只保留时长大于 0 的区间。
     * {@code totalSeconds} ≤0 时返回 5 个灰色。
     *
     * @param kindSeconds 各区间时长，可为 null
     * @param totalSeconds 总时长，用于判空
     */
    public static int[] getBarColorsFromMinutes(Context context, int[] kindSeconds, int totalSeconds) {
        if (totalSeconds <= 0) {
            int grey = ContextCompat.getColor(context, R.color.assist_assist_3_d0);
            return new int[]{grey, grey, grey, grey, grey};
        }

        int c0 = ContextCompat.getColor(context, R.color.function_heart_assist_1);
        int c1 = ContextCompat.getColor(context, R.color.function_heart_assist_2);
        int c2 = ContextCompat.getColor(context, R.color.function_heart_assist_3);
        int c3 = ContextCompat.getColor(context, R.color.function_heart_assist_4);
        int c4 = ContextCompat.getColor(context, R.color.function_heart_assist_5);

        // A null array is read as five zeros, which yields an empty color array because the total
        // check above has already passed.
        if (kindSeconds == null) {
            kindSeconds = new int[5];
        }

        // 确保数组长度至少为 5
        if (kindSeconds.length < 5) {
            // Shorter arrays are copied into a fresh five-slot array, so missing zones read as 0
            // and the caller's array is not written to; entries past index 4 are ignored.
            int[] padded = new int[5];
            System.arraycopy(kindSeconds, 0, padded, 0, kindSeconds.length);
            kindSeconds = padded;
        }

        boolean[] visible = new boolean[5];
        int[] fullColors = {c0, c1, c2, c3, c4};
        int count = 0;
        for (int i = 0; i < 5; i++) {
            if (kindSeconds[i] > 0) {
                count++;
                visible[i] = true;
            }
        }

        int[] colors = new int[count];
        int idx = 0;
        for (int i = 0; i < visible.length; i++) {
            if (visible[i]) {
                colors[idx++] = fullColors[i];
            }
        }

        return colors;
    }

    public static float[] getWorkoutBarPositions(WorkOutRecordsEntity entity, int durationSeconds) {
        // durationSeconds only selects the grey fallback; the boundaries themselves come from the
        // record's zone values.
        if (durationSeconds <= 0) {
            return new float[]{0.0f, 10.0f, 20.0f, 30.0f, 40.0f, 50.0f};
        }

        int[] durations = new int[5];
        // 区间时长全部为 null 时保持全 0
        if (entity.getLightMinutes() != null
                || entity.getWeightMinutes() != null
                || entity.getAerobicMinutes() != null
                || entity.getAnaerobicMinutes() != null
                || entity.getMaxMinutes() != null) {
            durations[0] = entity.getLightMinutes();
            durations[1] = entity.getWeightMinutes();
            durations[2] = entity.getAerobicMinutes();
            durations[3] = entity.getAnaerobicMinutes();
            durations[4] = entity.getMaxMinutes();
        }

        boolean[] visible = new boolean[5];
        int count = 0;
        for (int i = 0; i < durations.length; i++) {
            if (durations[i] > 0) {
                count++;
                visible[i] = true;
            }
        }

        // Slot 0 stays 0 and each kept zone adds its value to a running sum, so durations {0, 5,
        // 0, 3, 2} give {0, 5, 8, 10}, matching the three colors from getWorkoutBarColors.
        float[] positions = new float[count + 1];
        int total = 0;
        int p = 1;
        for (int i = 0; i < visible.length; i++) {
            if (visible[i]) {
                total += durations[i];
                positions[p++] = total;
            }
        }

        return positions;
    }

    /**
     * 根据传入的各区间时长生成 bar 段的累计边界，首位为 0。
     */
    public static float[] getBarPositionsFromMinutes(int[] kindSeconds, int totalSeconds) {
        // Same fallback as getBarColorsFromMinutes, giving six boundaries for its five grey
        // segments.
        if (totalSeconds <= 0) {
            return new float[]{0.0f, 10.0f, 20.0f, 30.0f, 40.0f, 50.0f};
        }

        // Null and short arrays are normalized exactly as in getBarColorsFromMinutes, so both
        // methods keep the same zones.
        if (kindSeconds == null) {
            kindSeconds = new int[5];
        }

        // 确保数组长度至少为 5
        if (kindSeconds.length < 5) {
            int[] padded = new int[5];
            System.arraycopy(kindSeconds, 0, padded, 0, kindSeconds.length);
            kindSeconds = padded;
        }

        boolean[] visible = new boolean[5];
        int count = 0;
        for (int i = 0; i < 5; i++) {
            if (kindSeconds[i] > 0) {
                count++;
                visible[i] = true;
            }
        }

        // For kindSeconds {120, 0, 60, 0, 0} this gives {0, 120, 180}: one boundary per kept zone
        // after the leading 0, the last one equal to the sum of the kept zones.
        float[] positions = new float[count + 1];
        int total = 0;
        int p = 1;
        for (int i = 0; i < visible.length; i++) {
            if (visible[i]) {
                total += kindSeconds[i];
                positions[p++] = total;
            }
        }

        return positions;
    }

    /**
     * 心率区间边界，前面补一个 0。
     */
    public static float[] getPositionsWithZero() {
        // The zone boundaries from HealthMetrics are shifted one place right so the result starts
        // at 0; a source of n values yields n + 1.
        float[] source = HealthMetrics.heartRateZones();
        float[] result = new float[source.length + 1];
        result[0] = 0.0f;
        System.arraycopy(source, 0, result, 1, source.length);
        return result;
    }
}
