/*
 * Hosts the day, week and month blood pressure pagers and coordinates them with the shared page
 * view model. The start date and tab come from the intent or from an already synced view model
 * state. The same ViewModelProvider factory and class are used by the pager fragments, so inside
 * this activity they share one view model instance. A date picked in the calendar history dialog
 * comes back as a fragment result and is held in pendingDate until the state is synced. It is then
 * applied to the day pager, switching to the day tab first if needed. Each state change updates
 * the date header for the current tab.
 */
package com.dravelio.ring.health.bloodpressure;

import app.text.DateFormatUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import health.measure.MeasureState;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.component.HealthPeriodTabBinder;
import com.dravelio.ring.common.component.HealthStatisticsGlassController;
import com.dravelio.ring.databinding.ActivityBloodPressureStatisticsBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.bloodpressure.ui.history.BloodPressureCalendarHistoryDialogFragment;
import com.dravelio.ring.health.bloodpressure.ui.statistics.BloodPressurePageViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import provider.AppViewModelFactories;

public class BloodPressureStatisticsActivity extends BaseVbActivity<ActivityBloodPressureStatisticsBinding> {
    /**
     * Mirrors the state's created date once states arrive; used as the target for tab switches and
     * as the dialog's initial date.
     */
    private Date selectedDate;
    /**
     * A dialog-picked date waiting for a synced state or for the switch to the day tab;
     * onTabSelected uses it for tab 0 and clears it on every tab change.
     */
    private Date pendingDate;
    /**
     * 0 is day, 1 is week and 2 is month, matching the pager order and the state's count.
     */
    private int currentTab;
    private int bandDataType;
    /**
     * -1 means no record id was passed.
     */
    private int extraId = -1;
    private BloodPressurePageViewModel viewModel;
    private BloodPressureDayPagerFragment dayFragment;
    private BloodPressureWeekPagerFragment weekFragment;
    private BloodPressureMonthPagerFragment monthFragment;

    public static Intent getCallingIntent(Context context, Date date, int bandDataType, boolean isDataFromHistory) {
        Intent intent = new Intent(context, BloodPressureStatisticsActivity.class);
        intent.putExtra("extra_date", date);
        intent.putExtra("extra_band_data_type", bandDataType);
        intent.putExtra("extra_data_from_history", isDataFromHistory);
        return intent;
    }

