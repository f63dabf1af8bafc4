/*
 * Loads the dates on which skin temperature was measured and turns them into month calendar data
 * for the shared calendar history screen. loadHistory subscribes to the date source on the io
 * scheduler. Each emission is rebuilt into a MonthHistoryData and posted to eventLiveData on the
 * main thread. An error posts an empty calendar for the current date instead.
 */
package com.dravelio.ring.health.skintemperature.ui.history;

import app.skintemp.MeasuredDates;
import app.skintemp.MeasuredDatesSource;

import app.util.DateUtils;

import com.dravelio.ring.health.calendar.CalendarHistoryViewModel;
import com.dravelio.ring.health.calendar.MonthHistoryData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class SkinTempHistoryViewModel extends CalendarHistoryViewModel {
    private final MeasuredDatesSource measuredDatesSource;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SkinTempHistoryViewModel(MeasuredDatesSource measuredDatesSource) {
        this.measuredDatesSource = measuredDatesSource;
    }

    private void onHistoryLoaded(MeasuredDates measuredDates) {
        eventLiveData.setValue(buildCalendarState(measuredDates));
    }

    private void onHistoryError(Throwable throwable) {
        eventLiveData.setValue(buildCalendarState(new MeasuredDates(new Date(), new ArrayList<>())));
    }

    /**
     * Groups timestamps by start of day, so timestamps on the same day share one DayValues. Each
     * timestamp adds its minute of day as a key holding the single value 1, which marks that a
     * measurement exists. Two timestamps in the same minute collapse into one key.
     */
    private MonthHistoryData buildCalendarState(MeasuredDates measuredDates) {
        MonthHistoryData data = new MonthHistoryData();
        data.setDate(measuredDates.getDate());
        data.setType(9);
        HashMap<Long, MonthHistoryData.DayValues> dayDataMap = new HashMap<>();
        for (Date date : measuredDates.getDates()) {
            long dayTime = DateUtils.startOfDay(date).getTime();
            MonthHistoryData.DayValues dayValues = dayDataMap.get(dayTime);
            if (dayValues == null) {
                dayValues = new MonthHistoryData.DayValues();
                dayValues.setValues(new HashMap<>());
                dayDataMap.put(dayTime, dayValues);
            }
            List<Float> valueList = new ArrayList<>();
            valueList.add(1f);
            dayValues.getValues().put(DateUtils.minuteOfDay(date), valueList);
        }
        data.setDayDataMap(dayDataMap);
        return data;
    }

    @Override
    public void loadHistory() {
        disposables.add(measuredDatesSource.observeDates()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onHistoryLoaded, this::onHistoryError));
    }

    @Override
    protected void onCleared() {
        // Disposes pending loads before the base cleanup, so no result is posted after the view
        // model is cleared.
        disposables.clear();
        super.onCleared();
    }
}
