/*
 * Shows a scrollable month calendar of past health data for one data type and sends the user on
 * when a day is tapped. The int extra set by getCallingIntent picks almost everything. It picks
 * the view model subclass that loads the month data, the toolbar and background styling, and the
 * screen opened for a tapped date. Setup runs in initBinding, which builds the adapter, before
 * loadData observes the view model. When data arrives, onHistoryLoaded hands it to the adapter and
 * scrolls to today's month. The adapter calls back onStatisticsDate, which either returns the date
 * to the caller or starts a statistics screen.
 */
package com.dravelio.ring.health.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityCalendarHistoryBinding;
import com.dravelio.ring.health.BandDataStatisticsActivity;
import com.dravelio.ring.health.activity.ui.detail.ActivityStatisticsActivity;
import com.dravelio.ring.health.bloodoxygen.BloodOxygenStatisticsActivity;
import com.dravelio.ring.health.zennevik.ZenneVikDetailActivity;
import com.dravelio.ring.health.zennevik.ZenneVikHistoryViewModel;
import com.dravelio.ring.health.heartrate.ui.statistics.HeatRateStatisticsActivity;
import com.dravelio.ring.health.hrv.ui.legacy.HrvStatisticsActivity;
import com.dravelio.ring.health.recovery.RecoveryHistoryViewModel;
import com.dravelio.ring.health.skintemperature.SkinTempStatisticsActivity;
import com.dravelio.ring.health.sleep.SleepStatisticsActivity;
import com.dravelio.ring.health.stress.StressStatisticsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.AppLogger;

public class BaseCalendarHistoryActivity extends BaseVbActivity<ActivityCalendarHistoryBinding> implements HistoryCalendarAdapter.OnStatisticsDateListener {
    private static final String EXTRA_DATE = "extra_date";
    private static final String EXTRA_BAND_DATA_TYPE = "extra_band_data_type";

    private HistoryCalendarAdapter adapter;

    private CalendarHistoryViewModel viewModel;

    /**
     * Runs before loadData, so adapter already exists when the first history result reaches
     * onHistoryLoaded. The heart-rate styling (type 8) is applied after the toolbar setup, so its
     * transparent toolbar background replaces the color set in setActionBar.
     */
    @Override
    protected void initBinding() {
        setActionBar();
        if (isActivityMode()) {
            applyToolbarLayout();
        }
        setToolbarTitle(formatDateTitle(getExtraDate()));
        if (getBandDataType() == 8) {
            applyHeartRateBackground();
        }
        setupRecyclerView();
    }

    /**
     * Maps the band data type to the view model that knows how to build that type's
     * MonthHistoryData; several types share one model (for example 6 and 23 both use blood
     * oxygen). observeHistory uses viewModel without a check, so each type this screen is opened
     * with needs a case here.
     */
    @Override
    protected void initViewModel() {
        switch (getBandDataType()) {
            case 2:
            case 4:
                viewModel = getViewModelProvider().get(ActivityHistoryViewModel.class);
                break;
            case 3:
            case 5:
                viewModel = getViewModelProvider().get(SleepHistoryViewModel.class);
                break;
            case 6:
            case 23:
                viewModel = getViewModelProvider().get(BloodOxygenHistoryViewModel.class);
                break;
            case 8:
                viewModel = getViewModelProvider().get(HeartRateHistoryViewModel.class);
                break;
            case 9:
                viewModel = getViewModelProvider().get(HrvHistoryViewModel.class);
                break;
            case 11:
            case 24:
                viewModel = getViewModelProvider().get(StressHistoryViewModel.class);
                break;
            case 18:
                viewModel = getViewModelProvider().get(ZenneVikHistoryViewModel.class);
                break;
            case 15:
            case 16:
            case 33:
            case 34:
                viewModel = getViewModelProvider().get(RecoveryHistoryViewModel.class);
                break;
            case 25:
                viewModel = getViewModelProvider().get(TempHistoryViewModel.class);
                break;
        }

    }

