/*
 * Turns a list of stage detail entries with "H:MM" start and end times into chart segments
 * measured in minutes of the day. Entries with an out-of-range type or an unparseable or empty
 * time range are dropped. Each kept entry becomes one segment, or two when it crosses midnight.
 * Each segment records whether it directly continues the previous kept entry.
 */
package com.dravelio.ring.health.sleep.ui.holder;

import com.dravelio.ring.common.component.segmentedbar.formatter.SleepTimeDistributionModel;
import com.dravelio.ring.common.component.segmentedview.SleepState;

import java.util.ArrayList;
import java.util.List;

public final class SleepOverviewChartData {

    public static final int MINUTES_PER_DAY = 24 * 60;

    private SleepOverviewChartData() {
    }

    /**
     * Returns an empty list for null input, never null.
     */
    public static List<Segment> fromDetails(List<SleepTimeDistributionModel.DetailBean> details) {
        List<Segment> segments = new ArrayList<>();
        if (details == null) {
            return segments;
        }
        SleepTimeDistributionModel.DetailBean previous = null;
        for (SleepTimeDistributionModel.DetailBean detail : details) {
            // An invalid entry is skipped and breaks the link to the previous entry
            if (detail == null
                    || detail.getType() < 0
                    || detail.getType() >= SleepState.GAP.getValue()) {
                previous = null;
                continue;
            }
            int start = minuteOfDay(detail.getStart());
            int end = minuteOfDay(detail.getEnd());
            // The start must be below 1440 while the end may equal it, since minuteOfDay turns
            // "24:00" into 1440.
            if (start < 0
                    || start >= MINUTES_PER_DAY
                    || end < 0
                    || start == end) {
                previous = null;
                continue;
            }
            // The type is used directly as an index into SleepState.values(), which the range
            // check above keeps in bounds.
            SleepState state = SleepState.values()[detail.getType()];
            // An entry counts as connected only if the entry just before it was kept and ended at
            // exactly this start minute; a start of 0 is never connected.
            boolean connected = previous != null
                    && start != 0
                    && minuteOfDay(previous.getEnd()) == start;
            // Example: "23:30" to "00:15" gives 1410 to 1440 and then 0 to 15; the part after
            // midnight is never marked connected, and an end of exactly "00:00" adds no second
            // part.
            if (end < start) {
                segments.add(new Segment(start, MINUTES_PER_DAY, state, connected));
                if (end > 0) {
                    segments.add(new Segment(0, end, state, false));
                }
            } else {
                segments.add(new Segment(start, end, state, connected));
            }
            previous = detail;
        }
        return segments;
    }

    /**
     * Accepts one or two hour digits and exactly two minute digits; anything else, including null,
     * gives -1.
     */
    private static int minuteOfDay(String time) {
        if (time == null || !time.matches("\\d{1,2}:\\d{2}")) {
            return -1;
        }
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        // Hours up to 24 are allowed, but 24 only with zero minutes, so "24:00" maps to 1440 and
        // "24:30" is rejected.
        if (hour > 24 || minute > 59 || (hour == 24 && minute != 0)) {
            return -1;
        }
        return hour * 60 + minute;
    }

    /**
     * An immutable minute range with its stage; the private constructor means only fromDetails
     * creates them.
     */
    public static final class Segment {
        public final int startMinute;
        public final int endMinute;
        public final SleepState state;
        public final boolean connectedToPrevious;

        private Segment(int startMinute, int endMinute, SleepState state,
                        boolean connectedToPrevious) {
            this.startMinute = startMinute;
            this.endMinute = endMinute;
            this.state = state;
            this.connectedToPrevious = connectedToPrevious;
        }
    }
}
