/*
 * Supplies the pages of a date pager, one RecoveryExertionDetailFragment per entry in the
 * inherited totalDateList, with the list starting at the first stored recovery date. Swipes and
 * programmatic jumps both publish the selected date to the shared selectedDateLive. After the base
 * setup, the pager moves to the date from getDate.
 */
package com.dravelio.ring.health.recovery.exertion;

import android.os.Bundle;

import app.db.proxy.RecoveryDaoProxy;
import app.util.DateUtils;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.health.PagerFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecoveryExertionPagerFragment extends PagerFragment {

    @Override
    protected List getFragments() {
        List fragments = new ArrayList();
        for (int i = 0; i < totalDateList.size(); i++) {
            RecoveryExertionDetailFragment fragment = new RecoveryExertionDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_date", totalDateList.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    protected Date getStartDate() {
        // Falls back to today when no recoveries are stored.
        RecoveryDaoProxy recoveryDaoProxy = new RecoveryDaoProxy();
        List recoveryEntity = recoveryDaoProxy.getAllRecoveries();
        if (recoveryEntity.isEmpty()) {
            return new Date();
        } else {
            return ((RecoveryEntity) recoveryEntity.get(0)).getDate();
        }
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        setCurrentPager(getDate());
    }

    @Override
    protected void onFragmentPageSelected(int position) {
        // Publishes the same Date object held in totalDateList, without copying it.
        Date date = selectDate = totalDateList.get(position);
        RingApplication.eventViewModel.selectedDateLive.setValue(date);
    }

    @Override
    protected void setCurrentPager(Date date) {
        if (shouldDeferSetCurrentPager(date)) {
            return;
        }
        ensureDateVisible(date);
        if (binding == null) {
            return;
        }
        // Only the first entry on the same day is used. If none matches, the pager stays where it
        // is and no date is published.
        for (int i = 0; i < totalDateList.size(); i++) {
            if (DateUtils.isSameDay(date, totalDateList.get(i))) {
                final int index = i;
                postToPager(pager -> {
                    pager.setCurrentItem(index, false);
                    RingApplication.eventViewModel.selectedDateLive.setValue(date);
                });
                return;
            }
        }
    }
}
