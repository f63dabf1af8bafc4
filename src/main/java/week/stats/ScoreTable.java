/*
 * Maps a score onto seven bands, each 3000 points wide and each worth a fixed number of display
 * points, to give either a band index or a display value up to 99.
 */
package week.stats;

import java.util.ArrayList;
import java.util.List;

public class ScoreTable {
    private static final int[] levelSizes = new int[]{
            23, 18, 17, 14, 11, 9, 7
    };

    private ScoreTable() {
    }

    public static List<Float> toFloatList() {
        List<Float> list = new ArrayList<>();
        for (int item : levelSizes) {
            list.add((float) item);
        }
        return list;
    }

    /**
     * An exact multiple of 3000 counts toward the lower band: 6000 gives 1, 6001 gives 2, and 0
     * gives -1.
     */
    public static int levelIndex(int score) {
        int intDiv = (int) ((float) score / 3000);
        int remain = (int) ((float) score % 3000);
        return remain == 0 ? intDiv - 1 : intDiv;
    }

    /**
     * For example, 4500 fills band 0 (23 points) and half of band 1 (9 points), giving "32". From
     * 21000 on, "99" is returned, which is the sum of all seven bands.
     */
    public static String formatScore(int score) {
        int intDiv = (int) ((float) score / 3000);
        int remain = (int) ((float) score % 3000);

        if (intDiv >= levelSizes.length) {
            return String.valueOf(99);
        }

        int left = 0;
        for (int index = 0; index < intDiv; index++) {
            left += levelSizes[index];
        }
        float right = (float) levelSizes[intDiv] / 3000 * remain;
        return String.valueOf((int) (left + right));
    }
}
