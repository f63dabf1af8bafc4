/*
 * Checks three things. CRPHistoryDay values map to and from their day bytes. nextDay walks from
 * TODAY back one day at a time and returns null after DAYS_AGO_7. CRPGoalsType.getInstance reads
 * an integer, together with a flag, as a goal type.
 */
package com.caltenex.ble.conn.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CRPHistoryDayTest {

    @Test
    public void dayByteMapsBothWays() {
        for (CRPHistoryDay day : CRPHistoryDay.values()) {
            assertEquals(day, CRPHistoryDay.getInstance(day.getValue()));
        }
        assertEquals(CRPHistoryDay.TODAY, CRPHistoryDay.getInstance((byte) 0));
        assertEquals(CRPHistoryDay.DAYS_AGO_6, CRPHistoryDay.getInstance((byte) 6));
        // 0xFE matches no day, so getInstance answers null.
        assertNull(CRPHistoryDay.getInstance((byte) 0xFE));
    }

    @Test
    public void syncWalksBackOneDayAtATimeAndStops() {
        CRPHistoryDay day = CRPHistoryDay.TODAY;
        int steps = 0;
        // The walk stops when nextDay returns null, so seven steps from TODAY must end on
        // DAYS_AGO_7.
        while (day.nextDay() != null) {
            assertEquals(day.getValue() + 1, day.nextDay().getValue());
            day = day.nextDay();
            steps++;
        }
        assertEquals(CRPHistoryDay.DAYS_AGO_7, day);
        assertEquals(7, steps);
    }

    @Test
    public void goalTypesReadOnTheirOwnScale() {
        assertEquals(CRPGoalsType.STEPS, CRPGoalsType.getInstance(0, false));
        // The flag picks the scale the number is read on: -2 with true gives PACE, while 4 with
        // false matches no type.
        assertEquals(CRPGoalsType.PACE, CRPGoalsType.getInstance(-2, true));
        assertNull(CRPGoalsType.getInstance(4, false));
    }
}
