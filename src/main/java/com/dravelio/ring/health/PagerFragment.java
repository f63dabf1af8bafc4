/*
 * A base fragment that shows a ViewPager2 over a date list, where position i maps to
 * totalDateList.get(i), and leaves the page fragments and the reaction to a selection to
 * subclasses. The list is built from getStartDate up to now; swiping onto position 0 prepends an
 * earlier period (one month by default) and returns the pager to the date it was showing. Jumps
 * made from code are fenced by a navigation version counter and the pageSelectionEventsEnabled
 * flag: beginPagerNavigation turns selection events off and bumps the version, and a posted finish
 * step turns them back on only if no newer navigation has started. Most pager work is posted to
 * the ViewPager2 queue so it runs after layout, and each posted step rechecks binding before
 * touching views.
 */
package com.dravelio.ring.health;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.databinding.FragmentPagerBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;
import app.util.DateUtils;

public abstract class PagerFragment extends BaseVbFragment<FragmentPagerBinding> {
    /**
     * Fallback returned by getDateAtPosition for an out-of-range position and by getSelectedDate
     * without a view; it holds the creation time and this class never updates it.
     */
    protected Date selectDate = new Date();

    protected ContentPagerAdapter adapter;
    /**
     * Ascending dates indexed like pager positions; rebuilt by getTotalDate on construction, on
     * time change and in prepareDateRange, and grown in place by prepends and ensureDateVisible.
     */
    protected List<Date> totalDateList;

    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Incremented by beginPagerNavigation and onDestroyView; posted callbacks capture a value and
     * do nothing once it has moved on.
     */
    private long pagerNavigationVersion;
    /**
     * While false, onPageSelected drops selections; it starts false and only
     * onPagerNavigationFinished sets it to true.
     */
    private boolean pageSelectionEventsEnabled;
    /**
     * Set when position 0 is selected mid-scroll, so the prepend waits for SCROLL_STATE_IDLE.
     */
    private boolean prependWhenIdle;
    /**
     * True from adding the earlier dates until the posted restore runs, so repeated triggers
     * report "handled" without adding another period.
     */
    private boolean prependInProgress;
    /**
     * Date that the next schedulePendingDate jumps to; null means the "extra_date" argument is
     * used instead.
     */
    protected Date pendingPagerDate;

    public PagerFragment() {
        totalDateList = getTotalDate();
    }

    protected abstract List<Fragment> getFragments();

    protected abstract void setCurrentPager(Date date);

    @Override
    protected void initBinding() {
        // createAdapter reads the view lifecycle owner, so this must run once the view exists.
        adapter = createAdapter();
        List<Fragment> fragments = getFragments();
        adapter.setFragments(fragments);
        binding.vpStatisticsContent.setUserInputEnabled(true);
        // With saving off, ViewPager2 does not restore its own position; the starting page comes
        // from schedulePendingDate.
        binding.vpStatisticsContent.setSaveEnabled(false);
        binding.vpStatisticsContent.setAdapter(adapter);
        // Starts on the last page without animation; selection events are off and the callback is
        // not yet registered, so subclasses are not told about this jump.
        binding.vpStatisticsContent.setCurrentItem(fragments.size() - 1, false);
        pageSelectionEventsEnabled = false;
        registerPageCallback();
        // The real target date is applied in a posted step, after the adapter has been attached.
        schedulePendingDate();
    }

    @Override
    protected void loadData() {
        // Bound to the view lifecycle so observation stops with the view; each event rebuilds the
        // list so it ends at the new now and posts a refresh.
        RingApplication.eventViewModel.timeChangeEvent.observe(getViewLifecycleOwner(),
                (Observer<Boolean>) b -> onTimeChanged(b));
    }

    private void onTimeChanged(Boolean aBoolean) {
        AppLogger.log("timeChangeEvent：");
        totalDateList = getTotalDate();
        scheduleRefreshPager();
    }

    protected abstract Date getStartDate();

    /**
     * Maps the pager's current item back to a date through totalDateList.
     */
    public Date getSelectedDate() {
        if (binding == null) {
            return selectDate;
        }
        int position = binding.vpStatisticsContent.getCurrentItem();
        return getDateAtPosition(position);
    }

    protected Date getDateAtPosition(int position) {
        if (position >= 0 && position < totalDateList.size()) {
            return totalDateList.get(position);
        }
        return selectDate;
    }

