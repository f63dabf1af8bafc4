/*
 * Builds and drives the week tab of the sleep pager. getFragments turns totalDateList into one
 * anchor date per page, stores them in weekEntities and creates a SleepWeekStatisticsFragment for
 * each. setCurrentPager sends a requested date to navigateToWeekContaining, which looks for the
 * page whose anchor falls in the same week. On a miss it rebuilds the pager and falls back to the
 * nearest anchor. Page switches run inside postToPager callbacks that first check binding, and
 * they end by updating and publishing selectDate.
 */
package com.dravelio.ring.health.sleep;

import androidx.fragment.app.Fragment;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class SleepWeekPagerFragment extends SleepPagerFragment {
    /**
     * Compared with DateUtils.getWeekdayNumber; a day whose weekday number equals this value is
     * kept as a week page even outside the current month.
     */
    public static int WEEK_SIX = 7;
    /**
     * Page anchors in pager order: index i is the date given to fragment i, so this list and the
     * fragment list are rebuilt together in getFragments.
     */
    List<Date> weekEntities = new ArrayList<>();

    /** 周页锚点不能晚于今天，避免跳到未来周 */
    static Date clampToToday(Date date) {
        if (date == null) {
            return null;
        }
        Date today = DateUtils.truncateToDay(new Date());
        Date target = DateUtils.truncateToDay(date);
        // Both dates pass through truncateToDay before the comparison. A date after today returns
        // today, and today or an earlier day returns the truncated date itself.
        return target.after(today) ? today : target;
    }

    /** 周页静态列表：仅包含本月、尚未超过当日所在周的锚点 */
    static List<Date> collectWeekPageDates(List<Date> totalDates, Date today) {
        List<Date> weekList = new ArrayList<>();
        // Null input gives an empty list rather than failing, which leaves the pager with no week
        // pages.
        if (totalDates == null || today == null) {
            return weekList;
        }
        Date todayDay = DateUtils.truncateToDay(today);
        for (Date originValue : totalDates) {
            if (originValue == null) {
                continue;
            }
            Date day = DateUtils.truncateToDay(originValue);
            int weekday = DateUtils.getWeekdayNumber(day);
            // Pages follow the order of totalDates, so a duplicate date in the input yields a
            // duplicate page.
            if (weekday == WEEK_SIX && !day.after(todayDay)) {
                weekList.add(day);
                continue;
            }
            // Of the other weekdays only today is kept, as the one page of the unfinished week.
            if (DateUtils.isSameDay(day, todayDay) && weekday != WEEK_SIX) {
                weekList.add(day);
            }
        }
        return weekList;
    }

    /** 在周列表中查找与 targetDate 同一周的页索引 */
    private int findWeekPageIndex(Date targetDate) {
        // Returns the first anchor in the same week as the target, or -1, which callers treat as
        // the cue to rebuild the pager.
        for (int i = 0; i < weekEntities.size(); i++) {
            if (DateUtils.isSameWeek(targetDate, weekEntities.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按锚点与 targetDate 的时间差找最近周页（同周页未命中时使用）
     */
    private int findNearestWeekPageIndex(Date targetDate) {
        if (weekEntities.isEmpty()) {
            return -1;
        }
        Date target = DateUtils.toCalendar(targetDate).getTime();
        int bestIndex = 0;
        long bestDiff = Long.MAX_VALUE;
        // Strict less-than keeps the earlier index on ties: with anchors 3 days before and 3 days
        // after the target, the first one wins. Only an empty list yields -1.
        for (int i = 0; i < weekEntities.size(); i++) {
            Date anchor = DateUtils.toCalendar(weekEntities.get(i)).getTime();
            long diff = Math.abs(target.getTime() - anchor.getTime());
            if (diff < bestDiff) {
                bestDiff = diff;
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    private Date getWeekAnchorDate(Date targetDate) {
        return DateUtils.startOfWeekCalendar(targetDate).getTime();
    }

    private void navigateToWeekContaining(Date targetDate) {
        ensureDateVisible(targetDate);
        Date weekAnchorDate = clampToToday(getWeekAnchorDate(targetDate));
        ensureDateVisible(weekAnchorDate);
        // An empty list re-posts this same call while binding is non-null, so it runs again on a
        // later pager callback.
        if (weekEntities.isEmpty()) {
            AppLogger.logError("SleepWeekPagerFragment navigateToWeekContaining: weekEntities empty, retry date=" + targetDate);
            postToPager(clientPager -> {
                if (binding != null) {
                    navigateToWeekContaining(targetDate);
                }
            });
            return;
        }

        int weekPageIndex = findWeekPageIndex(targetDate);
        // No page shares the target's week, so the pages are rebuilt from the current date list
        // before another lookup.
        if (weekPageIndex < 0) {
            refreshViewPagerAndRestore(targetDate);
            return;
        }

        Date weekStartDate = weekEntities.get(weekPageIndex);
        navigateToWeekPage(weekPageIndex, weekStartDate);
        clearPendingPagerDate();
    }

    private void navigateToWeekPage(int targetPosition, Date targetDate) {
        postToPager(clientPager -> {
            if (binding == null) {
                return;
            }
            int beforeItem = clientPager.getCurrentItem();
            // Jumps without animation. selectDate is set first and is then replaced in
            // onFragmentPageSelected by the anchor at targetPosition, which is also published.
            clientPager.setCurrentItem(targetPosition, false);
            AppLogger.logInfo("SleepWeekPagerFragment navigateToWeekPage: targetDate=" + targetDate
                    + ", targetPosition=" + targetPosition + ", currentItemBefore=" + beforeItem);
            selectDate = targetDate;
            onFragmentPageSelected(targetPosition);
            finishPendingPagerNavigation();
        });
    }

    private void refreshViewPagerAndRestore(final Date targetDate) {
        refreshViewPager();
        // With no binding, the date is kept in pendingPagerDate instead of being posted.
        if (binding == null) {
            pendingPagerDate = targetDate;
            return;
        }
        postToPager(clientPager -> {
            if (binding == null) {
                return;
            }
            int targetPosition = findWeekPageIndex(targetDate);
            // A same-week match is preferred. The nearest anchor by absolute time difference is
            // only a fallback and is logged as an error.
            if (targetPosition < 0) {
                targetPosition = findNearestWeekPageIndex(targetDate);
                if (targetPosition >= 0) {
                    AppLogger.logError("SleepWeekPagerFragment: nearest week fallback for date=" + targetDate
                            + ", anchor=" + weekEntities.get(targetPosition));
                }
            }
            if (targetPosition < 0 || weekEntities.isEmpty()) {
                AppLogger.logError("SleepWeekPagerFragment refreshViewPagerAndRestore: unable to locate week for date=" + targetDate);
                return;
            }
            Date weekStartDate = weekEntities.get(targetPosition);
            navigateToWeekPage(targetPosition, weekStartDate);
            clearPendingPagerDate();
        });
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        weekEntities.clear();
        // Today comes from new Date(), so the page list depends on when this runs.
        List<Date> weekList = collectWeekPageDates(totalDateList, new Date());
        weekEntities.addAll(weekList);
        Fragment fragment;
        for (Date date : weekEntities) {
            fragment = new SleepWeekStatisticsFragment();
            ((BaseSleepStatisticsFragment) fragment).setArguments(date);
            list.add(fragment);
        }

        return list;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        if (weekEntities.isEmpty()) {
            return;
        }
        // The selected date becomes the page's anchor, not the exact date a caller asked for.
        selectDate = weekEntities.get(position);
        publishSleepPagerSelectDate(selectDate);
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null) {
            return;
        }
        if (shouldDeferSetCurrentPager(date)) {
            return;
        }
        if (binding == null) {
            shouldDeferSetCurrentPager(date);
            return;
        }
        navigateToWeekContaining(date);
    }

    @Override
    protected Date getDateAtPosition(int position) {
        // Out-of-range positions fall back to the last selected date instead of failing.
        if (position >= 0 && position < weekEntities.size()) {
            return weekEntities.get(position);
        }
        return selectDate;
    }

    @Override
    protected int getSleepPagerTabIndex() {
        // Constant tab index reported to SleepPagerFragment for this week pager.
        return 1;
    }
}
