/*
 * Loads stored stress records on an IO thread and drops those whose average is zero. It groups the
 * rest by month start, marks every day with a record, and posts a MonthHistoryData tagged type 8
 * to eventLiveData on the main thread. With no records, the opening date is now and the day map
 * stays null.
 */
package com.dravelio.ring.health.calendar;

import app.db.proxy.TimingStressDaoProxy;
import app.util.DateUtils;

import com.dravelio.ring.common.db.entity.TimingStressEntity;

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

public class StressHistoryViewModel extends CalendarHistoryViewModel {

    @Override
    public void loadHistory() {
        // observeOn(mainThread) keeps LiveData.setValue on the main thread. The empty onError
        // means a failed query posts nothing.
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

    /**
     * Emits one result, then completes.
     */
    private void loadHistory(ObservableEmitter<MonthHistoryData> emitter) {
        MonthHistoryData historyData = new MonthHistoryData();
        Date startDate;
        TimingStressDaoProxy proxy = new TimingStressDaoProxy();
        List<TimingStressEntity> list = proxy.getListFromNow();
        if (list == null || list.isEmpty()) {
            startDate = new Date();
        } else {
            // The opening month comes from the first record in the proxy's order.
            startDate = list.get(0).getDate();
            historyData.setDayDataMap(buildHistoryMap(list));
        }
        historyData.setDate(startDate);
        historyData.setType(8);
        emitter.onNext(historyData);
        emitter.onComplete();
    }

    /**
     * The result maps month start → DayValues, each mapping day of month → value list.
     */
    private Map buildHistoryMap(List<TimingStressEntity> allHistoryData) {
        Map dataMap = new HashMap<>();
        Map<Long, List<TimingStressEntity>> groupMap = groupByMonth(allHistoryData);
        for (Map.Entry<Long, List<TimingStressEntity>> i : groupMap.entrySet()) {
            MonthHistoryData.DayValues item = new MonthHistoryData.DayValues();
            Map<Integer, List<Float>> map = new HashMap<>();
            List<TimingStressEntity> value = i.getValue();
            // One list is shared by all days in the month and gains a 1f per record. With 5
            // records over 3 days, all 3 days map to the same 5-element list.
            List<Float> stress = new ArrayList<>();
            for (TimingStressEntity entity : value) {
                int day = DateUtils.getDayOfMonth(entity.getDate());
                stress.add(1f);
                map.put(day, stress);
            }
            item.setValues(map);
            dataMap.put(i.getKey(), item);
        }
        return dataMap;
    }


    private Map groupByMonth(List<TimingStressEntity> allHistoryData) {
        Map<Long, List<TimingStressEntity>> map = new HashMap<>();
        for (TimingStressEntity i : allHistoryData) {
            // The average is compared against exact zero, and such records never reach a day
            // entry.
            if (i.getAverage() == 0) {
                continue;
            }
            // The key is the month start, so records are grouped per month.
            long monthStart = DateUtils.getMonthStartTime(i.getDate());
            List<TimingStressEntity> list = map.get(monthStart);
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>();
            }
            list.add(i);
            map.put(monthStart, list);
        }
        return map;
    }

}