    /**
     * Returns null when arguments exist but hold no "extra_date", and that null reaches
     * setCurrentPager through schedulePendingDate.
     */
    protected Date getDate() {
        if (getArguments() == null) {
            return new Date();
        }
        return (Date) getArguments().getSerializable("extra_date");
    }

    /**
     * Callers must pass the returned version to finishPagerNavigation to get events back. Example:
     * this returns 4; if another call returns 5 before the posted finish for 4 runs, that finish
     * is dropped and events stay off until 5 finishes.
     */
    protected final long beginPagerNavigation() {
        pageSelectionEventsEnabled = false;
        prependWhenIdle = false;
        prependInProgress = false;
        pagerNavigationVersion++;
        return pagerNavigationVersion;
    }

    protected final boolean isPagerNavigationCurrent(long navigationVersion) {
        return navigationVersion == pagerNavigationVersion;
    }

    protected final boolean isPageSelectionEventsEnabled() {
        return pageSelectionEventsEnabled;
    }

    /**
     * Posting keeps events off for selections fired by a jump made in the current message; the
     * version is checked here and again when the post runs.
     */
    protected final void finishPagerNavigation(long navigationVersion) {
        if (binding == null || !isPagerNavigationCurrent(navigationVersion)) {
            return;
        }
        binding.vpStatisticsContent.post(() -> onPagerNavigationFinished(navigationVersion));
    }

    /**
     * For callers that did not keep a version; finishes whichever navigation is newest.
     */
    protected void finishPendingPagerNavigation() {
        finishPagerNavigation(pagerNavigationVersion);
    }

    /**
     * Only records the target and rebuilds the list; the pager is untouched until a refresh, which
     * reloadDateRange posts.
     */
    protected final void prepareDateRange(Date date) {
        pendingPagerDate = date;
        totalDateList = getTotalDate();
    }

    protected final void reloadDateRange(Date date) {
        prepareDateRange(date);
        scheduleRefreshPager();
    }

    /**
     * Adds earlier history when the list starts in the current month. Example with the default
     * period: today Mar 10, list Mar 1..Mar 10, so Feb 1..Feb 28 are inserted at the front. The
     * pager itself is not refreshed here.
     */
    protected final void ensureInitialHistoryMonth() {
        if (totalDateList == null || totalDateList.isEmpty()) {
            return;
        }

        Date firstDate = totalDateList.get(0);
        if (DateUtils.isSameMonth(firstDate, new Date())) {
            totalDateList.addAll(0, getPreviousPeriodDates(firstDate));
        }
    }

    /**
     * Always stores the date as pending; true means there is no view yet and the caller should
     * stop, since initBinding applies the pending date later.
     */
    protected boolean shouldDeferSetCurrentPager(Date date) {
        pendingPagerDate = date;
        return binding == null;
    }

    /**
     * Linear scan comparing by calendar day, ignoring time of day.
     */
    protected boolean containsDate(Date date) {
        for (Date listDate : totalDateList) {
            if (DateUtils.isSameDay(date, listDate)) {
                return true;
            }
        }
        return false;
    }

    protected void clearPendingPagerDate() {
        pendingPagerDate = null;
    }

    protected final int findDatePosition(Date date) {
        return SameDayUtils.indexOfSameDay(totalDateList, date);
    }

