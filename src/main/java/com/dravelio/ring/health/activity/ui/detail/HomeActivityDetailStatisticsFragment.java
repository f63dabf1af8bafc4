package com.dravelio.ring.health.activity.ui.detail;

import app.text.TabLayoutStyler;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityDetailProvider;
import app.util.StatusBarUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dravelio.dahalo.R;
import com.dravelio.frame.mvvm.page.DataBindingConfig;
import com.dravelio.frame.mvvm.page.MvvmBaseFragment;
import com.dravelio.ring.databinding.FragmentActivityBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.activity.ui.page.ActivityPageState;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityDayPagerFragment;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityMonthPagerFragment;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityWeekPagerFragment;
import com.dravelio.ring.health.calendar.ActivityCalendarHistoryDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Statistics page with Day/Week/Month tabs.
 */
public class HomeActivityDetailStatisticsFragment
        extends MvvmBaseFragment<FragmentActivityBinding> {

    /**
     * Handler passed to the layout through data binding; both actions act on the enclosing
     * fragment, so it must be attached when they run.
     */
    public final class DetailActions implements DetailActionListener {
        @Override
        public void onCalendarRequested() {
            FragmentManager fragmentManager = getParentFragmentManager();
            // Showing a dialog after state is saved throws IllegalStateException; the tag lookup
            // stops a second tap from stacking a duplicate dialog.
            if (!fragmentManager.isStateSaved()
                    && fragmentManager.findFragmentByTag("ActivityCalendarHistoryDialog") == null) {
                ActivityCalendarHistoryDialogFragment.newInstance(getSelectedDate())
                        .show(fragmentManager, "ActivityCalendarHistoryDialog");
            }
        }

        @Override
        public void onBackRequested() {
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }

    ActivityDayPagerFragment dayPagerFragment;
    ActivityWeekPagerFragment weekPagerFragment;
    ActivityMonthPagerFragment monthPagerFragment;
    int tabPosition = 0;

    private HomeActivityDetailViewModel pageViewModel;

    /**
     * @return binding config with the layout and the page action handler
     */
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_activity)
                .bindVariable(7, new DetailActions());
    }

    /**
     * Applies status bar margin top to {@code rlTop}, initialises the Day/Week/Month
     * pager, populates the initial date text, and listens for date-change / navigation results.
     */
    @Override
    protected void initView() {
        // Order matters: the tab strip must exist before the state observer runs, because
        // updateFromState reads its tab count and selects tabs. Both result listeners are tied to
        // the view lifecycle and are dropped when the view is destroyed.
        applyStatusBarMargin();
        initTabLayout();
        showDateText(getDate(), tabPosition);
        getParentFragmentManager().setFragmentResultListener(
                "activity_navigation_request",
                getViewLifecycleOwner(),
                this::onNavigationResult);
        getParentFragmentManager().setFragmentResultListener(
                "activity_calendar_history_date_selected",
                getViewLifecycleOwner(),
                this::onHistoryDateResult);
        pageViewModel.getState().observe(getViewLifecycleOwner(), this::updateFromState);
    }

    /**
     * Asks the page ViewModel to load the start date.
     */
    @Override
    protected void load() {
        pageViewModel.loadStartDate();
    }

    /**
     * Creates the page ViewModel from the fragment arguments.
     */
    @Override
    protected void initViewModel() {
        // getDate already falls back to now, so the view model always gets a non-null date.
        Date date = getDate();
        if (date == null) date = new Date();
        pageViewModel = new ViewModelProvider(
                this,
                ActivityDetailProvider.createDetailViewModelFactory(date)
        ).get(HomeActivityDetailViewModel.class);
        // This runs on every call, including when ViewModelProvider hands back an existing
        // instance, so the selection resets to the argument date and the day tab.
        pageViewModel.selectDate(date);
        pageViewModel.selectTab(0);
    }

    /**
     * Reports the band data type from the fragment arguments.
     *
     * @return type int, or -1 if absent
     */
    private int getType() {
        // Returns -1 both when there are no arguments and when the key is missing.
        return getArguments() != null ? getArguments().getInt("extra_band_data_type", -1) : -1;
    }

    /**
     * Reports the date selected by the user (pulled from the page ViewModel) or falls back to
     * the date passed in through arguments.
     *
     * @return the currently selected date
     */
    private Date getSelectedDate() {
        // Before the view model exists or has emitted a state, the argument date is used.
        if (pageViewModel != null && pageViewModel.getState().getValue() != null) {
            return pageViewModel.getState().getValue().getSelectedDate();
        }
        return getDate();
    }

    /**
     * Builds the Tab + ViewPager2 strip and wires up the tab-selected callback that forwards 
     * the selection into the ViewModel and refreshes the currently visible page.
     */
    private void initTabLayout() {
        FragmentActivityBinding binding = getBinding();
        binding.tabStepsBar.setTabMode(TabLayout.MODE_FIXED);
        final int[] tabTitles = new int[]{
                R.string.activity_day_title,
                R.string.activity_week_title,
                R.string.activity_month_title,
        };
        List<Fragment> fragments = new ArrayList<>();
        dayPagerFragment = new ActivityDayPagerFragment();
        weekPagerFragment = new ActivityWeekPagerFragment();
        monthPagerFragment = new ActivityMonthPagerFragment();

        // One Bundle instance is shared by all three pagers, so each gets the same start date.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", getDate());
        dayPagerFragment.setArguments(bundle);
        weekPagerFragment.setArguments(bundle);
        monthPagerFragment.setArguments(bundle);
        fragments.add(dayPagerFragment);
        fragments.add(weekPagerFragment);
        fragments.add(monthPagerFragment);
        ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        pagerAdapter.setFragments(fragments);
        // Swiping is off, so pages change only through the tabs, which keep tabPosition and the
        // view model in step.
        binding.vpStepsStatisticsContent.setUserInputEnabled(false);
        // With three pages, a limit of 2 keeps every page alive, so refreshData can reach any
        // pager field.
        binding.vpStepsStatisticsContent.setOffscreenPageLimit(2);
        binding.vpStepsStatisticsContent.setAdapter(pagerAdapter);
        // The pager does not restore its own position; the selected tab comes from view model
        // state.
        binding.vpStepsStatisticsContent.setSaveEnabled(false);
        // tabTitles is indexed by page position, so it needs one entry per fragment in the list.
        new TabLayoutMediator(binding.tabStepsBar, binding.vpStepsStatisticsContent, (tab, position) -> tab.setText(tabTitles[position])).attach();
        binding.tabStepsBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tabPosition is set before selectTab so that updateFromState sees the same tab
                // and does not select it again. This callback also fires for programmatic
                // selectTab calls.
                tabPosition = tab.getPosition();
                if (pageViewModel != null) {
                    pageViewModel.selectTab(tabPosition);
                }
                refreshData(getSelectedDate(), tabPosition);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        TabLayoutStyler.applyStyle(binding.tabStepsBar);
    }

    /**
     * Fragment-result callback: a navigation request asking this page to show a date.
     *
     * @param requestKey the result key
     * @param result     bundle with {@code extra_tab_item_id} and {@code extra_date}
     */
    private void onNavigationResult(String requestKey, Bundle result) {
        // Null results are ignored.
        if (result == null) return;

        handleNavigationBundle(result);
    }

    /**
     * Applies the date from the navigation bundle, but only if the routed
     * tab id is the activity tab.
     *
     * @param result navigation bundle
     */
    private void handleNavigationBundle(Bundle result) {
        int targetTabId = result.getInt("extra_tab_item_id", -1);
        // Bundles routed to any other bottom tab are ignored.
        if (targetTabId != R.id.navigation_activity) return;

        Date date = (Date) result.getSerializable("extra_date");
        // A missing date means today.
        navigateToDate(date != null ? date : new Date());
    }

    /**
     * Listens for the calendar dialog's date selection so the page can jump to the
     * chosen date.
     *
     * @param requestKey the result key
     * @param result     bundle containing {@code extra_date}
     */
    private void onHistoryDateResult(String requestKey, Bundle result) {
        if (result == null) return;
        Date date = (Date) result.getSerializable("extra_date");
        if (date != null) {
            navigateToDate(date);
        }
    }

    /**
     * Reseeds the start date and tab, then shows the day pager window ending at the
     * date held by the ViewModel state.
     *
     * @param date target date
     */
    private void navigateToDate(Date date) {
        FragmentActivityBinding binding = getBinding();
        // Read before tabPosition is reset. If the day tab is already showing, selectTab is
        // skipped because reselecting does not fire onTabSelected, and the pager is moved only by
        // showWindowEndingAt. If another tab was showing, onTabSelected also calls refreshData for
        // the day tab.
        boolean wasDayTab = binding.tabStepsBar.getSelectedTabPosition() == 0;
        tabPosition = 0;
        pageViewModel.selectTab(0);
        pageViewModel.selectDate(date);
        // Uses the date as stored in the state rather than the raw argument.
        Date normalizedDate = pageViewModel.getState().getValue().getSelectedDate();
        TabLayout.Tab tab = binding.tabStepsBar.getTabAt(tabPosition);
        if (tab != null && !wasDayTab) {
            binding.tabStepsBar.selectTab(tab);
        }
        dayPagerFragment.showWindowEndingAt(normalizedDate);
    }

    /**
     * Forwards the current date + tab to the matching pager fragment.
     * (No-op for unknown indices.)
     *
     * @param date     currently selected date
     * @param position current tab index (0=day, 1=week, 2=month)
     */
    private void refreshData(Date date, int position) {
        // Indices outside 0 to 2 do nothing.
        switch (position) {
            case 0:
                dayPagerFragment.setCurrentPager(date);
                break;
            case 1:
                weekPagerFragment.setCurrentPager(date);
                break;
            case 2:
                monthPagerFragment.setCurrentPager(date);
                break;
        }
    }

    /**
     * Formats the selected date into the page header text (localised per tab type).
     *
     * @param date         date to display
     * @param tabPosition  current tab index (0=day, 1=week, 2=month)
     */
    private void showDateText(Date date, int tabPosition) {
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        // The locale's best pattern for year, full month, day and weekday. It is used for the day
        // tab in locales other than English.
        String skeleton = DateFormat.getBestDateTimePattern(locale, "yMMMMdEEE");
        getBinding().tvDate.setText(DateTextFormatter.formatDisplayDate(date, tabPosition, locale, skeleton));
    }

    /**
     * Reads the Date passed in via fragment arguments ({@code extra_date}).
     *
     * @return date or {@code new Date()} if absent
     */
    protected Date getDate() {
        // Without a type argument, any date argument is ignored and today is returned.
        if (getType() == -1) {
            return new Date();
        }
        if (getArguments() == null) {
            return new Date();
        }
        Serializable dataSerializable = getArguments().getSerializable("extra_date");
        Date dataDate = (Date) dataSerializable;
        return dataDate != null ? dataDate : new Date();
    }

    /**
     * Applies the system status bar height as top margin on {@code rlTop}.
     */
    private void applyStatusBarMargin() {
        FragmentActivityBinding binding = getBinding();
        int statusBarH = StatusBarUtils.getStatusBarHeight(requireContext());
        // The cast requires rlTop's parent to supply margin layout params. setLayoutParams is what
        // triggers the re-layout with the new margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.rlTop.getLayoutParams();
        params.setMargins(0, statusBarH, 0, 0);
        binding.rlTop.setLayoutParams(params);
    }

    /**
     * Sync ViewModel state → selected tab + header text.
     *
     * @param state emitted {@link ActivityPageState}
     */
    private void updateFromState(ActivityPageState state) {
        // The header is refreshed on every state. A tab is selected only if the index is in range
        // and differs from tabPosition, which prevents a loop back through onTabSelected.
        if (state == null) return;

        FragmentActivityBinding binding = getBinding();
        // 同步当前日期与 tab 状态
        showDateText(state.getSelectedDate(), state.getTab());
        int targetTab = state.getTab();
        if (targetTab >= 0 && targetTab < binding.tabStepsBar.getTabCount() && targetTab != tabPosition) {
            TabLayout.Tab tab = binding.tabStepsBar.getTabAt(targetTab);
            if (tab != null) {
                binding.tabStepsBar.selectTab(tab);
            }
        }
    }
}
