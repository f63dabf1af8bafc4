/*
 * Shows skin-temperature statistics in three tabs, day, week and month, each backed by its own
 * pager fragment. An activity-scoped SkinTempStatisticsViewModel holds the selected start date and
 * tab, and its state drives the date text in the header. The start date comes from the launching
 * intent, from a new intent, or from the calendar history dialog's result. Each path records the
 * date in the view model, then moves the matching pager. The history button opens that dialog only
 * for data type 25.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import app.text.DateFormatUtils;
import app.skintemp.ui.SkinTempViewModels;
import app.skintemp4.SkinTempPeriod;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.component.HealthPeriodTabBinder;
import com.dravelio.ring.common.component.HealthStatisticsGlassController;
import com.dravelio.ring.databinding.ActivitySkinTempDataStatisticsBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.skintemperature.ui.history.SkinTempCalendarHistoryDialogFragment;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempStatisticsViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.AppLogger;

public class SkinTempStatisticsActivity extends BaseVbActivity<ActivitySkinTempDataStatisticsBinding> {

    /**
     * Created in setupPagers, so they are null until initBinding has run.
     */
    SkinTempDayPagerFragment dayPager;
    SkinTempWeekPagerFragment weekPager;
    SkinTempMonthPagerFragment monthPager;

    private SkinTempStatisticsViewModel statisticsViewModel;
    private int dataType;
    private boolean fromHistory;

    /**
     * If another tab is showing, the day tab is selected and the tab-selection path moves the
     * pager. The day pager is refreshed directly only when it is already on screen.
     */
    private void selectDayTabOrRefresh(Date date) {
        TabLayout.Tab dayTab = binding.tabSkinTempBar.getTabAt(0);
        if (dayTab != null && binding.vpSkinTempStatisticsContent.getCurrentItem() != 0) {
            binding.tabSkinTempBar.selectTab(dayTab);
            return;
        }
        refreshData(date, 0);
    }

    private void observeHistoryDateResults() {
        // Results under this key carry the picked date as "extra_date". They are handled by
        // onHistoryDateSelected while this activity is alive.
        getSupportFragmentManager().setFragmentResultListener("skin_temperature_calendar_history_date_selected", this, this::onHistoryDateSelected);
    }

    private void refreshData(Date date, int tabIndex) {
        // Tab indexes follow setupPagers: 0 is day, 1 is week, 2 is month. Any other index does
        // nothing.
        switch (tabIndex) {
            case 0:
                dayPager.setCurrentPager(date);
                break;
            case 1:
                weekPager.setCurrentPager(date);
                break;
            case 2:
                monthPager.setCurrentPager(date);
                break;
        }
    }

    private void showDateText(Date date, int tabIndex) {
        if (tabIndex == 1) {
            binding.tvDate.setText(DateFormatUtils.formatDateRange(date, Locale.getDefault()));
        } else if (tabIndex == 2) {
            binding.tvDate.setText(DateFormatUtils.formatMonthYear(date, Locale.getDefault()));
        } else {
            // The day view uses the configuration's first locale instead of the default locale.
            binding.tvDate.setText(DateFormatUtils.formatFullDate(date, getResources().getConfiguration().getLocales().get(0)));
        }
    }

    private SkinTempPeriod getCurrentState() {
        SkinTempPeriod state = statisticsViewModel.getState().getValue();
        // Before the view model has a state, a period for today is used, so callers never get
        // null.
        return state == null ? SkinTempPeriod.of(new Date()) : state;
    }

    private Date readIntentDate(Intent intent) {
        // A missing "extra_date" falls back to now. dataType and fromHistory are also set here, as
        // side effects.
        Date date = (Date) intent.getSerializableExtra("extra_date");
        if (date == null) {
            date = new Date();
        }
        dataType = intent.getIntExtra("extra_band_data_type", 0);
        fromHistory = intent.getBooleanExtra("extra_data_from_history", false);

        AppLogger.log("getExtra data :" + date);
        AppLogger.log("getExtra type :" + dataType);
        AppLogger.log("getExtra isFromHistory :" + fromHistory);
        return date;
    }

    private void setupPagers(Date date) {
        binding.tabSkinTempBar.setTabMode(TabLayout.MODE_FIXED);
        int[] titles = {R.string.activity_day_title, R.string.activity_week_title, R.string.activity_month_title};
        List pagerList = new ArrayList<>();
        dayPager = new SkinTempDayPagerFragment();
        weekPager = new SkinTempWeekPagerFragment();
        monthPager = new SkinTempMonthPagerFragment();

        // Each pager gets its own copy of the bundle, so no two fragments share arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        dayPager.setArguments(new Bundle(bundle));
        weekPager.setArguments(new Bundle(bundle));
        monthPager.setArguments(new Bundle(bundle));

        pagerList.add(dayPager);
        pagerList.add(weekPager);
        pagerList.add(monthPager);

        ContentPagerAdapter adapter = new ContentPagerAdapter(this);
        adapter.setFragments(pagerList);
        // Swiping is turned off, so pages change only through the tabs. An offscreen limit of 2
        // keeps all three pages alive at once.
        binding.vpSkinTempStatisticsContent.setUserInputEnabled(false);
        binding.vpSkinTempStatisticsContent.setOffscreenPageLimit(2);
        binding.vpSkinTempStatisticsContent.setAdapter(adapter);
        HealthPeriodTabBinder.create(this, binding.tabSkinTempBar, binding.vpSkinTempStatisticsContent, titles, this::onTabSelected);
    }

    private void onTabSelected(int tabIndex) {
        // The state is read before selectTab, so the new tab opens at the start date the previous
        // tab was showing.
        SkinTempPeriod state = getCurrentState();
        statisticsViewModel.selectTab(tabIndex);
        refreshData(state.getStartDate(), tabIndex);
    }

    private void onStateChanged(SkinTempPeriod state) {
        if (state == null) {
            return;
        }
        // The state's offset is used as the tab index, which picks the date format.
        showDateText(state.getStartDate(), state.getOffset());
    }

    private void onHistoryDateSelected(String requestKey, Bundle result) {
        Date selectedDate = (Date) result.getSerializable("extra_date");
        if (selectedDate == null || binding == null) {
            return;
        }
        // The view model is updated before the pager moves, so the header and shared state already
        // hold the new date.
        statisticsViewModel.selectStartDate(selectedDate);
        statisticsViewModel.selectTab(0);
        selectDayTabOrRefresh(selectedDate);
    }

    @Override
    protected void initBinding() {
        // The intent is read first because the view model's start date and every pager's arguments
        // depend on it.
        Date date = readIntentDate(getIntent());
        statisticsViewModel = new ViewModelProvider(this, SkinTempViewModels.statisticsFactory()).get(SkinTempStatisticsViewModel.class);
        statisticsViewModel.selectStartDate(date);
        setupPagers(date);
        showDateText(date, 0);
        binding.tvTitle.setText(R.string.skin_temperature_title);
    }

    @Override
    protected void loadData() {
        observeHistoryDateResults();
        statisticsViewModel.loadStartDate();
        // Observing starts after loadStartDate, so the header reflects whatever start date that
        // call sets.
        statisticsViewModel.getState().observe(this, this::onStateChanged);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Date date = readIntentDate(intent);
        statisticsViewModel.selectStartDate(date);
        statisticsViewModel.selectTab(0);
        // A new intent always resets to the day tab and moves the day pager to its date.
        binding.tabSkinTempBar.selectTab(binding.tabSkinTempBar.getTabAt(0));
        refreshData(date, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setActionBar() {
        HealthStatisticsGlassController.create(this, getWindow(), binding.activityMain, binding.coordinatorContent, binding.appbar, binding.toolbarBlur, binding.fixedToolbarContainer, binding.toolbarScrollSpacer, R.color.skin_temperature_toolbar_scrim);
        binding.ivHistory.setOnClickListener(v -> {
            switch (dataType) {
                case 25:
                    // A second tap is ignored while the dialog is shown, after state is saved, or
                    // while finishing, so showNow never runs twice or too late.
                    if (isFinishing() || getSupportFragmentManager().isStateSaved() || getSupportFragmentManager().findFragmentByTag("SkinTempCalendarHistoryDialog") != null) {
                        return;
                    }
                    SkinTempCalendarHistoryDialogFragment.newInstance(getCurrentState().getStartDate()).showNow(getSupportFragmentManager(), "SkinTempCalendarHistoryDialog");
                    break;
                // Any data type other than 25 throws when the history button is tapped.
                default:
                    throw new IllegalStateException("Unexpected value: " + dataType);
            }
        });
        binding.ivTitleBack.setOnClickListener(v -> onBackPressed());
    }

}
