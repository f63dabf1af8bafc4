/*
 * Drives a pager whose pages are whole weeks while each page shows one day of that week.
 * windowEndDate and displayedDayDate move together. applyDisplayedDay rewrites both, mirrors the
 * day into selectDate and selectedDayLiveData, notifies the base and optionally publishes. A move
 * inside the visible week only changes the day. A move to another week bumps dayNavigationVersion,
 * opens a base pager navigation and finishes in a posted callback that gives up if a newer
 * navigation has begun. Every shown day is capped at today's midnight.
 */
package com.dravelio.ring.health.activity.ui.detail.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityDetailProvider;
import app.util.DateUtils;

import com.dravelio.ring.databinding.FragmentActivityDayStatisticsBinding;
import com.dravelio.ring.health.activity.ui.detail.HomeActivityDetailViewModel;
import com.dravelio.ring.health.activity.ui.page.ActivityPagerFragment;
import com.dravelio.ring.health.activity.ui.statistics.period.ActivityBaseTopStatisticsFragment;
import com.dravelio.ring.health.activity.ui.statistics.period.ActivityDayStatisticsFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * day pager：分页项粒度是周，但页内真正展示的是该周中的某一天。
 *
 * <p>这里维护两份状态：
 * {@link #windowEndDate} 是当前周页对应的一周起点；
 * {@link #displayedDayDate} 是这一周内真正要展示的某一天。
 *
 * <p>因此 day pager 需要同时保持“页位置”和“周内日期”一致，而不只是同步 {@link #selectDate}。
 */
public class ActivityDayPagerFragment extends ActivityPagerFragment {
    private static final String STATE_WINDOW_END_DATE = "activity_day_window_end_date";
    private static final String STATE_DISPLAYED_DAY_DATE = "activity_day_displayed_day_date";

    /**
     * Incremented for each cross-week navigation; a posted completion carrying an older value is
     * dropped in completeDayNavigation.
     */
    private long dayNavigationVersion = 0;

    /**
     * Always set with a fresh copy, so observers never hold the Date stored in displayedDayDate.
     */
    private final MutableLiveData<java.util.Date> selectedDayLiveData = new MutableLiveData<>();

    private Date windowEndDate;
    private Date displayedDayDate;

    /**
     * Takes the week from anchorDate but only the weekday from preferredDay. A Thursday
     * preferredDay gives index 4, which is the Thursday of anchorDate's week, or today's midnight
     * if that Thursday is still ahead. Does nothing before the pager is ready.
     */
    private void applyDisplayedDay(Date anchorDate, Date preferredDay, boolean dispatchSelection) {
        if (!isPagerReady()) {
            return;
        }

        windowEndDate = PagerDateUtils.startOfWeek(anchorDate);
        displayedDayDate = PagerDateUtils.offsetWithinWeek(
                windowEndDate,
                dayOfWeekIndex(preferredDay),
                new Date()
        );
        selectDate = copyDate(displayedDayDate);
        selectedDayLiveData.setValue(copyDate(displayedDayDate));
        notifyPageDisplayed(displayedDayDate);
        if (dispatchSelection) {
            publishPagerSelection(displayedDayDate);
        }
    }

    private static Date copyDate(Date date) {
        return new Date(date.getTime());
    }

    /**
     * Sunday maps to 0 and Saturday to 6, the offsets offsetWithinWeek adds to a Sunday start;
     * null means today.
     */
    private int dayOfWeekIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private Date resolveCurrentPageDate() {
        // Falls back to the stored week start while the binding or adapter is missing or empty;
        // otherwise uses the week of the visible page.
        if (binding == null || adapter == null || adapter.getItemCount() <= 0) {
            return ensureWindowEndDate();
        }
        return PagerDateUtils.startOfWeek(getDateAtPosition(binding.vpStatisticsContent.getCurrentItem()));
    }

    /**
     * displayedDayDate 为空时，以当前周起点兜底并写回，
     * 确保后续 getSelectedDayDate() 始终有默认日。
     */
    private Date ensureDisplayedDayDate() {
        if (displayedDayDate == null) {
            displayedDayDate = copyDate(ensureWindowEndDate());
        }
        return displayedDayDate;
    }

    /**
     * Lazily defaults to this week's Sunday midnight, so callers never get null.
     */
    private Date ensureWindowEndDate() {
        if (windowEndDate == null) {
            windowEndDate = PagerDateUtils.startOfWeek(new Date());
        }
        return windowEndDate;
    }

    private void completeDayNavigation(
            long targetNavigationVersion,
            long pagerNavigationVersion,
            Date anchorWeek,
            Date preferredDay,
            boolean dispatchSelection
    ) {
        // Silently returns when the view is gone or either version is stale; a week missing from
        // the adapter still calls finishPagerNavigation before returning.
        if (binding == null || targetNavigationVersion != dayNavigationVersion
                || !isPagerNavigationCurrent(pagerNavigationVersion)) {
            return;
        }

        int targetPosition = findDatePosition(anchorWeek);
        if (targetPosition < 0) {
            finishPagerNavigation(pagerNavigationVersion);
            return;
        }

        // The jump is immediate and comes before applyDisplayedDay, so the week and weekday set
        // there are written last even if the page change runs selection handling.
        binding.vpStatisticsContent.setCurrentItem(targetPosition, false);
        applyDisplayedDay(anchorWeek, preferredDay, dispatchSelection);
        finishPagerNavigation(pagerNavigationVersion);
    }

    /**
     * 先定位到 anchorWeek，再把 {@link #displayedDayDate} 对齐到 preferredDay。
     * 如果 preferredDay 落在未来日，{@link PagerDateUtils#offsetWithinWeek(Date, int, Date)} 会把它夹回今天。
     */
    private void navigateToDay(Date preferredDay, boolean dispatchSelection) {
        Date anchorWeek = PagerDateUtils.startOfWeek(preferredDay);
        // Same-week targets skip versioning and posting, and a day that is already shown is a
        // no-op.
        if (isCurrentPagerAnchor(anchorWeek)) {
            if (!DateUtils.isSameDay(preferredDay, ensureDisplayedDayDate())) {
                applyDisplayedDay(anchorWeek, preferredDay, dispatchSelection);
            }
            return;
        }

        // Taken before posting, so a second call made before the callback runs makes this one
        // stale.
        long targetNavigationVersion = ++dayNavigationVersion;
        long pagerNavigationVersion = beginPagerNavigation();
        ensurePeriodVisibleWithHistory(
                anchorWeek,
                Calendar.DATE,
                7
        );

        // Deferred on the pager view's queue, so the position lookup runs on the UI thread after
        // this call returns.
        binding.vpStatisticsContent.post(() -> {
            completeDayNavigation(
                    targetNavigationVersion,
                    pagerNavigationVersion,
                    anchorWeek,
                    preferredDay,
                    dispatchSelection
            );
        });
    }

    @Override
    protected int getPagerTab() {
        return 0;
    }

    @Override
    protected List<Date> getPreviousPeriodDates(Date date) {
        return previousPeriod(date, Calendar.DATE, 7);
    }

    public LiveData<Date> getSelectedDayDateLiveData() {
        return selectedDayLiveData;
    }

    @Override
    protected boolean shouldCommitPageBeforePrepend() {
        return true;
    }

    @Override
    protected boolean shouldReloadDateRangeOnStartDateChange() {
        return false;
    }

    @Override
    protected List<Date> getTotalDate() {
        java.util.Date now = new java.util.Date();
        // Pages span the first week of the previous period through the current week as consecutive
        // Sunday starts; get(0) needs previousPeriod to return at least one date.
        List<java.util.Date> previous = getPreviousPeriodDates(PagerDateUtils.startOfWeek(now));
        return PagerDateUtils.datesBetween(previous.get(0), now);
    }

    @Override
    protected void initViewModel() {
        HomeActivityDetailViewModel viewModel;
        Fragment parentFragment = getParentFragment();
        // Uses parent fragment scope when there is a parent, else activity scope, so pagers under
        // one owner share the same view model and the factory only matters for its first creation.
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
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < totalDateList.size(); i++) {
            ActivityBaseTopStatisticsFragment<FragmentActivityDayStatisticsBinding> fragment = new ActivityDayStatisticsFragment();
            // Page i is built from totalDateList.get(i), keeping pager positions and list indexes
            // aligned.
            fragment.setArguments(totalDateList.get(i));
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields come back only if the week key was saved; a saved day on its own is ignored.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_WINDOW_END_DATE)) {
            windowEndDate = new Date(savedInstanceState.getLong(STATE_WINDOW_END_DATE));
            if (savedInstanceState.containsKey(STATE_DISPLAYED_DAY_DATE)) {
                displayedDayDate = new Date(savedInstanceState.getLong(STATE_DISPLAYED_DAY_DATE));
            }
        }
        Date now = new Date();
        Date normalizedInitialDate = PagerDateUtils.clampToNow(getDate(), now);
        if (windowEndDate == null) {
            windowEndDate = PagerDateUtils.startOfWeek(normalizedInitialDate);
        }
        if (displayedDayDate == null) {
            displayedDayDate = normalizedInitialDate;
        }
        // Applied to restored and default values alike: the day is pulled into windowEndDate's
        // week, keeping its weekday, and capped at today.
        displayedDayDate = PagerDateUtils.offsetWithinWeek(
                windowEndDate,
                dayOfWeekIndex(displayedDayDate),
                now
        );
        // The base starts from the argument date, not the restored day.
        pendingPagerDate = copyDate(normalizedInitialDate);
        selectedDayLiveData.setValue(copyDate(displayedDayDate));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ensure calls fill in defaults, so both keys are always written.
        outState.putLong(STATE_WINDOW_END_DATE, ensureWindowEndDate().getTime());
        outState.putLong(STATE_DISPLAYED_DAY_DATE, ensureDisplayedDayDate().getTime());
    }

    /**
     * day pager 的页位置由“一周页”和“周内日期”共同决定。
     * 因此当外层页已经变化时，先把 {@link #displayedDayDate} 重新对齐到新周内，
     * 然后再把这个有效日期广播出去。
     */
    @Override
    public void onFragmentPageSelected(int position) {
        if (position < 0 || position >= totalDateList.size()) {
            return;
        }
        Date targetWeekEnd = PagerDateUtils.startOfWeek(totalDateList.get(position));
        // Keeps the shown weekday in the new week. Showing a Friday and moving to the current week
        // when today is Tuesday gives Tuesday, since that Friday is still ahead.
        Date targetDate = PagerDateUtils.offsetWithinWeek(
                targetWeekEnd,
                dayOfWeekIndex(displayedDayDate),
                new Date()
        );
        applyDisplayedDay(targetWeekEnd, targetDate, true);
    }

    @Override
    public void setCurrentPager(Date date) {
        Date target = PagerDateUtils.clampToNow(date, new Date());
        if (shouldDeferSetCurrentPager(target)) {
            return;
        }
        // Programmatic moves do not publish the selection.
        navigateToDay(target, false);
    }

    public boolean navigateByDay(int offset) {
        if (!isPagerReady()) {
            return false;
        }
        // Only the sign of offset matters, so +3 still lands on the next day. Returns false before
        // the pager is ready, for 0, or when the next day is after today. Crossing a week edge
        // takes the posted path in navigateToDay.
        Date targetDate = PagerDateUtils.shiftDate(
                ensureDisplayedDayDate(),
                offset,
                new Date()
        );
        if (targetDate == null) {
            return false;
        }
        navigateToDay(targetDate, true);
        return true;
    }

    public void showWindowEndingAt(Date date) {
        setCurrentPager(date);
    }

    /**
     * 判断 target 是否落在 anchorDate 所在的那一周内，且不晚于今天。
     */
    public boolean isDateInWindow(Date anchorDate, Date target) {
        // allowFuture is false, so later days of this week are rejected.
        return PagerDateUtils.isWithinWeekRange(target, anchorDate, new Date(), false);
    }

    /**
     * 以当前页所在的那一周为范围做判断。
     */
    public boolean isDateInCurrentWindow(Date date) {
        return isDateInWindow(resolveCurrentPageDate(), date);
    }

    public boolean selectDateInCurrentWindow(Date date) {
        return selectDateInWindow(resolveCurrentPageDate(), date);
    }

    public boolean selectDateInWindow(Date anchorDate, Date target) {
        if (!isDateInWindow(anchorDate, target)) {
            return false;
        }
        // Only the day changes here; the pager page is not moved.
        applyDisplayedDay(anchorDate, target, true);
        return true;
    }

    public void restoreCurrentWindowPage() {
        if (!isPagerReady()) {
            return;
        }
        Date visibleDate = ensureDisplayedDayDate();
        // A stored day outside the visible week sends the pager back to windowEndDate, the stored
        // week's Sunday, which then becomes the shown day; otherwise the stored day is shown
        // again.
        if (!isDateInCurrentWindow(visibleDate)) {
            showWindowEndingAt(ensureWindowEndDate());
            return;
        }
        setCurrentPager(visibleDate);
    }

    /**
     * 当前页所在周的最后一天。
     */
    public Date getWindowEndDate() {
        // Returns that week's Saturday at midnight, not the end of that day; the overload
        // normalizes any anchor first.
        return getWindowEndDate(resolveCurrentPageDate());
    }

    public Date getWindowEndDate(Date anchorDate) {
        return PagerDateUtils.getWeekEnd(anchorDate);
    }

    public Date getSelectedDayDate() {
        // Returns a copy, so callers cannot change the stored day through it.
        return copyDate(ensureDisplayedDayDate());
    }
}
