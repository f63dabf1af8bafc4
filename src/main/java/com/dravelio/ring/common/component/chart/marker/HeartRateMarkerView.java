/*
 * Marker that turns the highlighted x index into a clock time from a start minute and a fixed
 * interval, then shows it with the highlighted y value at two decimals.
 */
package com.dravelio.ring.common.component.chart.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import app.util.DecimalUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.dravelio.dahalo.R;

import app.display.TimeFormatter;

import logging.AppLogger;

@SuppressLint("ViewConstructor")
public class HeartRateMarkerView extends BaseMarkerView {

    TextView contentText;

    private int startMinute;
    private int intervalMinutes;

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int index = (int) highlight.getX();
        // Example: start 480 with a 5-minute interval maps index 30 to minute 630, shown as 10:30.
        int minute = startMinute + (index * intervalMinutes);
        int hour = minute / 60;
        minute %= 60;

        // Reads the highlight's y rather than the entry's value.
        String heartRate = DecimalUtils.formatTwoDecimals(highlight.getY());

        AppLogger.log("heartRate: " + heartRate);

        String content = TimeFormatter.formatTime(getContext(), hour, minute) + " - " + heartRate;

        contentText.setText(content);
        // The text is set first, so the base MarkerView measures and lays out the new content.
        super.refreshContent(e, highlight);
    }

    /**
     * Sample X was taken startMinute + X * intervalMinutes minutes after midnight.
     */
    public HeartRateMarkerView(Context context, int startMinute, int intervalMinutes) {
        super(context, R.layout.view_text_marker);
        // Looked up once here; refreshContent writes into it for every highlight.
        contentText = findViewById(R.id.tv_marker_content);
        this.startMinute = startMinute;
        this.intervalMinutes = intervalMinutes;
    }
}
