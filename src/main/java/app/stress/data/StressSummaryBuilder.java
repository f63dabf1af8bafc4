/*
 * Turns daily stress groups into a period summary: one slot per day of the period, filled from the
 * matching group or zeroed, then aggregated across the slots. findReadingForSlot maps each group
 * to its slot index, and slotDate gives empty slots their date.
 */
package app.stress.data;

import com.dravelio.ring.health.stress.domain.StressData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class StressSummaryBuilder {
    public StressPeriodSummary buildSummary(Date anchorDate, StressData.Period period, List<DailyStressSamples> readings, int slotCount) {
        // A null anchor falls back to now and null readings to an empty list; a negative slot
        // count yields no slots.
        Date anchor = anchorDate == null ? new Date() : new Date(anchorDate.getTime());
        List<DailyStressSamples> sourceReadings = readings == null ? Collections.emptyList() : new ArrayList<>(readings);
        List<StressDayInfo> slots = new ArrayList<>();
        for (int index = 0; index < Math.max(0, slotCount); index++) {
            DailyStressSamples reading = findReadingForSlot(sourceReadings, anchor, period, index);
            if (reading == null) {
                slots.add(new StressDayInfo(slotDate(anchor, period, index), 0, 0, 0));
            } else {
                slots.add(new StressDayInfo(
                        reading.getStartTime(),
                        reading.getAverage(),
                        reading.getMinimum(),
                        reading.getMaximum()
                ));
            }
        }

        int totalAverage = 0;
        int effectiveDays = 0;
        int minimum = Integer.MAX_VALUE;
        int maximum = 0;
        for (StressDayInfo slot : slots) {
            // Only slots with data count. The average skips zero averages and uses integer
            // division, and the minimum skips zero minima. So averages [40, 0, 61] give 50, and
            // minima [20, 0, 35] give 20.
            if (slot.getAverage() > 0) {
                totalAverage += slot.getAverage();
                effectiveDays++;
            }
            if (slot.getMinimum() > 0) {
                minimum = Math.min(minimum, slot.getMinimum());
            }
            maximum = Math.max(maximum, slot.getMaximum());
        }
        if (effectiveDays == 0) {
            totalAverage = 0;
        } else {
            totalAverage /= effectiveDays;
        }
        // With no positive minimum, the sentinel becomes 0.
        if (minimum == Integer.MAX_VALUE) {
            minimum = 0;
        }
        return new StressPeriodSummary(anchor, period, sourceReadings, slots, totalAverage, minimum, maximum);
    }

    private DailyStressSamples findReadingForSlot(List<DailyStressSamples> readings, Date anchor, StressData.Period period, int slotIndex) {
        // For a day period the first group fills the slot whatever the slot index.
        if (period == StressData.Period.DAY) {
            return readings.isEmpty() ? null : readings.get(0);
        }
        for (DailyStressSamples reading : readings) {
            // Week slots use the day-of-week index and month slots the zero-based day of month;
            // when two groups map to one slot, the earlier one in the list wins.
            int index = period == StressData.Period.WEEK
                    ? CalendarUtils.getDayOfWeekIndex(reading.getStartTime())
                    : CalendarUtils.getCalendar(reading.getStartTime()).get(Calendar.DAY_OF_MONTH) - 1;
            if (index == slotIndex) {
                return reading;
            }
        }
        return null;
    }

    private Date slotDate(Date anchor, StressData.Period period, int slotIndex) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(anchor);
        // Week and month slots count days forward from the start of the period; a day period keeps
        // the anchor itself.
        if (period == StressData.Period.WEEK) {
            calendar.setTime(CalendarUtils.startOfWeek(anchor));
            calendar.add(Calendar.DATE, slotIndex);
        } else if (period == StressData.Period.MONTH) {
            calendar.setTime(CalendarUtils.startOfMonth(anchor));
            calendar.add(Calendar.DATE, slotIndex);
        }
        return calendar.getTime();
    }
}
