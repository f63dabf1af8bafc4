/*
 * Holds seven fixed segment weights that sum to 99 and exposes them as a Float list. It also maps
 * a sleep start time and duration to a segment index, and computes 100 minus the weights up to a
 * given index.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

public class SleepSegments {
    private static final int[] segmentWeights = {
            5, 8, 24, 28, 15, 11, 8
    };

    public static List toFloatList() {
        List result = new ArrayList();
        for (int ii = 0, len = segmentWeights.length; ii < len; ii++) {
            result.add(Float.valueOf(segmentWeights[ii]));
        }
        return result;
    }

    // index based on segmentWeights
    public static int segmentIndex(int startMinuteOfDay, int durationMinutes) {
        // The index is the hour minus 5, plus 1 if the start is past the top of the hour. For
        // example, 450 (07:30) gives 7 - 5 + 1 = 3. Sleeps shorter than four hours always map to
        // 0, and results are clamped to 0..6.
        int minute = startMinuteOfDay % 60;
        int hour = startMinuteOfDay / 60;
        int index = hour - 5 + (minute == 0 ? 0 : 1);

        if (durationMinutes < 4 * 60) {
            index = 0;
        }

        if (index <= 0) {
            index = 0;
        }

        if (index >= segmentWeights.length) {
            index = segmentWeights.length - 1;
        }

        return index;
    }

    public static int remainingPercent(int skipIndex) {
        int sum = 0;
        for (int ii = 0, len = segmentWeights.length; ii < len; ii++) {
            // Sums weights from index 0 through skipIndex but never includes the last weight. For
            // example, skipIndex 2 gives 100 - (5 + 8 + 24) = 63, and any skipIndex of 6 or more
            // gives 100 - 91 = 9.
            if (ii > skipIndex) {
                break;
            }

            if (ii == len - 1) {
                break;
            }

            sum += segmentWeights[ii];
        }
        return 100 - sum;
    }
}
