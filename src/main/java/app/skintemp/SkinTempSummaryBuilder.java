/*
 * Builds one day's report from a fixed grid of 48 reading slots, up to three of the newest
 * measurements, and one highlighted point. That point is the newest measurement if there is one,
 * otherwise the latest non-zero slot. Max, min and mean are copied from the summary, or are zero
 * when it is null.
 */
package app.skintemp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 根据每日汇总与历史测量构建体温报告。
 */
public final class SkinTempSummaryBuilder {

    private static final int SLOT_COUNT = 48;

    /**
     * 生成指定日期的汇总报告。
     *
     * @param date           目标日期
     * @param summary        每日汇总，可为空
     * @param recentMessages 历史测量消息
     */
    public SkinTempReport buildSummary(Date date, SkinTempDaySummary summary, List<SkinTempMeasurement> recentMessages) {
        // 48 slots of 30 minutes cover one day; all start at 0, so a missing or short summary
        // still yields 48 values.
        List<Float> readings = new ArrayList<>(SLOT_COUNT);
        for (int idx = 0; idx < SLOT_COUNT; idx++) {
            readings.add(0f);
        }
        if (summary != null) {
            List<Float> source = summary.getReadings();
            // Readings beyond slot 48 are dropped, and null readings become 0.
            for (int idx = 0; idx < Math.min(source.size(), SLOT_COUNT); idx++) {
                Float value = source.get(idx);
                readings.set(idx, value == null ? 0f : value);
            }
        }
        // A null list and null entries are dropped before sorting.
        List<SkinTempMeasurement> safeMessages = new ArrayList<>();
        if (recentMessages != null) {
            for (SkinTempMeasurement item : recentMessages) {
                if (item != null) {
                    safeMessages.add(item);
                }
            }
        }
        // Sorted newest first, so the first three are the latest measurements and element 0
        // supplies the point.
        safeMessages.sort(Comparator.comparing(SkinTempMeasurement::getMeasuredAt).reversed());
        List<SkinTempMeasurement> recordPoints = new ArrayList<>(
                safeMessages.subList(0, Math.min(3, safeMessages.size()))
        );
        Date pointDate = null;
        float pointValue = 0f;
        if (!safeMessages.isEmpty()) {
            pointValue = safeMessages.get(0).getValue();
            pointDate = safeMessages.get(0).getMeasuredAt();
        } else {
            // With no measurements, scans backward from the last slot for the latest non-zero
            // reading; if every slot is 0, the point stays 0 with a null date.
            for (int idx = readings.size() - 1; idx >= 0; idx--) {
                if (readings.get(idx) > 0f) {
                    pointValue = readings.get(idx);
                    Calendar pointer = Calendar.getInstance();
                    pointer.setTime(startOfDay(date));
                    // Slot index becomes time of day: slot 20 is 20 × 30 = 600 minutes, which is
                    // 10:00.
                    pointer.add(Calendar.MINUTE, idx * 30);
                    pointDate = pointer.getTime();
                    break;
                }
            }
        }
        return new SkinTempReport(
                date,
                readings,
                recordPoints,
                pointValue,
                pointDate,
                summary == null ? 0f : summary.getMax(),
                summary == null ? 0f : summary.getMin(),
                summary == null ? 0f : summary.getMean()
        );
    }

    /**
     * Returns midnight of the reference date in the default time zone.
     */
    private Date startOfDay(Date reference) {
        Calendar pointer = Calendar.getInstance();
        pointer.setTime(reference);
        pointer.set(Calendar.HOUR_OF_DAY, 0);
        pointer.set(Calendar.MINUTE, 0);
        pointer.set(Calendar.SECOND, 0);
        pointer.set(Calendar.MILLISECOND, 0);
        return pointer.getTime();
    }
}
