/*
 * Converts rows from BloodOxygenDataSource into the domain's Measurement and DayData values.
 * Single lookups return null for a missing row or a row without a date. List lookups never return
 * null and skip such rows. Day summaries come from timing rows, whose blood-oxygen string is
 * parsed as a JSON float array and rounded to integers.
 */
package app.bloodoxygen2;

import app.text.JsonUtils;

import com.dravelio.ring.common.db.entity.BloodOxygenEntity;
import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Reads blood-oxygen measurements and summaries from the ring persistence layer.
 */
public final class BloodOxygenRepository implements BloodOxygenDataProvider {
    private final BloodOxygenDataSource dataSource;

    public BloodOxygenRepository() {
        this(new BloodOxygenDataSource());
    }

    /**
     * This package-private constructor lets same-package code supply its own data source.
     */
    BloodOxygenRepository(BloodOxygenDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public BloodOxygenData.Measurement getLatestDetail() {
        return toRecord(dataSource.getLatestRealtimeRecord());
    }

    @Override
    public BloodOxygenData.Measurement getDayDetail(long id) {
        return toRecord(dataSource.getRealtimeRecordById(id));
    }

    @Override
    public List<BloodOxygenData.Measurement> getAllRecords() {
        return toRecords(dataSource.getRealtimeRecords());
    }

    @Override
    public List<BloodOxygenData.Measurement> getRecordsForDays(Date date, int count) {
        return toRecords(dataSource.getRealtimeRecordsForDays(date, count));
    }

    @Override
    public List<BloodOxygenData.Measurement> getRecordsForRange(Date startDate, int rangeDays) {
        return toRecords(dataSource.getRealtimeRecordsForMonths(startDate, rangeDays));
    }

    @Override
    public List<BloodOxygenData.DayData> getSummaries(Date date, BloodOxygenData.Period period) {
        // DAY reads one summary through getRecordOn and wraps it; a missing day gives an empty
        // list, not null.
        if (period == BloodOxygenData.Period.DAY) {
            BloodOxygenData.DayData daily = getRecordOn(date);
            return daily == null ? Collections.emptyList() : Collections.singletonList(daily);
        }

        // WEEK uses the week query; any other period, null included, takes the
        // getTimingRecordsForDay query.
        List<TimingBloodOxygenEntity> rows = period == BloodOxygenData.Period.WEEK
                ? dataSource.getTimingRecordsForWeek(date)
                : dataSource.getTimingRecordsForDay(date);
        List<BloodOxygenData.DayData> records = new ArrayList<>();
        if (rows == null) {
            return records;
        }
        for (TimingBloodOxygenEntity row : rows) {
            BloodOxygenData.DayData record = toTimingRecord(row);
            if (record != null) {
                records.add(record);
            }
        }
        return records;
    }

    @Override
    public BloodOxygenData.DayData getRecordOn(Date date) {
        return toTimingRecord(dataSource.getTimingRecordForDate(date));
    }

    @Override
    public Date getLastSyncTime() {
        // Takes the first row with a date, in the order getTimingRecords returns them. With no
        // dated rows it falls back to the current time, so the result is never null.
        List<TimingBloodOxygenEntity> rows = dataSource.getTimingRecords();
        if (rows != null) {
            for (TimingBloodOxygenEntity row : rows) {
                if (row != null && row.getDate() != null) {
                    // java.util.Date is mutable, so a fresh copy keeps callers from changing the
                    // entity's date.
                    return new Date(row.getDate().getTime());
                }
            }
        }
        return new Date();
    }

    /**
     * Converts a timing row into a day summary; rows without a date yield null.
     */
    static BloodOxygenData.DayData toTimingRecord(TimingBloodOxygenEntity row) {
        if (row == null || row.getDate() == null) {
            return null;
        }
        return new BloodOxygenData.DayData(
                row.getDate(),
                row.getAverage(),
                row.getMin(),
                row.getMax(),
                parseRoundedValues(row.getBloodOxygenStr())
        );
    }

    static BloodOxygenData.Measurement toRecord(BloodOxygenEntity row) {
        // A null id becomes 0L and a null reading becomes 0, so a zero here can mean the value was
        // absent.
        if (row == null || row.getDate() == null) {
            return null;
        }
        return new BloodOxygenData.Measurement(
                row.getId() == null ? 0L : row.getId(),
                row.getBloodOxygen() == null ? 0 : row.getBloodOxygen(),
                row.getDate()
        );
    }

    private static List<BloodOxygenData.Measurement> toRecords(List<BloodOxygenEntity> rows) {
        List<BloodOxygenData.Measurement> records = new ArrayList<>();
        if (rows == null) {
            return records;
        }
        for (BloodOxygenEntity row : rows) {
            BloodOxygenData.Measurement record = toRecord(row);
            if (record != null) {
                records.add(record);
            }
        }
        return records;
    }

    private static List<Integer> parseRoundedValues(String rawValues) {
        // Null, empty or whitespace-only input yields an empty list.
        if (rawValues == null || rawValues.trim().isEmpty()) {
            return Collections.emptyList();
        }
        try {
            List<Float> values = JsonUtils.fromJsonList(rawValues, Float[].class);
            if (values == null) {
                return Collections.emptyList();
            }
            List<Integer> rounded = new ArrayList<>(values.size());
            for (Float value : values) {
                // Null elements become 0, and Math.round rounds half up: 96.5 becomes 97 and 95.4
                // becomes 95.
                rounded.add(value == null ? 0 : Math.round(value));
            }
            return rounded;
        } catch (RuntimeException ignored) {
            return Collections.emptyList();
        }
    }
}
