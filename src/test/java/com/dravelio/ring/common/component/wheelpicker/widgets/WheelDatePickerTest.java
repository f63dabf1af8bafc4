package com.dravelio.ring.common.component.wheelpicker.widgets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WheelDatePickerTest {

    @Test
    public void dayWheelFollowsTheMonthAndYearRangeHoldsTheYear() {
        WheelDatePicker picker = new WheelDatePicker(RuntimeEnvironment.getApplication());
        picker.setYearRange(2000, 2030);
        picker.setSelectedYear(2028);
        picker.setSelectedMonth(3);
        picker.setSelectedDay(31);
        // February of a leap year has 29 days, so day 31 falls back to 29.
        picker.setSelectedMonth(2);
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2028, Calendar.FEBRUARY, 29);
        assertEquals(expected.getTime(), picker.getCurrentDate());
        // A year outside the range is held at its nearest end.
        picker.setSelectedYear(2040);
        expected.set(Calendar.YEAR, 2030);
        expected.set(Calendar.DAY_OF_MONTH, 28);
        assertEquals(expected.getTime(), picker.getCurrentDate());
    }
}
