/*
 * getSleepStatisticsData builds the whole night on the calling thread from the requester's day
 * snapshot and direct DAO reads, then publishes it with setValue, so it must run on the main
 * thread. During the build, five side LiveData are set before the single SleepMetricsUiState:
 * start and end text, average blood oxygen, stage ratio and its colours. Heart rate, HRV, blood
 * oxygen and temperature all pass through nightPairs, which cuts the day's and the previous day's
 * sample arrays per long sleep record. temperatureState repeats this over seven days to form a
 * baseline, and actionPairs cuts movement separately. Nothing is cached between loads.
 */
package com.dravelio.ring.health.sleep;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.convert.SleepConverter;
import app.db.proxy.SleepChronotypeDaoProxy;
import app.db.proxy.TimingBloodOxygenDaoProxy;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.db.proxy.TimingHrvDaoProxy;
import app.db.proxy.TimingTemperatureDao;
import app.text.JsonUtils;
import app.text.SleepSegments;
import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.SleepChronotypeEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingHrvEntity;
import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;
import com.dravelio.ring.common.provider.entity.SleepClock;
import com.dravelio.ring.health.sleep.data.SleepMetricsRepository;
import com.dravelio.ring.health.sleep.domain.SleepMetricsRequester;
import com.dravelio.ring.health.sleep.domain.calculator.SleepRecordCalculator;
import com.dravelio.ring.health.sleep.domain.model.SleepActionRecord;
import com.dravelio.ring.health.sleep.domain.model.SleepDayMetricsSnapshot;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsUiState;

import pair.ListedPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The figures of one night beside its stages: heart rate, HRV, blood oxygen and temperature over
 * the sleep, body movement, stage ratio, quality, analysis, naps, the last seven nights, same-age
 * comparisons, chronotype and body clock. A sleep record belongs to the day it ends on; one that
 * began before midnight takes its samples from the evening of the day before.
 */
public class SleepStaticsViewModel extends AndroidViewModel {

    /**
     * Minutes in a day. actionPairs wraps times with it so a span over midnight stays positive;
     * for example, 23:00 (1380) to 07:00 (420) gives floorMod(-960, 1440) = 480.
     */
    private static final int DAY_MINUTES = 24 * 60;

    /**
     * One requester per view model supplies the day snapshot, the movement record, the user's unit
     * and the device and user flags.
     */
    private final SleepMetricsRequester requester = new SleepMetricsRequester(new SleepMetricsRepository());
    private final MutableLiveData<SleepMetricsUiState> metricsUiState = new MutableLiveData<>();
    /**
     * These five are set inside buildState before the main state is returned, so their observers
     * are notified first.
     */
    private final MutableLiveData<int[]> sleepRatioChart = new MutableLiveData<>();
    private final MutableLiveData<int[]> ratioColors = new MutableLiveData<>();
    private final MutableLiveData<String> sleepAverageBloodOxygenData = new MutableLiveData<>();
    private final MutableLiveData<String> startSleepTime = new MutableLiveData<>();
    private final MutableLiveData<String> endSleepTime = new MutableLiveData<>();

    public SleepStaticsViewModel(Application application) {
        super(application);
    }

    public LiveData<SleepMetricsUiState> getMetricsUiState() {
        return metricsUiState;
    }

    /**
     * Returned as MutableLiveData, unlike getMetricsUiState, so callers can also write to them.
     */
    public MutableLiveData<int[]> getSleepRatioChart() {
        return sleepRatioChart;
    }

    public MutableLiveData<int[]> getRatioColors() {
        return ratioColors;
    }

    public MutableLiveData<String> getSleepAverageBloodOxygenData() {
        return sleepAverageBloodOxygenData;
    }

    public MutableLiveData<String> getStartSleepTime() {
        return startSleepTime;
    }

    public MutableLiveData<String> getEndSleepTime() {
        return endSleepTime;
    }