    public static Intent getCallingIntentById(Context context, int id, int bandDataType, boolean isDataFromHistory) {
        Intent intent = new Intent(context, BloodPressureStatisticsActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_band_data_type", bandDataType);
        intent.putExtra("extra_data_from_history", isDataFromHistory);
        return intent;
    }

    @Override
    protected void initBinding() {
        // Falls back to the current time when no date extra was supplied, for example when started
        // through getCallingIntentById.
        selectedDate = (Date) getIntent().getSerializableExtra("extra_date");
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        // Defaults to 22 when the extra is absent.
        bandDataType = getIntent().getIntExtra("extra_band_data_type", 22);
        extraId = getIntent().getIntExtra("extra_id", -1);
        // A synced state already held by the view model overrides the intent's date and tab, so
        // the existing selection is kept.
        MeasureState currentState = viewModel == null ? null : viewModel.getState().getValue();
        if (currentState != null && currentState.isSynced()) {
            selectedDate = currentState.getCreatedAt();
            currentTab = currentState.getCount();
        }
        if (viewModel != null) {
            viewModel.load(selectedDate, extraId);
        }
        binding.activityMain.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blood_pressure_statistics));
        binding.tvTitle.setText(R.string.blood_pressure_title);
        setupPagers();
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this, AppViewModelFactories.bloodPressurePageFactory())
                .get(BloodPressurePageViewModel.class);
        viewModel.getState().observe(this, this::onStateChanged);
    }

    @Override
    protected void loadData() {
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
                R.color.activity_toolbar_scrim
        );
        final BloodPressureStatisticsActivity activity = this;
        binding.ivTitleBack.setOnClickListener(v -> activity.onBackPressed());
        // The dialog is shown only while the activity is not finishing, its state is not saved
        // (showNow would throw after that), and no dialog with this tag is already present, so
        // quick repeated taps do not stack dialogs.
        binding.ivHistory.setOnClickListener(v -> {
            if (!isFinishing() && !getSupportFragmentManager().isStateSaved()
                    && getSupportFragmentManager().findFragmentByTag("BloodPressureCalendarHistoryDialog") == null) {
                BloodPressureCalendarHistoryDialogFragment.newInstance(selectedDate)
                        .showNow(getSupportFragmentManager(), "BloodPressureCalendarHistoryDialog");
            }
        });
        // The dialog's result bundle carries the picked date under "extra_date"; the listener is
        // bound to this activity's lifecycle.
        getSupportFragmentManager().setFragmentResultListener(
                "blood_pressure_calendar_history_date_selected",
                this,
                activity::onDateSelectedResult
        );
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    private void setupPagers() {
        int[] titles = {R.string.activity_day_title, R.string.activity_week_title, R.string.activity_month_title};
        // Fragments already held by the fragment manager, for example after recreation, are reused
        // so these fields point at the attached instances and not at new, unattached copies.
        dayFragment = findRestoredFragment(BloodPressureDayPagerFragment.class);
        if (dayFragment == null) {
            dayFragment = BloodPressureDayPagerFragment.newInstance(selectedDate, extraId);
        }
        weekFragment = findRestoredFragment(BloodPressureWeekPagerFragment.class);
        if (weekFragment == null) {
            weekFragment = BloodPressureWeekPagerFragment.newInstance(selectedDate);
        }
        monthFragment = findRestoredFragment(BloodPressureMonthPagerFragment.class);
        if (monthFragment == null) {
            monthFragment = BloodPressureMonthPagerFragment.newInstanceWithDate(selectedDate);
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);
        ContentPagerAdapter adapter = new ContentPagerAdapter(this);
        adapter.setFragments(fragments);
        // Swiping is off, so pages change only through the tab bar.
        binding.vpBloodPressureStatisticsContent.setUserInputEnabled(false);
        // A limit of 2 keeps all three period pages alive while another page is shown.
        binding.vpBloodPressureStatisticsContent.setOffscreenPageLimit(2);
        binding.vpBloodPressureStatisticsContent.setAdapter(adapter);
        binding.vpBloodPressureStatisticsContent.setCurrentItem(currentTab, false);
        final BloodPressureStatisticsActivity activity = this;
        HealthPeriodTabBinder.create(
                this,
                binding.tabBloodPressureBar,
                binding.vpBloodPressureStatisticsContent,
                titles,
                activity::onTabSelected
        );
    }

    /**
     * Returns the first fragment of the given class, or null when none is attached.
     */
    private <T extends Fragment> T findRestoredFragment(Class<T> type) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private void onTabSelected(int tab) {
        // The pending date is used only when arriving on the day tab. For example, on the week tab
        // a dialog pick selects tab 0, and this callback then moves the day pager to that date.
        Date targetDate = tab == 0 && pendingDate != null ? pendingDate : selectedDate;
        pendingDate = null;
        currentTab = tab;
        viewModel.setSegment(tab);
        refreshData(targetDate, tab);
    }

    // Switches to the day tab first; the tab callback then applies the pending date.
    private void scheduleDate(Date date) {
        pendingDate = null;
        // When already on the day tab, or when tab 0 cannot be found, the date is applied to the
        // day pager directly.
        if (binding.vpBloodPressureStatisticsContent.getCurrentItem() != 0) {
            TabLayout.Tab dayTab = binding.tabBloodPressureBar.getTabAt(0);
            if (dayTab != null) {
                pendingDate = date;
                binding.tabBloodPressureBar.selectTab(dayTab);
                return;
            }
        }
        pendingDate = null;
        refreshData(date, 0);
    }

    private void onDateSelectedResult(String requestKey, Bundle result) {
        Date date = (Date) result.getSerializable("extra_date");
        if (date == null) {
            return;
        }
        // Stored before the sync check so onStateChanged can apply it once a synced state arrives.
        pendingDate = date;
        MeasureState state = viewModel.getState().getValue();
        if (state == null || !state.isSynced()) {
            return;
        }
        scheduleDate(date);
    }

    private void applyPendingDate() {
        if (pendingDate != null) {
            scheduleDate(pendingDate);
        }
    }

    /**
     * Does nothing until the state is synced; tab values other than 0, 1 and 2 are ignored.
     */
    private void refreshData(Date date, int tab) {
        if (date == null) {
            return;
        }
        MeasureState currentState = viewModel.getState().getValue();
        if (currentState == null || !currentState.isSynced()) {
            return;
        }
        if (tab == 0 && dayFragment != null) {
            dayFragment.setCurrentPager(date);
            return;
        }
        if (tab == 1 && weekFragment != null) {
            weekFragment.setCurrentPager(date);
            return;
        }
        if (tab == 2 && monthFragment != null) {
            monthFragment.setCurrentPager(date);
        }
    }

    private void onStateChanged(MeasureState state) {
        if (state == null || binding == null) {
            return;
        }
        // The header date and tab always follow the latest state, not the intent.
        selectedDate = state.getCreatedAt();
        currentTab = state.getCount();
        updateDateText();
        if (state.isSynced() && pendingDate != null) {
            final BloodPressureStatisticsActivity activity = this;
            // Posted so the pending date is applied after this observer call returns, not during
            // the state dispatch.
            binding.vpBloodPressureStatisticsContent.post(activity::applyPendingDate);
        }
    }

    private void updateDateText() {
        // Week shows a date range and month shows month and year, both in the default locale; the
        // day tab uses the configuration's first locale.
        if (currentTab == 1) {
            binding.tvDate.setText(DateFormatUtils.formatDateRange(selectedDate, Locale.getDefault()));
        } else if (currentTab == 2) {
            binding.tvDate.setText(DateFormatUtils.formatMonthYear(selectedDate, Locale.getDefault()));
        } else {
            Locale locale = getResources().getConfiguration().getLocales().get(0);
            binding.tvDate.setText(DateFormatUtils.formatFullDate(selectedDate, locale));
        }
    }
}
