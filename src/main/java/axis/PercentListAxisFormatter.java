/*
 * Labels axis positions with whole percentages taken from a list of Float values, wrapping the
 * position around the list length.
 */
package axis;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PercentListAxisFormatter extends ValueFormatter {
    private final List<?> values;

    public PercentListAxisFormatter(List<?> values) {
        this.values = values;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Elements must be Float. A value of 37.9 shows as "37%", and a zero value shows nothing.
        int current = ((Float) values.get((int) (value % values.size()))).intValue();
        return current == 0 ? "" : current + "%";
    }
}
