/*
 * Turns stress query results into domain samples. StressEntity rows become StressSample, and
 * TimingStressEntity rows become DailyStressSamples, with their series parsed from a JSON float
 * array. Rows missing key fields are dropped instead of raising errors, and null or empty lists
 * become an empty list. Point readings come from StressQuery and daily series from
 * TimingStressQuery.
 */
package app.stress;

import app.stress.data.DailyStressSamples;
import app.stress.data.StressDataSource;
import app.stress.data.StressSample;

import com.google.gson.Gson;
import com.dravelio.ring.common.db.entity.StressEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class StressRepository implements StressDataSource {
    private final StressQuery query;
    private final TimingStressQuery timingQuery;
    /**
     * One Gson instance is reused for every JSON parse.
     */
    private final Gson gson;

    public StressRepository() {
        this(new DefaultStressQuery(), new DefaultTimingStressQuery());
    }

    public StressRepository(StressQuery query, TimingStressQuery timingQuery) {
        this.gson = new Gson();
        this.query = query;
        this.timingQuery = timingQuery;
    }

    private StressSample toSample(StressEntity entity) {
        // Rows without a date or stress value give null, which the list conversion then skips.
        if (entity == null || entity.getDate() == null || entity.getStress() == null) {
            return null;
        }
        // A null id becomes 0, and the long id is narrowed to int, keeping only its low 32 bits.
        return new StressSample((int)(entity.getId() == null ? 0L : entity.getId()), entity.getDate(), entity.getStress(), entity.getRawTime());
    }

    private List toSamples(List records) {
        if (records == null || records.isEmpty()) {
            // The empty result is immutable.
            return Collections.emptyList();
        }
        List result = new ArrayList();
        Iterator it = records.iterator();
        while (it.hasNext()) {
            StressSample sample = toSample((StressEntity)it.next());
            if (sample != null) {
                result.add(sample);
            }
        }
        return result;
    }

    private DailyStressSamples toDailySamples(TimingStressEntity entity) {
        // A row without a date is dropped, but a row with a date and a blank stress string still
        // yields an entry with no values.
        if (entity == null || entity.getDate() == null) {
            return null;
        }
        List values = new ArrayList();
        if (entity.getStressStr() != null && !entity.getStressStr().trim().isEmpty()) {
            try {
                Float[] floats = this.gson.fromJson(entity.getStressStr(), Float[].class);
                if (floats != null) {
                    Float[] floatArray = floats;
                    int length = floatArray.length;
                    int i = 0;
                    while (i < length) {
                        Float value = floatArray[i];
                        // Null and negative entries become 0, so "[1.5,-2,null]" gives 1.5, 0 and
                        // 0.
                        values.add(Float.valueOf(value == null ? 0.0f : (value.floatValue() < 0.0f ? 0.0f : value)));
                        i++;
                    }
                }
            } catch (RuntimeException e) {
                // On malformed JSON the series is left empty, while average, min, max and the four
                // category counts are still passed on.
                values.clear();
            }
        }
        return new DailyStressSamples(entity.getDate(), values, 30, entity.getAverage(), entity.getMin(), entity.getMax(), entity.getRelaxed(), entity.getNormal(), entity.getMedium(), entity.getStressed());
    }

    private List toDailySamplesList(List entities) {
        if (entities == null || entities.isEmpty()) {
            return Collections.emptyList();
        }
        List result = new ArrayList();
        Iterator it = entities.iterator();
        while (it.hasNext()) {
            DailyStressSamples daily = toDailySamples((TimingStressEntity)it.next());
            if (daily != null) {
                result.add(daily);
            }
        }
        return result;
    }

    @Override
    public List getReadings() {
        return this.toSamples(this.query.getAll());
    }

    @Override
    public StressSample findSample(long id) {
        return this.toSample(this.query.getStressById(id));
    }

    @Override
    public Date currentTime() {
        // Returns the earliest date across all timing rows, skipping null rows and rows without a
        // date, or null when none qualify.
        List entities = this.timingQuery.getAll();
        if (entities == null || entities.isEmpty()) {
            return null;
        }
        TimingStressEntity earliest = ((List<TimingStressEntity>) entities).stream()
                .filter(it -> it != null && it.getDate() != null)
                .min(Comparator.comparing(TimingStressEntity::getDate))
                .orElse(null);
        if (earliest == null) {
            return null;
        }
        // A new Date is returned, so a caller changing it does not alter the entity's own Date.
        return new Date(earliest.getDate().getTime());
    }

    @Override
    public DailyStressSamples findDaily(Date date) {
        return this.toDailySamples(this.timingQuery.getTimingStressByDate(date));
    }

    @Override
    public List findWeekReadings(Date anchor) {
        // Week readings use getTimingStressList and month readings use getTimingStressRange, both
        // anchored on the given date.
        return this.toDailySamplesList(this.timingQuery.getTimingStressList(anchor));
    }

    @Override
    public List findMonthReadings(Date anchor) {
        return this.toDailySamplesList(this.timingQuery.getTimingStressRange(anchor));
    }

    @Override
    public List findHourlyReadings(Date date, int limit) {
        return this.toSamples(this.query.getNormalStress(date, limit));
    }

    @Override
    public List findRecentSamples(Date date, int limit) {
        return this.toSamples(this.query.getTimingStress(date, limit));
    }
}
