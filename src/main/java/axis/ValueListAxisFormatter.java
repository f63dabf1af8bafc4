/*
 * Labels axis positions with whole numbers looked up in a list of Float values, leaving zero
 * entries blank.
 */
package axis;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.DecimalUtils;

import java.util.List;

public class ValueListAxisFormatter extends ValueFormatter {
    private final List<?> values;

    public ValueListAxisFormatter(List<?> values) {
        this.values = values;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // A null or empty list gives blank labels instead of an integer modulo by zero below.
        if (values == null || values.isEmpty()) {
            return "";
        }
        int size = values.size();
        // The value is truncated first and then wrapped. A negative remainder is shifted up, so -1
        // with seven entries maps to index 6.
        int index = (int) value % size;
        if (index < 0) {
            index += size;
        }
        int current = ((Float) values.get(index)).intValue();
        return current == 0 ? "" : DecimalUtils.formatFloor(current);
    }
}
