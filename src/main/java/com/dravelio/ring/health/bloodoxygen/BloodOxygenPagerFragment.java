/*
 * Serves as the base for blood-oxygen pagers that take their start date from a page view model
 * scoped to the activity. Every such pager in the same activity therefore shares one instance.
 * loadData subscribes to that model's state and then asks it to load the start date. Each new end
 * date in the state becomes startDate and triggers a reload of the page range.
 */
package com.dravelio.ring.health.bloodoxygen;

import androidx.lifecycle.ViewModelProvider;

import app.bloodoxygen.BloodOxygenViewModelFactories;
import app.health.model.TimedState;
import app.util.DateUtils;

import com.dravelio.ring.health.PagerFragment;
import com.dravelio.ring.health.bloodoxygen.ui.statistics.BloodOxygenPageViewModel;

import java.util.Date;

public abstract class BloodOxygenPagerFragment extends PagerFragment {

    /**
     * Defaults to now until the view model reports a date.
     */
    private Date startDate = new Date();

    @Override
    protected void loadData() {
        super.loadData();
        BloodOxygenPageViewModel viewModel = obtainPageViewModel();
        viewModel.getState().observe(getViewLifecycleOwner(), this::onStateChanged);
        viewModel.loadStartDate();
    }

    @Override
    protected Date getStartDate() {
        if (startDate == null) {
            return new Date();
        }
        // A copy is returned so callers cannot change the stored start date.
        return new Date(startDate.getTime());
    }

    @Override
    protected void setCurrentPager(Date date) {
        if (date == null) {
            return;
        }
        selectDate = new Date(date.getTime());
        // Only the period on screen moves the shared date: the pagers kept beside it set their
        // own first pages too.
        if (isResumed()) {
            obtainPageViewModel().selectDate(date);
        }
    }

    // Rebuild the page range only when the start date actually changes
    private void onStateChanged(TimedState state) {
        // The state's end date is used as the new start of the page range.
        Date latestStartDate = state == null ? null : state.getEndDate();
        if (latestStartDate == null || DateUtils.isSameDay(latestStartDate, startDate)) {
            return;
        }
        startDate = latestStartDate;
        reloadDateRange(selectDate);
    }

    private BloodOxygenPageViewModel obtainPageViewModel() {
        return new ViewModelProvider(requireActivity(), BloodOxygenViewModelFactories.pageViewModelFactory())
                .get(BloodOxygenPageViewModel.class);
    }
}