    @Override
    protected void loadData() {
        observeHistory();
    }

    /**
     * Home is routed to onBackPressed and then still passed to super, so the superclass sees the
     * same item as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The built-in title is hidden because tvToolbarTitle in the layout shows the formatted date.
     * In activity mode (types 2 and 4) the navigation button finishes the screen directly.
     */
    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        binding.toolbar.setNavigationIcon(isActivityMode() ? R.drawable.ic_btn_back : R.drawable.ic_btn_back_heart);
        binding.toolbar.setBackgroundResource(R.color.main_bg_ff);
        if (isActivityMode()) {
            binding.toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    /**
     * In activity mode the scroll is posted so it runs after layout, because
     * centerCalendarPosition reads the RecyclerView height, which is 0 before the first layout
     * pass. Other modes only need the item on screen, so they scroll at once.
     */
    public void onHistoryLoaded(MonthHistoryData calendarHistoryData) {
        adapter.setCalendarData(calendarHistoryData);
        int todayPosition = adapter.getTodayPosition();
        if (isActivityMode()) {
            binding.rcvHistoryCalendar.post(() -> scrollToCalendarPosition(todayPosition));
        } else {
            binding.rcvHistoryCalendar.scrollToPosition(todayPosition);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.main_bg_ff);
    }

    /**
     * Each type leads to its own target. Type 4 returns the date to the caller as an RESULT_OK
     * result and closes. Types 2, 5 and 18, and any type not listed, open a screen and also finish
     * this one. Types 16, 33, 34, 9, 8, 6, 11, 23, 24, 25 and 3 open a screen but keep the
     * calendar in the back stack.
     */
    @Override
    public void onStatisticsDate(Date date) {
        AppLogger.log("BaseCalendarHistoryActivity onStatisticsDate date=" + date + ", type=" + getBandDataType());
        if (getBandDataType() == 4) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DATE, date);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (getBandDataType() == 2) {
            startActivity(ActivityStatisticsActivity.createHistoryIntent(this, date, true));
            finish();
            return;
        }
        if (getBandDataType() == 5) {
            startActivity(MainActivity.getCallingIntent(this, date, getBandDataType(), true));
            finish();
            return;
        }
        if ((getBandDataType() == 16 || getBandDataType() == 34 || getBandDataType() == 33)) {
            startActivity(MainActivity.getCallingIntent(this, date, getBandDataType(), true));
            return;
        }
        // Opens the detail screen with type 17, not 18. NEW_TASK with CLEAR_TOP clears any
        // activities above an existing ZenneVikDetailActivity in its task.
        if (getBandDataType() == 18) {
            Intent intent = new Intent(this, ZenneVikDetailActivity.class);
            intent.putExtra(EXTRA_DATE, date);
            intent.putExtra(EXTRA_BAND_DATA_TYPE, 17);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        if (getBandDataType() == 9) {
            startActivity(HrvStatisticsActivity.getCallingIntent(this, date, getBandDataType(), true));
            return;
        }
        if (getBandDataType() == 8) {
            startActivity(HeatRateStatisticsActivity.getCallingIntent(this, date, getBandDataType(), true));
            return;
        }
        if (getBandDataType() == 6) {
            startActivity(BloodOxygenStatisticsActivity.getCallingIntent(this, date, getBandDataType(), true));
            return;
        }
        if (getBandDataType() == 11) {
            startActivity(StressStatisticsActivity.getCallingIntent(this, date, getBandDataType(), true));
            return;
        }
        if (getBandDataType() == 23) {
            startActivity(BloodOxygenStatisticsActivity.getCallingIntent(this, date, getBandDataType(), true));
            return;
        }
        if (getBandDataType() == 24) {
            startActivity(StressStatisticsActivity.getCallingIntent(this, date, getBandDataType(), true));
            return;
        }
        if (getBandDataType() == 25) {
            startActivity(SkinTempStatisticsActivity.getCallingIntent(this, date, getBandDataType(), true));
            return;
        }
        if (getBandDataType() == 3) {
            startActivity(SleepStatisticsActivity.getCallingIntent(this, date, getBandDataType(), true));
            return;
        }
        startActivity(BandDataStatisticsActivity.getCallingIntent(this, date, getBandDataType(), true));
        finish();
    }

    /**
     * The date goes in as a Serializable extra and is read back by getExtraDate with the same key.
     * An intent without the type extra gives type 0, which matches no view model case.
     */
    public static Intent getCallingIntent(Context context, Date date, int bandDataType) {
        Intent intent = new Intent(context, BaseCalendarHistoryActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_BAND_DATA_TYPE, bandDataType);
        return intent;
    }

    /**
     * Falls back to the current time when no date was passed, so the title and adapter always get
     * a non-null date.
     */
    private Date getExtraDate() {
        Date intentDate = (Date) getIntent().getSerializableExtra(EXTRA_DATE);
        if (intentDate != null) {
            return intentDate;
        }
        return new Date();
    }

    private int getBandDataType() {
        return getIntent().getIntExtra(EXTRA_BAND_DATA_TYPE, 0);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rcvHistoryCalendar.setLayoutManager(layoutManager);
        adapter = new HistoryCalendarAdapter(this, getExtraDate());
        adapter.setOnStatisticsDateListener(this);
        binding.rcvHistoryCalendar.setAdapter(adapter);
    }

    /**
     * Types 2 and 4 use the activity layout, with a different back icon, a taller toolbar, and
     * scroll centering.
     */
    private boolean isActivityMode() {
        int bandDataType = getBandDataType();
        return bandDataType == 2 || bandDataType == 4;
    }

    private void observeHistory() {
        viewModel.eventLiveData.observe(this, this::onHistoryLoaded);
        viewModel.loadHistory();
    }

    private void scrollToCalendarPosition(int position) {
        centerCalendarPosition(position);
    }

    /**
     * Scrolls so the extra date's week row lands near 58% of the list height. firstDayOffset is
     * the count of blank cells before day 1. rows is the 1-based grid row holding the date, so a
     * month with offset 3 and day 10 gives (3+9)/7+1 = 2. The item top is then shifted up by one
     * row height for each row above it. For example, with a height of 2000px and density 3: center
     * 1160, inset 1160-87-120 = 953, and the offset is 953-210 = 743.
     */
    private void centerCalendarPosition(int position) {
        RecyclerView.LayoutManager layoutManager = binding.rcvHistoryCalendar.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        final Date extraDate = getExtraDate();
        int firstDayOffset = DateUtils.getFirstWeekdayOfMonth(extraDate) - 1;
        int dayOfMonth = DateUtils.getDayOfMonth(extraDate);
        int rows = (firstDayOffset + dayOfMonth - 1) / 7 + 1;

        int weekHeaderHeight = dpToPx(40);
        int calendarItemTopOffset = dpToPx(29);
        int rowHeight = dpToPx(70);
        int center = Math.round(binding.rcvHistoryCalendar.getHeight() * 0.58f);
        int calendarTopInset = center - calendarItemTopOffset - weekHeaderHeight;
        int scrollOffset = calendarTopInset - (rows - 1) * rowHeight;

        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, scrollOffset);
    }
    /**
     * Guards against a null binding so the title can only be set once the view binding exists.
     */
    private void setToolbarTitle(String title) {
        if (binding == null) {
            return;
        }
        binding.tvToolbarTitle.setText(title);
    }

