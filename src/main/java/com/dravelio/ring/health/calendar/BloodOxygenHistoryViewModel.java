/*
 * Builds the blood oxygen calendar data. The timed blood oxygen records are read on an IO thread
 * and grouped by month start time, after dropping records whose average is 0. For each month, the
 * days that have readings get an entry. The result is published to eventLiveData on the main
 * thread as a MonthHistoryData with type 7. With no records, the result carries only today's date
 * and no day map.
 */
package com.dravelio.ring.health.calendar;

import app.util.DateUtils;

import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;

import app.db.proxy.TimingBloodOxygenDaoProxy;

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

public class BloodOxygenHistoryViewModel extends CalendarHistoryViewModel {

    /**
     * setValue is only valid on the main thread, which observeOn(mainThread) guarantees for
     * onNext. fetchHistory emits exactly one item and then completes.
     */
    @Override
    public void loadHistory() {
        Observable.create(this::fetchHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MonthHistoryData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MonthHistoryData calendarHistoryData) {
                        eventLiveData.setValue(calendarHistoryData);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The date for the data comes from the first record that getListFromNow returns, or from now
     * when the list is null or empty. In that case setDayDataMap is never called.
     */
    private void fetchHistory(ObservableEmitter<MonthHistoryData> emitter) {
        MonthHistoryData data = new MonthHistoryData();
        TimingBloodOxygenDaoProxy timingBloodOxygenDaoProxy = new TimingBloodOxygenDaoProxy();
        List<TimingBloodOxygenEntity> timingBloodOxygenEntityList = timingBloodOxygenDaoProxy.getListFromNow();
        Date date;
        if (timingBloodOxygenEntityList == null || timingBloodOxygenEntityList.isEmpty()) {
            date = new Date();
        } else {
            date = timingBloodOxygenEntityList.get(0).getDate();
            Map<Long, MonthHistoryData.DayValues> statisticsMap = buildStatisticsMap(timingBloodOxygenEntityList);
            data.setDayDataMap(statisticsMap);
        }

        data.setDate(date);
        data.setType(7);
        emitter.onNext(data);
        emitter.onComplete();
    }

    /**
     * Produces one DayValues per month key, whose value map is keyed by day of month. A day gets
     * an entry only when at least one record on it has a nonzero average, so the calendar can mark
     * which days have readings.
     */
    private Map<Long, MonthHistoryData.DayValues> buildStatisticsMap(List<TimingBloodOxygenEntity> timingBloodOxygenEntityList) {
        Map<Long, MonthHistoryData.DayValues> timingDayMap = new HashMap<>();
        Map<Long, List<TimingBloodOxygenEntity>> entries = groupEntriesByMonth(timingBloodOxygenEntityList);
        for (Map.Entry<Long, List<TimingBloodOxygenEntity>> entry : entries.entrySet()) {
            MonthHistoryData.DayValues timingDayValues = new MonthHistoryData.DayValues();
            Map<Integer, List<Float>> dayMap = new HashMap<>();
            List<Float> list = new ArrayList<>();
            for (TimingBloodOxygenEntity timingBloodOxygenEntity : entry.getValue()) {
                int day = DateUtils.getDayOfMonth(timingBloodOxygenEntity.getDate());
                list.add(1.0f);
                dayMap.put(day, list);
            }

            timingDayValues.setValues(dayMap);
            timingDayMap.put(entry.getKey(), timingDayValues);
        }

        return timingDayMap;
    }

    /**
     * Records with an average of 0 are left out here, so they never mark a day. The key is
     * DateUtils.getMonthStartTime of the record date, so all records in one month share a list.
     */
    private Map<Long, List<TimingBloodOxygenEntity>> groupEntriesByMonth(List<TimingBloodOxygenEntity> list) {
        Map<Long, List<TimingBloodOxygenEntity>> timingBloodOxygenEntityMap = new HashMap<>();

        for (TimingBloodOxygenEntity timingBloodOxygenEntity : list) {
            if (timingBloodOxygenEntity.getAverage() == 0) {
                continue;
            }

            long monthTime = DateUtils.getMonthStartTime(timingBloodOxygenEntity.getDate());
            List<TimingBloodOxygenEntity> temp = timingBloodOxygenEntityMap.get(monthTime);
            if (temp == null || temp.isEmpty()) {
                temp = new ArrayList<>();
            }

            temp.add(timingBloodOxygenEntity);
            timingBloodOxygenEntityMap.put(monthTime, temp);
        }

        return timingBloodOxygenEntityMap;
    }
}
