/*
 * Orders DailyEvents by start time, and by end time when two events start at the same moment, so
 * the day's timeline can be sorted.
 */
package com.dravelio.ring.health.recovery;

import com.dravelio.ring.health.recovery.model.DailyEvents;

import java.util.Comparator;

/**
 * 事件比较器，按开始时间升序排列，开始时间相同时按结束时间排列。
 */
class EventComparator implements Comparator<DailyEvents> {
    @Override
    public int compare(DailyEvents event1, DailyEvents event2) {
        int startComparison = event1.getStartTime().compareTo(event2.getStartTime());
        if (startComparison == 0) {
            // Equal starts fall through to the end time, so the event that ends sooner sorts
            // first.
            return event1.getEndTime().compareTo(event2.getEndTime());
        }
        return startComparison;
    }
}