    /**
     * Activity-mode layout. The toolbar wraps its content with a 64dp minimum and 12dp insets, and
     * the title uses 16sp bold. The weekday header is 40dp high, with upper-case 14sp labels. The
     * header and calendar both get 12dp side margins so their columns line up.
     */
    private void applyToolbarLayout() {
        ViewGroup.LayoutParams toolbarParams = binding.toolbar.getLayoutParams();
        toolbarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.toolbar.setMinimumHeight(dpToPx(64));
        binding.toolbar.setLayoutParams(toolbarParams);
        binding.toolbar.setContentInsetsAbsolute(dpToPx(12), dpToPx(12));
        binding.tvToolbarTitle.setTextSize(16);
        binding.tvToolbarTitle.setIncludeFontPadding(false);
        binding.tvToolbarTitle.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        ViewGroup.MarginLayoutParams weekParams = (ViewGroup.MarginLayoutParams) binding.weekdayHeader.getLayoutParams();
        weekParams.height = dpToPx(40);
        weekParams.setMarginStart(dpToPx(12));
        weekParams.setMarginEnd(dpToPx(12));
        binding.weekdayHeader.setLayoutParams(weekParams);
        for (int i = 0; i < binding.weekdayHeader.getChildCount(); i++) {
            View child = binding.weekdayHeader.getChildAt(i);
            // Only TextView children are restyled, so any other view in the header keeps its own
            // look.
            if (child instanceof TextView) {
                TextView weekDayText = (TextView) child;
                weekDayText.setTextSize(14);
                weekDayText.setTextColor(ContextCompat.getColor(this, R.color.activity_day_text_secondary));
                weekDayText.setAllCaps(true);
                weekDayText.setIncludeFontPadding(false);
            }
        }
        ViewGroup.MarginLayoutParams calendarParams = (ViewGroup.MarginLayoutParams) binding.rcvHistoryCalendar.getLayoutParams();
        calendarParams.setMarginStart(dpToPx(12));
        calendarParams.setMarginEnd(dpToPx(12));
        binding.rcvHistoryCalendar.setLayoutParams(calendarParams);
    }

