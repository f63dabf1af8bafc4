/*
 * Labels axis values with an explicit sign and two decimals.
 */
package axis;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.DecimalUtils;

public class SignedValueAxisFormatter extends ValueFormatter {
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        if (value > 0.0f) {
            return "+" + DecimalUtils.formatTwoDecimals(value);
        }
        // Zero, including -0.0, shows "±0". Negative values keep the minus sign that the formatter
        // produces.
        return value == 0.0f ? "±0" : "" + DecimalUtils.formatTwoDecimals(value);
    }
}
