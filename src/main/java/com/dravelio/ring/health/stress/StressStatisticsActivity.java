/*
 * Hosts the stress statistics screen, with a day, a week and a month pager in a ViewPager2 that
 * only tab clicks can move. The activity-scoped StressStatisticsViewModel is the single source of
 * the selected date and tab. onStateChanged mirrors that state into the header date text and,
 * through isValid, into the settings icon, tab visibility and toolbar expansion. Dates that arrive
 * from a new intent or from the calendar history dialog always open on the day tab. If another tab
 * is showing, the date is held in pendingDate, the day tab is selected, and onTabChanged then uses
 * that date. initViewModel reads the intent before building the view model, because the factory is
 * seeded with the selected date.
 */
package com.dravelio.ring.health.stress;

import app.text.DateFormatUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.component.HealthPeriodTabBinder;
import com.dravelio.ring.common.component.HealthStatisticsGlassController;
import com.dravelio.ring.databinding.ActivityStressDataStatisticsBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.stress.ui.history.StressCalendarHistoryDialogFragment;
import com.dravelio.ring.health.stress.ui.settings.StressSettingActivity;
import com.dravelio.ring.health.stress.ui.statistics.StressStatisticsViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import analytics.Analytics;

import app.stress.viewmodel.StressViewModelFactories;

import logging.AppLogger;

import stress.StressViewState;

public class StressStatisticsActivity extends BaseVbActivity<ActivityStressDataStatisticsBinding> {
    /**
     * These values double as pager positions, since the fragments are added in this order, and
     * they are compared with the state's position.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;

    private static final String EXTRA_DATE = "extra_date";
    private static final String EXTRA_DATA_TYPE = "extra_band_data_type";
    private static final String EXTRA_FROM_HISTORY = "extra_data_from_history";

    /**
     * All three pagers are kept so refreshData can forward a date to whichever tab is active.
     */
    StressDayPagerFragment dayPagerFragment;
    StressWeekPagerFragment weekPagerFragment;
    StressMonthPagerFragment monthPagerFragment;

    /**
     * The initial value is replaced first by the intent date and then by the view model's date.
     */
    Date selectedDate = new Date();
    int selectedTab = TYPE_DAY;
    /**
     * Decides whether the history button opens the calendar dialog; see the switch in
     * setActionBar.
     */
    private int dataType;
    private boolean fromHistory;

    private StressStatisticsViewModel viewModel;
    private HealthPeriodTabBinder periodTabBinder;
    private HealthStatisticsGlassController glassController;
    /**
     * A date waiting for the switch to the day tab; onTabChanged consumes it and then clears it.
     */
    private Date pendingDate;

    public static Intent getCallingIntent(Context context, Date date, int type, boolean isFromHistory) {
        Intent intent = new Intent(context, StressStatisticsActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_DATA_TYPE, type);
        intent.putExtra(EXTRA_FROM_HISTORY, isFromHistory);
        return intent;
    }

    private void getExtra(Intent intent) {
        // A missing date extra falls back to now, so selectedDate is never null when the factory
        // receives it.
        selectedDate = (Date) intent.getSerializableExtra(EXTRA_DATE);
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        dataType = intent.getIntExtra(EXTRA_DATA_TYPE, 0);
        fromHistory = intent.getBooleanExtra(EXTRA_FROM_HISTORY, false);

        AppLogger.debug("getExtra data :" + selectedDate);
        AppLogger.debug("getExtra type :" + dataType);
        AppLogger.debug("getExtra isFromHistory :" + fromHistory);
    }