    /**
     * Heart-rate styling. The root gets the heart-rate drawable, and the toolbar, header and list
     * are made transparent so that drawable shows through. The 16dp side margins are applied to
     * both the header and the list, so the weekday columns stay aligned with the calendar cells.
     */
    private void applyHeartRateBackground() {
        binding.getRoot().setBackgroundResource(R.drawable.shape_calendar_heart_rate_history_surface);
        binding.toolbar.setBackgroundColor(Color.TRANSPARENT);
        binding.weekdayHeader.setBackgroundColor(Color.TRANSPARENT);
        binding.rcvHistoryCalendar.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.MarginLayoutParams weekParams = (ViewGroup.MarginLayoutParams) binding.weekdayHeader.getLayoutParams();
        weekParams.setMarginStart(dpToPx(16));
        weekParams.setMarginEnd(dpToPx(16));
        weekParams.height = dpToPx(40);
        binding.weekdayHeader.setLayoutParams(weekParams);
        for (int i = 0; i < binding.weekdayHeader.getChildCount(); i++) {
            View child = binding.weekdayHeader.getChildAt(i);
            if (child instanceof TextView) {
                TextView weekDayText = (TextView) child;
                weekDayText.setTextSize(14);
                weekDayText.setIncludeFontPadding(false);
                weekDayText.setTextColor(ContextCompat.getColor(this, R.color.text_secondary_83));
            }
        }
        ViewGroup.MarginLayoutParams calendarParams = (ViewGroup.MarginLayoutParams) binding.rcvHistoryCalendar.getLayoutParams();
        calendarParams.setMarginStart(dpToPx(16));
        calendarParams.setMarginEnd(dpToPx(16));
        binding.rcvHistoryCalendar.setLayoutParams(calendarParams);
    }

    /**
     * Rounds to the nearest pixel, so 40dp at density 2.75 gives 110px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * The date pattern comes from a string resource, so each language can order the parts its own
     * way. The first configured locale supplies month names.
     */
    private String formatDateTitle(Date date) {
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        return new SimpleDateFormat(getString(R.string.health_history_date_title), locale).format(date);
    }
}
