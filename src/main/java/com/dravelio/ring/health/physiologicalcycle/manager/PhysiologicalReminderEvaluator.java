/*
 * Picks which cycle reminders are due today and have not been shown yet. collectReminders keeps
 * each enabled candidate whose date falls on the same calendar day as now and whose time has
 * already passed. It keys each kept candidate through keyFor and drops it when the caller's stored
 * keys already contain that key.
 */
package com.dravelio.ring.health.physiologicalcycle.manager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class PhysiologicalReminderEvaluator {
    enum ReminderType {
        MENSTRUAL,
        OVULATION,
        OVULATION_PEAK,
        OVULATION_END
    }

    static final class ReminderCandidate {
        final ReminderType type;
        final Date date;
        final boolean enabled;

        ReminderCandidate(ReminderType type, Date date, boolean enabled) {
            this.type = type;
            this.date = date;
            this.enabled = enabled;
        }
    }

    static final class ReminderEntry {
        final ReminderType type;
        final String key;

        ReminderEntry(ReminderType type, String key) {
            this.type = type;
            this.key = key;
        }
    }

    private PhysiologicalReminderEvaluator() {
    }

    /**
     * Returns entries in candidate order. Example: a candidate dated today at 10:00 is skipped at
     * 09:59 because now is before it, then returned from 10:00 until the day changes unless its
     * key is in shownKeys.
     */
    static List<ReminderEntry> collectReminders(Date now, List<ReminderCandidate> candidates, Set<String> shownKeys) {
        if (now == null || candidates == null || candidates.isEmpty()) {
            return Collections.emptyList();
        }
        Set<String> safeShownKeys = shownKeys == null ? Collections.<String>emptySet() : new HashSet<>(shownKeys);
        List<ReminderEntry> reminders = new ArrayList<>();
        String todayKey = formatDate(now);
        for (ReminderCandidate candidate : candidates) {
            if (candidate == null || !candidate.enabled || candidate.date == null) {
                continue;
            }
            if (!todayKey.equals(formatDate(candidate.date))) {
                continue;
            }
            if (now.before(candidate.date)) {
                continue;
            }
            String key = keyFor(candidate.type, now);
            if (!safeShownKeys.contains(key)) {
                reminders.add(new ReminderEntry(candidate.type, key));
            }
        }
        return reminders;
    }

    /**
     * The key is the type name, a colon and the day as year-month-day, so each type has one key
     * per calendar day.
     */
    static String keyFor(ReminderType type, Date now) {
        return type.name() + ":" + formatDate(now);
    }

    /**
     * A fresh formatter on each call means no formatter instance is shared between calls; the day
     * follows the default time zone.
     */
    private static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date);
    }
}
