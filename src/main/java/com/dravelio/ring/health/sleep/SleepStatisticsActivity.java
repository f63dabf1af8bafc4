/*
 * Hosts the sleep statistics screen, with day, week and month tabs over a pager that cannot be
 * swiped, and keeps the tab bar, the date title and the pager fragments in step with a
 * SleepPageViewModel. User actions are sent to the view model through selectPage or selectDate
 * instead of being applied directly. These actions are a tab tap, a new launch intent, a date
 * picked in the history calendar, or a date posted on the app-wide sleepPagerSelectDate event.
 * Each emitted state comes back through renderPageState. It selects the tab, rewrites the title
 * and moves the matching pager fragment only when the date or the tab has changed.
 */
package com.dravelio.ring.health.sleep;

import app.text.DateFormatUtils;
import app.text.TabLayoutStyler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.DateUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.HealthStatisticsGlassController;
import com.dravelio.ring.databinding.ActivitySleepDataStatisticsBinding;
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

public class SleepStatisticsActivity extends BaseVbActivity<ActivitySleepDataStatisticsBinding> implements SleepPagerHost, SleepPageViewModelHost {

    private Date selectedDate = new Date();
    private int type;
    private boolean isFromHistory;
    SleepDayPagerFragment dayPagerFragment;
    SleepWeekPagerFragment weekPagerFragment;
    SleepMonthPagerFragment monthPagerFragment;
    /**
     * Index of the active tab: 0 is day, 1 is week, 2 is month. lastTabPosition records the tab
     * being left, because TabLayout reports the unselected tab before the newly selected one.
     */
    int tabPosition = 0;
    private int lastTabPosition = 0;
    private SleepPageViewModel pageViewModel;
    /**
     * True only while renderPageState runs, so the tab selection it makes programmatically is not
     * sent back to the view model as a new user request.
     */
    private boolean renderingPageState;
    /**
     * The date and tab last pushed to the pagers. The impossible starting values make the first
     * state always count as a change, so the first render always positions a pager.
     */
    private long renderedDateMillis = Long.MIN_VALUE;
    private int renderedTab = -1;
    /**
     * 构建启动页面的Intent.
     * <p>
     * 该Intent包含了有关用户睡眠的相关数据。
     *
     * @param context       上下文对象
     * @param data          日期
     * @param type          数据类型
     * @param isFromHistory 指示数据是否来自历史记录
     * @return 构建的Intent对象
     */
    public static Intent getCallingIntent(Context context, Date data, int type, boolean isFromHistory) {
        // getExtra reads these same three keys, so any key renamed here must be renamed there too.
        Intent intent = new Intent(context, SleepStatisticsActivity.class);
        intent.putExtra("extra_date", data);
        intent.putExtra("extra_band_data_type", type);
        intent.putExtra("extra_data_from_history", isFromHistory);
        return intent;
    }

