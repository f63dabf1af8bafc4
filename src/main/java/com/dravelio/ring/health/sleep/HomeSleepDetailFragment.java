/*
 * Hosts the sleep statistics screen: a tab bar with day, week and month tabs over a ViewPager2
 * whose three pages are the matching pager fragments. Tab taps, history calendar picks, home-tab
 * events and pager date events are all turned into selectPage or selectDate calls on
 * SleepPageViewModel. Each SleepPageUiState it emits comes back through renderPageState, which
 * sets the date label, syncs the tab bar and moves the matching pager. renderedDateMillis and
 * renderedTab remember the last state the pagers were moved to, so a repeated state does not move
 * them again. renderingPageState mutes the tab listener while a state selects a tab, so rendering
 * does not feed a new selection back into the view model.
 */
package com.dravelio.ring.health.sleep;

import app.text.DateFormatUtils;
import app.text.TabLayoutStyler;
import app.util.DateUtils;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.HealthStatisticsGlassController;
import com.dravelio.ring.databinding.FragmentHomeSleepBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.calendar.SleepCalendarHistoryDialogFragment;
import com.dravelio.ring.health.sleep.ui.page.SleepPageRefreshEvents;
import com.dravelio.ring.health.sleep.ui.page.SleepPageUiState;
import com.dravelio.ring.health.sleep.ui.page.SleepPageViewModel;
import com.dravelio.ring.health.sleep.ui.page.SleepPageViewModelHost;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.AppLogger;