    /** Loads the night that ends on the given date and publishes its state. */
    public void getSleepStatisticsData(Date date) {
        // A null date changes no LiveData, and earlier values stay.
        if (date == null) {
            return;
        }
        metricsUiState.setValue(buildState(date));
    }

    /** The temperature unit changed: the night is built again in the new unit. */
    public void refreshSleepTemp(Date date) {
        // requester.isFahrenheit is read again inside buildState, so a full rebuild picks up the
        // new unit.
        getSleepStatisticsData(date);
    }

    @NonNull
    private SleepMetricsUiState buildState(@NonNull Date date) {
        // The snapshot gives the night's long sleep records, a primary record that may be null,
        // the recent days and the naps.
        SleepDayMetricsSnapshot snapshot = requester.dayMetrics(date);
        List<SleepRecord> longSleep = snapshot.getLongSleep();
        SleepRecord primary = snapshot.getPrimarySleep();
        // Samples of a sleep that began before midnight lie in the previous day's arrays, so each
        // metric reads both days.
        Date previousDay = DateUtils.addDays(date, -1);
        boolean fahrenheit = requester.isFahrenheit();

        // When a day's entity is missing, null JSON is passed to nightPairs and the load
        // continues.
        TimingHeartRateEntity heartRate = new TimingHeartRateDaoProxy().getByDate(date);
        TimingHeartRateEntity heartRateBefore = new TimingHeartRateDaoProxy().getByDate(previousDay);
        List<ListedPair> heartRatePairs = nightPairs(longSleep,
                heartRateBefore == null ? null : heartRateBefore.getHeartRate(),
                heartRate == null ? null : heartRate.getHeartRate());
        TimingHrvEntity hrv = new TimingHrvDaoProxy().getByDate(date);
        TimingHrvEntity hrvBefore = new TimingHrvDaoProxy().getByDate(previousDay);
        List<ListedPair> hrvPairs = nightPairs(longSleep,
                hrvBefore == null ? null : hrvBefore.getHrvStr(), hrv == null ? null : hrv.getHrvStr());
        TimingBloodOxygenEntity bloodOxygen = new TimingBloodOxygenDaoProxy().getByDate(date);
        TimingBloodOxygenEntity bloodOxygenBefore = new TimingBloodOxygenDaoProxy().getByDate(previousDay);
        List<ListedPair> bloodOxygenPairs = nightPairs(longSleep,
                bloodOxygenBefore == null ? null : bloodOxygenBefore.getBloodOxygenStr(),
                bloodOxygen == null ? null : bloodOxygen.getBloodOxygenStr());

        // extremes may return null; every figure derived from that array is then null as well.
        float[] heartRateStats = SleepOvernightTemperatureGaps.extremes(heartRatePairs);
        float[] hrvStats = SleepOvernightTemperatureGaps.extremes(hrvPairs);
        float[] bloodOxygenStats = SleepOvernightTemperatureGaps.extremes(bloodOxygenPairs);

        // Out-parameter: temperatureState adds the seven nightly offsets here, or leaves it empty
        // when no night has samples.
        List<Float> nightTemperatures = new ArrayList<>();
        List<ListedPair> overnightTemperatures = temperatureState(date, longSleep, fahrenheit, nightTemperatures);

        int[] ratio = SleepRecordCalculator.stageMinutes(longSleep);
        List<List<SleepRecord>> recentDays = snapshot.getRecentDays();
        // Counts the recent days with at least one record. For example, five such days give
        // SleepQualityCalculator.score 5 / 7 * 10, about 7.1 regularity points; score caps the
        // count at 7.
        int regularDays = 0;
        for (List<SleepRecord> day : recentDays) {
            regularDays += day.isEmpty() ? 0 : 1;
        }

        // Both stay null without a primary sleep, and the same strings go into the state.
        String start = primary == null ? null : SleepRecordCalculator.formatMinutes(primary.getFallAsleepTime());
        String end = primary == null ? null : SleepRecordCalculator.formatMinutes(primary.getWakeUpTime());
        // Rounded to a whole number; for example, 96.6 becomes 97.
        String averageBloodOxygen = bloodOxygenStats == null ? null : String.valueOf(Math.round(bloodOxygenStats[2]));
        startSleepTime.setValue(start);
        endSleepTime.setValue(end);
        sleepAverageBloodOxygenData.setValue(averageBloodOxygen);
        sleepRatioChart.setValue(ratio);
        // Four colours in a fixed order, awake first, resolved again on each load.
        ratioColors.setValue(new int[]{
                color(R.color.function_sleep_awake), color(R.color.function_sleep_assist_2),
                color(R.color.function_sleep_assist_3), color(R.color.function_sleep_assist_4)});

        // Arguments are positional, and their order must match the SleepMetricsUiState
        // constructor. The first two are always null. heartRateStats[1] goes in twice, once as
        // text and once as a number, and so does hrvStats[2]. The temperature offset is computed
        // only when there are overnight samples. Quality and the same-age comparisons use only the
        // primary sleep.
        return new SleepMetricsUiState(
                null,
                null,
                actionPairs(requester.sleepActionRecord(date), longSleep),
                heartRatePairs,
                hrvPairs,
                bloodOxygenPairs,
                overnightTemperatures,
                nightTemperatures,
                heartRateStats == null ? null : String.valueOf(Math.round(heartRateStats[2])),
                heartRateStats == null ? null : String.valueOf(Math.round(heartRateStats[0])),
                heartRateStats == null ? null : String.valueOf(Math.round(heartRateStats[1])),
                heartRateStats == null ? null : Math.round(heartRateStats[1]),
                hrvStats == null ? null : Math.round(hrvStats[2]),
                hrvStats == null ? null : String.valueOf(Math.round(hrvStats[2])),
                hrvStats == null ? null : String.valueOf(Math.round(hrvStats[0])),
                hrvStats == null ? null : String.valueOf(Math.round(hrvStats[1])),
                averageBloodOxygen,
                overnightTemperatures.isEmpty() ? null
                        : SleepOvernightTemperatureGaps.formatSignedDelta(SleepOvernightTemperatureGaps.extremes(overnightTemperatures)[2]),
                start,
                end,
                primary == null ? null : SleepQualityCalculator.score(regularDays,
                        primary.getDeep(), primary.getLight(), primary.getRem(), primary.getAwake()),
                SleepRecordCalculator.analysis(primary),
                SleepRecordCalculator.trends(date, recentDays),
                snapshot.getNaps(),
                ratio,
                primary == null ? null : SleepEarlySameAgeGroupCalculator.compare(primary.getFallAsleepTime()),
                primary == null ? null : getUpEarly(primary),
                primary == null ? null : LessSleepSameAgeGroupCalculator.compare(SleepRecordCalculator.primaryAsleep(primary)),
                chronotype(date),
                sleepClock(primary),
                requester.supportsBloodOxygen(),
                requester.supportsGomore(),
                requester.gomoreType(),
                requester.isFemale(),
                fahrenheit
        );
    }

