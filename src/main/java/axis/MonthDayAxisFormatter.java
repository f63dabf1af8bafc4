/*
 * Labels a month-long axis sparsely, showing only selected day numbers.
 */
package axis;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.DateUtils;

import java.util.Date;

public class MonthDayAxisFormatter extends ValueFormatter {
    int today;

    public MonthDayAxisFormatter(Date date) {
        today = DateUtils.getDayOfMonth(date);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Positions are zero-based, so 0 is day 1. Labels appear for day 1, for multiples of 5
        // except 30, and for the day taken from the constructor's date; day 30 shows only when it
        // is that day.
        int day = Float.valueOf(value).intValue() + 1;
        return (day == 1 || day % 5 == 0 && day != 30) ? day + "" :
                day == today ? day + "" : "";
    }
}
