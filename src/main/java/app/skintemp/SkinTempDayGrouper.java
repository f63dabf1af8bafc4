/*
 * Splits a flat list of measurements into per-day groups. It copies the input without nulls, sorts
 * the copy newest first, then walks it once, starting a new group each time the calendar day
 * changes.
 */
package app.skintemp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class SkinTempDayGrouper {
    // Groups measurements by calendar day, newest first.
    public List<SkinTempDayGroup> groupByDay(List<SkinTempMeasurement> measurements) {
        // Works on a private copy so the caller's list is never reordered. A null list or null
        // entries just yield fewer groups, down to an empty result.
        List<SkinTempMeasurement> source = new ArrayList<>();
        if (measurements != null) {
            for (SkinTempMeasurement item : measurements) {
                if (item != null) {
                    source.add(item);
                }
            }
        }

        // Descending order keeps each day's readings next to each other, which the single pass
        // below relies on; unsorted input could split one day into several groups.
        source.sort(Comparator.comparing(SkinTempMeasurement::getMeasuredAt).reversed());

        List<SkinTempDayGroup> result = new ArrayList<>();
        Date currentDay = null;
        List<SkinTempMeasurement> currentReadings = null;
        for (SkinTempMeasurement item : source) {
            // currentDay is null only before the first item, so the first item always opens a
            // group.
            if (currentDay == null || !isSameDay(currentDay, item.getMeasuredAt())) {
                if (currentReadings != null) {
                    result.add(new SkinTempDayGroup(currentDay, currentReadings));
                }
                // A group's day is the exact timestamp of its newest reading, not midnight. For
                // example, readings at 21:10 and 08:00 on one day yield one group dated 21:10.
                currentDay = item.getMeasuredAt();
                currentReadings = new ArrayList<>();
            }
            currentReadings.add(item);
        }
        // Adds the last open group; currentReadings stays null only when there were no
        // measurements.
        if (currentReadings != null) {
            result.add(new SkinTempDayGroup(currentDay, currentReadings));
        }

        return result;
    }

    /**
     * Compares year and day of year in the default time zone, so two instants 10 minutes apart
     * across local midnight land in different groups.
     */
    private boolean isSameDay(Date first, Date second) {
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
            && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
