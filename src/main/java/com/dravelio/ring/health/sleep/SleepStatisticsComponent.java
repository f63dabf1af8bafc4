/*
 * Builds ViewModel factories for the sleep screens. The page and period factories each create a
 * fresh LocalSleepStatisticsRepository wrapped in its own requester, while the day and statistics
 * factories only pass the Application through.
 */
package com.dravelio.ring.health.sleep;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravelio.frame.mvvm.ViewModelFactory;
import com.dravelio.ring.health.sleep.data.LocalSleepStatisticsRepository;
import com.dravelio.ring.health.sleep.domain.SleepStartDateRequester;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriodRequester;
import com.dravelio.ring.health.sleep.ui.page.SleepPageViewModel;
import com.dravelio.ring.health.sleep.ui.period.SleepPeriodViewModel;

import java.util.Date;

/**
 * Creates sleep ViewModel factories with their repositories and domain requesters wired together.
 */
public final class SleepStatisticsComponent {

    private SleepStatisticsComponent() {
    }

    public static ViewModelFactory<SleepPageViewModel> pageFactory(
            @NonNull Date initialDate,
            int initialTab
    ) {
        // The repository and requester are built once per factory call. Every view model created
        // by this factory therefore shares them.
        SleepStartDateRequester requester = new SleepStartDateRequester(new LocalSleepStatisticsRepository());
        // The handle-based creator hands the view model the handle it is given. initialDate and
        // initialTab are captured here and only matter when the provider has no existing instance.
        return ViewModelFactory.forHandleCreator(
                SleepPageViewModel.class,
                handle -> new SleepPageViewModel(
                        handle,
                        requester,
                        initialDate,
                        initialTab
                )
        );
    }

    public static ViewModelFactory<SleepPeriodViewModel> periodFactory() {
        SleepPeriodRequester requester = new SleepPeriodRequester(new LocalSleepStatisticsRepository());
        return ViewModelFactory.forCreator(
                SleepPeriodViewModel.class,
                () -> new SleepPeriodViewModel(
                        requester
                )
        );
    }

    public static ViewModelFactory<SleepDayViewModel> dayViewModelFactory(
            @NonNull Application application
    ) {
        return ViewModelFactory.forCreator(
                SleepDayViewModel.class,
                () -> new SleepDayViewModel(application)
        );
    }

    public static ViewModelFactory<SleepStaticsViewModel> staticsViewModelFactory(
            @NonNull Application application
    ) {
        return ViewModelFactory.forCreator(
                SleepStaticsViewModel.class,
                () -> new SleepStaticsViewModel(application)
        );
    }
}
