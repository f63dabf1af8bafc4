/*
 * Splits integer counts into whole percentages that add up to 100, by the largest-remainder
 * method.
 */
package app.text;

import java.util.Arrays;

public final class PercentDistributionUtils {

    private PercentDistributionUtils() {}

    /**
     * 把一个整型 int 数据进行百分比转值，并返回一个 int 数组，值占比总数100%。
     * 在智能保留整型百分比结果，避免因为舍小数而失去统计的总体意义。
     *
     * @param values 源原始数据
     * @return 整型百分比结果总和为100
     */
    public static int[] distributePercent(int[] values) {
        if (values.length == 0) {
            return new int[0];
        }

        int sum = 0;
        for (int value : values) {
            sum += value;
        }

        // All-zero input gives all-zero percentages, so this is the one case whose sum is 0, not
        // 100.
        if (sum == 0) {
            return new int[values.length];
        }

        int[] percent = new int[values.length];
        float[] fraction = new float[values.length];

        int roundedSum = 0;

        // For example {1, 1, 1}: each raw share is about 33.33, floors to 33 with fraction 0.33,
        // and roundedSum ends at 99.
        for (int index = 0; index < percent.length; index++) {
            float raw = values[index] * 100f / sum;
            percent[index] = (int) Math.floor(raw);
            fraction[index] = raw - percent[index];
            roundedSum += percent[index];
        }

        int remainder = 100 - roundedSum;
        Integer[] indexes = new Integer[percent.length];
        for (int index = 0; index < indexes.length; index++) {
            indexes[index] = index;
        }

        // Largest fraction first, ties by lower index, so with {1, 1, 1} the single leftover point
        // goes to index 0, giving {34, 33, 33}.
        Arrays.sort(indexes, (a, b) -> {
            int compare = Float.compare(fraction[b], fraction[a]);
            if (compare != 0) {
                return compare;
            }
            return Integer.compare(a, b);
        });

        for (int index = 0; index < remainder; index++) {
            percent[indexes[index]]++;
        }

        return percent;
    }
}
