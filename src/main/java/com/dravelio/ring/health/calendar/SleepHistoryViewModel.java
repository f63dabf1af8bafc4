/*
 * Loads sleep records on an IO thread and groups them by month start. For each day it stores a
 * one-element list holding that record's completion ratio, then posts a MonthHistoryData tagged
 * type 3 to eventLiveData on the main thread. The opening date is the first record's date, or now
 * when there are none.
 */
package com.dravelio.ring.health.calendar;

import app.db.proxy.SleepRepository;
import app.text.JsonUtils;
import app.util.DateUtils;

import com.dravelio.ring.common.db.entity.SleepEntity;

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

public class SleepHistoryViewModel extends CalendarHistoryViewModel {


    @Override
    public void loadHistory() {
        // Switching back to the main thread is required for LiveData.setValue. onError is empty,
        // so a failed load posts nothing.
        Observable.<MonthHistoryData>create(this::loadHistory).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MonthHistoryData>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MonthHistoryData monthHistoryData) {
                        eventLiveData.setValue(monthHistoryData);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadHistory(ObservableEmitter<MonthHistoryData> emitter) {
        SleepRepository repository = SleepRepository.getInstance();
        // Whatever list getToday returns is treated as the full history to build from.
        List<SleepEntity> allHistoryData = repository.getToday();
        //初始日期是当月
        MonthHistoryData historyData = new MonthHistoryData();
        Date startDate = new Date();
        if ((allHistoryData != null && !allHistoryData.isEmpty())) {
            // Logs the entire list as JSON before building the map.
            JsonUtils.logLongText("getHistoryData", JsonUtils.toJsonString(allHistoryData));
            historyData.setDayDataMap(buildHistoryMap(allHistoryData));
            // Takes the first element in repository order.
            startDate = allHistoryData.get(0).getDate();
        }
        historyData.setDate(startDate);
        historyData.setType(3);
        emitter.onNext(historyData);
        emitter.onComplete();
    }

    private Map buildHistoryMap(List<SleepEntity> allHistoryData) {
        Map dataMap = new HashMap<>();
        Map<Long, List<SleepEntity>> groupMap = groupByMonth(allHistoryData);
        for (Map.Entry<Long, List<SleepEntity>> i : groupMap.entrySet()) {
            MonthHistoryData.DayValues item = new MonthHistoryData.DayValues();
            Map<Integer, List<Float>> map = new HashMap<>();
            List<SleepEntity> value = i.getValue();
            List<Float> sleep;
            for (SleepEntity entity : value) {
                int day = DateUtils.getDayOfMonth(entity.getDate());
                // A fresh list is made per record, so days never share a value list.
                sleep = new ArrayList<>();
                sleep.add(SleepCompletionUtils.getSleepCompletion(entity));
                // When two records fall on the same day, the one later in the list replaces the
                // earlier.
                map.put(day, sleep);
            }
            item.setValues(map);
            dataMap.put(i.getKey(), item);
        }
        return dataMap;
    }

    /**
     * Unlike the HRV, stress and temperature models, this grouping filters out no record.
     */
    private Map groupByMonth(List<SleepEntity> all) {
        Map<Long, List<SleepEntity>> map = new HashMap<>();
        for (SleepEntity i : all) {
            // The key is the month start, so records are grouped per month.
            long monthStart = DateUtils.getMonthStartTime(i.getDate());
            List<SleepEntity> list = map.get(monthStart);
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>();
            }
            list.add(i);
            map.put(monthStart, list);
        }
        return map;
    }
}