    /**
     * Scans the adapter's item count rather than the list size, so it only finds positions the
     * adapter exposes; -1 for a null date, no adapter or no match.
     */
    protected final int findPagerPosition(Date date) {
        if (date == null || adapter == null) {
            return -1;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Date pagerDate = getDateAtPosition(i);
            if (pagerDate != null && DateUtils.isSameDay(pagerDate, date)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hook: returning false stops swipe-to-start loading of earlier dates.
     */
    protected boolean canPrependPreviousPeriod() {
        return true;
    }

    /**
     * Hook: when true, position 0 is reported to onFragmentPageSelected before the prepend, and
     * the restored position is reported again afterwards.
     */
    protected boolean shouldCommitPageBeforePrepend() {
        return false;
    }

    /**
     * Registers at most once per view; onDestroyView clears the field so the next view registers
     * again.
     */
    private void registerPageCallback() {
        if (pageChangeCallback != null || binding == null) {
            return;
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Rechecks events and position 0 because the user may have scrolled away before
                // the pager settled.
                if (state == ViewPager2.SCROLL_STATE_IDLE && prependWhenIdle) {
                    prependWhenIdle = false;
                    if (isPageSelectionEventsEnabled() && binding.vpStatisticsContent.getCurrentItem() == 0 && canPrependPreviousPeriod()) {
                        prependPreviousPeriod();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!isPageSelectionEventsEnabled()) {
                    return;
                }

                // Without commit, a successful prepend swallows this selection and only the
                // restored position is reported; if no earlier dates exist, prepend returns false
                // and position 0 is reported below.
                if (position == 0 && canPrependPreviousPeriod()) {
                    boolean committed = shouldCommitPageBeforePrepend();
                    if (committed) {
                        onFragmentPageSelected(position);
                        if (binding.vpStatisticsContent.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                            prependWhenIdle = true;
                            return;
                        }
                    }

                    // Defer prepending until the pager has settled
                    if (binding.vpStatisticsContent.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                        prependWhenIdle = true;
                        return;
                    }

                    // With commit, position 0 was already reported, so this returns whether or not
                    // the prepend happened.
                    if (prependPreviousPeriod() || committed) {
                        return;
                    }
                }

                onFragmentPageSelected(position);
            }
        };
        binding.vpStatisticsContent.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * The date is captured now, and setCurrentPager runs after the current layout pass.
     */
    private void schedulePendingDate() {
        if (binding == null) {
            return;
        }
        Date pagerDate = pendingPagerDate == null ? getDate() : pendingPagerDate;
        binding.vpStatisticsContent.post(() -> applyPagerDate(pagerDate));
    }

    /**
     * Extends the list by whole days until it covers date, then refreshes. Example: list Mar
     * 5..Mar 10, date Mar 2 gives Mar 2, 3, 4 at the front; date Mar 12 appends Mar 11 and Mar 12.
     * On an empty list date is neither before nor after itself, so nothing is added.
     */
    protected void ensureDateVisible(Date date) {
        if (date == null || containsDate(date)) {
            return;
        }

        Date firstDate = totalDateList.isEmpty() ? date : totalDateList.get(0);
        Date lastDate = totalDateList.isEmpty() ? date : totalDateList.get(totalDateList.size() - 1);
        if (date.before(firstDate)) {
            Date start = DateUtils.toCalendar(date).getTime();
            List<Date> nextDates = new ArrayList<>();
            while (start.before(firstDate) && !DateUtils.isSameDay(start, firstDate)) {
                nextDates.add(start);
                start = DateUtils.addDays(start, 1);
            }
            totalDateList.addAll(0, nextDates);
            refreshViewPager();
        } else if (date.after(lastDate)) {
            Date next = DateUtils.addDays(lastDate, 1);
            while (next.before(date) || DateUtils.isSameDay(next, date)) {
                totalDateList.add(next);
                next = DateUtils.addDays(next, 1);
            }
            refreshViewPager();
        }
    }

    /**
     * True means a prepend is running or was scheduled and the caller must not report the current
     * selection. Example: viewing Feb 1 at position 0, Jan 1..Jan 31 are inserted, so after the
     * posted finish Feb 1 sits at position 31.
     */
    private boolean prependPreviousPeriod() {
        if (binding == null || totalDateList.isEmpty()) {
            return false;
        }
        if (prependInProgress) {
            return true;
        }

        Date currentDate = getDateAtPosition(binding.vpStatisticsContent.getCurrentItem());
        currentDate = new Date(currentDate.getTime());

        List<Date> prependDates = getPreviousPeriodDates(totalDateList.get(0));
        if (prependDates.isEmpty()) {
            return false;
        }

        long navigationVersion = beginPagerNavigation();
        prependInProgress = true;
        Date restoredDate = currentDate;
        totalDateList.addAll(0, prependDates);
        binding.vpStatisticsContent.post(() -> finishPrependNavigation(navigationVersion, restoredDate));
        return true;
    }

    /**
     * Days from one month before currentFirstDate up to, but not including, it: Mar 1 gives Feb
     * 1..Feb 28 in a non-leap year. Subclasses override this for other period lengths.
     */
    protected List<Date> getPreviousPeriodDates(Date currentFirstDate) {
        Date startDate = DateUtils.addMonths(currentFirstDate, -1);
        Date start = DateUtils.toCalendar(startDate).getTime();
        List<Date> prependDates = new ArrayList<>();
        while (start.before(currentFirstDate) && !DateUtils.isSameDay(start, currentFirstDate)) {
            prependDates.add(start);
            start = DateUtils.addDays(start, 1);
        }
        return prependDates;
    }

    /**
     * A stale version only clears the flag; otherwise the adapter is refreshed and the pager jumps
     * to the saved date at its new index.
     */
    private void finishPrependNavigation(long navigationVersion, Date restoredDate) {
        if (binding == null) {
            return;
        }
        if (!isPagerNavigationCurrent(navigationVersion)) {
            prependInProgress = false;
            return;
        }
        refreshViewPager();
        int restoredPosition = findPagerPosition(restoredDate);
        // Even when the date is gone, the navigation is finished so selection events come back on.
        if (restoredPosition < 0) {
            prependInProgress = false;
            finishPagerNavigation(navigationVersion);
            return;
        }
        binding.vpStatisticsContent.setCurrentItem(restoredPosition, false);
        onFragmentPageSelected(restoredPosition);
        prependInProgress = false;
        finishPagerNavigation(navigationVersion);
    }

    /**
     * The only place selection events are switched on.
     */
    private void onPagerNavigationFinished(long navigationVersion) {
        if (binding == null || !isPagerNavigationCurrent(navigationVersion)) {
            return;
        }
        pageSelectionEventsEnabled = true;
    }

    /**
     * The captured binding lets the dispatch skip actions queued for a view that has since been
     * destroyed or replaced.
     */
    protected void postToPager(PagerAction pagerAction) {
        FragmentPagerBinding currentBinding = binding;
        if (currentBinding == null || pagerAction == null) {
            return;
        }
        ViewPager2 viewPager = currentBinding.vpStatisticsContent;
        viewPager.post(() -> dispatchPagerAction(currentBinding, viewPager, pagerAction));
    }

    private void dispatchPagerAction(FragmentPagerBinding targetBinding, ViewPager2 viewPager, PagerAction pagerAction) {
        if (binding != targetBinding || targetBinding.vpStatisticsContent != viewPager || !isAdded() || getView() == null) {
            return;
        }
        pagerAction.apply(viewPager);
    }

    public interface PagerAction {
        void apply(ViewPager2 viewPager);
    }

    /**
     * Runs the subclass jump and then finishes the current navigation unless the subclass already
     * turned events back on.
     */
    private void applyPagerDate(Date date) {
        if (binding == null) {
            return;
        }
        setCurrentPager(date);
        clearPendingPagerDate();
        binding.vpStatisticsContent.post(this::finishPendingIfDisabled);
    }

    private void finishPendingIfDisabled() {
        if (!isPageSelectionEventsEnabled()) {
            finishPendingPagerNavigation();
        }
    }

    private void scheduleRefreshPager() {
        if (binding == null) {
            return;
        }
        binding.vpStatisticsContent.post(this::refreshPagerState);
    }

    private void refreshPagerState() {
        if (binding == null || !isAdded()) {
            return;
        }
        refreshViewPager();
        schedulePendingDate();
    }

    /**
     * Turns selection events off and leaves them off; a later finish step, such as the one
     * schedulePendingDate leads to, turns them back on.
     */
    protected void refreshViewPager() {
        if (binding == null) {
            return;
        }
        pageSelectionEventsEnabled = false;
        int currentItem = binding.vpStatisticsContent.getCurrentItem();
        Date selectedDate = getSelectedDate();
        List<Fragment> fragments = getFragments();
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setFragments(fragments);
            binding.vpStatisticsContent.setAdapter(adapter);
        } else if (!fragmentsMatch(adapter.getFragments(), fragments)) {
            adapter.setFragments(fragments);
            adapter.notifyDataSetChanged();
        }

        int itemCount = adapter.getItemCount();
        if (itemCount > 0) {
            // Keeps the same date across the change; failing that, the old index clamped to range.
            // Example: 40 items and current item 45 gives 39.
            int targetPosition = findPagerPosition(selectedDate);
            if (targetPosition < 0) {
                targetPosition = Math.min(Math.max(currentItem, 0), itemCount - 1);
            }
            binding.vpStatisticsContent.setCurrentItem(targetPosition, false);
        }
    }

    /**
     * Pairwise: two pages match when their classes are equal and both lack a date or both dates
     * fall on the same day.
     */
    private boolean fragmentsMatch(List<Fragment> oldFragments, List<Fragment> newFragments) {
        if (oldFragments == null || newFragments == null || oldFragments.size() != newFragments.size()) {
            return false;
        }
        for (int i = 0; i < oldFragments.size(); i++) {
            Fragment oldFragment = oldFragments.get(i);
            Fragment newFragment = newFragments.get(i);
            if (!oldFragment.getClass().equals(newFragment.getClass())) {
                return false;
            }
            Object oldDate = oldFragment.getArguments() == null
                    ? null
                    : oldFragment.getArguments().getSerializable("extra_date");
            Object newDate = newFragment.getArguments() == null
                    ? null
                    : newFragment.getArguments().getSerializable("extra_date");
            if (oldDate instanceof Date && newDate instanceof Date) {
                if (!DateUtils.isSameDay((Date) oldDate, (Date) newDate)) {
                    return false;
                }
            } else if (oldDate != null || newDate != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The adapter is only asked to renew a page when resumed and before state is saved, since
     * fragment transactions after onSaveInstanceState are rejected. After the immediate scroll, a
     * posted check retries up to three attempts.
     */
    protected void setPagerCurrentItem(ViewPager2 viewPager, int targetPosition) {
        if (viewPager == null || targetPosition < 0) {
            return;
        }

        if (adapter != null && isResumed() && !getChildFragmentManager().isStateSaved()) {
            adapter.renewIfDestroyed(targetPosition);
        }

        scrollPagerToPosition(viewPager, targetPosition);

        viewPager.post(() -> ensurePagerPosition(viewPager, targetPosition));
    }

    private void ensurePagerPosition(ViewPager2 viewPager, int targetPosition) {
        ensurePagerPage(viewPager, targetPosition, 0);
    }

    /**
     * Attempts 0 and 2 scroll directly and attempt 1 steps through a neighbour; a retry follows
     * 100 ms later only while the page is not ready and attempt is below 2.
     */
    private void ensurePagerPage(ViewPager2 viewPager, int targetPosition, int attempt) {
        if (binding == null || adapter == null || !isAdded() || getView() == null || attempt > 2) {
            return;
        }

        if (isPageReady(targetPosition)) {
            return;
        }

        logPagerState(viewPager, targetPosition, attempt);

        if (attempt == 1) {
            setPagerItemSilently(viewPager, targetPosition);
        } else {
            scrollPagerToPosition(viewPager, targetPosition);
        }

        if (!isPageReady(targetPosition) && attempt < 2) {
            viewPager.postDelayed(() -> ensurePagerPage(viewPager, targetPosition, attempt + 1), 100L);
        }
    }

    /**
     * Diagnostics only; it changes no pager state.
     */
    private void logPagerState(ViewPager2 viewPager, int targetPosition, int attempt) {
        View child = viewPager.getChildAt(0);
        if (!(child instanceof RecyclerView)) {
            AppLogger.log("PagerFragment ensurePagerPageCreated position=" + targetPosition
                    + ", attempt=" + attempt + ", recyclerMissing=true");
            return;
        }
        RecyclerView recyclerView = (RecyclerView) child;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisible = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition()
                : -1;
        boolean holderReady = recyclerView.findViewHolderForAdapterPosition(targetPosition) != null;
        boolean fragmentReady = isPageReady(targetPosition);
        AppLogger.log("PagerFragment ensurePagerPageCreated position=" + targetPosition
                + ", current=" + viewPager.getCurrentItem()
                + ", attempt=" + attempt
                + ", size=" + recyclerView.getWidth() + "x" + recyclerView.getHeight()
                + ", childCount=" + recyclerView.getChildCount()
                + ", first=" + firstVisible
                + ", holder=" + holderReady
                + ", ready=" + fragmentReady
                + ", stateSaved=" + (isAdded() && getChildFragmentManager().isStateSaved()));
    }

    private Fragment findFragmentByPosition(int position) {
        // getChildFragmentManager throws while detached, hence the isAdded check.
        if (adapter == null || !isAdded()) {
            return null;
        }
        // ViewPager2's fragment adapter tags its pages with "f" + item id
        String tag = "f" + adapter.getItemId(position);
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    private Fragment getFragmentAt(int position) {
        if (adapter == null || adapter.getFragments() == null) {
            return null;
        }
        if (position < 0 || position >= adapter.getFragments().size()) {
            return null;
        }
        return (Fragment) adapter.getFragments().get(position);
    }

    /**
     * Alive means the fragment has a view and its lifecycle has not reached DESTROYED.
     */
    private boolean isFragmentAlive(Fragment fragment) {
        return fragment != null
                && fragment.getView() != null
                && fragment.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /**
     * A page counts as ready if either the adapter's list instance or the instance the child
     * fragment manager holds under the pager tag is alive.
     */
    private boolean isPageReady(int position) {
        if (isFragmentAlive(getFragmentAt(position))) {
            return true;
        }
        return isFragmentAlive(findFragmentByPosition(position));
    }

    /**
     * Moves to a neighbour first (target 5 goes via 4, target 0 via 1) so the pager really leaves
     * and returns to the target. With one item the neighbour is out of range and skipped; the flag
     * is restored in finally.
     */
    private void setPagerItemSilently(ViewPager2 viewPager, int targetPosition) {
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        int nearPosition = targetPosition > 0 ? targetPosition - 1 : targetPosition + 1;
        boolean oldEnabled = pageSelectionEventsEnabled;
        pageSelectionEventsEnabled = false;
        try {
            if (nearPosition >= 0 && nearPosition < itemCount && nearPosition != targetPosition) {
                scrollPagerToPosition(viewPager, nearPosition);
            }
            scrollPagerToPosition(viewPager, targetPosition);
        } finally {
            pageSelectionEventsEnabled = oldEnabled;
        }
    }

    private void scrollPagerToPosition(ViewPager2 viewPager, int targetPosition) {
        View child = viewPager.getChildAt(0);
        // Without the inner RecyclerView, a plain setCurrentItem is the only way to move.
        if (!(child instanceof RecyclerView)) {
            if (viewPager.getCurrentItem() != targetPosition) {
                viewPager.setCurrentItem(targetPosition, false);
            }
            return;
        }

        RecyclerView recyclerView = (RecyclerView) child;
        if (recyclerView.isLayoutSuppressed()) {
            recyclerView.suppressLayout(false);
        }
        // During a layout pass no measure or layout can be forced, so only a scroll request is
        // queued.
        if (recyclerView.isComputingLayout()) {
            recyclerView.scrollToPosition(targetPosition);
            return;
        }
        recyclerView.stopScroll();
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // The item animator is removed so the jump and any notifyItemChanged apply without
        // animation, and finally puts it back.
        recyclerView.setItemAnimator(null);
        try {
            if (viewPager.getCurrentItem() != targetPosition) {
                viewPager.setCurrentItem(targetPosition, false);
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(targetPosition, 0);
            } else {
                recyclerView.scrollToPosition(targetPosition);
            }
            forceMeasureLayout(recyclerView);
            // If the page is still not ready but a holder exists at the target, it is rebound,
            // which is only allowed before state is saved.
            if (adapter != null && !isPageReady(targetPosition)) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(targetPosition);
                if (holder != null && isAdded() && !getChildFragmentManager().isStateSaved()) {
                    adapter.notifyItemChanged(targetPosition);
                    forceMeasureLayout(recyclerView);
                }
            }
        } finally {
            recyclerView.setItemAnimator(itemAnimator);
        }
    }

    /**
     * Measures and lays out at the current size right away so the holder for the target exists
     * before returning; with zero size or a layout in progress it only requests layout.
     */
    private void forceMeasureLayout(RecyclerView recyclerView) {
        int width = recyclerView.getWidth();
        int height = recyclerView.getHeight();
        if (width <= 0 || height <= 0 || recyclerView.isComputingLayout()) {
            recyclerView.requestLayout();
            return;
        }
        recyclerView.forceLayout();
        recyclerView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        );
        recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
    }

    /**
     * Bound to the view lifecycle, so it must only be called while a view exists.
     */
    private ContentPagerAdapter createAdapter() {
        return new ContentPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
    }

    /**
     * Whole days from the start date up to today, with the exact current time as the last entry.
     * Example: start Mar 8, today Mar 10 gives Mar 8, Mar 9 and now. A null start, or one on or
     * after today, gives just [now].
     */
    protected List<Date> getTotalDate() {
        Date now = new Date();
        Date startDate = getStartDate();
        if (startDate == null) {
            startDate = now;
        }
        Date startTime = DateUtils.toCalendar(startDate).getTime();
        List<Date> dateList = new ArrayList<>();
        while (startTime.before(now) && !DateUtils.isSameDay(startTime, now)) {
            dateList.add(startTime);
            startTime = DateUtils.addDays(startTime, 1);
        }
        dateList.add(now);
        return dateList;
    }

    @Override
    public void onDestroyView() {
        // Bumping the version makes every callback posted by this view do nothing when it runs.
        pagerNavigationVersion++;
        pageSelectionEventsEnabled = false;
        prependWhenIdle = false;
        prependInProgress = false;
        if (binding != null && pageChangeCallback != null) {
            binding.vpStatisticsContent.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = null;
        super.onDestroyView();
    }

    /**
     * Called with the position chosen by the user while events are on, and with the restored
     * position after a prepend.
     */
    protected abstract void onFragmentPageSelected(int position);
}
