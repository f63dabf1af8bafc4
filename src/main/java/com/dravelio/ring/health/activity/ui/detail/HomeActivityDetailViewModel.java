/*
 * Binds the shared activity page ViewModel to the detail page and always starts the page on tab 0.
 */
package com.dravelio.ring.health.activity.ui.detail;

import androidx.lifecycle.SavedStateHandle;

import app.activity.stats.StatisticsQuery;

import com.dravelio.ring.health.activity.ui.page.ActivityPageViewModel;

import java.util.Date;

/**
 * Page ViewModel for the activity detail statistics page, starting on tab 0.
 */
public final class HomeActivityDetailViewModel extends ActivityPageViewModel {
    public HomeActivityDetailViewModel(SavedStateHandle savedStateHandle,
                                       StatisticsQuery statisticsQuery,
                                       Date initialSelectedDate) {
        // The date and query are handed unchanged to the superclass.
        super(savedStateHandle, statisticsQuery, initialSelectedDate, 0);
    }
}
