/*
 * Splits stress samples into per-calendar-day groups, with the newest day first. Null samples are
 * dropped and the rest are sorted newest first, then bucketed by their formatDay key. A
 * LinkedHashMap keeps the order in which days first appear, so both the groups and the samples
 * inside each group stay newest first.
 */
package app.stress.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StressGrouper {
    public List<DailyStressGroup> groupByDay(List<StressSample> readings) {
        if (readings == null || readings.isEmpty()) {
            // Returns an immutable empty list, whereas non-empty input returns a mutable
            // ArrayList.
            return Collections.emptyList();
        }

        List<StressSample> orderedReadings = new ArrayList<>();
        for (StressSample reading : readings) {
            if (reading != null) {
                orderedReadings.add(reading);
            }
        }
        orderedReadings.sort(Comparator.comparing(StressSample::getTime).reversed());

        Map<String, List<StressSample>> itemsByDay = new LinkedHashMap<>();
        Map<String, Date> datesByDay = new LinkedHashMap<>();

        for (StressSample reading : orderedReadings) {
            String dayKey = CalendarUtils.formatDay(reading.getTime());
            List<StressSample> itemsInDay = itemsByDay.get(dayKey);
            if (itemsInDay == null) {
                itemsInDay = new ArrayList<>();
                itemsByDay.put(dayKey, itemsInDay);
                // A group's date is the timestamp of the newest sample in that day, not that day's
                // midnight.
                datesByDay.put(dayKey, reading.getTime());
            }
            itemsInDay.add(reading);
        }

        List<DailyStressGroup> groups = new ArrayList<>(itemsByDay.size());
        for (Map.Entry<String, List<StressSample>> entry : itemsByDay.entrySet()) {
            groups.add(new DailyStressGroup(datesByDay.get(entry.getKey()), entry.getValue()));
        }
        return groups;

    }
}
