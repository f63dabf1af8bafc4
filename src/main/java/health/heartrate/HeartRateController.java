/*
 * Serves heart-rate screens. History queries go through HeartRateRepository and are mapped from
 * database entities into TimedSample, HistoryEntry and ClampedCounts values. Status checks read
 * preferences and BLE singletons directly. Manual measurements are started and cancelled through
 * the shared ManualMeasureController, which is handed the ring command as a callback. Lists built
 * here turn null input into an empty list and drop null or unusable rows. Single-record lookups
 * can still return null.
 */
package health.heartrate;

import com.dravelio.ring.common.component.chart.HeartRateChartData;
import app.model.ClampedCounts;
import app.model.TimedSample;
import app.prefs.BandSettings;
import app.prefs.BatterySettings;
import app.prefs.DeviceStatus;
import app.prefs.HeartRateSettings;
import app.prefs.RestingHeartRate;
import app.text.JsonUtils;

import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeartRateController {

    private final HeartRateRepository repository = new HeartRateRepository();

    /**
     * Turns a missing count or rate into 0 so ClampedCounts gets plain ints. Unboxing a null
     * Integer would throw NullPointerException.
     */
    private static int orZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Each record's heart-rate field is parsed as a JSON array of integers. A record is left out
     * if it is null, has no date, yields an entry with no values, or throws a RuntimeException
     * while parsing or building. Null input gives an empty list.
     */
    private List<app.model.HistoryEntry> buildSummaries(List<TimingHeartRateEntity> records) {
        List<app.model.HistoryEntry> summaries = new ArrayList<>();
        if (records == null) {
            return summaries;
        }
        for (TimingHeartRateEntity record : records) {
            if (record == null || record.getDate() == null) {
                continue;
            }
            try {
                List<Integer> values = JsonUtils.fromJsonList(record.getHeartRate(), Integer[].class);
                app.model.HistoryEntry summary = new app.model.HistoryEntry(record.getDate(), values);
                if (!summary.getValues().isEmpty()) {
                    summaries.add(summary);
                }
            } catch (RuntimeException ignored) {
                // Rows that fail to convert are skipped.
            }
        }
        return summaries;
    }

    // -- domain mapping --

    private static TimedSample toDomain(HeartRateEntity entity) {
        if (entity == null) {
            return null;
        }
        return new TimedSample(entity.getId(),
                entity.getHeartRate(),
                entity.getDate());
    }

    private static List<TimedSample> toDomainList(List<HeartRateEntity> entities) {
        List<TimedSample> out = new ArrayList<>();
        if (entities == null) {
            return out;
        }
        for (HeartRateEntity e : entities) {
            TimedSample t = toDomain(e);
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    public HeartRateChartData getDayInfo(Date queryDate) {
        return repository.getDayInfo(queryDate);
    }

    public TimingHeartRateEntity getTimingHeartRate(Date queryDate) {
        return repository.getTimingHeartRate(queryDate);
    }

    /**
     * Returns null when no timing record exists for the date. This keeps "no data" distinct from a
     * record whose counts are all 0.
     */
    public ClampedCounts getTimingSummary(Date queryDate) {
        TimingHeartRateEntity record = getTimingHeartRate(queryDate);
        if (record == null) {
            return null;
        }
        return new ClampedCounts(orZero(record.getLightCount()),
                orZero(record.getWeightCount()),
                orZero(record.getAerobicCount()),
                orZero(record.getAnaerobicCount()),
                orZero(record.getMaxCount()),
                orZero(record.getMinHeartRate()),
                orZero(record.getMaxHeartRate()));
    }

    public Date getLatestDate() {
        return repository.getLatestDate();
    }

    /**
     * count goes to the DAO's page query. The resulting entities are mapped and nulls are dropped.
     */
    public List<TimedSample> getHeartRates(Date queryDate, int count) {
        List<HeartRateEntity> heartRates = repository.getHeartRates(queryDate, count);
        return toDomainList(heartRates);
    }

    public TimedSample getHeartRateById(long id) {
        return toDomain(repository.getHeartRateById(id));
    }

    public List<TimedSample> getAllHeartRates() {
        return toDomainList(repository.getAllHeartRates());
    }

    public int getMeasureType() {
        return DeviceStatus.getMeasureType();
    }

    public List<TimingHeartRateEntity> getTimingRecords(Date queryDate) {
        return repository.getTimingHeartRates(queryDate);
    }

    public List<app.model.HistoryEntry> getTimingSummaries(Date queryDate) {
        return buildSummaries(getTimingRecords(queryDate));
    }

    /**
     * Rates are read only when the feature is supported. Otherwise values stays null and is passed
     * to WeeklyValues as null.
     */
    public app.model.WeeklyValues getMeasureState(Date queryDate) {
        String address = BandSettings.getMacAddress();
        RingBleManager bleManager = RingBleManager.getInstance();
        boolean supported;
        // The connected device reports support itself; otherwise the stored value for the address is used.
        if (bleManager.isConnectionEstablished()) {
            supported = bleManager.isRestingHeartRateSupported();
        } else {
            supported = RestingHeartRate.isSupported(address);
        }
        List<Integer> values = null;
        if (supported) {
            values = RestingHeartRate.getWeekRates(address, queryDate);
        }
        return new app.model.WeeklyValues(supported, values, queryDate);
    }

    public List<TimingHeartRateEntity> getTimingRecordsAfter(Date start) {
        return repository.getTimingRecordsAfter(start);
    }

    /**
     * Same filtering as getTimingSummaries, but over the week list the repository returns from
     * start.
     */
    public List<app.model.HistoryEntry> getTimingSummariesAfter(Date start) {
        return buildSummaries(getTimingRecordsAfter(start));
    }

    public boolean isCharging() {
        return DeviceStatus.isCharging();
    }

    public boolean isHeartRateSupported() {
        return HeartRateSettings.isContinuousHeartRateSupported();
    }

    public boolean isDeviceConnected() {
        return BleConnectionManager.getInstance().isConnected();
    }

    public boolean isBatteryCritical() {
        return BatterySettings.isBatteryCritical();
    }

    public boolean isMeasuring() {
        return DeviceStatus.isMeasuring();
    }

    public boolean isTraining() {
        return DeviceStatus.isTraining();
    }

    /**
     * Registers a heart-rate manual measurement with code 8 and the health-statistics source. The
     * ring start command is passed as a callback to the controller rather than sent here.
     */
    public ManualMeasureStartResult startManualMeasure() {
        return ManualMeasureController.getInstance().startMeasure(ManualMeasureType.HEART_RATE,
                8,
                ManualMeasureResult.Source.HEALTH_STATISTICS,
                () -> RingBleManager.getInstance().startMeasureHeartRate());
    }

    /**
     * Cancels through the same controller with the matching HEART_RATE type, passing the ring stop
     * command as a callback. The boolean result comes from the controller.
     */
    public boolean cancelMeasurement() {
        return ManualMeasureController.getInstance().stopOnUserCancel(ManualMeasureType.HEART_RATE,
                () -> RingBleManager.getInstance().stopMeasureHeartRate());
    }
}
