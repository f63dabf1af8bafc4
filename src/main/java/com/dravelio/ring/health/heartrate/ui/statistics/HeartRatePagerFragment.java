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
        // Null is ignored; other dates are shared app-wide through the event view model, by the
        // tab on screen only, so an offscreen period does not move the others to its date.
        if (date != null && isResumed()) {
            RingApplication.eventViewModel.selectedHeartRateDate.setValue(date);
        }
    }
}