public class HomeSleepDetailFragment extends BaseDbFragment<FragmentHomeSleepBinding>
        implements SleepPagerHost, SleepPageViewModelHost {
    private SleepPageViewModel pageViewModel;
    /**
     * Index of the current tab (0 day, 1 week, 2 month); kept in step with the tab bar both by the
     * tab listener and by renderPageState.
     */
    int tabPosition = 0;
    /**
     * Tab that was last unselected, read in onTabSelected to take the date the user was viewing
     * before the switch.
     */
    private int lastTabPosition = 0;
    /**
     * Long.MIN_VALUE never equals a real date's millis, so the first emitted state always counts
     * as new and moves the pagers.
     */
    private long renderedDateMillis = Long.MIN_VALUE;
    /**
     * -1 matches no tab index, so together with renderedDateMillis it forces the first navigation.
     */
    private int renderedTab = -1;
    /**
     * True only for the span of renderPageState, while the state itself may select a tab.
     */
    private boolean renderingPageState;
    private SleepDayPagerFragment dayPagerFragment;
    private SleepWeekPagerFragment weekPagerFragment;
    private SleepMonthPagerFragment monthPagerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_sleep;
    }

    @Override
    protected void initBinding() {
        // The factory's date and tab are used only if no SleepPageViewModel exists yet for this
        // fragment; an existing one keeps its own state, which is why the view-tracking fields
        // below are reset for the new view instead.
        pageViewModel = new ViewModelProvider(this, SleepStatisticsComponent
                .pageFactory(getDate(), tabPosition)).get(SleepPageViewModel.class);
        // A new view means new pagers, so the render memory is cleared and the next emitted state
        // navigates again.
        tabPosition = 0;
        lastTabPosition = 0;
        renderedDateMillis = Long.MIN_VALUE;
        renderedTab = -1;
        // The tab bar, adapter and pager fragments must exist before the state observer below
        // runs, because renderPageState selects tabs and looks up those pagers.
        initTabLayout();
        registerEvent();
        observeHistoryDateResults();
        SleepPageRefreshEvents.register(getViewLifecycleOwner(), pageViewModel);
        pageViewModel.getState().observe(getViewLifecycleOwner(), this::renderPageState);
    }

    @Override
    protected void loadData() {
        // The result reaches the screen only through the state observer registered in initBinding.
        pageViewModel.loadStartDate();
    }

    @Override
    protected void setActionBar() {
        HealthStatisticsGlassController.createWithInsets(
                getViewLifecycleOwner(),
                requireActivity().getWindow(),
                binding.activityMain,
                binding.coordinatorContent,
                binding.appbar,
                binding.toolbarBlur,
                binding.fixedToolbarContainer,
                binding.toolbarScrollSpacer,
                R.color.sleep_toolbar_scrim,
                false);

        // The history icon opens the calendar dialog at the date currently shown by the active
        // tab.
        binding.ivHistory.setOnClickListener(view -> openHistoryCalendar());
    }

    protected Date getDate() {
        // The argument date is used only when a band data type is also present; otherwise, or with
        // no arguments, the current time is returned.
        if (getType() == -1 || getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    private int getType() {
        // Yields -1 both when there are no arguments and when the key is absent.
        return getArguments() != null ? getArguments().getInt("extra_band_data_type", -1) : -1;
    }

    private void observeHistoryDateResults() {
        // Registered on the parent fragment manager, the same manager openHistoryCalendar shows
        // the dialog on, and bound to the view lifecycle so the listener goes away with the view.
        getParentFragmentManager().setFragmentResultListener(
                "sleep_calendar_history_date_selected",
                getViewLifecycleOwner(),
                (requestKey, result) -> {
                    Date selectedDate = (Date) result.getSerializable("extra_date");
                    if (selectedDate != null) {
                        applyHistorySelectedDate(selectedDate);
                    }
                });
    }

    private void openHistoryCalendar() {
        FragmentManager fragmentManager = getParentFragmentManager();
        // Showing a dialog after state is saved would throw, and the tag lookup keeps a double tap
        // from opening a second calendar.
        if (!fragmentManager.isStateSaved()
                && fragmentManager.findFragmentByTag("SleepCalendarHistoryDialog") == null) {
            SleepCalendarHistoryDialogFragment.newInstance(resolveSelectedDateForTab(tabPosition))
                    .show(fragmentManager, "SleepCalendarHistoryDialog");
        }
    }

    private void applyHistorySelectedDate(Date selectedDate) {
        // A calendar pick always lands on the day tab, whatever tab was active.
        pageViewModel.selectPage(selectedDate, 0);
    }

    private void showDateText(Date startDate) {
        String date_format = getString(R.string.global_date_format);
        binding.tvDate.setText(DateUtils.format(startDate, date_format));
    }

    // Tab 1 shows the week range, tab 2 the month, any other tab the single day.
    private void showDateText(Date date, int tab) {
        // Guards calls that arrive after the view is gone.
        if (binding != null && binding.tvDate != null) {
            binding.tvDate.setVisibility(View.VISIBLE);
            if (tab == 1) {
                binding.tvDate.setText(DateFormatUtils.formatDateRange(date, Locale.getDefault()));
                return;
            }
            if (tab == 2) {
                binding.tvDate.setText(DateFormatUtils.formatMonthYear(date, Locale.getDefault()));
                return;
            }
            binding.tvDate.setText(DateUtils.format(date, getString(R.string.global_date_format)));
        }
    }

    private void initTabLayout() {
        binding.tabSleepBar.setTabMode(TabLayout.MODE_FIXED);
        // Order must match the fragments added to fragmentList, since the mediator maps position
        // to title by index.
        int[] titleRes = {
                R.string.activity_day_title,
                R.string.activity_week_title,
                R.string.activity_month_title,
        };

        List<Fragment> fragmentList = new ArrayList<>();
        dayPagerFragment = new SleepDayPagerFragment();
        weekPagerFragment = new SleepWeekPagerFragment();
        monthPagerFragment = new SleepMonthPagerFragment();
        // One Bundle is shared by all three pagers, so each starts from the same date.
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_date", getDate());
        dayPagerFragment.setArguments(arguments);
        weekPagerFragment.setArguments(arguments);
        monthPagerFragment.setArguments(arguments);

        fragmentList.add(dayPagerFragment);
        fragmentList.add(weekPagerFragment);
        fragmentList.add(monthPagerFragment);

        FragmentManager childFragmentManager = getChildFragmentManager();
        Lifecycle lifecycle = getViewLifecycleOwner().getLifecycle();

        ContentPagerAdapter adapter = new ContentPagerAdapter(childFragmentManager, lifecycle);
        adapter.setFragments(fragmentList);
        // Swiping is off, so pages change only through tab selection or setCurrentItem.
        binding.vpSleepStatisticsContent.setUserInputEnabled(false);
        binding.vpSleepStatisticsContent.setAdapter(adapter);
        binding.vpSleepStatisticsContent.setSaveEnabled(false);
        // A limit of 2 keeps all three pages alive beside the current one, so the live lookups
        // usually find each pager already created.
        binding.vpSleepStatisticsContent.setOffscreenPageLimit(2);

        new TabLayoutMediator(binding.tabSleepBar, binding.vpSleepStatisticsContent, (tab, position) ->
                tab.setText(titleRes[position])
        ).attach();

        binding.tabSleepBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recorded even while rendering, so tabPosition always matches the bar.
                tabPosition = tab.getPosition();
                if (renderingPageState) {
                    return;
                }
                // TabLayout reports the unselected tab before the selected one, so lastTabPosition
                // already holds the previous tab; for example, leaving the day tab on some day and
                // tapping Week asks for the week containing that day.
                Date date = resolveSelectedDateForTab(lastTabPosition);
                pageViewModel.selectPage(date, tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                lastTabPosition = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        TabLayoutStyler.apply(binding.tabSleepBar);
    }

    private void registerEvent() {

        // Fires when a home navigation tab is chosen; only the sleep tab is handled.
        RingApplication.eventViewModel.homeTabSelectedEvent.observe(getViewLifecycleOwner(), (Observer<? super Bundle>) extras -> {
            int tabItemId = extras.getInt("extra_tab_item_id");
            if (tabItemId != R.id.navigation_sleep) {
                return; // 忽略不相关的 tab
            }
            // Merging first lets later getDate calls see the date and type carried by this event.
            mergeHostArguments(extras);
            binding.tabSleepBar.selectTab(binding.tabSleepBar.getTabAt(0));
            tabPosition = 0;
            Date requestedDate = (Date) extras.getSerializable("extra_date");
            // A requested date is cut to start of day; without one, the argument date or now is
            // used.
            Date targetDate = requestedDate != null ? DateUtils.toStartOfDay(requestedDate) : getDate();
            pageViewModel.selectPage(targetDate, tabPosition);
        });
        RingApplication.eventViewModel.sleepPagerSelectDate.observe(getViewLifecycleOwner(), date -> {
            if (date != null) {
                AppLogger.log("HomeSleepDetailFragment sleepPagerSelectDate: " + date.toString() + ", tabPosition=" + tabPosition);
                SleepPageUiState currentState = pageViewModel.getState().getValue();
                // Skipping an already selected day avoids emitting an identical state back to the
                // pagers.
                if (currentState != null && DateUtils.isSameDay(currentState.getSelectedDate(), date)) {
                    return;
                }
                pageViewModel.selectDate(date);
            }
        });
    }

    /**
     * Applies one view model state to the label, tab bar and pagers, and must finish by clearing
     * renderingPageState.
     */
    private void renderPageState(SleepPageUiState state) {
        if (binding == null) {
            return;
        }
        int targetTab = state.getSelectedTab();
        Date targetDate = state.getSelectedDate();
        showDateText(targetDate, targetTab);
        // Millis are compared exactly, so the same day at a different time still counts as a
        // change.
        boolean needsPagerNavigation = targetDate.getTime() != renderedDateMillis || targetTab != renderedTab;
        renderingPageState = true;
        // Out-of-range tabs are not selected on the bar, but tabPosition below still takes the
        // value.
        if (targetTab != tabPosition && targetTab >= 0 && targetTab < binding.tabSleepBar.getTabCount()) {
            TabLayout.Tab tab = binding.tabSleepBar.getTabAt(targetTab);
            if (tab != null) {
                binding.tabSleepBar.selectTab(tab);
            }
        }
        tabPosition = targetTab;
        if (needsPagerNavigation) {
            preparePagerNavigation(targetDate, targetTab);
            // The pager is moved only when its own selected day differs, so a state that the pager
            // itself produced does not move it again.
            if (!isSleepPagerAlreadyOnDate(targetDate, targetTab)) {
                refreshData(targetDate, targetTab);
            }
            renderedDateMillis = targetDate.getTime();
            renderedTab = targetTab;
        }
        if (state.hasFirstAvailableDate()) {
            updateFirstAvailableDate(state.getFirstAvailableDate());
        }
        // Cleared at the end so user tab taps reach the view model again.
        renderingPageState = false;
    }

    private void mergeHostArguments(Bundle extras) {
        if (extras == null) {
            return;
        }
        Bundle currentArguments = getArguments();
        if (currentArguments != null) {
            // Existing arguments are updated in place, since setArguments would throw once state
            // is saved.
            currentArguments.putAll(extras);
        } else if (!isStateSaved()) {
            setArguments(new Bundle(extras));
        }
    }

    /**
     * Each of the three pagers gets the bound, whether or not its tab is active.
     */
    private void updateFirstAvailableDate(Date firstAvailableDate) {
        SleepDayPagerFragment dayPagerFragment = liveDayPagerFragment();
        if (dayPagerFragment != null) {
            dayPagerFragment.setFirstAvailableDate(firstAvailableDate);
        }
        SleepWeekPagerFragment weekPagerFragment = liveWeekPagerFragment();
        if (weekPagerFragment != null) {
            weekPagerFragment.setFirstAvailableDate(firstAvailableDate);
        }
        SleepMonthPagerFragment monthPagerFragment = liveMonthPagerFragment();
        if (monthPagerFragment != null) {
            monthPagerFragment.setFirstAvailableDate(firstAvailableDate);
        }
    }

    private void preparePagerNavigation(Date targetDate, int targetTab) {
        // Tab 0 and any unknown value fall through to the day pager.
        switch (targetTab) {
            case 1:
                SleepWeekPagerFragment weekPagerFragment = liveWeekPagerFragment();
                if (weekPagerFragment != null) {
                    weekPagerFragment.prepareNavigation(targetDate);
                }
                break;
            case 2:
                SleepMonthPagerFragment monthPagerFragment = liveMonthPagerFragment();
                if (monthPagerFragment != null) {
                    monthPagerFragment.prepareNavigation(targetDate);
                }
                break;
            case 0:
            default:
                SleepDayPagerFragment dayPagerFragment = liveDayPagerFragment();
                if (dayPagerFragment != null) {
                    dayPagerFragment.prepareNavigation(targetDate);
                }
                break;
        }
    }

    private boolean isSleepPagerAlreadyOnDate(Date targetDate, int targetTab) {
        if (targetDate == null) {
            return false;
        }
        // Comparison is by calendar day, not by exact time.
        Date currentDate = resolveSelectedDateForTab(targetTab);
        return currentDate != null && DateUtils.isSameDay(currentDate, targetDate);
    }

    private Date resolveSelectedDateForTab(int tab) {
        // Week and month fall back to getDate when their pager is not attached; the day tab first
        // falls back to the view model's selected date and only then to getDate.
        switch (tab) {
            case 1:
                SleepWeekPagerFragment weekPagerFragment = liveWeekPagerFragment();
                if (weekPagerFragment != null && weekPagerFragment.isAdded()) {
                    return weekPagerFragment.getSelectedDate();
                }
                break;
            case 2:
                SleepMonthPagerFragment monthPagerFragment = liveMonthPagerFragment();
                if (monthPagerFragment != null && monthPagerFragment.isAdded()) {
                    return monthPagerFragment.getSelectedDate();
                }
                break;
            case 0:
            default:
                SleepDayPagerFragment dayPagerFragment = liveDayPagerFragment();
                if (dayPagerFragment != null && dayPagerFragment.isAdded()) {
                    return dayPagerFragment.getSelectedDate();
                }
                SleepPageUiState currentState = pageViewModel.getState().getValue();
                return currentState != null ? currentState.getSelectedDate() : getDate();
        }
        return getDate();
    }

    private void refreshData(Date date, int tab) {
        AppLogger.log("refreshData date:" + DateUtils.format(date, "yyyy-MM-dd"));
        // Posting to the root view runs the pager move after the current message, once
        // renderPageState has finished its tab selection.
        Runnable refreshPager = () -> dispatchRefreshData(date, tab);
        if (binding != null) {
            binding.getRoot().post(refreshPager);
        } else {
            refreshPager.run();
        }
    }

    private void dispatchRefreshData(Date date, int tab) {
        // Any tab other than 0, 1 or 2 does nothing.
        switch (tab) {
            case 0:
                runWhenSleepPagerViewReady(0, dayPagerFragment, () ->
                        liveDayPagerFragment().setCurrentPager(date));
                break;
            case 1:
                runWhenSleepPagerViewReady(1, weekPagerFragment, () ->
                        liveWeekPagerFragment().setCurrentPager(date));
                break;
            case 2:
                runWhenSleepPagerViewReady(2, monthPagerFragment, () ->
                        liveMonthPagerFragment().setCurrentPager(date));
                break;
            default:
                break;
        }
    }

    private SleepDayPagerFragment liveDayPagerFragment() {
        // Resolved through SleepHostPagerLookup from the child manager and adapter, with the
        // instance created in initTabLayout passed along.
        return SleepHostPagerLookup.dayPager(getChildFragmentManager(), sleepContentAdapter(), dayPagerFragment);
    }

    private SleepWeekPagerFragment liveWeekPagerFragment() {
        return SleepHostPagerLookup.weekPager(getChildFragmentManager(), sleepContentAdapter(), weekPagerFragment);
    }

    private SleepMonthPagerFragment liveMonthPagerFragment() {
        return SleepHostPagerLookup.monthPager(getChildFragmentManager(), sleepContentAdapter(), monthPagerFragment);
    }

    private void runWhenSleepPagerViewReady(int tab, Fragment pagerFragment, Runnable action) {
        // Nothing runs without a pager, an action or a view.
        if (pagerFragment == null || action == null || binding == null) {
            return;
        }
        Fragment livePagerFragment = SleepHostPagerLookup.livePager(
                getChildFragmentManager(), sleepContentAdapter(), tab, pagerFragment);
        if (livePagerFragment != null) {
            pagerFragment = livePagerFragment;
        }
        // When the pager view already exists the action runs at once.
        if (pagerFragment.isAdded() && pagerFragment.getView() != null) {
            action.run();
            return;
        }

        // Otherwise the ViewPager2 jumps to the tab without animation so the page gets created,
        // and the check is retried on the next message.
        binding.vpSleepStatisticsContent.setCurrentItem(tab, false);
        Fragment initialPagerFragment = pagerFragment;
        binding.vpSleepStatisticsContent.post(() -> {
            Fragment retryPagerFragment = SleepHostPagerLookup.livePager(
                    getChildFragmentManager(), sleepContentAdapter(), tab, initialPagerFragment);
            if (retryPagerFragment != null && retryPagerFragment.isAdded() && retryPagerFragment.getView() != null) {
                action.run();
                return;
            }
            // If the page is still not ready, the action is posted once more and then runs without
            // a further check.
            binding.vpSleepStatisticsContent.post(action);
        });
    }

    private ContentPagerAdapter sleepContentAdapter() {
        // Returns null before initTabLayout has set the adapter or after the view is gone.
        if (binding != null && binding.vpSleepStatisticsContent.getAdapter() != null) {
            return (ContentPagerAdapter) binding.vpSleepStatisticsContent.getAdapter();
        }
        return null;
    }

    @Override
    public boolean isSleepPagerTabActive(int tab) {
        return tabPosition == tab;
    }

    @Override
    public SleepPageViewModel getSleepPageViewModel() {
        return pageViewModel;
    }

}
