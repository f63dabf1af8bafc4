/*
 * Holds an immutable view of blood-pressure history for one date: the latest sample, the recent
 * samples, an average and the BloodPressureState it came from. Every change goes through copy and
 * yields a new instance. withSnapshot fills in the data from a TrainingSummary. asLoading and
 * withError toggle the loading and error fields while keeping the data. withSource swaps the
 * source and leaves everything else untouched.
 */
package app.bloodpressure;

import com.dravelio.ring.health.bloodpressure.domain.BloodPressureClassification;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.stats.BloodPressureState;
import app.stats.TimedSample;
import app.stats.TrainingRepository;

/**
 * 查询历史血压记录状态
 */
public final class BpHistoryState {

    private final Date date;
    private final TimedSample record;
    private final List<TimedSample> items;
    private final TrainingRepository.TrainingAverage detail;
    private final BloodPressureState source;
    private final boolean loading;
    private final Throwable error;

    private BpHistoryState(
            Date date,
            TimedSample latest,
            List<TimedSample> measurements,
            TrainingRepository.TrainingAverage detail,
            BloodPressureState source,
            boolean loading,
            Throwable error
    ) {
        this.date = new Date(date.getTime());
        this.record = latest;
        // The list is copied and wrapped so that callers cannot change it afterwards. A null
        // measurements list, including one from a snapshot's getRecent, throws
        // NullPointerException.
        this.items = Collections.unmodifiableList(new ArrayList<>(measurements));
        this.detail = detail;
        this.source = source;
        this.loading = loading;
        this.error = error;
    }

    private BpHistoryState copy(
            Date date,
            TimedSample latest,
            List<TimedSample> measurements,
            TrainingRepository.TrainingAverage detail,
            BloodPressureState source,
            boolean loading,
            Throwable error
    ) {
        return new BpHistoryState(date, latest, measurements, detail, source, loading, error);
    }

    public static BpHistoryState start(Date date) {
        if (date == null) date = new Date();
        return new BpHistoryState(date, null, Collections.EMPTY_LIST, null, null, false, null);
    }

    /**
     * 是否为当天状态
     */
    public boolean isToday() {
        // Without a source the state never counts as today. Otherwise the stored date and the
        // current time must share era, year and day of year in the default calendar, and the
        // source must report itself active.
        if (source == null) return false;
        final Calendar left = Calendar.getInstance();
        final Calendar right = Calendar.getInstance();
        left.setTime(this.date);
        right.setTime(new Date());
        return (left.get(Calendar.ERA) == right.get(Calendar.ERA)) &&
                (left.get(Calendar.YEAR) == right.get(Calendar.YEAR)) &&
                (left.get(Calendar.DAY_OF_YEAR) == right.get(Calendar.DAY_OF_YEAR)) &&
                source.isActive();
    }

    public BpHistoryState withError(Throwable e) {
        return copy(
                date,
                record,
                items,
                detail,
                source,
                false,
                e
        );
    }

    public TrainingRepository.TrainingAverage getDetail() {
        return detail;
    }

    public TimedSample getRecord() {
        return this.record;
    }

    public BloodPressureClassification.Level getLevel() {
        // With no latest sample there is nothing to classify, so the result is null. Otherwise the
        // level comes from the sample's systolic and diastolic values.
        if (this.record == null) return null;
        return BloodPressureClassification.classify(record.getSystolic(), record.getDiastolic());
    }

    public BloodPressureState getSource() {
        return source;
    }

    public List<TimedSample> getItems() {
        return this.items;
    }

    /**
     * 加载
     */
    public BpHistoryState withSnapshot(TrainingRepository.TrainingSummary snapshot) {
        // The date is taken from the snapshot, which replaces the old one and is copied in the
        // constructor, so snapshot.getDate must not be null. The existing source is kept, and
        // loading and error are cleared.
        return copy(
                snapshot.getDate(),
                snapshot.getLatest(),
                snapshot.getRecent(),
                snapshot.getAverage(),
                source,
                false,
                null);
    }

    public BpHistoryState asLoading() {
        // The previous record, items and detail stay readable while the load runs. Only the
        // loading flag and the error change.
        return copy(date, record, items, detail, source, true, null);
    }

    public BpHistoryState withSource(BloodPressureState source) {
        // Unlike the other transitions, this one keeps the current loading and error values as
        // they are.
        return copy(date, record, items, detail, source, loading, error);
    }

}
