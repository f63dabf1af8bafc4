/*
 * Hosts the activity statistics screen: a three-page pager of day, week and month fragments under
 * a tab bar, a date title, and a button that opens a calendar dialog. The view model's state
 * drives the screen. Tab taps and calendar picks are written into it, and renderState copies its
 * date and tab back onto the title and tab bar. syncPagerToTab moves the newly selected fragment
 * to the state's date. selectedDate comes from the intent extra, or the current time if it is
 * absent, and is read again in onNewIntent; calendar picks return as a fragment result and jump to
 * the day tab.
 */
package com.dravelio.ring.health.activity.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.frame.mvvm.page.DataBindingConfig;
import com.dravelio.frame.mvvm.page.MvvmBaseActivity;
import com.dravelio.ring.common.component.HealthPeriodTabBinder;
import com.dravelio.ring.common.component.HealthStatisticsGlassController;
import com.dravelio.ring.databinding.ActivityStatisticsBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityDayPagerFragment;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityMonthPagerFragment;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityWeekPagerFragment;
import com.dravelio.ring.health.activity.ui.page.ActivityPageState;
import com.dravelio.ring.health.calendar.ActivityCalendarHistoryDialogFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.AppLogger;
import statusbar.StatusBarHelper;
import app.activity.ActivityDetailProvider;

public class ActivityStatisticsActivity extends MvvmBaseActivity<ActivityStatisticsBinding> {

    private HomeActivityDetailViewModel viewModel;
    /**
     * Launch date, used to build the view model and the fragment arguments, and as the dialog
     * anchor before any state exists.
     */
    private Date selectedDate;
    private ActivityDayPagerFragment dayPager;
    private ActivityWeekPagerFragment weekPager;
    private ActivityMonthPagerFragment monthPager;
    /**
     * Tab last applied, either from a tap or from rendered state; onTabSelected compares against
     * it to detect a real change.
     */
    private int selectedTab;
    private ToolbarActions toolbarActions;
    private boolean fromHistory;

    /**
     * The date travels as a Serializable extra under extra_date, and the history flag defaults to
     * false.
     */
    public static Intent createIntent(Context context, Date date) {
        Intent intent = new Intent(context, ActivityStatisticsActivity.class);
        intent.putExtra("extra_date", date);
        intent.putExtra("extra_data_from_history", false);
        return intent;
    }

    /**
     * Builds the plain intent first, then overwrites its history flag.
     */
    public static Intent createHistoryIntent(Context context, Date date, boolean fromHistory) {
        Intent intent = createIntent(context, date);
        intent.putExtra("extra_data_from_history", fromHistory);
        return intent;
    }

    /**
     * Requires selectedDate to be set already by readIntentExtras, because it goes into the pager
     * arguments.
     */
    private void setupContent() {
        ActivityStatisticsBinding binding = getBinding();

        HealthStatisticsGlassController.create(
                this,
                getWindow(),
                binding.activityMain,
                binding.coordinatorContent,
                binding.appbar,
                binding.toolbarBlur,
                binding.fixedToolbarContainer,
                binding.toolbarScrollSpacer,
                R.color.activity_toolbar_scrim
        );

        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.ivHistory.setOnClickListener(this::onHistoryClicked);

        dayPager = new ActivityDayPagerFragment();
        weekPager = new ActivityWeekPagerFragment();
        monthPager = new ActivityMonthPagerFragment();

        // All three fragments share this one Bundle, so they start from the same date.
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_date", selectedDate);
        dayPager.setArguments(arguments);
        weekPager.setArguments(arguments);
        monthPager.setArguments(arguments);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(dayPager);
        fragments.add(weekPager);
        fragments.add(monthPager);

        ContentPagerAdapter adapter = new ContentPagerAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.setFragments(fragments);
        // Swiping is off so pages change only through the tabs. The pager saves no view state of
        // its own. An offscreen limit of 2 keeps all three pages alive from any tab.
        binding.vpStepsStatisticsContent.setUserInputEnabled(false);
        binding.vpStepsStatisticsContent.setSaveEnabled(false);
        binding.vpStepsStatisticsContent.setOffscreenPageLimit(2);
        binding.vpStepsStatisticsContent.setAdapter(adapter);

        int[] titles = new int[]{
                R.string.activity_day_title,
                R.string.activity_week_title,
                R.string.activity_month_title
        };
        // onTabSelected is passed as the selection callback for the three titled tabs.
        HealthPeriodTabBinder.create(
                this,
                binding.tabStepsBar,
                binding.vpStepsStatisticsContent,
                titles,
                this::onTabSelected
        );
    }

    /**
     * toolbarActions is created in createDataBindingConfig, which must have run before a click can
     * arrive here.
     */
    private void onBackClicked(View view) {
        toolbarActions.onBackRequested();
    }

    private void onHistoryClicked(View view) {
        toolbarActions.onCalendarRequested();
    }

    /**
     * The view model hears every selection, but the pagers are re-synced only when the position
     * actually changes.
     */
    private void onTabSelected(int position) {
        int previousTab = selectedTab;
        selectedTab = position;
        viewModel.selectTab(position);
        if (previousTab != position) {
            syncPagerToTab(previousTab, position);
        }
    }

    /**
     * Ignores results that carry no date or arrive before setupContent has created the pagers; a
     * valid pick marks the jump as coming from history.
     */
    private void onHistoryDateResult(String requestKey, Bundle bundle) {
        Date date = (Date) bundle.getSerializable("extra_date");
        if (date != null && dayPager != null) {
            jumpToDate(date, true);
        }
    }

    private void observeViewState() {
        viewModel.getState().observe(this, this::renderState);
    }