    /**
     * Resolves through the Application, since the view model has no activity context.
     */
    private int color(int colorRes) {
        return ContextCompat.getColor(getApplication(), colorRes);
    }

    /**
     * One pair per sleep record of the values above 0 that fall in it, with its start and end as
     * "HH:mm"; records without samples are left out. Each day's list spreads its samples evenly
     * over the 1440 minutes.
     */
    static List<ListedPair> nightPairs(List<SleepRecord> records, @Nullable String dayBeforeJson, @Nullable String dayJson) {
        List<ListedPair> pairs = new ArrayList<>();
        List<Float> dayBefore = parseValues(dayBeforeJson);
        // Both days are parsed once and reused for every record.
        List<Float> day = parseValues(dayJson);
        for (SleepRecord record : records) {
            List<Float> values = SleepRecordCalculator.nightSlice(dayBefore, day, record.getFallAsleepTime(), record.getWakeUpTime());
            // Because records without samples are skipped, a pair's position need not match its
            // record's position in records.
            if (!values.isEmpty()) {
                pairs.add(new ListedPair(values, SleepRecordCalculator.formatMinutes(record.getFallAsleepTime()), SleepRecordCalculator.formatMinutes(record.getWakeUpTime())));
            }
        }
        return pairs;
    }

    @SuppressWarnings("unchecked")
    private static List<Float> parseValues(@Nullable String json) {
        List<Float> values = new ArrayList<>();
        // Each element is cast to Float, and the returned list is a new one that the caller may
        // change.
        for (Object value : JsonUtils.fromJsonList(json, Float[].class)) {
            values.add((Float) value);
        }
        return values;
    }

