/*
 * Turns chart x positions into hour labels. Each position is halved to get the hour, and only the
 * first, the last and every twelfth position get text, so the axis shows a few evenly spaced
 * times.
 */
package axis;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.DecimalUtils;

public class HourAxisFormatter extends ValueFormatter {
    private final int endIndex;

    public HourAxisFormatter() {
        this(46);
    }

    public HourAxisFormatter(int endIndex) {
        this.endIndex = endIndex;
    }

    private String formatHour(int index) {
        return DecimalUtils.formatWithPattern(index / 2, "00") + ":00";
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        int index = Float.valueOf(value).intValue();
        if (index == 0) {
            return formatHour(0);
        }
        // With the default end of 46, position 46 is labelled as hour 24 (48 / 2), not hour 23.
        if (index == endIndex) {
            return formatHour(48);
        }
        // Position 12 gives hour 6 and 24 gives hour 12. Every other position, and 48 itself,
        // stays blank.
        return (index % 12 != 0 || index == 48) ? "" : formatHour(index);
    }
}
