/*
 * Marker that reads the highlighted y value as a total number of minutes and shows it as hours
 * plus two-digit minutes with localized unit strings.
 */
package com.dravelio.ring.common.component.chart.marker;

import android.annotation.SuppressLint;
import android.widget.TextView;

import app.util.DecimalUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.dravelio.dahalo.R;

@SuppressLint("ViewConstructor")
public class SleepTimeMarkerView extends BaseMarkerView {

    TextView durationText;

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast drops any fractional minutes.
        int timeSum = (int) highlight.getY();
        String timeFormat = null;
        // Zero or negative totals leave the text null and the view empty; 95 gives 1 hour and 35
        // minutes, and 65 shows its minutes padded as 05.
        if (timeSum > 0) {
            int hour = timeSum / 60;
            int minute = timeSum % 60;
            timeFormat = hour + getContext().getString(R.string.hour) +
                    DecimalUtils.formatWithPattern(minute,"00") +
                    getContext().getString(R.string.minute);
        }
        durationText.setText(timeFormat);
        super.refreshContent(e, highlight);
    }

    protected SleepTimeMarkerView() {
        super(null, 0);
    }
}
