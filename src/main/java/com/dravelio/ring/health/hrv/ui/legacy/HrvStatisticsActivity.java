/*
 * Runs the HRV statistics screen, where day, week and month tabs drive a non-swipeable ViewPager2
 * of three pager fragments under a glass toolbar with history and settings buttons. The date and
 * data type come from intent extras, both at creation and in onNewIntent. The shared date and
 * tabIndex fields are changed by tab selection, by HrvStatisticsViewModel state and by calendar
 * results, and each change reformats the date header through showDateText. A calendar pick always
 * sends the screen back to the day tab and moves the day pager to the picked date.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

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
import com.dravelio.ring.databinding.ActivityHrvDataStatisticsBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.calendar.BaseCalendarHistoryActivity;
import com.dravelio.ring.health.hrv.ui.history.HrvCalendarHistoryDialogFragment;
import com.dravelio.ring.health.hrv.ui.settings.HrvSettingActivity;
import com.dravelio.ring.health.hrv.ui.statistics.HrvStatisticsViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.hrv.wiring.HrvViewModelFactories;

import logging.AppLogger;

import analytics.Analytics;

import statisticsstate.HrvStatisticsState;

public class HrvStatisticsActivity extends BaseVbActivity<ActivityHrvDataStatisticsBinding> {
    /**
     * Starts as the current time and is replaced by getExtra; it is later overwritten by tab, view
     * model and calendar updates.
     */
    Date date = new Date();
    HrvDayPagerFragment dayFragment;
    HrvWeekPagerFragment weekFragment;
    HrvMonthPagerFragment monthFragment;
    /**
     * 0 is day, 1 is week and 2 is month, matching the fragment order in initTabLayout and the
     * branches in showDateText.
     */
    int tabIndex = 0;
    /**
     * Decides what the history button opens: 8 opens the calendar activity, 9 opens the calendar
     * dialog, and any other value, including the default 0, throws when tapped.
     */
    private int dataType;
    /**
     * Read from the intent and written only to the debug log here.
     */
    private boolean fromHistory;
    private HrvStatisticsViewModel viewModel;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onSettingClicked(View view) {
        startActivity(HrvSettingActivity.getCallingIntent(this));
    }

    /**
     * If the pager is not on the day page, selecting the day tab hands the refresh to tab
     * selection and returns. If the pager is already on page 0, or the tab is missing, the day
     * pager is moved directly.
     */
    private void resetToDayTab(Date targetDate) {
        TabLayout.Tab dayTab = binding.tabHrvBar.getTabAt(0);
        if (dayTab != null
                && binding.vpHrvStatisticsContent.getCurrentItem() != 0) {
            binding.tabHrvBar.selectTab(dayTab);
            return;
        }

        tabIndex = 0;
        refreshData(targetDate, 0);
    }

    @Override
    protected void initBinding() {
        // Extras are read first so that the tabs and the first header use the intent's date rather
        // than the field default.
        getExtra(getIntent());
        initTabLayout();
        showDateText(date, tabIndex);
        binding.tvTitle.setText(R.string.hrv_nav_title);
    }

    @Override
    protected void loadData() {
        // Listens for the date that the calendar dialog posts under this request key.
        observeHistoryDateResults();

        viewModel = new ViewModelProvider(this, HrvViewModelFactories.statisticsViewModelFactory())
                .get(HrvStatisticsViewModel.class);
        // Effects are only logged here and do not change the UI.
        viewModel.getEffects().observe(this, effect -> {
            if (effect != null) {
                AppLogger.error("HRV statistics effect: " + effect.getType(), effect.getError());
            }
        });
        // The start date is seeded before loading. Later state emissions overwrite date and
        // tabIndex in applyPeriodState.
        viewModel.setStartDate(date);
        viewModel.loadStartDate();
        viewModel.getState().observe(this, state -> applyPeriodState(state));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity re-reads its extras and then returns to the day tab on the new date,
        // both in the view model and in the pager.
        getExtra(intent);
        if (viewModel != null) {
            viewModel.setStartDate(date);
            viewModel.selectTab(0);
        }
        // Puts the history button back to its default calendar icon.
        binding.ivHistory.setImageResource(R.drawable.ic_date);
        showDateText(date, 0);
        resetToDayTab(date);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().setUserProperty(
                "HrvStatisticsFragment",
                "24小时HRV详情页"
        );
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected void setActionBar() {
        applyGlassToolbar();
        binding.ivHistory.setOnClickListener(view -> {
            switch (dataType){
                case 8:
                    startActivity(BaseCalendarHistoryActivity.getCallingIntent(this, date, dataType));
                    break;
                case 9:
                    // showNow is skipped while finishing or after state is saved, where a fragment
                    // transaction would throw. The tag lookup stops a second dialog being stacked
                    // on a repeat tap.
                    if (!isFinishing()
                            && !getSupportFragmentManager().isStateSaved()
                            && getSupportFragmentManager().findFragmentByTag("HrvCalendarHistoryDialog") == null) {
                        HrvCalendarHistoryDialogFragment.newInstance(date)
                                .showNow(getSupportFragmentManager(), "HrvCalendarHistoryDialog");
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + dataType);
            }
        });
        binding.ivTitleBack.setOnClickListener(this::onBackClicked);
        binding.ivSetting.setOnClickListener(this::onSettingClicked);
    }


    private void initTabLayout() {
        int[] tabTitleBarArray = {
                R.string.activity_day_title,
                R.string.activity_week_title,
                R.string.activity_month_title
        };

        List<Fragment> fragments = new ArrayList<>();
        dayFragment = new HrvDayPagerFragment();
        weekFragment = new HrvWeekPagerFragment();
        monthFragment = new HrvMonthPagerFragment();
        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);

        ContentPagerAdapter adapter = new ContentPagerAdapter(this);
        adapter.setFragments(fragments);
        // Swiping is off, so pages change only through the tabs. A limit of 2 keeps all three
        // pages alive.
        binding.vpHrvStatisticsContent.setUserInputEnabled(false);
        binding.vpHrvStatisticsContent.setOffscreenPageLimit(2);
        binding.vpHrvStatisticsContent.setAdapter(adapter);
        HealthPeriodTabBinder.create(
                this,
                binding.tabHrvBar,
                binding.vpHrvStatisticsContent,
                tabTitleBarArray,
                position -> onTabSelected(position)
        );
    }

    private void observeHistoryDateResults() {
        getSupportFragmentManager().setFragmentResultListener(
                "hrv_calendar_history_date_selected",
                this,
                (requestKey, result) -> onDateResultReceived(requestKey, result)
        );
    }

    /**
     * Keeps the field, header, view model and the chosen pager in step for each tab switch.
     */
    private void onTabSelected(int position) {
        tabIndex = position;
        showDateText(date, position);
        if (viewModel != null) {
            viewModel.selectTab(position);
        }
        refreshData(date, position);
    }

    /**
     * Null state is ignored. Otherwise the view model's date and tab replace the local ones, and
     * only the header is redrawn.
     */
    private void applyPeriodState(HrvStatisticsState state) {
        if (state == null) {
            return;
        }
        date = state.getDate();
        tabIndex = state.getTabIndex();
        showDateText(date, tabIndex);
    }

    /**
     * The dialog returns its date under "extra_date"; a missing date leaves the screen unchanged.
     */
    private void onDateResultReceived(String requestKey, Bundle result) {
        Date selectedDate = (Date) result.getSerializable("extra_date");
        if (selectedDate == null) {
            return;
        }

        date = selectedDate;
        tabIndex = 0;
        if (viewModel != null) {
            viewModel.setStartDate(selectedDate);
            viewModel.selectTab(0);
        }
        showDateText(selectedDate, tabIndex);
        resetToDayTab(selectedDate);
    }


    /**
     * Indexes outside 0 to 2 do nothing. The fragments are created in initTabLayout, so this must
     * run after it.
     */
    private void refreshData(Date date, int index) {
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
        }
    }


    /**
     * Week shows a date range and month shows month and year. Day uses the configuration's first
     * locale instead of Locale.getDefault.
     */
    private void showDateText(Date date, int index) {
        if (index == 1) {
            String title = DateFormatUtils.formatDateRange(
                    date,
                    Locale.getDefault()
            );
            binding.tvDate.setText(title);
        } else if (index == 2) {
            String title = DateFormatUtils.formatMonthYear(
                    date,
                    Locale.getDefault()
            );
            binding.tvDate.setText(title);
        } else {
            Locale locale = getResources().getConfiguration().getLocales().get(0);
            String title = DateFormatUtils.formatFullDate(date, locale);
            binding.tvDate.setText(title);
        }
    }

    /**
     * Uses the same three extra keys that getExtra reads.
     */
    public static Intent getCallingIntent(Context context, Date date, int type, boolean isFromHistory) {
        Intent intent = new Intent(context, HrvStatisticsActivity.class);
        intent.putExtra("extra_date", date);
        intent.putExtra("extra_band_data_type", type);
        intent.putExtra("extra_data_from_history", isFromHistory);
        return intent;
    }

    /**
     * A missing date falls back to now, a missing type to 0 and a missing history flag to false.
     */
    private void getExtra(Intent intent) {
        date = (Date) intent.getSerializableExtra("extra_date");
        if (date == null) {
            date = new Date();
        }

        dataType = intent.getIntExtra("extra_band_data_type", 0);

        fromHistory = intent.getBooleanExtra("extra_data_from_history", false);

        AppLogger.debug("getExtra data :" + date);
        AppLogger.debug("getExtra type :" + dataType);
        AppLogger.debug("getExtra isFromHistory :" + fromHistory);
    }

    /**
     * Wires the scrolling glass toolbar views together with the HRV scrim color.
     */
    private void applyGlassToolbar() {
        HealthStatisticsGlassController.create(
                this,
                getWindow(),
                binding.activityMain,
                binding.coordinatorContent,
                binding.appbar,
                binding.toolbarBlur,
                binding.fixedToolbarContainer,
                binding.toolbarScrollSpacer,
                R.color.hrv_toolbar_scrim
        );
    }
}
