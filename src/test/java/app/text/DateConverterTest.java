/*
 * Checks how a device history-day value becomes a Date and when lists of readings count as empty.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

public class DateConverterTest {

    @Test
    public void historyDayIsMidnightThatManyDaysBack() {
        // Built from now: every time field is zeroed to reach midnight, then six days are
        // subtracted.
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, 0);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        expected.add(Calendar.DAY_OF_MONTH, -6);
        assertEquals(expected.getTime(), DateConverter.toDate(CRPHistoryDay.DAYS_AGO_6));
    }

    @Test
    public void valueListsCountAsEmptyWhenOnlyZeros() {
        // A list of only zeros and a null list both count as empty; one nonzero value is enough
        // for valid data.
        assertTrue(DateConverter.isIntDataEmpty(Arrays.asList(0, 0, 0)));
        assertTrue(DateConverter.isFloatDataEmpty(null));
        assertFalse(DateConverter.isFloatDataEmpty(Arrays.asList(0f, 0.5f)));
        assertTrue(DateConverter.hasValidData(Arrays.asList(0, 72)));
        assertFalse(DateConverter.hasValidData(Arrays.asList(0, 0)));
    }
}
