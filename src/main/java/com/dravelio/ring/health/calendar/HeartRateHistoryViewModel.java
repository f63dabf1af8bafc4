/*
 * Loads stored heart-rate timing entries off the main thread and turns them into one
 * MonthHistoryData for the history calendar. loadHistory runs emitHistory on the IO scheduler.
 * emitHistory reads the entries from now, groups the ones with a non-zero average by day key, and
 * maps each day to the minute positions that have readings. The single result is delivered on the
 * main thread into the inherited eventLiveData, with the type fixed at 19, which
 * HistoryCalendarAdapter matches to pick its styling.
 */
package com.dravelio.ring.health.calendar;

import app.db.proxy.TimingHeartRateDaoProxy;
import app.util.DateUtils;

import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;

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

public class HeartRateHistoryViewModel extends CalendarHistoryViewModel {

    @Override
    public void loadHistory() {
        // Emits exactly one value and then completes. onError and the other callbacks are empty,
        // so a failure while reading leaves eventLiveData unchanged, and the subscription is not
        // kept for disposal.
        Observable.create(this::emitHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MonthHistoryData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MonthHistoryData value) {
                        // Runs on the main thread because of the observeOn above.
                        eventLiveData.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void emitHistory(ObservableEmitter<MonthHistoryData> emitter) {
        MonthHistoryData monthHistoryData = new MonthHistoryData();
        // Defaults to the current time, so an empty or null result still yields a calendar
        // anchored at now, with no day map set.
        Date rangeStart = new Date();
        List<TimingHeartRateEntity> list = new TimingHeartRateDaoProxy()
                .getListFromNow();
        if (list != null && !list.isEmpty()) {
            // The first entry's date becomes the start date from which the adapter counts its
            // month pages.
            rangeStart = list.get(0).getDate();
            monthHistoryData.setDayDataMap(buildSeriesByDay(list));
        }
        monthHistoryData.setDate(rangeStart);
        monthHistoryData.setType(19);
        emitter.onNext(monthHistoryData);
        emitter.onComplete();
    }

    private Map buildSeriesByDay(List<TimingHeartRateEntity> list) {
        Map mapDay = new HashMap();
        Map<Long, List<TimingHeartRateEntity>> groupByDay = groupByDay(list);
        for (Map.Entry<Long, List<TimingHeartRateEntity>> entry : groupByDay.entrySet()) {
            MonthHistoryData.DayValues dayValues = new MonthHistoryData.DayValues();
            Map<Integer, List<Float>> dayMap = new HashMap<>();
            List<Float> timeList = new ArrayList<>();
            List<TimingHeartRateEntity> rateEntities = entry.getValue();
            for (TimingHeartRateEntity rateEntity : rateEntities) {
                // Each entry's minute position becomes a key; two entries with the same position
                // leave one key, since put replaces the earlier mapping.
                int minPosition = DateUtils.getMinutePosition(rateEntity.getDate());
                // every recorded entry is marked with a placeholder value
                timeList.add(1f);
                dayMap.put(minPosition, timeList);
            }
            dayValues.setValues(dayMap);
            mapDay.put(entry.getKey(), dayValues);
        }
        return mapDay;
    }

    private Map<Long, List<TimingHeartRateEntity>> groupByDay(List<TimingHeartRateEntity> list) {
        Map<Long, List<TimingHeartRateEntity>> map = new HashMap<>();
        for (TimingHeartRateEntity entity : list) {
            // Entries whose average is zero are dropped here, so a day with only zero averages
            // gets no key and no DayValues.
            if (entity.getAverage() == 0) {
                continue;
            }
            Long key = DateUtils.getDayKey(entity.getDate());
            List<TimingHeartRateEntity> entityList = map.get(key);
            // A list is created only when the key is new; a stored list always holds at least one
            // element, so the isEmpty test never replaces one.
            if (entityList == null || entityList.isEmpty()) {
                entityList = new ArrayList<>();
            }
            entityList.add(entity);
            map.put(key, entityList);
        }
        return map;
    }
}
