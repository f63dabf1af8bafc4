/*
 * Turns a list of systolic/diastolic samples into per-day averages. aggregate drops null samples
 * and any sample whose systolic or diastolic value is not positive. It buckets the rest by local
 * calendar day in a TreeMap keyed by midnight millis, then emits one average per day in ascending
 * date order. The summary's date is the earliest day, or today's midnight when no sample
 * qualifies.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public final class AverageCalculator {
    /**
     * Truncates to local midnight using the default time zone; null means the current moment.
     */
    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        Date source;
        if (date == null) {
            source = new Date();
        } else {
            source = date;
        }
        calendar.setTime(source);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public AverageSummary aggregate(List list) {
        // The TreeMap's key ordering is what makes days.get(0) below the earliest day.
        TreeMap grouped = new TreeMap();
        List items = list == null ? Collections.emptyList() : list;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            TimedSample item = (TimedSample) iterator.next();
            if (item != null && item.getSystolic() > 0 && item.getDiastolic() > 0) {
                Date day = startOfDay(item.getDate());
                DayAccumulator accumulator = (DayAccumulator) grouped.get(day.getTime());
                if (accumulator == null) {
                    accumulator = new DayAccumulator(day);
                    grouped.put(day.getTime(), accumulator);
                }
                accumulator.add(item.getSystolic(), item.getDiastolic());
            }
        }
        ArrayList days = new ArrayList(grouped.size());
        for (DayAccumulator accumulator : (Collection<DayAccumulator>) grouped.values()) {
            days.add(accumulator.average());
        }
        return new AverageSummary(days.isEmpty() ? startOfDay(new Date()) : ((AverageSummary.DayAverage) days.get(0)).getDate(), days);
    }

    private static final class DayAccumulator {
        private long systolicSum;
        private long diastolicSum;
        private int count;
        private final Date date;

        DayAccumulator(Date date) {
            this.date = date;
        }

        void add(int systolic, int diastolic) {
            this.systolicSum += (long) systolic;
            this.diastolicSum += (long) diastolic;
            this.count++;
        }

        /**
         * Integer division truncates: readings 121/80 and 124/81 give sums 245 and 161, so the day
         * averages 122/80. count is at least 1 here, because an accumulator is created only when a
         * sample is added.
         */
        AverageSummary.DayAverage average() {
            return new AverageSummary.DayAverage(this.date, (int) (this.systolicSum / ((long) this.count)), (int) (this.diastolicSum / ((long) this.count)));
        }
    }
}
