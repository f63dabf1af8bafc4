/*
 * Checks PhysiologicalReminderEvaluator.collectReminders against reminders set on a fixed base
 * day. A reminder is returned only on its own day and only from its time on. A key passed in as
 * already shown keeps it from being returned again.
 */
package com.dravelio.ring.health.physiologicalcycle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.health.physiologicalcycle.manager.PhysiologicalReminderEvaluator.ReminderCandidate;
import com.dravelio.ring.health.physiologicalcycle.manager.PhysiologicalReminderEvaluator.ReminderEntry;
import com.dravelio.ring.health.physiologicalcycle.manager.PhysiologicalReminderEvaluator.ReminderType;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** When a cycle reminder is due: on its own day, from its time on, once. */
public class PhysiologicalReminderEvaluatorTest {

    /**
     * Builds a time on the base day shifted by dayOffset days, in the default time zone, with
     * seconds zeroed, so every candidate and every now share one calendar.
     */
    private static Date at(int dayOffset, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 10 + dayOffset, hour, minute, 0);
        return c.getTime();
    }

    @Test
    public void aReminderIsDueFromItsTimeOnItsDayOnly() {
        List<ReminderCandidate> candidates = Arrays.asList(
                new ReminderCandidate(ReminderType.MENSTRUAL, at(0, 10, 0), true),
                new ReminderCandidate(ReminderType.OVULATION, at(1, 10, 0), true),
                new ReminderCandidate(ReminderType.OVULATION_END, at(0, 9, 0), false));

        // At 9:59 nothing is due: MENSTRUAL waits for 10:00 and OVULATION is a day later.
        // OVULATION_END's 9:00 has passed, but its flag is false.
        assertTrue(PhysiologicalReminderEvaluator.collectReminders(at(0, 9, 59), candidates, null).isEmpty());
        // At 10:01 only MENSTRUAL has both its day and its time reached.
        List<ReminderEntry> due = PhysiologicalReminderEvaluator.collectReminders(at(0, 10, 1), candidates, null);
        assertEquals(1, due.size());
        assertEquals(ReminderType.MENSTRUAL, due.get(0).type);
        // A day late the reminder is no longer raised.
        List<ReminderEntry> nextDay = PhysiologicalReminderEvaluator.collectReminders(at(1, 9, 0), candidates, null);
        // At 9:00 the next day OVULATION's 10:00 has not come yet either, so nothing is due.
        assertTrue(nextDay.isEmpty());
    }

    @Test
    public void aShownReminderIsNotRaisedAgainThatDay() {
        List<ReminderCandidate> candidates = Collections.singletonList(
                new ReminderCandidate(ReminderType.OVULATION_PEAK, at(0, 8, 30), true));
        // The key is built from the type and 12:00 on the base day, the moment the reminder is
        // first collected.
        String key = PhysiologicalReminderEvaluator.keyFor(ReminderType.OVULATION_PEAK, at(0, 12, 0));
        assertEquals(key, PhysiologicalReminderEvaluator.collectReminders(at(0, 12, 0), candidates, null).get(0).key);
        // An hour later that key in the shown set hides the reminder, so the key stays the same
        // across that day's hours.
        assertTrue(PhysiologicalReminderEvaluator.collectReminders(at(0, 13, 0), candidates,
                Collections.singleton(key)).isEmpty());
    }
}
