/*
 * Keeps one selected date and one tab index for three pages (day, week and month) held in a
 * swipe-less pager. Both drive the date text and which page is moved to that date. The date comes
 * from the launching intent, from the calendar dialog's fragment result, or from the pages through
 * the shared selectedHeartRateDate event. The first two also move the current page; the event only
 * changes the text. A tab switch reformats the text for the new span and moves that tab's page to
 * the same date, so the date carries across tabs.
 */
package com.dravelio.ring.health.heartrate.ui.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.HealthPeriodTabBinder;
import com.dravelio.ring.common.component.HealthStatisticsGlassController;
import com.dravelio.ring.databinding.ActivityHeartrateDataStatisticsBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.heartrate.ui.history.HeartRateCalendarHistoryDialogFragment;
import com.dravelio.ring.health.heartrate.ui.settings.HeartRateSettingActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.text.DateFormatUtils;

/**
 * Heart rate statistics: day, week and month pages in one pager, the date of the shown page, the
 * calendar history and the heart rate settings (timed measuring and alerts).
 */
public class HeatRateStatisticsActivity extends BaseVbActivity<ActivityHeartrateDataStatisticsBinding> {
    /**
     * Defaults to now until getExtra replaces it; one value is shared by all three tabs.
     */
    private Date date = new Date();
    /**
     * 0 is day, 1 week and 2 month, matching the order the fragments are added in initTabLayout.
     * refreshData and showDateText treat any other value as day.
     */
    private int tabIndex;
    private HeartRateDayPagerFragment dayFragment;
    private HeartRateWeekPagerFragment weekFragment;
    private HeartRateMonthPagerFragment monthFragment;

    /**
     * The "extra_date" key must match the one getExtra reads.
     */
    public static Intent getCallingIntent(Context context, Date date, int type, boolean isFromHistory) {
        Intent intent = new Intent(context, HeatRateStatisticsActivity.class);
        intent.putExtra("extra_date", date);
        intent.putExtra("extra_band_data_type", type);
        intent.putExtra("extra_data_from_history", isFromHistory);
        return intent;
    }

    @Override
    protected void initBinding() {
        // tabIndex is still 0 here, so the first text is the day-format date of the launched day.
        getExtra(getIntent());
        initTabLayout();
        showDateText(date, tabIndex);
        binding.tvTitle.setText(R.string.heart_rate_title);
    }

    @Override
    protected void loadData() {
        // The pages publish the date they show; the title follows it.
        RingApplication.eventViewModel.selectedHeartRateDate.observe(this, selected -> {
            // The instanceof check guards the cast and ignores null or other values. Only the text
            // follows; no page is moved here.
            if (selected instanceof Date) {
                date = (Date) selected;
                showDateText(date, tabIndex);
            }
        });
        // A date picked in the calendar dialog arrives under this key in onDateResultReceived.
        // With this activity as owner, it is delivered only while the activity is started.
        getSupportFragmentManager().setFragmentResultListener(
                "heart_rate_calendar_history_date_selected", this, this::onDateResultReceived);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch keeps the current tab but replaces the date, falling back to now when the
        // intent has none. It then moves the current page to it.
        getExtra(intent);
        showDateText(date, tabIndex);
        refreshData(date, tabIndex);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected void setActionBar() {
        HealthStatisticsGlassController.create(this, getWindow(), binding.activityMain, binding.coordinatorContent,
                binding.appbar, binding.toolbarBlur, binding.fixedToolbarContainer, binding.toolbarScrollSpacer,
                R.color.heart_rate_toolbar_scrim);
        binding.ivTitleBack.setOnClickListener(view -> onBackPressed());
        binding.ivRecord.setOnClickListener(view -> startActivity(HeartRateSettingActivity.getCallingIntent(this)));
        binding.ivHistory.setOnClickListener(this::onHistoryClicked);
    }

    /**
     * Opens the calendar history dialog, once however often it is tapped.
     */
    private void onHistoryClicked(View view) {
        // showNow after the state is saved would throw IllegalStateException, hence the
        // isStateSaved check. showNow commits at once, so a second quick tap already finds the tag
        // and opens no second dialog.
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()
                && getSupportFragmentManager().findFragmentByTag("HeartRateCalendarHistoryDialog") == null) {
            HeartRateCalendarHistoryDialogFragment.newInstance(date)
                    .showNow(getSupportFragmentManager(), "HeartRateCalendarHistoryDialog");
        }
    }

    private void onDateResultReceived(String requestKey, Bundle result) {
        // A result without a date leaves date, text and page unchanged.
        Date selectedDate = (Date) result.getSerializable("extra_date");
        if (selectedDate == null) {
            return;
        }
        date = selectedDate;
        showDateText(date, tabIndex);
        refreshData(date, tabIndex);
    }

    private void initTabLayout() {
        int[] tabTitles = {R.string.activity_day_title, R.string.activity_week_title, R.string.activity_month_title};
        dayFragment = new HeartRateDayPagerFragment();
        weekFragment = new HeartRateWeekPagerFragment();
        monthFragment = new HeartRateMonthPagerFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);
        ContentPagerAdapter adapter = new ContentPagerAdapter(this);
        adapter.setFragments(fragments);
        // With swiping off, pages change only through the tab bar, which reports through
        // onTabSelected. With three pages, a limit of 2 keeps every page attached from any
        // position.
        binding.vpHeartRateStatisticsContent.setUserInputEnabled(false);
        binding.vpHeartRateStatisticsContent.setOffscreenPageLimit(2);
        binding.vpHeartRateStatisticsContent.setAdapter(adapter);
        // The titles must stay in the same order as the fragments so that position and tabIndex
        // mean the same span.
        HealthPeriodTabBinder.create(this, binding.tabHeartRateBar, binding.vpHeartRateStatisticsContent, tabTitles,
                this::onTabSelected);
    }

    private void onTabSelected(int position) {
        tabIndex = position;
        showDateText(date, position);
        refreshData(date, position);
    }

    /**
     * For example, index 1 calls weekFragment.setCurrentPager(date); 0 and any unknown index go to
     * the day page.
     */
    private void refreshData(Date date, int index) {
        if (index == 1) {
            weekFragment.setCurrentPager(date);
        } else if (index == 2) {
            monthFragment.setCurrentPager(date);
        } else {
            dayFragment.setCurrentPager(date);
        }
    }

    /**
     * The day format takes the configuration's first locale, while week and month take
     * Locale.getDefault().
     */
    private void showDateText(Date date, int index) {
        if (index == 1) {
            binding.tvDate.setText(DateFormatUtils.formatDateRange(date, Locale.getDefault()));
        } else if (index == 2) {
            binding.tvDate.setText(DateFormatUtils.formatMonthYear(date, Locale.getDefault()));
        } else {
            binding.tvDate.setText(DateFormatUtils.formatFullDate(date, getResources().getConfiguration().getLocales().get(0)));
        }
    }

    private void getExtra(Intent intent) {
        Date extraDate = (Date) intent.getSerializableExtra("extra_date");
        // A missing date resets to now instead of keeping the previous one.
        date = extraDate == null ? new Date() : extraDate;
    }
}
