/*
 * A date pager with one RecoveryDetailFragment per entry in totalDateList. The first date comes
 * from the first stored recovery record, or today if there are none. Selecting a page, or jumping
 * to a date through setCurrentPager, publishes that date to the app-wide selectedDateLiveData so
 * other observers follow the pager.
 */
package com.dravelio.ring.health.recovery;

import app.util.DateUtils;
import app.db.proxy.RecoveryDaoProxy;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.health.PagerFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecoveryPagerFragment extends PagerFragment {

    @Override
    protected List getFragments() {
        List fragments = new ArrayList();
        for (int i = 0; i < totalDateList.size(); i++) {
            RecoveryDetailFragment detailFragment = new RecoveryDetailFragment();
            detailFragment.setArguments(totalDateList.get(i));
            fragments.add(detailFragment);
        }
        return fragments;
    }

    @Override
    protected Date getStartDate() {
        RecoveryDaoProxy recoveryDaoProxy = new RecoveryDaoProxy();
        List<RecoveryEntity> recoveryEntityList = recoveryDaoProxy.getAllRecoveries();
        // An empty list falls back to today as the start date.
        if (recoveryEntityList.isEmpty()) {
            return new Date();
        } else {
            return recoveryEntityList.get(0).getDate();
        }
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        // This runs after super.initBinding so the pager already exists before it jumps to
        // getDate().
        setCurrentPager(getDate());
    }

    @Override
    protected void onFragmentPageSelected(int position) {
        Date date = totalDateList.get(position);
        this.selectDate = date;
        RingApplication.eventViewModel.selectedDateLiveData.setValue(date);
    }

    @Override
    protected void setCurrentPager(Date targetDate) {
        if (shouldDeferSetCurrentPager(targetDate)) {
            return;
        }
        // ensureDateVisible runs before the scan, so the search covers totalDateList as it stands
        // afterwards.
        ensureDateVisible(targetDate);
        if (binding != null) {
            for (int i = 0; i < totalDateList.size(); i++) {
                // Dates match by calendar day, not exact timestamp. Only the first match is used.
                if (DateUtils.isSameDay(targetDate, totalDateList.get(i))) {
                    int finalI = i;
                    postToPager(viewPager2 -> {
                        // Passing false makes ViewPager2 switch pages without a smooth-scroll
                        // animation.
                        viewPager2.setCurrentItem(finalI, false);
                        RingApplication.eventViewModel.selectedDateLiveData.setValue(targetDate);
                    });
                    break;
                }
            }
        }
    }
}
