/*
 * Lays out up to seven readings into fixed seven-slot value and date arrays for a chart, and
 * computes a rounded axis maximum.
 */
package app.hrv2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class WeeklyStatsCalculator {

    public HrvCalendarData calculate(List<SingleReading> recent) {
        // Unused slots keep value 0 and a null date, so the lists always have seven entries even
        // for fewer readings.
        List<Float> values = new ArrayList<>(Collections.nCopies(7, 0f));
        List<Date> dates = new ArrayList<>(Collections.nCopies(7, null));
        int maxValue = 0;
        int size = Math.min(recent.size(), 7);

        for (int index = 0; index < size; index++) {
            SingleReading summary = recent.get(index);
            // Input index 0 goes to the last slot. For example, three readings valued 40, 55 and
            // 50 fill slots 6, 5 and 4. Slots 0 to 3 stay 0, and 55 is passed to roundUpAxisMax.
            // Readings beyond the seventh are ignored.
            int target = 6 - index;
            values.set(target, (float) summary.getValue());
            dates.set(target, summary.getTime());
            // maxValue starts at 0, so if every value is negative the axis maximum is computed
            // from 0.
            maxValue = Math.max(maxValue, summary.getValue());
        }

        return new HrvCalendarData(values, dates, HrvStatisticsCalculator.roundUpAxisMax(maxValue));
    }
}
