/*
 * Base for view models that load a month-based history in the background and publish the resulting
 * MonthHistoryData through a shared EventLiveData created in the constructor.
 */
package com.dravelio.ring.health.calendar;

import androidx.lifecycle.ViewModel;

import com.dravelio.ring.common.event.EventLiveData;

public abstract class CalendarHistoryViewModel extends ViewModel {

    protected EventLiveData<MonthHistoryData> eventLiveData;

    protected CalendarHistoryViewModel() {
        eventLiveData = new EventLiveData<>();
    }

    public EventLiveData<MonthHistoryData> getEventLiveData() {
        return eventLiveData;
    }

    public abstract void loadHistory();
}
