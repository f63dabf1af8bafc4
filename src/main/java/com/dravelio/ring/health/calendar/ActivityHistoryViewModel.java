/*
 * Builds month calendar chart data from activity records. loadHistory wraps emitHistory in an
 * Observable that runs on the io scheduler and sets the single MonthHistoryData it produces on
 * eventLiveData on the main thread. emitHistory reads records from ActivityRepository and groups
 * them by DateUtils.dayKey. For each day of month it stores three completion values: steps,
 * calories and time.
 */
package com.dravelio.ring.health.calendar;

import app.util.DateUtils;

import app.db.proxy.ActivityRepository;

import app.text.ActivityCompletion;

import com.dravelio.ring.common.db.entity.ActivityEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.AppLogger;

public class ActivityHistoryViewModel extends CalendarHistoryViewModel {


    @Override
    public void loadHistory() {
        Observable.<MonthHistoryData>create(emitter -> emitHistory(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MonthHistoryData>() {
                    private void setResult(MonthHistoryData data) {
                        eventLiveData.setValue(data);
                    }

                    @Override
                    public void onNext(MonthHistoryData data) {
                        setResult(data);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    // Errors are ignored, so a failure in emitHistory leaves eventLiveData
                    // unchanged and posts no fallback data.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void emitHistory(ObservableEmitter<MonthHistoryData> emitter) {
        // A null list and an empty list are both handled as no data.
        List<ActivityEntity> activityEntityList = ActivityRepository.getInstance().getTodayRecords();

        MonthHistoryData chartData = new MonthHistoryData();
        Date date = new Date();
        // With no records, the chart date is now and no day map is set; otherwise the chart takes
        // the first record's date.
        if (activityEntityList != null && !activityEntityList.isEmpty()) {
            chartData.setDayDataMap(buildDayData(activityEntityList));
            date = activityEntityList.get(0).getDate();
        }
        chartData.setDate(date);
        chartData.setType(2);

        // Exactly one value is emitted, followed by completion.
        emitter.onNext(chartData);
        emitter.onComplete();
    }

    /**
     * Returns a raw Map from day key to DayValues, where each DayValues maps day of month to the
     * list of step, calorie and time completion, in that order.
     */
    private Map buildDayData(List<ActivityEntity> activityList) {
        Map<Long, MonthHistoryData.DayValues> dayDataMap = new HashMap<>();
        Map<Long, List<ActivityEntity>> entityMap = groupByDay(activityList);
        for (Map.Entry<Long, List<ActivityEntity>> item : entityMap.entrySet()) {
            MonthHistoryData.DayValues dayValues = new MonthHistoryData.DayValues();

            Map<Integer, List<Float>> values = new HashMap<>();
            List<ActivityEntity> dayRecords = item.getValue();
            for (ActivityEntity activityEntity : dayRecords) {
                // Records with the same day of month in one group overwrite each other, so the
                // last one in list order wins.
                int dayOfMonth = DateUtils.dayOfMonth(activityEntity.getDate());

                List<Float> progress = new ArrayList<>();
                Float stepCompletion = ActivityCompletion.stepCompletion(activityEntity);
                Float caloriesCompletion = ActivityCompletion.calorieCompletion(activityEntity);
                Float durationCompletion = ActivityCompletion.timeCompletion(activityEntity);
                progress.add(stepCompletion);
                progress.add(caloriesCompletion);
                progress.add(durationCompletion);

                AppLogger.debug("dayOfMonth: " + dayOfMonth + "stepCompletion: " + stepCompletion + "caloriesCompletion: " + caloriesCompletion + "durationCompletion: " + durationCompletion);

                values.put(dayOfMonth, progress);
            }

            dayValues.setValues(values);
            dayDataMap.put(item.getKey(), dayValues);
        }
        return dayDataMap;
    }

    /**
     * Groups records by day key and keeps their input order within each group; for example,
     * records r1, r2 and r3 with keys A, A and B give {A: [r1, r2], B: [r3]}.
     */
    private Map groupByDay(List<ActivityEntity> items) {
        Map<Long, List<ActivityEntity>> dayDataMap = new HashMap<>();
        for (ActivityEntity item : items) {
            long dayKey = DateUtils.dayKey(item.getDate());
            List<ActivityEntity> list = dayDataMap.get(dayKey);
            // Lists are stored only after an item is added, so a stored list is never empty and
            // this branch runs only for a new key.
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>();
            }
            list.add(item);
            // For an existing key this stores the same list again, so the map is unchanged.
            dayDataMap.put(dayKey, list);
        }
        return dayDataMap;
    }
}
