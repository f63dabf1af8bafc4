/*
 * Implements SkinTempDataSource on top of two sources: single temperature readings and timed daily
 * summaries. Entities are converted into SkinTempMeasurement and SkinTempDaySummary. Lists drop
 * entities without a date, and single lookups return null for them. Missing numeric fields become
 * 0. Measured skin temperatures pass through calibrateTemperature, and the raw value is kept
 * alongside.
 */
package health.skintemp;

import app.convert.TimingTemperatureConverter;
import app.skintemp.SkinTempDataSource;
import app.skintemp.SkinTempDaySummary;
import app.skintemp.SkinTempMeasurement;
import app.text.JsonUtils;

import com.dravelio.ring.common.db.entity.TemperatureEntity;
import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;
import com.dravelio.ring.health.skintemperature.domain.SkinTempData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SkinTempRepository implements SkinTempDataSource {

    private final TemperatureDataSource temperatureSource;
    private final TimingTemperatureDataSource timingSource;

    public SkinTempRepository() {
        this(new TemperatureDataSource(), new TimingTemperatureDataSource());
    }

    /**
     * Package-private so the two sources can be supplied directly. The public constructor creates
     * default ones.
     */
    SkinTempRepository(TemperatureDataSource temperatureSource, TimingTemperatureDataSource timingSource) {
        this.temperatureSource = temperatureSource;
        this.timingSource = timingSource;
    }

    @Override
    public List<SkinTempMeasurement> getMeasurements() {
        return toTemperatures(temperatureSource.getTemperatures());
    }

    @Override
    public SkinTempMeasurement findMeasurement(long id) {
        return toTemperature(temperatureSource.getTemperatureById(id));
    }

    @Override
    public Date getLatestDate() {
        // Takes the first entry in the order the summary list is returned. An empty list or an
        // undated first entry gives the current time instead of null, so callers always get a
        // date. The returned Date is a copy.
        List<TimingTemperatureEntity> list = timingSource.getTimingTemperatures();
        if (!list.isEmpty() && list.get(0).getDate() != null) {
            return new Date(list.get(0).getDate().getTime());
        }
        return new Date();
    }

    @Override
    public List<SkinTempMeasurement> getMeasurementsOn(Date day) {
        return toTemperatures(temperatureSource.getTemperaturesSince(day));
    }

    @Override
    public SkinTempDaySummary getDaySummary(Date day) {
        return toTimingTemperature(timingSource.getTimingTemperature(day));
    }

    @Override
    public SkinTempMeasurement getLatestMeasurement() {
        return toTemperature(temperatureSource.getLatestTemperature());
    }

    @Override
    public List<SkinTempDaySummary> getSummaries() {
        List<SkinTempDaySummary> summaries = new ArrayList<>();
        for (TimingTemperatureEntity entity : timingSource.getTimingTemperatures()) {
            SkinTempDaySummary summary = toTimingTemperature(entity);
            if (summary != null) {
                summaries.add(summary);
            }
        }
        return summaries;
    }

    /**
     * WEEK reads summaries from anchor onward. Any other period, including null, reads only
     * anchor's day. Undated entries are dropped in both cases.
     */
    @Override
    public List<SkinTempDaySummary> getPeriodReadings(Date anchor, SkinTempData.Period period) {
        List<TimingTemperatureEntity> timingTemperatures = period == SkinTempData.Period.WEEK
                ? timingSource.getTimingTemperaturesSince(anchor)
                : timingSource.getTimingTemperaturesOfDay(anchor);
        List<SkinTempDaySummary> summaries = new ArrayList<>();
        for (TimingTemperatureEntity entity : timingTemperatures) {
            SkinTempDaySummary summary = toTimingTemperature(entity);
            if (summary != null) {
                summaries.add(summary);
            }
        }
        return summaries;
    }

    /**
     * A null id maps to 0L. The calibrated value is used as the displayed temperature and the raw
     * getSkinTemp value is kept as the last argument.
     */
    private SkinTempMeasurement toTemperature(TemperatureEntity entity) {
        if (entity == null || entity.getDate() == null) {
            return null;
        }
        long id = entity.getId() == null ? 0L : entity.getId();
        float skinTemp = TimingTemperatureConverter.calibrateTemperature(entity.getSkinTemp());
        return new SkinTempMeasurement(id, entity.getDate(), skinTemp, entity.getSkinTemp());
    }

    /**
     * The temperature string is parsed as a JSON array of floats. A null parse result becomes an
     * empty list, so the summary never gets null readings. An exception thrown while parsing is
     * not caught here and reaches the caller.
     */
    private SkinTempDaySummary toTimingTemperature(TimingTemperatureEntity entity) {
        if (entity == null || entity.getDate() == null) {
            return null;
        }
        List<Float> readings = JsonUtils.fromJsonList(entity.getTemperatureStr(), Float[].class);
        if (readings == null) {
            readings = Collections.emptyList();
        }
        return new SkinTempDaySummary(entity.getDate(),
                readings,
                orZero(entity.getAverage()),
                orZero(entity.getMax()),
                orZero(entity.getMin()));
    }

    /**
     * entities must not be null. Both data sources already replace null DAO lists with empty ones.
     */
    private List<SkinTempMeasurement> toTemperatures(List<TemperatureEntity> entities) {
        List<SkinTempMeasurement> out = new ArrayList<>();
        for (TemperatureEntity e : entities) {
            SkinTempMeasurement t = toTemperature(e);
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    private float orZero(Float value) {
        return value == null ? 0f : value;
    }
}
