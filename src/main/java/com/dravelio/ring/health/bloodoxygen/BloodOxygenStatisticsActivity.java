/*
 * Shows blood oxygen statistics for one date in a three-page pager (day, week, month) that only
 * the tabs can switch, with a date caption above it. A date arrives from the launch intent, a new
 * intent or the calendar history dialog; each path stores it in the page view model, forces page 0
 * and points the day page at it. The page view model's state feeds the caption's start date and
 * page index back, and the setting view model's all-day flag decides whether the tabs, settings
 * icon and expanded toolbar appear. setActionBar and the tab callback read both view models, so
 * they depend on initBinding having created them.
 */
package com.dravelio.ring.health.bloodoxygen;

import app.text.DateFormatUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.component.HealthPeriodTabBinder;
import com.dravelio.ring.common.component.HealthStatisticsGlassController;
import com.dravelio.ring.databinding.ActivityBloodOxygenDataStatisticsBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.bloodoxygen.ui.history.BloodOxygenCalendarHistoryDialogFragment;
import com.dravelio.ring.health.bloodoxygen.ui.settings.BloodOxygenSettingActivity;
import com.dravelio.ring.health.bloodoxygen.ui.settings.BloodOxygenSettingState;
import com.dravelio.ring.health.bloodoxygen.ui.settings.BloodOxygenSettingViewModel;
import com.dravelio.ring.health.bloodoxygen.ui.statistics.BloodOxygenPageViewModel;

import analytics.Analytics;

import logging.AppLogger;

import app.bloodoxygen.BloodOxygenViewModelFactories;

