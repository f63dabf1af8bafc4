/*
 * Serves blood-pressure history through the WeekDataSource interface by reading entities from
 * BloodPressureQuery and turning them into TimedSample records. Every method drops incomplete
 * entities and readings whose systolic or diastolic value is not above zero. List results come
 * back newest first.
 */
package bloodpressure;

import com.dravelio.ring.common.db.entity.BloodPressureEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.stats.TimedSample;
import app.stats.WeekDataSource;

public final class BloodPressureRepository implements WeekDataSource {

    private final BloodPressureQuery source;

    public BloodPressureRepository() {
        this(new BloodPressureQuery());
    }

    public BloodPressureRepository(BloodPressureQuery source) {
        this.source = source;
    }

    @Override
    public List getRecords() {
        return toSortedRecords(source.getAll());
    }

    @Override
    public TimedSample getRecord(long id) {
        return toValidRecord(source.getById(id));
    }

    @Override
    public List getRecordsBetween(Date startInclusive, Date endExclusive) {
        return toSortedRecords(source.getByDateRange(startInclusive, endExclusive));
    }

    @Override
    public Date getToday() {
        // "Today" here means the date of the latest valid record, not the clock date. It is null
        // when no valid record exists.
        TimedSample latest = toValidRecord(source.getLatest());
        return latest == null ? null : latest.getDate();
    }

    @Override
    public List getRecordsOn(Date date) {
        return toSortedRecords(source.getByDate(date));
    }

    private static List toSortedRecords(List entities) {
        // Null or empty input returns the shared immutable empty list, so callers must not add to
        // the result. Otherwise the result is a new mutable ArrayList.
        if (entities == null || entities.isEmpty()) {
            return Collections.emptyList();
        }

        List records = new ArrayList<>();
        for (BloodPressureEntity entity : (List<BloodPressureEntity>) entities) {
            TimedSample record = toRecord(entity);
            if (record != null && record.getSystolic() > 0 && record.getDiastolic() > 0) {
                records.add(record);
            }
        }
        // Sorted by date, newest first. For example, records at times t1 < t2 < t3 that arrive as
        // t1, t3, t2 come out as t3, t2, t1. A null date cannot reach this sort because toRecord
        // rejects it.
        records.sort(Comparator.comparing(TimedSample::getDate).reversed());
        return records;
    }

    private static TimedSample toValidRecord(BloodPressureEntity entity) {
        TimedSample record = toRecord(entity);
        // Returns null unless both pressures are above zero. For example, sbp 120 with dbp 0 gives
        // null.
        return record != null && record.getSystolic() > 0 && record.getDiastolic() > 0 ? record : null;
    }

    private static TimedSample toRecord(BloodPressureEntity entity) {
        // Date, systolic and diastolic are required. The id and heart rate default to 0 when null.
        if (entity == null || entity.getDate() == null
                || entity.getSbp() == null || entity.getDbp() == null) {
            return null;
        }
        return new TimedSample(
                entity.getId() == null ? 0L : entity.getId(),
                entity.getDate(),
                entity.getSbp(),
                entity.getDbp(),
                entity.getHr() == null ? 0 : entity.getHr()
        );
    }
}
