/*
 * Reads the ZenneVik entries from the DAO off the main thread and turns them into a
 * MonthHistoryData for the calendar history, posted to the inherited eventLiveData. emitHistory
 * builds the object, groupEntriesByDay buckets entries that have a mood value by start of day, and
 * buildCalendarData turns each bucket into DayValues.
 */
package com.dravelio.ring.health.zennevik;

import app.util.DateUtils;

import com.dravelio.ring.common.db.entity.ZenneVikEntity;
import com.dravelio.ring.health.calendar.CalendarHistoryViewModel;
import com.dravelio.ring.health.calendar.MonthHistoryData;

import app.db.proxy.ZenneVikDaoProxy;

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

public class ZenneVikHistoryViewModel extends CalendarHistoryViewModel {

    @Override
    public void loadHistory() {
        // The database read runs on Schedulers.io(); the result is delivered on the main thread
        // because LiveData.setValue must be called there. onError is empty, so a failed read posts
        // nothing.
        Observable.create(this::emitHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // emitHistory emits only MonthHistoryData, so this cast holds.
                        MonthHistoryData mHistoryData = (MonthHistoryData) o;
                        eventLiveData.setValue(mHistoryData);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void emitHistory(ObservableEmitter emitter) {
        MonthHistoryData mHistoryData = new MonthHistoryData();
        Date baseDate;
        List<ZenneVikEntity> list = ZenneVikDaoProxy.getInstance().getListFromNow();
        if (list != null && !list.isEmpty()){
            // The first entry's date becomes the data's base date. An empty or null list falls
            // back to now and leaves the day map unset.
            baseDate = list.get(0).getDate();
            Map<Long, MonthHistoryData.DayValues> dayData = buildCalendarData(list);
            mHistoryData.setDayDataMap(dayData);
        }else {
            baseDate = new Date();
        }

        mHistoryData.setDate(baseDate);
        mHistoryData.setType(6);
        emitter.onNext(mHistoryData);
        emitter.onComplete();
    }

    /**
     * Each day bucket becomes one DayValues. The same value list is stored under each entry's day
     * of month and gains one 1f per entry, so three entries on the 12th give {12: [1, 1, 1]} under
     * that day's start-of-day key.
     */
    private Map buildCalendarData(List  zenneVikEntities) {
        Map<Long, MonthHistoryData.DayValues> dayMap = new HashMap<>();
        Map<Long, List<ZenneVikEntity>> grouped = groupEntriesByDay(zenneVikEntities);
        for (Map.Entry<Long, List<ZenneVikEntity>> dateEntry : grouped.entrySet()) {
            MonthHistoryData.DayValues dayValues = new MonthHistoryData.DayValues();
            Map<Integer, List<Float>> items = new HashMap<>();

            List<Float> value = new ArrayList<>();
            for (ZenneVikEntity entity : dateEntry.getValue() ) {
                int dayOfMonth = DateUtils.dayOfMonth(entity.getDate());
                value.add(1f);
                items.put(dayOfMonth,value);
            }
            dayValues.setValues(items);
            dayMap.put(dateEntry.getKey(), dayValues);
        }

        return dayMap;
    }

    private Map<Long, List<ZenneVikEntity>> groupEntriesByDay(List zenneVikEntities) {
        Map<Long, List<ZenneVikEntity>> grouped = new HashMap<>();
        for (ZenneVikEntity entity: (List<ZenneVikEntity>)zenneVikEntities) {
            // Entries without a mood value are left out of the calendar.
            if(null == entity.getMoodValue())
                continue;
            // The key is the start-of-day timestamp in milliseconds, so entries from the same day
            // share one bucket.
            long day = DateUtils.startOfDay(entity.getDate()).getTime();
            List<ZenneVikEntity> zenneVikEntityList = grouped.get(day);
            if (zenneVikEntityList == null || zenneVikEntityList.isEmpty()) {
                zenneVikEntityList = new ArrayList<>();
            }
            zenneVikEntityList.add(entity);
            grouped.put(day, zenneVikEntityList);
        }
        return grouped;
    }

}
