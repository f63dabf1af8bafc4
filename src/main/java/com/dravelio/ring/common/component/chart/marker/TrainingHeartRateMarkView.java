/*
 * Marker that turns the highlighted x index into a timestamp, startTime plus index times
 * intervalMinutes, and shows it in datePattern next to the y value at two decimals.
 */
package com.dravelio.ring.common.component.chart.marker;

import android.annotation.SuppressLint;
import android.widget.TextView;

import app.util.DateUtils;
import app.util.DecimalUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("ViewConstructor")
public class TrainingHeartRateMarkView extends BaseMarkerView {

    TextView timeText;

    private String datePattern;

    private Date startTime;

    private Calendar calendar;

    private int intervalMinutes;

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Reset to startTime on every refresh, so minute offsets do not pile up across highlights.
        calendar.setTime(startTime);
        int index = (int) highlight.getX();
        // Calendar.add carries across hour and day boundaries; index 10 at 15-minute steps adds
        // 150 minutes.
        calendar.add(Calendar.MINUTE, index * intervalMinutes);
        String text = DateUtils.format(calendar.getTime(), datePattern) +
                " - " + DecimalUtils.formatTwoDecimals(highlight.getY());
        timeText.setText(text);
        super.refreshContent(e, highlight);
    }

    protected TrainingHeartRateMarkView() {
        super(null, 0);
    }
}
