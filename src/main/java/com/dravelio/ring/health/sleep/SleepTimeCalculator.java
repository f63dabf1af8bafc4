package com.dravelio.ring.health.sleep;

import android.view.View;
import android.widget.TextView;

/**
 * Shows a duration in minutes as hours and minutes, optionally with its share of the night.
 */
public final class SleepTimeCalculator {

    private SleepTimeCalculator() {
    }

    public static void showSleepTime(TextView hourView, TextView minuteView, int minutes) {
        SleepViewBinder.bindTotalSleepTimeView(minutes, hourView, minuteView);
    }

    /**
     * With no minutes the percentage gives way to its no-data view.
     */
    public static void showSleepTime(TextView hourView, TextView minuteView, TextView percentView,
                                     TextView percentNoDataView, int minutes, int percent) {
        showSleepTime(hourView, minuteView, minutes);
        boolean hasData = minutes > 0;
        percentView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        percentNoDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        percentView.setText(percent + "%");
    }
}
