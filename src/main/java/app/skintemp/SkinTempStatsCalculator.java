/*
 * Turns daily summaries into period statistics. Each day's raw readings are reduced to minimum,
 * maximum and mean and kept as one snapshot per day. Only days with a positive mean feed the
 * period average, highest and lowest values.
 */
package app.skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 根据每日汇总计算体温周期统计。
 */
public final class SkinTempStatsCalculator {

    /**
     * 计算指定周期的统计报告。
     *
     * @param anchor   参考日期
     * @param period   周期类型
     * @param dailySet 每日汇总集合
     */
    public SkinTempPeriodStats buildReport(Date anchor, SkinTempData.Period period, List<SkinTempDaySummary> dailySet) {
        List<SkinTempPeriodStats.Snapshot> daily = new ArrayList<>();
        float sum = 0f;
        int activeDays = 0;
        float maxTemp = 0f;
        float minTemp = 0f;
        for (SkinTempDaySummary summary : dailySet) {
            float[] stats = computeStats(summary.getReadings());
            // computeStats returns [min, max, mean], and the snapshot receives them in the order
            // mean, max, min.
            daily.add(new SkinTempPeriodStats.Snapshot(summary.getStartTime(), stats[2], stats[1], stats[0]));
            if (stats[2] > 0f) {
                sum += stats[2];
                activeDays++;
                // Zero means not set yet, so the first active day supplies the starting max and
                // min.
                maxTemp = maxTemp == 0f ? stats[1] : Math.max(maxTemp, stats[1]);
                minTemp = minTemp == 0f ? stats[0] : Math.min(minTemp, stats[0]);
            }
        }
        // Example: daily means of 36.4, 0 and 36.6 give 2 active days and an average of 36.5; an
        // empty list gives 0.
        float avg = activeDays == 0 ? 0f : sum / activeDays;
        return new SkinTempPeriodStats(anchor, period, daily, avg, maxTemp, minTemp);
    }

    // 过滤异常值并返回[min,max,mean]
    private float[] computeStats(List<Float> readings) {
        float sum = 0f;
        int count = 0;
        float min = 0f;
        float max = 0f;
        for (Float value : readings) {
            // Skips null values, values at or below zero, and anything at or above 1500.
            if (value == null || value <= 0f || value >= 1500) {
                continue;
            }
            float converted = value;
            // Zero marks min as unset. For example, readings 36.2, null, 0 and 36.8 give min 36.2,
            // max 36.8 and mean 36.5.
            if (min == 0f) {
                min = converted;
            } else {
                min = Math.min(min, converted);
            }
            max = Math.max(max, converted);
            sum += converted;
            count++;
        }
        float avg = count == 0 ? 0f : sum / count;
        return new float[]{min, max, avg};
    }
}