    private static SleepCompareChartBean getUpEarly(SleepRecord primary) {
        // The bar and the percent both come from SleepSegments, using the wake time and the asleep
        // minutes.
        int index = SleepSegments.segmentIndex(primary.getWakeUpTime(), SleepRecordCalculator.primaryAsleep(primary));
        return new SleepCompareChartBean(index, SleepSegments.remainingPercent(index));
    }

    /**
     * The ring's movement values of the night, cut into one pair per long sleep by spreading them
     * evenly from the first sleep's start to the last one's end.
     */
    @NonNull
    static List<ListedPair> actionPairs(@Nullable SleepActionRecord action, List<SleepRecord> longSleep) {
        List<ListedPair> pairs = new ArrayList<>();
        // No movement record or no long sleep gives an empty list, and so does a record with no
        // values.
        if (action == null || longSleep.isEmpty()) {
            return pairs;
        }
        List<Integer> values = new ArrayList<>();
        for (Object value : JsonUtils.fromJsonList(action.getActionStr(), Integer[].class)) {
            values.add((Integer) value);
        }
        if (values.isEmpty()) {
            return pairs;
        }
        int first = longSleep.get(0).getFallAsleepTime();
        int span = Math.floorMod(longSleep.get(longSleep.size() - 1).getWakeUpTime() - first, DAY_MINUTES);
        // A single record takes every value in one pair labelled with the first record's times. So
        // does a span of 0, which happens when the last wake equals the first start.
        if (span == 0 || longSleep.size() == 1) {
            pairs.add(new ListedPair(values, SleepRecordCalculator.formatMinutes(first), SleepRecordCalculator.formatMinutes(longSleep.get(0).getWakeUpTime())));
            return pairs;
        }
        for (SleepRecord record : longSleep) {
            // Each record maps its offsets from the first start to value positions. For example,
            // take 96 values over a 480-minute span from 23:00: a record from 23:00 to 02:00 gets
            // 0 to 36, and one from 03:00 to 07:00 gets 48 to 96. Values 36 to 48, which fall in
            // the gap, belong to no pair.
            int from = Math.floorMod(record.getFallAsleepTime() - first, DAY_MINUTES) * values.size() / span;
            // to is capped at the value count, and the from < to check skips records that map to
            // no values.
            int to = Math.min(values.size(), Math.floorMod(record.getWakeUpTime() - first, DAY_MINUTES) * values.size() / span);
            if (from < to) {
                // The sub-list is copied so no pair shares the backing list.
                pairs.add(new ListedPair(new ArrayList<>(values.subList(from, to)),
                        SleepRecordCalculator.formatMinutes(record.getFallAsleepTime()), SleepRecordCalculator.formatMinutes(record.getWakeUpTime())));
            }
        }
        return pairs;
    }

