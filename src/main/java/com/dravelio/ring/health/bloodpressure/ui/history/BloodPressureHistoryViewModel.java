/*
 * Loads averaged blood pressure readings and turns them into month calendar chart data.
 * loadHistory subscribes to the repository on the io scheduler and receives results on the main
 * thread. There, showResult or showError builds a MonthHistoryData and sets it on eventLiveData.
 * The subscription is kept in a CompositeDisposable, which is cleared when the view model is
 * cleared.
 */
package com.dravelio.ring.health.bloodpressure.ui.history;

import app.util.DateUtils;

import app.stats.AverageRepository;
import app.stats.AverageSummary;

import com.dravelio.ring.health.calendar.CalendarHistoryViewModel;
import com.dravelio.ring.health.calendar.MonthHistoryData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BloodPressureHistoryViewModel extends CalendarHistoryViewModel {
    private final AverageRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BloodPressureHistoryViewModel(AverageRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadHistory() {
        disposables.add(
                repository.observeAverage()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showResult, this::showError)
        );
    }

    @Override
    protected void onCleared() {
        // Clearing the disposables stops repository callbacks from setting eventLiveData after the
        // view model is cleared.
        disposables.clear();
        super.onCleared();
    }

    private void showResult(AverageSummary summary) {
        eventLiveData.setValue(buildChartData(summary));
    }

    private void showError(Throwable throwable) {
        // On error the observer still receives chart data: a summary dated now with no days.
        AverageSummary fallback = new AverageSummary(new Date(), new ArrayList<>());
        eventLiveData.setValue(buildChartData(fallback));
    }

    private MonthHistoryData buildChartData(AverageSummary summary) {
        MonthHistoryData chartData = new MonthHistoryData();
        chartData.setDate(summary.getDate());
        chartData.setType(20);

        // Days are grouped by DateUtils.dayKey, and within a group each average is keyed by day of
        // month. Two averages for the 5th in the same group therefore leave only the later one.
        Map<Long, MonthHistoryData.DayValues> dayDataMap = new HashMap<>();
        for (AverageSummary.DayAverage day : summary.getDays()) {
            long dayKey = DateUtils.dayKey(day.getDate());
            MonthHistoryData.DayValues dayValues = dayDataMap.get(dayKey);
            if (dayValues == null) {
                dayValues = new MonthHistoryData.DayValues();
                dayValues.setValues(new HashMap<>());
                dayDataMap.put(dayKey, dayValues);
            }
            // The order is fixed: index 0 holds the diastolic value and index 1 the systolic
            // value, both as floats.
            List<Float> values = new ArrayList<>(2);
            values.add((float) day.getDiastolic());
            values.add((float) day.getSystolic());
            dayValues.getValues().put(DateUtils.dayOfMonth(day.getDate()), values);
        }
        chartData.setDayDataMap(dayDataMap);
        return chartData;
    }
}