    private void getExtra(Intent intent) {
        // A missing date falls back to the current time. A missing type reads as 0, and a missing
        // history flag reads as false.
        selectedDate = (Date) intent.getSerializableExtra("extra_date");
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        type = intent.getIntExtra("extra_band_data_type", 0);
        isFromHistory = intent.getBooleanExtra("extra_data_from_history", false);
        AppLogger.log("getExtra data :" + selectedDate);
        AppLogger.log("getExtra type :" + type);
        AppLogger.log("getExtra isFromHistory :" + isFromHistory);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected void initBinding() {
        // Must run before the ViewModelProvider call, because the factory captures selectedDate.
        // The provider reuses an existing view model, so the initial date and tab only apply when
        // the view model is first created.
        getExtra(getIntent());
        pageViewModel = new ViewModelProvider(
                this,
                SleepStatisticsComponent.pageFactory(selectedDate, tabPosition)
        ).get(SleepPageViewModel.class);
        initTabLayout();
        binding.tvTitle.setText(R.string.sleep_title);
        if (!isFromHistory) {
            binding.ivHistory.setImageResource(R.drawable.ic_sleep_nav_data);
        }
        showDateText(selectedDate, tabPosition);
        SleepPageRefreshEvents.register(this, pageViewModel);
        // Registered after initTabLayout, so renderPageState can already find the tabs and pager
        // fragments when a state arrives.
        pageViewModel.getState().observe(this, this::renderPageState);
        observeHistoryDateResults();
    }

    @Override
    public boolean isSleepPagerTabActive(int position) {
        return tabPosition == position;
    }

    @Override
    public SleepPageViewModel getSleepPageViewModel() {
        return pageViewModel;
    }

    private void initTabLayout() {
        binding.tabSleepBar.setTabMode(TabLayout.MODE_FIXED);
        int[] titles = new int[]{
                R.string.activity_day_title, R.string.activity_week_title,
                R.string.activity_month_title
        };
        List<Fragment> fragmentList = new ArrayList<>();
        dayPagerFragment = new SleepDayPagerFragment();
        weekPagerFragment = new SleepWeekPagerFragment();
        monthPagerFragment = new SleepMonthPagerFragment();
        // One bundle is shared by all three pagers, so each opens on the same launch date.
        Bundle mBundle = new Bundle();

        mBundle.putSerializable("extra_date", selectedDate);

        dayPagerFragment.setArguments(mBundle);
        weekPagerFragment.setArguments(mBundle);
        monthPagerFragment.setArguments(mBundle);
        fragmentList.add(dayPagerFragment);
        fragmentList.add(weekPagerFragment);
        fragmentList.add(monthPagerFragment);
        ContentPagerAdapter adapter = new ContentPagerAdapter(this);
        adapter.setFragments(fragmentList);

        // Swiping is disabled, so pages change only through the tabs. An offscreen limit of 2
        // keeps all three pages alive at once.
        binding.vpSleepStatisticsContent.setUserInputEnabled(false);
        binding.vpSleepStatisticsContent.setOffscreenPageLimit(2);
        binding.vpSleepStatisticsContent.setAdapter(adapter);
        new TabLayoutMediator(binding.tabSleepBar, binding.vpSleepStatisticsContent, (tab, position) -> tab.setText(titles[position])).attach();
        binding.tabSleepBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                if (renderingPageState) {
                    return;
                }
                // Takes the date from the tab being left. For example, leaving week for month
                // carries over the date the week pager was showing, not the date the activity
                // first received.
                Date selectedDate = resolveSelectedDateForTab(lastTabPosition);
                pageViewModel.selectPage(selectedDate, tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                lastTabPosition = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        TabLayoutStyler.applyStyle(binding.tabSleepBar);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getExtra(intent);
        if (!isFromHistory) {
            binding.ivHistory.setImageResource(R.drawable.ic_sleep_nav_data);
        }
        // Resets to the day tab. selectTab may already trigger a selectPage through the tab
        // listener, so the explicit call that follows makes the intent's date the final request.
        showDateText(selectedDate, 0);
        binding.tabSleepBar.selectTab(binding.tabSleepBar.getTabAt(0));
        tabPosition = 0;
        pageViewModel.selectPage(selectedDate, tabPosition);
    }

    @Override
    protected void loadData() {
        pageViewModel.loadStartDate();
        RingApplication.eventViewModel.sleepPagerSelectDate.observe(this, date -> {
            if (date != null) {
                SleepPageUiState state = pageViewModel.getState().getValue();
                // Dates that fall on the same day as the current state are ignored, so repeated
                // posts of the shared event do not trigger redundant selections.
                if (state != null && DateUtils.isSameDay(state.getSelectedDate(), date)) {
                    return;
                }
                AppLogger.log("SleepStatisticsActivity sleepPagerSelectDate: " + date);
                pageViewModel.selectDate(date);
            }
        });
    }

    @Override
    protected void setActionBar() {
        HealthStatisticsGlassController.create(
                this,
                getWindow(),
                binding.activityMain,
                binding.coordinatorContent,
                binding.appbar,
                binding.toolbarBlur,
                binding.fixedToolbarContainer,
                binding.toolbarScrollSpacer,
                R.color.sleep_toolbar_scrim
        );
        binding.ivHistory.setOnClickListener(v -> {
            // The history button opens the calendar only when the launch type is 3; any other type
            // throws.
            if (type != 3) {
                throw new IllegalStateException("Unexpected value: " + type);
            }
            openHistoryCalendar();
        });
        binding.ivTitleBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void openHistoryCalendar() {
        // Showing a dialog after the state is saved would fail its fragment commit. The tag check
        // also stops repeated taps from stacking several calendars.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (getSupportFragmentManager().findFragmentByTag("SleepCalendarHistoryDialog") != null) {
            return;
        }
        SleepCalendarHistoryDialogFragment
                .newInstance(resolveSelectedDateForTab(tabPosition))
                .show(getSupportFragmentManager(), "SleepCalendarHistoryDialog");
    }

    private void observeHistoryDateResults() {
        // The calendar dialog posts its result under this key. Tying the listener to this
        // activity's lifecycle means results are delivered only while the activity is at least
        // started.
        getSupportFragmentManager().setFragmentResultListener(
                "sleep_calendar_history_date_selected",
                this,
                (requestKey, result) -> {
                    Date date = (Date) result.getSerializable(
                            "extra_date"
                    );
                    if (date == null) {
                        return;
                    }
                    applyHistorySelectedDate(date);
                }
        );
    }

    /**
     * A date chosen in the history calendar always returns the screen to the day tab.
     */
    private void applyHistorySelectedDate(Date date) {
        isFromHistory = true;
        selectedDate = date;
        pageViewModel.selectPage(date, 0);
    }

    /**
     * Compares by calendar day only. A missing date counts as not already shown, which forces a
     * refresh.
     */
    private boolean isSleepPagerAlreadyOnDate(Date selectedDate, int tabPosition) {
        if (selectedDate == null) {
            return false;
        }
        Date currentSelectedDate = resolveSelectedDateForTab(tabPosition);
        return currentSelectedDate != null && DateUtils.isSameDay(currentSelectedDate, selectedDate);
    }

    /**
     * Runs for every emitted state. The title is always rewritten, but the pager is positioned
     * only when the date's millis or the tab differ from the last render. For example, a state
     * with the same tab and the same instant skips preparePagerNavigation and refreshData
     * entirely.
     */
    private void renderPageState(SleepPageUiState state) {
        selectedDate = state.getSelectedDate();
        int targetTab = state.getSelectedTab();
        showDateText(selectedDate, targetTab);
        boolean targetChanged = selectedDate.getTime() != renderedDateMillis || targetTab != renderedTab;
        renderingPageState = true;
        // A tab index outside the tab count is not selected, but it is still stored as
        // tabPosition.
        if (targetTab != tabPosition && targetTab >= 0 && targetTab < binding.tabSleepBar.getTabCount()) {
            TabLayout.Tab tab = binding.tabSleepBar.getTabAt(targetTab);
            if (tab != null) {
                binding.tabSleepBar.selectTab(tab);
            }
        }
        tabPosition = targetTab;
        if (targetChanged) {
            preparePagerNavigation(selectedDate, targetTab);
            // setCurrentPager is skipped when the target pager already shows that day, such as
            // after the user paged there directly.
            if (!isSleepPagerAlreadyOnDate(selectedDate, targetTab)) {
                refreshData(selectedDate, targetTab);
            }
            renderedDateMillis = selectedDate.getTime();
            renderedTab = targetTab;
        }
        // The first available date is pushed to all three pagers, so each holds the same value
        // when the user switches to it later.
        if (state.hasFirstAvailableDate()) {
            updateFirstAvailableDate(state.getFirstAvailableDate());
        }
        renderingPageState = false;
    }

    private void preparePagerNavigation(Date requestedDate, int targetTab) {
        // Any tab other than 1 or 2 falls through to the day pager.
        switch (targetTab) {
            case 1:
                SleepPagerFragment pagerFragment = liveWeekPagerFragment();
                if (pagerFragment != null) {
                    pagerFragment.prepareNavigation(requestedDate);
                }
                break;
            case 2:
                pagerFragment = liveMonthPagerFragment();
                if (pagerFragment != null) {
                    pagerFragment.prepareNavigation(requestedDate);
                }
                break;
            default:
                pagerFragment = liveDayPagerFragment();
                if (pagerFragment != null) {
                    pagerFragment.prepareNavigation(requestedDate);
                }
                break;
        }
    }

    private void updateFirstAvailableDate(Date firstAvailableDate) {
        SleepPagerFragment pagerFragment = liveDayPagerFragment();
        if (pagerFragment != null) {
            pagerFragment.setFirstAvailableDate(firstAvailableDate);
        }
        pagerFragment = liveWeekPagerFragment();
        if (pagerFragment != null) {
            pagerFragment.setFirstAvailableDate(firstAvailableDate);
        }
        pagerFragment = liveMonthPagerFragment();
        if (pagerFragment != null) {
            pagerFragment.setFirstAvailableDate(firstAvailableDate);
        }
    }

    private void refreshData(Date requestedDate, int targetTab) {
        // Uses the requested date first, then the activity's date, then the current time. The
        // switch has no default branch, so tab values outside 0 to 2 refresh nothing.
        Date refreshDate = requestedDate != null ? requestedDate
                : selectedDate != null ? selectedDate
                : new Date();
        AppLogger.log("SleepStatisticsActivity refreshData: date=" + refreshDate + ", tabPosition=" + targetTab);
        switch (targetTab) {
            case 2:
                liveMonthPagerFragment().setCurrentPager(refreshDate);
                break;
            case 1:
                liveWeekPagerFragment().setCurrentPager(refreshDate);
                break;
            case 0:
                liveDayPagerFragment().setCurrentPager(refreshDate);
                break;
        }
    }

    /**
     * A pager's own date is used only while that fragment is added. Otherwise, the activity's last
     * known date is returned.
     */
    private Date resolveSelectedDateForTab(int targetTab) {
        switch (targetTab) {
            case 2:
                SleepMonthPagerFragment monthPagerFragment = liveMonthPagerFragment();
                return monthPagerFragment != null && monthPagerFragment.isAdded()
                        ? monthPagerFragment.getSelectedDate()
                        : selectedDate;
            case 1:
                SleepWeekPagerFragment weekPagerFragment = liveWeekPagerFragment();
                return weekPagerFragment != null && weekPagerFragment.isAdded()
                        ? weekPagerFragment.getSelectedDate()
                        : selectedDate;
            default:
                SleepDayPagerFragment dayPagerFragment = liveDayPagerFragment();
                return dayPagerFragment != null && dayPagerFragment.isAdded()
                        ? dayPagerFragment.getSelectedDate()
                        : selectedDate;
        }
    }

    /**
     * Tab 1 and tab 2 format with the default locale. The day tab, and any other value, uses the
     * first locale of the resources configuration.
     */
    private void showDateText(Date date, int targetTab) {
        if (targetTab == 1) {
            binding.tvDate.setText(DateFormatUtils.formatDateRangeShort(date, Locale.getDefault()));
        } else if (targetTab == 2) {
            binding.tvDate.setText(DateFormatUtils.formatWeekSpan(date, Locale.getDefault()));
        } else {
            binding.tvDate.setText(DateFormatUtils.formatFullDate(date, getResources().getConfiguration().getLocales().get(0)));
        }
    }

    @Nullable
    private ContentPagerAdapter sleepContentAdapter() {
        if (binding.vpSleepStatisticsContent.getAdapter() == null) {
            return null;
        }
        return (ContentPagerAdapter) binding.vpSleepStatisticsContent.getAdapter();
    }

    /**
     * Each lookup is given the fragment manager, the adapter and the instance created in
     * initTabLayout. The result may be null, which is why most callers check it.
     */
    private SleepDayPagerFragment liveDayPagerFragment() {
        return SleepHostPagerLookup.dayPager(getSupportFragmentManager(), sleepContentAdapter(), dayPagerFragment);
    }

    private SleepWeekPagerFragment liveWeekPagerFragment() {
        return SleepHostPagerLookup.weekPager(getSupportFragmentManager(), sleepContentAdapter(), weekPagerFragment);
    }

    private SleepMonthPagerFragment liveMonthPagerFragment() {
        return SleepHostPagerLookup.monthPager(getSupportFragmentManager(), sleepContentAdapter(), monthPagerFragment);
    }
}
