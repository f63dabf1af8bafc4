/*
 * Builds calendar history data for recovery records and publishes it to eventLiveData. emitHistory
 * reads every recovery record on an IO thread. groupByDate keeps only records that have a recovery
 * or exertion score and buckets them by day. buildChartData turns each bucket into day-of-month
 * markers. The finished MonthHistoryData is then delivered on the main thread.
 */
package com.dravelio.ring.health.recovery;

import app.util.DateUtils;

import app.db.proxy.RecoveryDaoProxy;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.health.calendar.CalendarHistoryViewModel;
import com.dravelio.ring.health.calendar.MonthHistoryData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecoveryHistoryViewModel extends CalendarHistoryViewModel {
    @Override
    public void loadHistory() {
        // The database read runs on the IO scheduler. observeOn moves delivery to the main thread,
        // which LiveData.setValue in showHistory requires.
        Observable.create(RecoveryHistoryViewModel.this::emitHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object monthHistoryData) {
                        showHistory((MonthHistoryData) monthHistoryData);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showHistory(MonthHistoryData monthHistoryData) {
        eventLiveData.setValue(monthHistoryData);
    }

    private void emitHistory(ObservableEmitter emitter) {
        MonthHistoryData result = new MonthHistoryData();
        Date currentDate;
        RecoveryDaoProxy recoveryDaoProxy = new RecoveryDaoProxy();
        List<RecoveryEntity> recoveryEntityList = recoveryDaoProxy.getAllRecoveries();
        // With no records, the anchor date falls back to now and no day map is set on the result.
        if (recoveryEntityList == null || recoveryEntityList.isEmpty()) {
            currentDate = new Date();
        } else {
            // The anchor date is simply the first record in the returned list.
            currentDate = recoveryEntityList.get(0).getDate();
            result.setDayDataMap(buildChartData(recoveryEntityList));
        }
        result.setDate(currentDate);
        result.setType(5);

        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Returns a map keyed by start-of-day milliseconds. Each value is a DayValues whose map goes
     * from day of month to a list holding one 1f marker per record. For example, two qualifying
     * records on the 14th give {startOf14th: {14: [1f, 1f]}}.
     */
    private Map buildChartData(List<RecoveryEntity> entities) {
        Map treeMap = new HashMap();
        Map<Long, List<RecoveryEntity>> dateGroupMap = groupByDate(entities);
        for (Map.Entry<Long, List<RecoveryEntity>> entry : dateGroupMap.entrySet()) {
            MonthHistoryData.DayValues dayValues = new MonthHistoryData.DayValues();
            Map chartData = new HashMap();
            // One list is shared by every record in the group, so each repeated put below stores
            // the same growing list.
            List values = new ArrayList();
            for (RecoveryEntity recoveryEntity : entry.getValue()) {
                int day = DateUtils.getDayOfMonth(recoveryEntity.getDate());
                // The marker is a constant, so it records that a day has data rather than carrying
                // the score itself.
                float value = 1f;
                values.add(value);
                // Every record in a group falls on the same day, so this key is overwritten each
                // time and the map ends with a single entry.
                chartData.put(day, values);
            }
            dayValues.setValues(chartData);
            treeMap.put(entry.getKey(), dayValues);
        }
        return treeMap;
    }

    private Map groupByDate(List<RecoveryEntity> entities) {
        Map<Long, List<RecoveryEntity>> dateGroupMap = new HashMap<>();
        for (RecoveryEntity recoveryEntity : entities) {
            Integer score = recoveryEntity.getScore();
            // A null or zero recovery score does not count. Exertion counts only when it is
            // strictly positive.
            boolean hasRecovery = score != null && score != 0;
            Double exertionScore = recoveryEntity.getExertionScore();
            boolean hasExertion = exertionScore != null && exertionScore > 0;
            if (!hasRecovery && !hasExertion) {
                continue;
            }
            // Records from the same calendar day share one key, the millisecond timestamp of that
            // day's start.
            long dateGroup = DateUtils.getStartOfDay(recoveryEntity.getDate()).getTime();
            List<RecoveryEntity> groupList = dateGroupMap.get(dateGroup);
            if (groupList == null || groupList.isEmpty()) {
                groupList = new ArrayList<>();
            }
            groupList.add(recoveryEntity);
            // The put re-stores the existing list and only adds a new key when the list was just
            // created.
            dateGroupMap.put(dateGroup, groupList);
        }
        return dateGroupMap;
    }
}
