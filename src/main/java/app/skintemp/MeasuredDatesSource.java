/*
 * Defers the store read and date collection inside a Single: getSummaries and collectDates run
 * only when it is subscribed, again on every subscription, on whatever scheduler the subscriber
 * chooses.
 */
package app.skintemp;

import io.reactivex.Single;

/**
 * 产出已排序的测量日期集合。
 */
public final class MeasuredDatesSource {
    private final SkinTempDataSource store;
    private final MeasuredDateCollector collector;

    public MeasuredDatesSource(SkinTempDataSource store, MeasuredDateCollector collector) {
        this.store = store;
        this.collector = collector;
    }

    /**
     * 返回测量日期的可观察对象。
     */
    public Single<MeasuredDates> observeDates() {
        return Single.fromCallable(this::computeDates);
    }

    private MeasuredDates computeDates() {
        return collector.collectDates(store.getSummaries());
    }
}