    /**
     * Night temperatures against the baseline, the mean of the nightly means of the seven days
     * ending on the date. Fills sevenNights with each night's offset (0 without data) and returns
     * the offsets of this night's samples, in the user's unit.
     */
    private List<ListedPair> temperatureState(Date date, List<SleepRecord> longSleep, boolean fahrenheit, List<Float> sevenNights) {
        // One DAO serves all fourteen reads: each of the seven days and the day before it.
        TimingTemperatureDao dao = new TimingTemperatureDao();
        List<Float> nightMeans = new ArrayList<>();
        List<Float> tonight = Collections.emptyList();
        // Offsets -6 to 0 walk the seven days oldest first. Day 0 reuses the long sleep already
        // loaded; the other days are fetched.
        for (int offset = -6; offset <= 0; offset++) {
            Date day = DateUtils.addDays(date, offset);
            List<SleepRecord> records = offset == 0 ? longSleep : requester.dayLongSleepRecords(day);
            List<Float> samples = new ArrayList<>();
            // The samples of every record of the day are pooled into one list.
            for (ListedPair pair : nightPairs(records, temperatureJson(dao, DateUtils.addDays(day, -1)), temperatureJson(dao, day))) {
                for (Object value : pair.getItems()) {
                    samples.add((Float) value);
                }
            }
            // A night without samples keeps a null, so the list always holds seven entries in day
            // order.
            nightMeans.add(samples.isEmpty() ? null : mean(samples));
            if (offset == 0) {
                tonight = samples;
            }
        }
        // The baseline is the mean of the nights with data; for example, means of 36.2 and 36.6
        // with five empty nights give 36.4.
        float baseline = 0;
        int count = 0;
        for (Float value : nightMeans) {
            if (value != null) {
                baseline += value;
                count++;
            }
        }
        List<ListedPair> overnight = new ArrayList<>();
        // With no data at all, the empty list is returned and sevenNights stays empty.
        if (count == 0) {
            return overnight;
        }
        baseline /= count;
        for (Float value : nightMeans) {
            float delta = value == null ? 0f : value - baseline;
            // An offset converts to Fahrenheit by the factor 1.8 alone, with no 32 added, so 0.5
            // °C becomes 0.9 °F. Nights without data show 0.
            sevenNights.add(fahrenheit ? delta * 1.8f : delta);
        }
        List<Float> deltas = SleepOvernightTemperatureGaps.toBaselineDeltas(tonight, baseline, fahrenheit, value -> value * 1.8f);
        if (!deltas.isEmpty()) {
            // The low and high labels are tonight's raw readings, converted as absolute
            // temperatures by requester.toFahrenheit rather than by 1.8.
            float low = Collections.min(tonight);
            float high = Collections.max(tonight);
            overnight.add(SleepOvernightTemperatureGaps.gapEntry(deltas,
                    String.valueOf(fahrenheit ? requester.toFahrenheit(low) : low),
                    String.valueOf(fahrenheit ? requester.toFahrenheit(high) : high)));
        }
        return overnight;
    }

    @Nullable
    private static String temperatureJson(TimingTemperatureDao dao, Date day) {
        TimingTemperatureEntity entity = dao.getByDate(day);
        return entity == null ? null : entity.getTemperatureStr();
    }

    private static float mean(List<Float> values) {
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        // Callers pass only non-empty lists; an empty one would give NaN.
        return sum / values.size();
    }

    /** The chronotype that the ring gave with the night's sleep, if any. */
    @Nullable
    private SleepChronotypeInfo chronotype(Date date) {
        // The first record of the day that carries a chronotype wins, and null entities are
        // skipped.
        for (SleepEntity entity : requester.dayLongSleep(date)) {
            if (entity != null && entity.getSleepChronotype() != null) {
                return SleepConverter.toChronotypeInfo(entity);
            }
        }
        return null;
    }

    /** The body clock needs the ring's recommended bedtime and a night to set against it. */
    @Nullable
    private static SleepClock sleepClock(@Nullable SleepRecord primary) {
        // Uses the latest stored chronotype, not one tied to this date, and reads it even when
        // primary is null.
        SleepChronotypeEntity chronotype = SleepChronotypeDaoProxy.getInstance().getLatestChronotype();
        if (primary == null || chronotype == null || chronotype.getBedtime() == null) {
            return null;
        }
        return new SleepClock(primary.getFallAsleepTime(), SleepRecordCalculator.timeInBed(primary),
                chronotype.getBedtime(), primary.isGoMore());
    }
}
