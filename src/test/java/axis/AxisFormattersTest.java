/*
 * Pins the labels of the chart axis formatters: each maps a float axis position to a label string
 * and returns an empty string where no label should show. The default locale is set to US before
 * each test and restored after it, so number text is predictable. Positions past a list's end wrap
 * around in the two list-based formatters.
 */
package axis;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The label rules of the axis formatters that the bar and line charts use for their x and y axes.
 */
public class AxisFormattersTest {
    private Locale saved;

    @Before
    public void useUsLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /**
     * Noon on the given date; clear() zeroes the remaining fields.
     */
    private static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 12, 0);
        return c.getTime();
    }

    @Test
    public void hourLabelsShowEverySixHoursAndTheEndAsMidnight() {
        HourAxisFormatter formatter = new HourAxisFormatter();
        assertEquals("00:00", formatter.getAxisLabel(0f, null));
        // There are two positions per hour, so 12 is 06:00 and 36 is 18:00; a label shows only
        // every 12 positions, which leaves 13 blank.
        assertEquals("06:00", formatter.getAxisLabel(12f, null));
        assertEquals("18:00", formatter.getAxisLabel(36f, null));
        assertEquals("", formatter.getAxisLabel(13f, null));
        // With the default constructor, position 46 carries the closing 24:00 and 48 is blank; the
        // constructor argument moves that label, here to 48.
        assertEquals("24:00", formatter.getAxisLabel(46f, null));
        assertEquals("", formatter.getAxisLabel(48f, null));
        assertEquals("24:00", new HourAxisFormatter(48).getAxisLabel(48f, null));
    }

    @Test
    public void monthDayLabelsShowFirstDayMultiplesOfFiveAndToday() {
        MonthDayAxisFormatter formatter = new MonthDayAxisFormatter(date(2024, Calendar.MARCH, 17));
        // A label is the position plus 1 as the day number: 0 shows 1, 4 shows 5, 5 (day 6) is
        // blank, and 16 shows 17, the day of the date given to the formatter.
        assertEquals("1", formatter.getAxisLabel(0f, null));
        assertEquals("5", formatter.getAxisLabel(4f, null));
        assertEquals("", formatter.getAxisLabel(5f, null));
        assertEquals("17", formatter.getAxisLabel(16f, null));
        // Position 29, which is day 30, stays blank.
        assertEquals("", formatter.getAxisLabel(29f, null));
    }

    @Test
    public void lastWeekLabelsEndOnTheSelectedDayAndWrap() {
        LastWeekDayAxisFormatter formatter = new LastWeekDayAxisFormatter(date(2024, Calendar.MARCH, 3));
        // Position 6 is the selected day; position 0 is six days earlier, back past the month
        // start, so it shows 26, and position 7 wraps to 0.
        assertEquals("03", formatter.getAxisLabel(6f, null));
        assertEquals("26", formatter.getAxisLabel(0f, null));
        assertEquals("26", formatter.getAxisLabel(7f, null));
    }

    @Test
    public void percentLabelsSkipZeroAndWrap() {
        PercentListAxisFormatter formatter = new PercentListAxisFormatter(Arrays.asList(0f, 42.7f, 80f));
        assertEquals("", formatter.getAxisLabel(0f, null));
        // Values are truncated, 42.7 to 42; a zero value gives no label; 5.5 is read as index 5,
        // which wraps to index 2 of three.
        assertEquals("42%", formatter.getAxisLabel(1f, null));
        assertEquals("80%", formatter.getAxisLabel(5.5f, null));
    }

    @Test
    public void valueListLabelsWrapNegativeIndexesAndSkipZero() {
        ValueListAxisFormatter formatter = new ValueListAxisFormatter(Arrays.asList(3f, 0f, 12.9f));
        assertEquals("3", formatter.getAxisLabel(0f, null));
        assertEquals("", formatter.getAxisLabel(1f, null));
        // -1 wraps to the last value, 12.9 shown truncated as 12; 3 wraps to index 0; an empty
        // list gives an empty label.
        assertEquals("12", formatter.getAxisLabel(-1f, null));
        assertEquals("3", formatter.getAxisLabel(3f, null));
        assertEquals("", new ValueListAxisFormatter(Collections.emptyList()).getAxisLabel(2f, null));
    }

    @Test
    public void signedLabelsMarkPositivesAndZero() {
        SignedValueAxisFormatter formatter = new SignedValueAxisFormatter();
        // Positives get a plus sign and two decimals, zero shows ±0 without decimals, and
        // negatives keep their minus with two decimals.
        assertEquals("+0.50", formatter.getAxisLabel(0.5f, null));
        assertEquals("±0", formatter.getAxisLabel(0f, null));
        assertEquals("-1.25", formatter.getAxisLabel(-1.25f, null));
    }
}