import app.health.model.TimedState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BloodOxygenStatisticsActivity extends BaseVbActivity<ActivityBloodOxygenDataStatisticsBinding> {
    /**
     * The date key is also the fragment argument key and the key read from the history dialog's
     * result bundle.
     */
    private static final String EXTRA_DATE = "extra_date";
    private static final String EXTRA_BAND_DATA_TYPE = "extra_band_data_type";
    private static final String EXTRA_DATA_FROM_HISTORY = "extra_data_from_history";

    Date date = new Date();
    /**
     * Page index: 0 day, 1 week, 2 month, as used by refreshData and showDateText.
     */
    int selectedTab = 0;

    private int bandDataType;
    private boolean dataFromHistory;
    private BloodOxygenPageViewModel pageViewModel;
    private BloodOxygenSettingViewModel settingViewModel;
    private HealthPeriodTabBinder tabBinder;
    private HealthStatisticsGlassController glassController;
    /**
     * Page index held by the page view model when the screen is built; onTabSelected uses it once,
     * on the first tab callback, to restore that page.
     */
    private int initialTab;
    private boolean initialTabPending = true;

    private void openSettings(View view) {
        startActivity(BloodOxygenSettingActivity.getCallingIntent(this));
    }

    /**
     * Settings icon, tabs and toolbar expansion follow the all-day flag. When the flag is off and
     * the page state is not on page 0, the state is reset to the day page and the caption is shown
     * as a full date.
     */
    private void applySettingState(BloodOxygenSettingState state) {
        if (state == null) {
            return;
        }
        boolean allDaySelected = state.isAllDaySelected();
        binding.ivSetting.setVisibility(allDaySelected ? View.VISIBLE : View.GONE);
        applySettingVisibility(allDaySelected);
        if (!allDaySelected && pageViewModel.getState().getValue() != null
                && pageViewModel.getState().getValue().getCount() != 0) {
            pageViewModel.setPageIndex(0);
            selectedTab = 0;
            showDateText(date, 0);
        }
    }

    /**
     * If no day tab exists or the pager already shows page 0, the day fragment is pointed at the
     * date directly; otherwise the day tab is only selected and refreshData is not called here.
     */
    private void showDayForDate(Date targetDate) {
        TabLayout.Tab dayTab = binding.tabBloodOxygenBar.getTabAt(0);
        if (dayTab == null || binding.vpBloodOxygenStatisticsContent.getCurrentItem() == 0) {
            selectedTab = 0;
            refreshData(targetDate, 0);
            return;
        }
        binding.tabBloodOxygenBar.selectTab(dayTab);
    }

    BloodOxygenDayPagerFragment dayFragment;

    BloodOxygenWeekPagerFragment weekFragment;

    BloodOxygenMonthPagerFragment monthFragment;

    public static Intent getCallingIntent(Context context, Date date, int type, boolean isFromHistory) {
        Intent intent = new Intent(context, BloodOxygenStatisticsActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_BAND_DATA_TYPE, type);
        intent.putExtra(EXTRA_DATA_FROM_HISTORY, isFromHistory);
        return intent;
    }

    /**
     * A missing date falls back to now, a missing type to 0 and a missing history flag to false.
     */
    private void getExtra(Intent intent) {
        date = (Date) intent.getSerializableExtra(EXTRA_DATE);
        if (date == null) {
            date = new Date();
        }
        bandDataType = intent.getIntExtra(EXTRA_BAND_DATA_TYPE, 0);
        dataFromHistory = intent.getBooleanExtra(EXTRA_DATA_FROM_HISTORY, false);

        AppLogger.info("getExtra data :" + date);
        AppLogger.info("getExtra type :" + bandDataType);
        AppLogger.info("getExtra isFromHistory :" + dataFromHistory);
    }

    /**
     * 初始化血氧页面的Tab与Fragment
     */
    private void initTabLayout() {
        // 设置固定模式
        binding.tabBloodOxygenBar.setTabMode(TabLayout.MODE_FIXED);

        int[] tabTitles = {R.string.activity_day_title,
                R.string.activity_week_title,
                R.string.activity_month_title};

        // One Bundle is shared by all three fragments, so each starts from the same date.
        List<Fragment> fragments = new ArrayList<>();
        dayFragment = new BloodOxygenDayPagerFragment();
        weekFragment = new BloodOxygenWeekPagerFragment();
        monthFragment = new BloodOxygenMonthPagerFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATE, date);

        dayFragment.setArguments(bundle);
        weekFragment.setArguments(bundle);
        monthFragment.setArguments(bundle);

        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);

        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(this);
        contentPagerAdapter.setFragments(fragments);
        // With swiping off, only tab selection changes pages; a limit of 2 keeps the other two of
        // the three pages alive from any position.
        binding.vpBloodOxygenStatisticsContent.setUserInputEnabled(false);
        binding.vpBloodOxygenStatisticsContent.setOffscreenPageLimit(2);
        binding.vpBloodOxygenStatisticsContent.setAdapter(contentPagerAdapter);
        tabBinder = HealthPeriodTabBinder.create(
                this,
                binding.tabBloodOxygenBar,
                binding.vpBloodOxygenStatisticsContent,
                tabTitles,
                this::onTabSelected
        );
        // Reapplied here because applySettingVisibility skips the tabs while tabBinder is still
        // null.
        applySettingState(settingViewModel.getState().getValue());
    }

    private void observeHistoryDateResults() {
        getSupportFragmentManager().setFragmentResultListener(
                "blood_oxygen_calendar_history_date_selected",
                this,
                this::onHistoryDateSelected
        );
    }

    /**
     * 更新对应子Fragment的数据
     *
     * @param date 要更新的日期
     */
    private void refreshData(Date date, int index) {
        // Indexes 0, 1 and 2 pick the day, week and month fragment; any other index does nothing.
        // The date parameter hides the field.
        switch (index) {
            case 0:
                dayFragment.setCurrentPager(date);
                break;
            case 1:
                weekFragment.setCurrentPager(date);
                break;
            case 2:
                monthFragment.setCurrentPager(date);
                break;
            default:
                break;
        }
    }

    /**
     * Index 1 shows a date range and 2 a month and year, both with Locale.getDefault(); any other
     * index shows a full date in the configuration's first locale.
     */
    private void showDateText(Date date, int index) {
        if (index == 1) {
            binding.tvDate.setText(DateFormatUtils.formatDateRange(date, Locale.getDefault()));
        } else if (index == 2) {
            binding.tvDate.setText(DateFormatUtils.formatMonthYear(date, Locale.getDefault()));
        } else {
            binding.tvDate.setText(DateFormatUtils.formatFullDate(date,
                    getResources().getConfiguration().getLocales().get(0)));
        }
    }

    @Override
    protected void initBinding() {
        getExtra(getIntent());
        pageViewModel = new ViewModelProvider(this, BloodOxygenViewModelFactories.pageViewModelFactory()).get(BloodOxygenPageViewModel.class);
        settingViewModel = new ViewModelProvider(this, BloodOxygenViewModelFactories.settingViewModelFactory()).get(BloodOxygenSettingViewModel.class);
        // Initialized before the state is read, so initialTab takes the count for this date, which
        // the class treats as the page index; a null state gives tab 0.
        pageViewModel.initialize(date);
        initialTab = pageViewModel.getState().getValue() == null ? 0 : pageViewModel.getState().getValue().getCount();
        pageViewModel.getState().observe(this, this::onPageStateChanged);
        settingViewModel.getState().observe(this, this::applySettingState);

        initTabLayout();

        // 更新顶部的日期文本
        showDateText(date, selectedTab);

        // 设置标题
        binding.tvTitle.setText(R.string.blood_oxygen_title);
    }

    @Override
    protected void loadData() {
        observeHistoryDateResults();
        pageViewModel.loadStartDate();
        settingViewModel.refresh();
    }

    /**
     * Reuses the running screen for a new date: extras are reread, the view model moves to that
     * date on page 0, and the day page is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getExtra(intent);
        pageViewModel.selectDate(date);
        pageViewModel.setPageIndex(0);
        showDateText(date, 0);
        showDayForDate(date);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The setting is refreshed on every resume, such as on return from the settings screen;
        // the null check covers a resume before the view model exists.
        if (settingViewModel != null) {
            settingViewModel.refresh();
        }
        Analytics.getInstance().setUserProperty("BloodOxygenStatisticsFragment", "单次血氧详情页");
    }

    @Override
    protected void setActionBar() {
        glassController = HealthStatisticsGlassController.create(
                this,
                getWindow(),
                binding.activityMain,
                binding.coordinatorContent,
                binding.appbar,
                binding.toolbarBlur,
                binding.fixedToolbarContainer,
                binding.toolbarScrollSpacer,
                R.color.blood_oxygen_toolbar_scrim
        );
        // Covers a setting state that was applied while glassController was still null.
        BloodOxygenSettingState settingState = settingViewModel.getState().getValue();
        if (settingState != null) {
            applySettingVisibility(settingState.isAllDaySelected());
        }

        // 点击历史按钮，打开历史日历
        binding.ivHistory.setOnClickListener(v -> {
            // Only band types 6 and 23 open the calendar; any other type, including the default 0
            // from getExtra, throws IllegalStateException on click.
            switch (bandDataType) {
                case 6:
                case 23:
                    // The dialog is shown only while the activity is not finishing, its state is
                    // not saved (showNow cannot commit after that) and no dialog with this tag
                    // exists; showNow commits at once, so a quick second tap finds the first
                    // dialog by tag.
                    if (!isFinishing()
                            && !getSupportFragmentManager().isStateSaved()
                            && getSupportFragmentManager().findFragmentByTag(
                            "BloodOxygenCalendarHistoryDialog") == null) {
                        BloodOxygenCalendarHistoryDialogFragment.newInstance(date).showNow(
                                getSupportFragmentManager(),
                                "BloodOxygenCalendarHistoryDialog"
                        );
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + bandDataType);
            }
        });

        // 点击返回键
        binding.ivTitleBack.setOnClickListener(v -> onBackPressed());
        binding.ivSetting.setOnClickListener(this::openSettings);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    /**
     * The two helpers are built in different methods, so either may still be null when a setting
     * state arrives, and a null one is skipped.
     */
    private void applySettingVisibility(boolean allDaySelected) {
        if (tabBinder != null) {
            tabBinder.setTabsVisible(allDaySelected);
        }
        if (glassController != null) {
            glassController.setExpanded(allDaySelected);
        }
    }

    /**
     * The start date and getCount, used as the page index, are copied into the fields and the
     * caption; a state with count 1 shows the week range for its start date.
     */
    private void onPageStateChanged(TimedState state) {
        if (state == null) {
            return;
        }
        date = state.getStartDate();
        selectedTab = state.getCount();
        showDateText(date, selectedTab);
    }

    /**
     * The first callback may redirect: with all-day on and initialTab differing from the reported
     * position, the saved tab is selected and nothing else changes. Example: saved page 2 and a
     * first callback of 0 selects the month tab instead. The flag is cleared first, so this
     * happens once; other callbacks store the position, push it to the view model, update the
     * caption and point that period's fragment at the current date.
     */
    private void onTabSelected(int position) {
        if (initialTabPending) {
            initialTabPending = false;
            BloodOxygenSettingState settingState = settingViewModel.getState().getValue();
            if (settingState != null && settingState.isAllDaySelected() && initialTab != position) {
                TabLayout.Tab targetTab = binding.tabBloodOxygenBar.getTabAt(initialTab);
                if (targetTab != null) {
                    binding.tabBloodOxygenBar.selectTab(targetTab);
                    return;
                }
            }
        }
        selectedTab = position;
        pageViewModel.setPageIndex(position);
        showDateText(date, position);
        refreshData(date, position);
    }

    /**
     * A missing date or a null binding leaves the screen unchanged; otherwise the steps match
     * onNewIntent.
     */
    private void onHistoryDateSelected(String requestKey, Bundle result) {
        Date selectedDate = (Date) result.getSerializable(EXTRA_DATE);
        if (selectedDate != null && binding != null) {
            date = selectedDate;
            pageViewModel.selectDate(selectedDate);
            pageViewModel.setPageIndex(0);
            showDateText(selectedDate, 0);
            showDayForDate(selectedDate);
        }
    }
}
