/*
 * Marker that shows the date at the highlighted x index, taken from a caller-supplied array and
 * formatted with a given pattern, on a caller-chosen background colour.
 */
package com.dravelio.ring.common.component.chart.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.util.DateUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.dravelio.dahalo.R;

import java.util.Date;

@SuppressLint("ViewConstructor")
public class MeasureDateMarkerView extends BaseMarkerView {

    TextView dateText;
    /**
     * Kept as passed; the highlighted x index selects the entry.
     */
    private final Date[] dates;
    private final String datePattern;

    public MeasureDateMarkerView(Context context, Date[] dates, String datePattern, @ColorInt int bgColor) {
        super(context, R.layout.view_text_marker);
        dateText = findViewById(R.id.tv_marker_content);
        this.dates = dates;
        this.datePattern = datePattern;
        // Replaces the base default colour before the first draw.
        setBgColor(bgColor);
    }

    private String formatDate(int index) {
        // An index past the end or a null date yields null, which leaves the text view empty.
        if (dates.length <= index) {
            return null;
        }

        Date date = dates[index];
        if (date == null) {
            return null;
        }
        return DateUtils.format(date, datePattern);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int index = (int) highlight.getX();
        String date = formatDate(index);
        dateText.setText(date);
        super.refreshContent(e, highlight);
    }
}
