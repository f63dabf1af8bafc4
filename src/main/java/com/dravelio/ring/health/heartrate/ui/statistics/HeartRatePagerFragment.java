package com.dravelio.ring.health.heartrate.ui.statistics;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.health.PagerFragment;

import java.util.Date;

import health.heartrate.HeartRateController;

public abstract class HeartRatePagerFragment extends PagerFragment {
    @Override
    protected Date getStartDate() {
        Date date = new HeartRateController().getLatestDate();
        return date == null ? new Date() : date;
    }

    @Override
    protected void setCurrentPager(Date date) {
        // Null is ignored; other dates are shared app-wide through the event view model.
        if (date != null) {
            RingApplication.eventViewModel.selectedHeartRateDate.setValue(date);
        }
    }
}
