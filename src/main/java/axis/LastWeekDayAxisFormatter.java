/*
 * Labels a seven-slot chart axis with two-digit days of the month for the week that ends on a
 * chosen date. The labels are built once and then looked up by slot.
 */
package axis;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.DateUtils;

import java.util.Date;

public class LastWeekDayAxisFormatter extends ValueFormatter {
    private final String[] dayLabels;

    public LastWeekDayAxisFormatter(Date selectedDate) {
        dayLabels = buildLabels(selectedDate);
    }

    private String[] buildLabels(Date selectedDate) {
        String[] labels = new String[7];
        Date date = selectedDate == null ? new Date() : selectedDate;
        for (int index = 0; index < 7; index++) {
            // Fills the array from the end backwards, so slot 6 is the chosen date (or today when
            // it is null) and slot 0 is six days earlier.
            labels[6 - index] = DateUtils.format(DateUtils.addDays(date, -index), "dd");
        }
        return labels;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // The value is wrapped by 7, so slot 7 shows the same label as slot 0.
        return dayLabels[(int) (value % dayLabels.length)];
    }
}
