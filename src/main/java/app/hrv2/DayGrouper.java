/*
 * Splits a list of readings into runs that fall on the same calendar day, keeping the input order.
 * Only neighbouring readings are compared, so the input must be sorted by time for each day to
 * form a single group.
 */
package app.hrv2;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DayGrouper {
    /**
     * The list must not be null. Each group is labelled with the time of its last reading. For
     * example, readings at 09:00 and 18:00 on one day and 08:00 the next day give two groups, the
     * first labelled 18:00.
     */
    public List<HrvDateRange> groupByDay(List<SingleReading> list) {
        if (list.isEmpty()) {
            return Collections.emptyList();
        }

        List<HrvDateRange> result = new ArrayList<>();
        List<SingleReading> current = new ArrayList<>();
        Date lastTime = null;

        for (SingleReading entry : list) {
            Date currentTime = entry.getTime();
            if (lastTime != null && !DateUtils.isSameDay(lastTime, currentTime)) {
                result.add(new HrvDateRange(lastTime, current));
                current = new ArrayList<>();
            }
            current.add(entry);
            lastTime = currentTime;
        }

        // lastTime is non-null here whenever the list was non-empty, so this closes the final
        // group.
        if (lastTime != null) {
            result.add(new HrvDateRange(lastTime, current));
        }

        return result;
    }
}
