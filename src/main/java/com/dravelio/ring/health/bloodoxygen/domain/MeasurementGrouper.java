/*
 * Splits measurements into calendar-day groups, newest day first. Null entries and entries without
 * a time are dropped, and the rest are sorted newest first. A new group opens whenever a
 * measurement falls on a different day from the group being filled.
 */
package com.dravelio.ring.health.bloodoxygen.domain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class MeasurementGrouper {
    public List<DayGroup> groupByDay(List<BloodOxygenData.Measurement> measurements) {
        List<BloodOxygenData.Measurement> sorted = new ArrayList<>();
        if (measurements != null) {
            sorted.addAll(measurements);
        }
        sorted.removeIf(measurement -> measurement == null || measurement.getTime() == null);
        sorted.sort(Comparator.comparing(BloodOxygenData.Measurement::getTime).reversed());

        List<DayGroup> groups = new ArrayList<>();
        for (BloodOxygenData.Measurement measurement : sorted) {
            // Because the input is sorted, comparing with the last group is enough; each group's
            // date is the time of its newest measurement.
            if (groups.isEmpty() || !isSameDay(groups.get(groups.size() - 1).getDate(), measurement.getTime())) {
                groups.add(new DayGroup(measurement.getTime(), new ArrayList<>()));
            }
            DayGroup.readingsOf(groups.get(groups.size() - 1)).add(measurement);
        }
        return groups;
    }

    /**
     * Compares year and day of year in the default time zone; the only caller passes non-null
     * dates.
     */
    private boolean isSameDay(Date left, Date right) {
        Calendar leftCalendar = Calendar.getInstance();
        Calendar rightCalendar = Calendar.getInstance();
        leftCalendar.setTime(left);
        rightCalendar.setTime(right);
        return leftCalendar.get(Calendar.YEAR) == rightCalendar.get(Calendar.YEAR)
                && leftCalendar.get(Calendar.DAY_OF_YEAR) == rightCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public static final class DayGroup {
        private final Date date;
        private final List<BloodOxygenData.Measurement> readings;

        private DayGroup(Date date, List<BloodOxygenData.Measurement> readings) {
            this.date = new Date(date.getTime());
            this.readings = readings;
        }

        /**
         * Gives the grouper the mutable backing list so it can append while building groups.
         */
        static List<BloodOxygenData.Measurement> readingsOf(DayGroup group) {
            return group.readings;
        }

        public Date getDate() {
            return new Date(date.getTime());
        }

        /**
         * Read-only view that still reflects the backing list.
         */
        public List<BloodOxygenData.Measurement> getReadings() {
            return Collections.unmodifiableList(readings);
        }
    }
}
