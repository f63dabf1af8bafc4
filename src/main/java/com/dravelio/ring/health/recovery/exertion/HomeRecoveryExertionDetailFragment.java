/*
 * Shows a swipeable pager with one recovery-exertion detail page per calendar day, from the first
 * stored recovery date through today, and keeps it in step with the shared selectedDateLive. A
 * swipe publishes its date through onFragmentPageSelected, and the observer moves the pager, first
 * extending the day list when a date falls outside it. Programmatic moves clear
 * pageSelectionEnabled, and a posted task sets it again, so the page events those moves cause only
 * update the title. Reaching the first page prepends a month of earlier days and rebuilds the
 * adapter while keeping the same date on screen.
 */
package com.dravelio.ring.health.recovery.exertion;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.db.proxy.RecoveryDaoProxy;
import app.util.DateUtils;
import app.util.StatusBarUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.databinding.FragmentRecoveryBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.calendar.BaseCalendarHistoryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class HomeRecoveryExertionDetailFragment extends BaseDbFragment<FragmentRecoveryBinding> {
    Date selectedDate = new Date();
    /**
     * Filled during construction, so the recovery query in getStartDate runs before any view
     * exists; it holds one Date per day in ascending order.
     */
    protected List dateList = getTotalDate();
    private ContentPagerAdapter pagerAdapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    // While false, page changes only update the title instead of publishing the selected date.
    private boolean pageSelectionEnabled = false;

    private boolean containsDate(Date targetDate) {
        return findDatePosition(targetDate) >= 0;
    }

    /**
     * Grows dateList one day at a time until it reaches targetDate, then rebuilds the pager.
     * Earlier dates are prepended up to but not including the first day, and later dates are
     * appended through the target day itself.
     */
    private void ensureDateVisible(Date targetDate) {
        if (targetDate == null || containsDate(targetDate)) {
            return;
        }

        Date firstDate = dateList.isEmpty() ? targetDate : (Date) dateList.get(0);
        Date lastDate = dateList.isEmpty() ? targetDate : (Date) dateList.get(dateList.size() - 1);

        if (targetDate.before(firstDate)) {
            Date cursor = DateUtils.toCalendar(targetDate).getTime();
            List<Date> prependedDates = new ArrayList<>();
            while (cursor.before(firstDate) && !DateUtils.isSameDay(cursor, firstDate)) {
                prependedDates.add(cursor);
                cursor = DateUtils.addDays(cursor, 1);
            }
            dateList.addAll(0, prependedDates);
            refreshViewPager();
        } else if (targetDate.after(lastDate)) {
            Date cursor = DateUtils.addDays(lastDate, 1);
            while (cursor.before(targetDate) || DateUtils.isSameDay(cursor, targetDate)) {
                dateList.add(cursor);
                cursor = DateUtils.addDays(cursor, 1);
            }
            refreshViewPager();
        }
    }

    private int findDatePosition(Date targetDate) {
        if (targetDate == null) {
            return -1;
        }
        for (int i = 0; i < dateList.size(); i++) {
            if (DateUtils.isSameDay(targetDate, (Date) dateList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The post queues the flag change behind work already posted to the pager, such as
     * applyPagerPosition, so page events from that work still see selection disabled.
     */
    private void finishPendingPagerNavigation() {
        if (binding == null) {
            return;
        }
        binding.vpStatisticsContent.post(this::enablePageSelection);
    }

    /**
     * Steps a day at a time from the start date until it reaches today, then adds the current time
     * as the last entry. A start two days back gives three dates, and a start today gives one.
     */
    private List getTotalDate() {
        Date startTime = DateUtils.toCalendar(getStartDate()).getTime();
        List<Date> dateList = new ArrayList<>();
        while (!DateUtils.isSameDay(startTime, new Date())) {
            dateList.add(startTime);
            startTime = DateUtils.addDays(startTime, 1);
        }
        dateList.add(new Date());
        return dateList;
    }

    private int getType() {
        if (getArguments() != null) {
            return getArguments().getInt("extra_band_data_type", -1);
        } else return -1;
    }

    private boolean isDateCurrentlyShown(Date targetDate) {
        if (binding == null || targetDate == null) {
            return false;
        }

        int currentItem = binding.vpStatisticsContent.getCurrentItem();
        if (currentItem < 0 || currentItem >= dateList.size()) {
            return false;
        }

        return DateUtils.isSameDay(targetDate, (Date) dateList.get(currentItem));
    }

    private void enablePageSelection() {
        pageSelectionEnabled = true;
    }

    /**
     * onFragmentPageSelected publishes into the same LiveData this observes, so a date that is
     * already selected and visible only refreshes the title instead of moving the pager again.
     */
    private void onPagerDateSelected(Date date) {
        if (date == null) {
            return;
        }
        AppLogger.log("recoveryPagerSelectDate: " + date);
        if (DateUtils.isSameDay(date, selectedDate) && isDateCurrentlyShown(date)) {
            showDateText(date);
            return;
        }
        selectedDate = date;
        setCurrentPager(date);
        showDateText(date);
    }

    /**
     * Only a tab event for this screen that did not come from history resets the screen to today
     * and rebuilds the day list from the database start date.
     */
    private void handleTabNavigation(Bundle bundle) {
        boolean fromHistory = bundle.getBoolean("extra_data_from_history", false);
        if (bundle.getInt("extra_tab_item_id") == R.id.navigation_recovery_exertion && !fromHistory) {
            selectedDate = new Date();
            dateList = getTotalDate();
            refreshViewPager();
            setCurrentPager(selectedDate);
            showDateText(selectedDate);
            finishPendingPagerNavigation();
        }
    }

    /**
     * After a prepend, the former first date sits countBeforePrepend items from the end. With 10
     * pages and 31 added, the total is 41 and the pager lands on 31, the date the user was on.
     */
    private void scrollToOffsetFromEnd(int countBeforePrepend) {
        if (binding == null) {
            return;
        }
        refreshViewPager();
        int totalCount = pagerAdapter == null ? 0 : pagerAdapter.getItemCount();
        int nextPosition = Math.max(0, totalCount - countBeforePrepend);
        binding.vpStatisticsContent.setCurrentItem(nextPosition, false);
        selectDateAtIndex(nextPosition);
        finishPendingPagerNavigation();
    }

    /**
     * Every call creates a fresh page for each date. Selection stays off until a later
     * finishPendingPagerNavigation, so the events from swapping adapters only update the title.
     */
    private void refreshViewPager() {
        if (binding == null) {
            return;
        }
        pageSelectionEnabled = false;
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), requireActivity().getLifecycle());
        List fragments = getFragments();
        pagerAdapter.setFragments(fragments);
        binding.vpStatisticsContent.setAdapter(pagerAdapter);
    }

    @Override
    protected void initBinding() {
        selectedDate = getDate();
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), requireActivity().getLifecycle());
        List fragments = getFragments();
        pagerAdapter.setFragments(fragments);
        binding.vpStatisticsContent.setUserInputEnabled(true);
        // The callback is registered before the adapter is attached and while selection is
        // disabled, so the first page event only sets the title and publishes nothing.
        registerPageCallback();
        pageSelectionEnabled = false;
        binding.vpStatisticsContent.setAdapter(pagerAdapter);
        setCurrentPager(selectedDate);
        finishPendingPagerNavigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recovery;
    }

    @Override
    protected void loadData() {
        RingApplication.eventViewModel.selectedDateLive.observe(getViewLifecycleOwner(), this::onPagerDateSelected);
        RingApplication.eventViewModel.tabNavigationLive.observe(getViewLifecycleOwner(), this::handleTabNavigation);
    }

    @Override
    public void onDestroyView() {
        // Clearing the field lets registerPageCallback attach a new callback to the next view,
        // because its guard skips registration while the field is set.
        if (binding != null && pageChangeCallback != null) {
            binding.vpStatisticsContent.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = null;
        super.onDestroyView();
    }

    /**
     * Publishes a copy, so observers never hold the Date stored in dateList.
     */
    protected void onFragmentPageSelected(int position) {
        if (position < 0 || position >= dateList.size()) {
            return;
        }
        selectedDate = (Date) dateList.get(position);
        RingApplication.eventViewModel.selectedDateLive.setValue(new Date(selectedDate.getTime()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The "extra_date" argument is read only when "extra_band_data_type" is present. Otherwise, or
     * when the date is absent, today is used.
     */
    protected Date getDate() {
        if (getType() == -1) {
            return new Date();
        }

        if (getArguments() == null) {
            return new Date();
        }

        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    /**
     * Pages follow dateList order, so a pager position is also an index into dateList.
     */
    protected List getFragments() {
        List fragments = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            RecoveryExertionDetailFragment fragment = new RecoveryExertionDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_date", (Serializable) dateList.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    protected void setActionBar() {
        showDateText(selectedDate);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.clRecovery.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.clRecovery.setLayoutParams(params);
        binding.ivCalender.setOnClickListener(view -> {
            onCalendarClick(view);
        });
    }

    private void onCalendarClick(View view) {
        startActivity(BaseCalendarHistoryActivity.getCallingIntent(requireActivity(), selectedDate, 33));
    }

    private void showDateText(Date date) {
        if (binding == null || date == null) {
            return;
        }
        String format = getString(R.string.global_date_format);
        binding.tvTitleDate.setText(DateUtils.formatDate(date, format));
    }

    /**
     * Moves without animation and only when needed, then re-enables selection through a further
     * post so page events from the move are handled first.
     */
    private void applyPagerPosition(int position) {
        if (binding == null) {
            return;
        }
        if (binding.vpStatisticsContent.getCurrentItem() != position) {
            binding.vpStatisticsContent.setCurrentItem(position, false);
        }
        finishPendingPagerNavigation();
    }

    /**
     * Adds the days from one month before the first date up to the day before it, so a first date
     * on the 15th adds the 15th of the previous month through the 14th. The adapter rebuild is
     * posted so it runs after the page-selected callback that calls this has returned.
     */
    private boolean prependEarlierDates() {
        if (binding == null || dateList.isEmpty()) {
            return false;
        }

        int countBeforePrepend = pagerAdapter == null ? 0 : pagerAdapter.getItemCount();
        Date firstDate = (Date) dateList.get(0);
        Date cursor = DateUtils.toCalendar(DateUtils.addMonths(firstDate, -1)).getTime();
        List<Date> prependedDates = new ArrayList<>();

        while (cursor.before(firstDate) && !DateUtils.isSameDay(cursor, firstDate)) {
            prependedDates.add(cursor);
            cursor = DateUtils.addDays(cursor, 1);
        }

        if (prependedDates.isEmpty()) {
            return false;
        }

        dateList.addAll(0, prependedDates);
        pageSelectionEnabled = false;
        binding.vpStatisticsContent.post(() -> scrollToOffsetFromEnd(countBeforePrepend));
        return true;
    }

    /**
     * When selection is enabled and the pager lands on position 0, it tries to load earlier days.
     * If any were added, it publishes nothing, because the posted scroll will move the pager
     * again.
     */
    private void registerPageCallback() {
        if (pageChangeCallback != null || binding == null) {
            return;
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (!pageSelectionEnabled) {
                    selectDateAtIndex(position);
                    return;
                }
                if (position == 0 && prependEarlierDates()) {
                    return;
                }
                onFragmentPageSelected(position);
            }
        };
        binding.vpStatisticsContent.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Changes selectedDate and the title without publishing to selectedDateLive.
     */
    private void selectDateAtIndex(int position) {
        if (position < 0 || position >= dateList.size()) {
            return;
        }
        selectedDate = (Date) dateList.get(position);
        showDateText(selectedDate);
    }

    /**
     * Extends dateList if needed, sets the title at once and posts the pager move. Selection stays
     * off until the move and its follow-up post have run.
     */
    protected void setCurrentPager(Date date) {
        if (date == null || binding == null) {
            return;
        }
        ensureDateVisible(date);
        int targetPosition = findDatePosition(date);
        if (targetPosition >= 0) {
            pageSelectionEnabled = false;
            selectedDate = (Date) dateList.get(targetPosition);
            showDateText(selectedDate);
            binding.vpStatisticsContent.post(() -> applyPagerPosition(targetPosition));
        }
    }

    /**
     * The first entity that getAllRecoveries returns sets the start of the day list; with none,
     * the list starts today.
     */
    protected Date getStartDate() {
        RecoveryDaoProxy recoveryDaoProxy = new RecoveryDaoProxy();
        List recoveryEntity = recoveryDaoProxy.getAllRecoveries();
        if (recoveryEntity.isEmpty()) {
            return new Date();
        } else {
            return ((RecoveryEntity) recoveryEntity.get(0)).getDate();
        }
    }
}
