/*
 * Maps an integer stress score to one of four localized level labels using the cut points 30, 60
 * and 80, and hands out the labels, four colors and the raw threshold array to the stress cards
 * and other callers.
 */
package home.stress;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

public class StressLevelHelper {

    private static final float[] stressThresholds = {0.0f, 30.0f, 60.0f, 80.0f, 100.0f};

    private StressLevelHelper() {

    }

    /**
     * Scores below 30 give labels[0], 30 to 59 labels[1], 60 to 79 labels[2], and 80 or more
     * labels[3]; for example 45 fails the first test and passes the second. Negative scores land
     * in the first band, scores over 100 in the last.
     */
    public static String getStressLevelText(Context context, int stressValue) {

        String[] labels = getStressLevelLabels(context);
        if (stressValue < stressThresholds[1]) {
            return labels[0];
        } else if (stressValue < stressThresholds[2]) {
            return labels[1];
        } else if (stressValue < stressThresholds[3]) {
            return labels[2];
        } else {
            return labels[3];
        }
    }

    public static String[] getStressLevelLabels(Context context) {
        return new String[]{
                context.getString(R.string.stress_relaxed),
                context.getString(R.string.stress_normal),
                context.getString(R.string.stress_medium),
                context.getString(R.string.stress_stressed)
        };
    }

    public static int[] getStressLevelColors(Context context) {
        return new int[]{
                ContextCompat.getColor(context, R.color.function_stress_assist_1_0),
                ContextCompat.getColor(context, R.color.function_stress_assist_1_3),
                ContextCompat.getColor(context, R.color.function_stress_assist_1_1),
                ContextCompat.getColor(context, R.color.function_stress_assist_1_2)
        };
    }

    public static float[] getStressThresholds() {
        return stressThresholds;
    }
}
