package com.dravelio.ring.health.sleep;

import android.widget.TextView;

import app.sleep.SleepSegment;
import app.util.DecimalUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.segmentedbar.formatter.SleepTimeDistributionModel;
import com.dravelio.ring.common.component.segmentedview.SleepState;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the sleep views shared by the sleep, recovery and nap screens.
 */
public final class SleepViewBinder {

    private SleepViewBinder() {
    }

    /**
     * Minutes split into hours and two-digit minutes: 450 shows "7" and "30". Zero or less shows
     * the blank mark in both.
     */
    public static void bindTotalSleepTimeView(int minutes, TextView hourView, TextView minuteView) {
        if (minutes <= 0) {
            hourView.setText(R.string.data_blank);
            minuteView.setText(R.string.data_blank);
            return;
        }
        hourView.setText(String.valueOf(minutes / 60));
        minuteView.setText(DecimalUtils.formatWithPattern(minutes % 60, "00"));
    }

    /** Efficiency as a percentage; zero or less shows the blank mark. */
    public static void bindEfficiencyValue(TextView view, int efficiency) {
        if (efficiency <= 0) {
            view.setText(R.string.data_blank);
            return;
        }
        view.setText(efficiency + "%");
    }

    /**
     * One segment per stage entry, in order; an entry whose type is no SleepState is left out.
     * Null gives null.
     */
    public static List<SleepSegment> getSleepSegmentList(List<SleepTimeDistributionModel.DetailBean> detailList) {
        if (detailList == null) {
            return null;
        }
        SleepState[] states = SleepState.values();
        List<SleepSegment> segments = new ArrayList<>();
        for (SleepTimeDistributionModel.DetailBean bean : detailList) {
            if (bean == null || bean.getType() < 0 || bean.getType() >= states.length) {
                continue;
            }
            SleepSegment segment = new SleepSegment();
            segment.setType(states[bean.getType()]);
            segment.setDuration(bean.getTotal());
            segment.setStartTime(bean.getStart());
            segment.setEndTime(bean.getEnd());
            segments.add(segment);
        }
        return segments;
    }
}
