/*
 * Shows one RecoveryDetailFragment page per day in a ViewPager2, from the first stored recovery
 * record up to today, with a title showing the selected date. The dates list is the single source
 * for page positions, and the adapter is rebuilt whenever the list grows. Page selections are
 * published to a shared event LiveData that this fragment also observes, so swipes and outside
 * date requests take the same path. The pagerReady flag is false while code is moving the pager,
 * and posted work sets it back. Until then, page callbacks only update the title and neither
 * publish dates nor extend the list.
 */
package com.dravelio.ring.health.recovery;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class HomeRecoveryDetailFragment extends BaseDbFragment<FragmentRecoveryBinding> {

    /**
     * Date currently shown in the title; setCurrentPager, setSelectedIndex and
     * onFragmentPageSelected keep it in step with the pager.
     */
    Date selectedDate = new Date();
    protected List<Date> dates;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private ContentPagerAdapter pagerAdapter;
    private boolean pagerReady;

    public HomeRecoveryDetailFragment() {
        // Builds the day list at construction, which reads all recoveries from the database.
        dates = getTotalDate();
        pagerReady = false;
    }

    @Override
    protected void setActionBar() {
        showDateText(selectedDate);
        // 状态栏底部间距
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) binding.clRecovery.getLayoutParams();
        mlp.setMargins(0, statusBarHeight, 0, 0);
        binding.clRecovery.setLayoutParams(mlp);
        binding.ivCalender.setOnClickListener(this::openCalendar);
        binding.ivTips.setOnClickListener(this::showTips);
    }

    @Override
    protected void initBinding() {
        selectedDate = getDate();
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), requireActivity().getLifecycle());
        List fragments = getFragments();
        pagerAdapter.setFragments(fragments);
        binding.vpStatisticsContent.setUserInputEnabled(true);
        registerPageCallback();
        // Held false before setAdapter, so callbacks fired while the adapter attaches and the
        // first page is set only update the title.
        pagerReady = false;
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
        // Both observers use the view lifecycle, so they stop with the view and are added again
        // when a new view is created.
        RingApplication.eventViewModel.recoveryPagerSelectDate.observe(getViewLifecycleOwner(), date -> onPagerDateSelected(date));
        RingApplication.eventViewModel.homeTabSelected.observe(getViewLifecycleOwner(), data -> onNavigationRequested(data));
    }

    private int getType() {
        if (getArguments() != null) {
            // -1 means no type argument was passed, and getDate then ignores any date argument.
            return getArguments().getInt("extra_band_data_type", -1);
        }
        return -1;
    }

    protected Date getDate() {
        if (getType() == -1) {
            return new Date();
        }
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date != null ? date : new Date();
    }

    protected List getFragments() {
        List fragments = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            RecoveryDetailFragment fragment = new RecoveryDetailFragment();
            // Page i receives dates[i], so page positions and list indices match.
            fragment.setArguments(dates.get(i));
            fragments.add(fragment);
        }
        return fragments;
    }

    protected Date getStartDate() {
        // Uses the date of the first record in the returned list; with no records the list starts
        // today.
        List<RecoveryEntity> recoveries = new RecoveryDaoProxy().getAllRecoveries();
        if (recoveries.isEmpty()) {
            return new Date();
        } else {
            return recoveries.get(0).getDate();
        }
    }

    /**
     * Adds one entry per day from the start date until the same calendar day as now, then appends
     * the current time as the last entry; e.g. a start three days back gives four pages, and no
     * records gives a single page for today.
     */
    private List getTotalDate() {
        Date tempDate = DateUtils.toCalendar(getStartDate()).getTime();
        List dates = new ArrayList<>();
        while (!DateUtils.isSameDay(tempDate, new Date())) {
            dates.add(tempDate);
            tempDate = DateUtils.addDays(tempDate, 1);
        }
        dates.add(new Date());
        return dates;
    }

    protected void onFragmentPageSelected(int position) {
        // Out-of-range positions are ignored; a valid date is published to the shared LiveData,
        // whose observer calls onPagerDateSelected.
        if (position >= 0 && position < dates.size()) {
            selectedDate = dates.get(position);
            RingApplication.eventViewModel.recoveryPagerSelectDate.setValue(selectedDate);
        }
    }

    private void onPagerDateSelected(Date date) {
        if (date == null) {
            return;
        }
        AppLogger.log("recoveryPagerSelectDate: " + date);
        // When the published date is already selected and on screen, only the title is refreshed;
        // this stops a swipe's own event from moving the pager again.
        if (DateUtils.isSameDay(date, selectedDate) && isCurrentPageDate(date)) {
            showDateText(date);
            return;
        }
        selectedDate = date;
        setCurrentPager(date);
        showDateText(date);
    }

    private void onNavigationRequested(Bundle data) {
        boolean fromHistory = data.getBoolean("extra_data_from_history", false);
        int tabItemId = data.getInt("extra_tab_item_id");
        // Only a switch to the recovery tab that did not come from history resets to today,
        // rebuilding the day list so a day that began since the last build gets a page.
        if (tabItemId == R.id.navigation_recovery && !fromHistory) {
            selectedDate = new Date();
            dates = getTotalDate();
            refreshViewPager();
            setCurrentPager(selectedDate);
            showDateText(selectedDate);
            finishPendingPagerNavigation();
        }
    }

    protected void setCurrentPager(Date date) {
        if (date == null || binding == null) {
            return;
        }
        // The list is extended first, so a date outside it, such as one picked in the calendar,
        // gets a page before its index is looked up.
        ensureDateVisible(date);
        int index = findDatePosition(date);
        if (index >= 0) {
            pagerReady = false;
            selectedDate = dates.get(index);
            showDateText(selectedDate);
            int finalIndex = index;
            // The page change is posted so it runs after the current pass, including any adapter
            // swap made by ensureDateVisible.
            binding.vpStatisticsContent.post(() -> setPagerItem(finalIndex));
        }
    }

    private void showDateText(Date date) {
        if (binding != null && date != null) {
            String format = getString(R.string.global_date_format);
            String dateTxt = DateUtils.format(date, format);
            binding.tvTitleDate.setText(dateTxt);
        }
    }

    private void openCalendar(View view) {
        // The calendar screen opens on the currently selected date.
        Intent calendarIntent = BaseCalendarHistoryActivity.getCallingIntent(
                requireActivity(),
                selectedDate,
                16
        );
        startActivity(calendarIntent);
    }

    private void showTips(View view) {
        RecoveryTipsDialog.show(requireActivity());
    }

    private void refreshViewPager() {
        if (binding == null) {
            return;
        }
        pagerReady = false;
        // A new adapter is created rather than updating the old one, and pagerReady is cleared so
        // callbacks fired during the swap do not publish dates.
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), requireActivity().getLifecycle());
        pagerAdapter.setFragments(getFragments());
        binding.vpStatisticsContent.setAdapter(pagerAdapter);
    }

    private void setPagerItem(int index) {
        if (binding == null) {
            return;
        }
        // Moves without animation and skips the call when already on that page; the ready flag is
        // then set on a further posted pass.
        if (binding.vpStatisticsContent.getCurrentItem() != index) {
            binding.vpStatisticsContent.setCurrentItem(index, false);
        }
        finishPendingPagerNavigation();
    }

    private void registerPageCallback() {
        // Registers at most once per view; onDestroyView clears the field so the next view can
        // register again.
        if (pageChangeCallback != null || binding == null) {
            return;
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (!pagerReady) {
                    setSelectedIndex(position);
                    return;
                }
                // Reaching the first page extends the list backwards, and the pager is rebuilt
                // later in restorePagerOffset, so this selection is not published.
                if (position == 0 && prependEarlierDates()) {
                    return;
                }
                onFragmentPageSelected(position);
            }
        };
        binding.vpStatisticsContent.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void finishPendingPagerNavigation() {
        if (binding == null) {
            return;
        }
        // Posting puts the flip behind work already queued on the pager, such as a pending
        // setPagerItem, so those page changes still see pagerReady false.
        binding.vpStatisticsContent.post(this::markPagerReady);
    }

    private void markPagerReady() {
        pagerReady = true;
    }

    private boolean isCurrentPageDate(Date date) {
        if (binding == null || date == null) {
            return false;
        }
        int currentItem = binding.vpStatisticsContent.getCurrentItem();
        return currentItem >= 0
                && currentItem < dates.size()
                && DateUtils.isSameDay(date, dates.get(currentItem));
    }

    private void setSelectedIndex(int position) {
        if (position >= 0 && position < dates.size()) {
            selectedDate = dates.get(position);
            showDateText(selectedDate);
        }
    }

    private boolean containsDate(Date date) {
        return findDatePosition(date) >= 0;
    }

    private int findDatePosition(Date date) {
        if (date == null) {
            return -1;
        }
        for (int i = 0; i < dates.size(); i++) {
            if (DateUtils.isSameDay(date, dates.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private void ensureDateVisible(Date date) {
        if (date == null || containsDate(date)) {
            return;
        }
        // With an empty list the requested date serves as both ends, so neither branch adds
        // anything.
        Date earliest = dates.isEmpty() ? date : dates.get(0);
        Date latest = dates.isEmpty() ? date : dates.get(dates.size() - 1);
        // e.g. if the list starts on the 10th and the 7th is requested, the 7th, 8th and 9th are
        // inserted at the front; after the last entry, the days from the next day through the
        // requested day are appended.
        if (date.before(earliest)) {
            Date current = DateUtils.toCalendar(date).getTime();
            List<Date> newDates = new ArrayList<>();
            while (current.before(earliest) && !DateUtils.isSameDay(current, earliest)) {
                newDates.add(current);
                current = DateUtils.addDays(current, 1);
            }
            dates.addAll(0, newDates);
            refreshViewPager();
        } else if (date.after(latest)) {
            Date current = DateUtils.addDays(latest, 1);
            while (current.before(date) || DateUtils.isSameDay(current, date)) {
                dates.add(current);
                current = DateUtils.addDays(current, 1);
            }
            refreshViewPager();
        }
    }

    private boolean prependEarlierDates() {
        if (binding == null || dates.isEmpty()) {
            return false;
        }
        // The page count before prepending is kept, so restorePagerOffset can keep the same date
        // on screen after the rebuild.
        int currentOffset = pagerAdapter == null ? 0 : pagerAdapter.getItemCount();
        Date oldestDate = dates.get(0);
        Date current = DateUtils.toCalendar(DateUtils.shiftDate(oldestDate, -1)).getTime();
        List<Date> newDates = new ArrayList<>();
        // Collects days from the shifted day up to, but not on, the oldest day; if nothing is
        // collected the list cannot grow, and the normal selection path runs.
        while (current.before(oldestDate) && !DateUtils.isSameDay(current, oldestDate)) {
            newDates.add(current);
            current = DateUtils.addDays(current, 1);
        }
        if (newDates.isEmpty()) {
            return false;
        }
        dates.addAll(0, newDates);
        pagerReady = false;
        binding.vpStatisticsContent.post(() -> restorePagerOffset(currentOffset));
        return true;
    }

    private void restorePagerOffset(int previousOffset) {
        if (binding == null) {
            return;
        }
        refreshViewPager();
        // The new count minus the old one is the number of prepended pages, which is where the old
        // first page now sits; e.g. 10 pages grown to 11 gives index 1, still the previous oldest
        // day.
        int index = Math.max(0, (pagerAdapter == null ? 0 : pagerAdapter.getItemCount()) - previousOffset);
        binding.vpStatisticsContent.setCurrentItem(index, false);
        setSelectedIndex(index);
        finishPendingPagerNavigation();
    }

    @Override
    public void onDestroyView() {
        if (binding != null && pageChangeCallback != null) {
            binding.vpStatisticsContent.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = null;
        super.onDestroyView();
    }
}
