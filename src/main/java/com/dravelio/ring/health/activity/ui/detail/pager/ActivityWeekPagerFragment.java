/*
 * Pages through whole weeks, one statistics page per Sunday start, from the start date's week to
 * the current week. Page selections set selectDate and publish it. setCurrentPager normalizes a
 * date to its Sunday, calls ensurePeriodVisibleWithHistory and applies the page in a posted
 * callback guarded by the base's pager navigation version.
 */
package com.dravelio.ring.health.activity.ui.detail.pager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityDetailProvider;
import app.util.DateUtils;

import com.dravelio.ring.databinding.FragmentActivityWeekStatisticsBinding;
import com.dravelio.ring.health.activity.ui.detail.HomeActivityDetailViewModel;
import com.dravelio.ring.health.activity.ui.page.ActivityPagerFragment;
import com.dravelio.ring.health.activity.ui.statistics.period.ActivityBaseTopStatisticsFragment;
import com.dravelio.ring.health.activity.ui.statistics.period.ActivityWeekStatisticsFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityWeekPagerFragment extends ActivityPagerFragment {

    /**
     * Drops itself if the view is gone or a newer navigation began. Otherwise it jumps without
     * animation, stores a copy of the target, notifies the base and closes its own navigation.
     */
    private void applyPagerPosition(long targetPagerNavigationVersion, int targetPosition, Date target) {
        if (binding == null || !isPagerNavigationCurrent(targetPagerNavigationVersion)) {
            return;
        }
        binding.vpStatisticsContent.setCurrentItem(targetPosition, false);
        selectDate = new Date(target.getTime());
        notifyPageDisplayed(target);
        finishPagerNavigation(targetPagerNavigationVersion);
    }

    @Override
    protected int getPagerTab() {
        return 1;
    }

    @Override
    protected List<Date> getPreviousPeriodDates(Date date) {
        return previousPeriod(date, Calendar.DATE, 7);
    }

    @Override
    protected List<Date> getTotalDate() {
        // Anchors are Sunday midnights seven days apart, from the start date's week through this
        // week.
        return createPeriodAnchors(
                PagerDateUtils.startOfWeek(getStartDate()),
                PagerDateUtils.startOfWeek(new Date()),
                Calendar.DATE,
                7
        );
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        // Swiping is switched on only after the base has set up the binding.
        binding.vpStatisticsContent.setUserInputEnabled(true);
    }

    @Override
    protected void initViewModel() {
        HomeActivityDetailViewModel viewModel;
        Fragment parentFragment = getParentFragment();
        // Uses parent fragment scope when there is a parent, else activity scope, so pagers under
        // one owner share the view model.
        if (parentFragment != null) {
            viewModel = new ViewModelProvider(
                    parentFragment,
                    ActivityDetailProvider.createDetailViewModelFactory(getDate())
            ).get(HomeActivityDetailViewModel.class);
        } else {
            viewModel = new ViewModelProvider(
                    requireActivity(),
                    ActivityDetailProvider.createDetailViewModelFactory(getDate())
            ).get(HomeActivityDetailViewModel.class);
        }
        pageViewModel = viewModel;
    }

    @Override
    public List<Fragment> getFragments() {
        // Builds one week statistics page per anchor, in list order.
        List<Fragment> fragments = new ArrayList<>();
        for (Date date : totalDateList) {
            ActivityBaseTopStatisticsFragment<FragmentActivityWeekStatisticsBinding> fragment = new ActivityWeekStatisticsFragment();
            fragment.setArguments(date);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        if (position < 0 || position >= totalDateList.size()) {
            return;
        }
        // Stores the list's own Date rather than a copy, unlike applyPagerPosition.
        selectDate = totalDateList.get(position);
        publishPagerSelection(selectDate);
    }

    @Override
    public void setCurrentPager(Date date) {
        // A Wednesday becomes the Sunday before it at midnight; a future date is first capped to
        // today.
        Date target = PagerDateUtils.startOfWeek(PagerDateUtils.clampToNow(date, new Date()));
        if (shouldDeferSetCurrentPager(target) || isCurrentPagerAnchor(target)) {
            return;
        }
        ensurePeriodVisibleWithHistory(target, Calendar.DATE, 7);
        // If no anchor matches, no navigation is begun and nothing is posted.
        for (int i = 0; i < totalDateList.size(); i++) {
            if (DateUtils.isSameDay(target, totalDateList.get(i))) {
                final int targetPosition = i;
                final long targetPagerNavigationVersion = beginPagerNavigation();
                binding.vpStatisticsContent.post(() -> applyPagerPosition(targetPagerNavigationVersion, targetPosition, target));
                break;
            }
        }
    }
}