    private void readIntentExtras(Intent intent) {
        selectedDate = (Date) intent.getSerializableExtra("extra_date");
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        fromHistory = intent.getBooleanExtra("extra_data_from_history", false);
        AppLogger.log("ActivityStatisticsActivity date=" + selectedDate);
    }

    // 标签位置：0 日，1 周，2 月
    private void syncPagerToTab(int previousTab, int targetTab) {
        // Nothing is synced until the view model has published a state.
        if (viewModel == null || viewModel.getState().getValue() == null) {
            return;
        }
        // Only the day page waits for isPagerReady; the week and month pages are moved without
        // that check.
        if (targetTab == 0 && (dayPager == null || !dayPager.isPagerReady())) {
            return;
        }
        ActivityPageState state = viewModel.getState().getValue();
        // Pages follow the state's date rather than selectedDate, so they track the latest pick or
        // jump.
        Date anchorDate = state.getSelectedDate();
        if (targetTab == 0) {
            dayPager.setCurrentPager(anchorDate);
        } else if (targetTab == 1) {
            weekPager.setCurrentPager(anchorDate);
        } else if (targetTab == 2) {
            monthPager.setCurrentPager(anchorDate);
        }
    }

    private void renderState(ActivityPageState state) {
        if (state == null) {
            return;
        }
        ActivityStatisticsBinding binding = getBinding();
        // Rendered state overwrites selectedTab, keeping it in step with changes that did not come
        // from a tap.
        selectedTab = state.getTab();

        showDateText(state.getSelectedDate(), selectedTab);

        // Selects a tab only when it differs, so a render never reselects the current tab; an
        // out-of-range index gives a null tab and is skipped.
        if (binding.tabStepsBar.getSelectedTabPosition() != selectedTab) {
            TabLayout.Tab tab = binding.tabStepsBar.getTabAt(selectedTab);
            if (tab != null) {
                binding.tabStepsBar.selectTab(tab);
            }
        }
    }

    private void jumpToDate(Date targetDate, boolean fromHistory) {
        if (targetDate == null) {
            return;
        }
        this.fromHistory = fromHistory;

        // Switches to the day tab before setting the date, then scrolls the day pager so its
        // window ends on the target.
        viewModel.selectTab(0);
        viewModel.selectDate(targetDate);
        if (dayPager != null) {
            dayPager.showWindowEndingAt(targetDate);
        }
    }

    private void observeHistoryDateResults() {
        // The listener is bound to this activity's lifecycle, so the fragment manager drops it
        // when the activity is destroyed.
        getSupportFragmentManager().setFragmentResultListener(
                "activity_calendar_history_date_selected",
                this,
                this::onHistoryDateResult
        );
    }

    private void showDateText(Date date, int currentTab) {
        if (date == null) {
            return;
        }
        // Uses the first configured locale. getBestDateTimePattern arranges the year, full month,
        // day and short weekday skeleton in that locale's order, and DateTextFormatter shapes the
        // text per tab.
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        String skeleton = DateFormat.getBestDateTimePattern(locale, "yMMMMdEEE");
        getBinding().tvDate.setText(DateTextFormatter.formatDisplayDate(date, currentTab, locale, skeleton));
    }

    @Override
    protected void initView() {
        StatusBarHelper.applyWindowStyle(this);
        StatusBarHelper.applyStatusBarStyle(this);
        setupContent();
        // observeViewState dereferences viewModel, so initViewModel must have run before this.
        observeViewState();
    }

    @Override
    protected void initViewModel() {
        // Extras are read first because the factory needs selectedDate. The following selectDate
        // and selectTab(0) reset the view model to the intent's date on the day tab each time this
        // runs.
        readIntentExtras(getIntent());
        viewModel = new ViewModelProvider(
                this,
                ActivityDetailProvider.createDetailViewModelFactory(selectedDate)
        ).get(HomeActivityDetailViewModel.class);
        viewModel.selectDate(selectedDate);
        viewModel.selectTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest launch; if the view model does
        // not exist yet, the new date is only stored.
        setIntent(intent);
        readIntentExtras(intent);
        if (viewModel != null) {
            jumpToDate(selectedDate, fromHistory);
        }
    }

    @Override
    protected DataBindingConfig createDataBindingConfig() {
        // Created here because the layout binds it as variable 1 and both click handlers forward
        // to it.
        toolbarActions = new ToolbarActions();
        return new DataBindingConfig(R.layout.activity_statistics)
                .bindVariable(1, toolbarActions);
    }

    @Override
    protected void onAfterInitView() {
        observeHistoryDateResults();
        viewModel.loadStartDate();
    }

    /**
     * Toolbar callbacks, reached both from the data-bound layout and from the two click listeners.
     */
    private final class ToolbarActions implements DetailActionListener {
        @Override
        public void onCalendarRequested() {
            // Does nothing while finishing, after state is saved (showing then would fail its
            // fragment commit), or while a dialog with this tag is already present, so repeated
            // taps open only one dialog.
            if (isFinishing() || getSupportFragmentManager().isStateSaved()
                    || getSupportFragmentManager().findFragmentByTag("ActivityCalendarHistoryDialog") != null) {
                return;
            }
            // Anchors the calendar on the view model's current date, falling back to the intent
            // date before any state exists.
            Date anchor = viewModel != null
                    && viewModel.getState().getValue() != null
                    ? viewModel.getState().getValue().getSelectedDate()
                    : selectedDate;
            ActivityCalendarHistoryDialogFragment.newInstance(anchor).show(
                    getSupportFragmentManager(),
                    "ActivityCalendarHistoryDialog"
            );
        }

        @Override
        public void onBackRequested() {
            finish();
        }
    }
}