    @Override
    protected void initBinding() {
        binding.activityMain.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_stress));
        initTabLayout();
        binding.tvTitle.setText(R.string.stress_title);
        // The dialog's result comes back under this key, and onCalendarDateSelected reads its
        // "extra_date" entry.
        getSupportFragmentManager().setFragmentResultListener(
                "stress_calendar_history_date_selected",
                this,
                this::onCalendarDateSelected
        );
    }

    private void initTabLayout() {
        binding.tabStressBar.setTabMode(TabLayout.MODE_FIXED);
        final int[] tabTitleRes = new int[]{
                R.string.activity_day_title,
                R.string.activity_week_title,
                R.string.activity_month_title,
        };

        List<Fragment> fragments = new ArrayList<>();
        dayPagerFragment = new StressDayPagerFragment();
        weekPagerFragment = new StressWeekPagerFragment();
        monthPagerFragment = new StressMonthPagerFragment();
        fragments.add(dayPagerFragment);
        fragments.add(weekPagerFragment);
        fragments.add(monthPagerFragment);
        ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(this);
        pagerAdapter.setFragments(fragments);
        // Page changes can only come from the tab binder, so every switch passes through
        // onTabChanged.
        binding.vpStressStatisticsContent.setUserInputEnabled(false);
        // With three pages, a limit of 2 keeps all pagers alive from any position, so their
        // fragments exist when refreshData calls them.
        binding.vpStressStatisticsContent.setOffscreenPageLimit(2);
        binding.vpStressStatisticsContent.setAdapter(pagerAdapter);
        // selectedTab here holds the view model's initial position, so viewModel must already
        // exist when initBinding runs.
        binding.vpStressStatisticsContent.setCurrentItem(selectedTab, false);
        periodTabBinder = HealthPeriodTabBinder.create(this, binding.tabStressBar, binding.vpStressStatisticsContent, tabTitleRes, this::onTabChanged);
        StressViewState state = viewModel.getState().getValue();
        if (state != null) {
            updateControlsVisibility(state.isValid());
        }
    }

    @Override
    protected void initViewModel() {
        getExtra(getIntent());
        // The pager fragments fetch this same instance through requireActivity(), which is how
        // they share the date and tab.
        viewModel = new ViewModelProvider(this, StressViewModelFactories.statistics(selectedDate)).get(StressStatisticsViewModel.class);
        StressViewState initial = viewModel.getState().getValue();
        // A retained view model's date and tab override the intent, so a recreated screen returns
        // to where the user was.
        selectedDate = initial.getDate();
        selectedTab = initial.getPosition();
        viewModel.getState().observe(this, this::onStateChanged);
        // A non-null result on an effect is only logged; nothing is shown to the user.
        viewModel.getEffects().observe(this, effect -> {
            if (effect != null && effect.getResult() != null) {
                AppLogger.error("Stress measurement start failed");
            }
        });
    }

    @Override
    protected void loadData() {
        // Start-date loading also runs on each onResume, so the range can catch up after the
        // screen returns to the foreground.
        viewModel.loadStartDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A missing type extra keeps the previous dataType, while fromHistory resets to false when
        // absent.
        dataType = intent.getIntExtra(EXTRA_DATA_TYPE, dataType);
        fromHistory = intent.getBooleanExtra(EXTRA_FROM_HISTORY, false);
        Date date = (Date) intent.getSerializableExtra(EXTRA_DATE);
        // A new intent without a date navigates to today.
        navigateToDate(date == null ? new Date() : date);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.loadStartDate();
        }
        Analytics.getInstance().setUserProperty("StressStatisticsFragment", "单次压力详情页");
    }

    private void onStateChanged(StressViewState state) {
        if (state == null) {
            return;
        }
        selectedDate = state.getDate();
        selectedTab = state.getPosition();
        showDateText(selectedDate, state.getPosition());
        // isValid alone decides whether the settings icon, the period tabs and the expanded
        // toolbar are shown.
        boolean isPremium = state.isValid();
        binding.ivSetting.setVisibility(isPremium ? View.VISIBLE : View.GONE);
        updateControlsVisibility(isPremium);
    }

    @Override
    protected void setActionBar() {
        Window window = getWindow();
        glassController = HealthStatisticsGlassController.create(
                this,
                window,
                binding.activityMain,
                binding.coordinatorContent,
                binding.appbar,
                binding.toolbarBlur,
                binding.fixedToolbarContainer,
                binding.toolbarScrollSpacer,
                R.color.stress_toolbar_scrim
        );
        // State that arrived before the glass controller existed is applied here once it does.
        StressViewState state = viewModel.getState().getValue();
        if (state != null) {
            updateControlsVisibility(state.isValid());
        }

        binding.ivHistory.setOnClickListener(v -> {
            switch (dataType) {
                // The history dialog opens only for these two dataType values. The tag lookup
                // stops a second tap from stacking a duplicate dialog.
                case 11, 24 -> {
                    if (getSupportFragmentManager().findFragmentByTag("StressCalendarHistoryDialog") == null) {
                        StressCalendarHistoryDialogFragment.createForDate(selectedDate)
                                .show(getSupportFragmentManager(), "StressCalendarHistoryDialog");
                    }
                }
                default -> {
                }
            }
        });
        binding.ivTitleBack.setOnClickListener(v -> onBackPressed());
        binding.ivSetting.setOnClickListener(this::onSettingsClicked);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    private void navigateToDate(Date date) {
        // Selecting the day tab fires onTabChanged, which picks up pendingDate. Only when the day
        // tab is already showing does the date go straight to its pager.
        if (binding.vpStressStatisticsContent.getCurrentItem() != TYPE_DAY) {
            pendingDate = date;
            binding.tabStressBar.selectTab(binding.tabStressBar.getTabAt(TYPE_DAY));
            return;
        }
        refreshData(date, TYPE_DAY);
    }

    /**
     * Any position other than the three tab values is ignored.
     */
    private void refreshData(Date date, int tabCurrent) {
        switch (tabCurrent) {
            case TYPE_DAY -> dayPagerFragment.setCurrentPager(date);
            case TYPE_WEEK -> weekPagerFragment.setCurrentPager(date);
            case TYPE_MONTH -> monthPagerFragment.setCurrentPager(date);
        }
    }

    private void showDateText(Date date, int tabCurrent) {
        if (tabCurrent == TYPE_WEEK) {
            binding.tvDate.setText(DateFormatUtils.formatDateRange(date, Locale.getDefault()));
        } else if (tabCurrent == TYPE_MONTH) {
            binding.tvDate.setText(DateFormatUtils.formatMonthYear(date, Locale.getDefault()));
        } else {
            // The day label uses the configuration's first locale, while the week and month labels
            // use the default locale.
            binding.tvDate.setText(DateFormatUtils.formatFullDate(date, getResources().getConfiguration().getLocales().get(0)));
        }
    }

    /**
     * Either helper may still be null when state arrives before it is created, so each is skipped
     * on its own.
     */
    private void updateControlsVisibility(boolean isPremium) {
        if (periodTabBinder != null) {
            periodTabBinder.setTabsVisible(isPremium);
        }
        if (glassController != null) {
            glassController.setExpanded(isPremium);
        }
    }

    private void onCalendarDateSelected(String requestKey, Bundle result) {
        Date selected = (Date) result.getSerializable("extra_date");
        if (selected == null) {
            return;
        }
        navigateToDate(selected);
    }

    private void onTabChanged(int position) {
        // pendingDate applies only to the day tab, and it is cleared on every switch. For example,
        // picking a date in the calendar while on the month tab stores it, selects the day tab,
        // and onTabChanged(0) then shows that date. A later switch to week uses the view model's
        // date instead.
        Date date = position == TYPE_DAY && pendingDate != null ? pendingDate : viewModel.getState().getValue().getDate();
        pendingDate = null;
        selectedTab = position;
        // The view model is told the new tab before the pager receives the date.
        viewModel.selectTab(position);
        refreshData(date, position);
    }

    private void onSettingsClicked(View v) {
        startActivity(StressSettingActivity.getCallingIntent(this));
    }

    public void openMeasureRecords() {
        startActivity(StressMeasureRecordsActivity.getCallingIntent(this));
    }
}
