/*
 * Builds sleep statistics for SleepStatisticsRepository from locally stored sleep rows and app
 * settings. Week and month queries return one list of SleepEntity rows per day. toDaySummaries
 * turns each list into one SleepDaySummary. toDaySummary sums stage minutes over every row of the
 * day, but takes duration and clock times only from the longest row with sleep type 0, which
 * findPrimaryWholeSleep picks. Capability flags are read from the settings classes on each call
 * and are not cached.
 */
package com.dravelio.ring.health.sleep.data;

import androidx.annotation.NonNull;

import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.health.sleep.domain.SleepStatisticsRepository;
import com.dravelio.ring.health.sleep.domain.model.SleepMetricsCapabilities;
import com.dravelio.ring.health.sleep.domain.period.SleepDaySummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.db.proxy.SleepRepository;

import app.prefs.BloodOxygenSettings;
import app.prefs.GomoreSettings;
import app.prefs.Gender;
import app.prefs.TemperatureUnit;

public final class LocalSleepStatisticsRepository implements SleepStatisticsRepository {

    @NonNull
    @Override
    public Date getFirstSleepDate() {
        List<SleepEntity> sleepEntityList = SleepRepository.getInstance().getToday();
        if (sleepEntityList != null) {
            for (SleepEntity sleepEntity : sleepEntityList) {
                // The method returns a copy of the date of the first row that has a nonzero
                // timestamp and a nonzero total time. Null rows, and rows with a null date or
                // total, are skipped.
                if (sleepEntity == null
                        || sleepEntity.getDate() == null
                        || sleepEntity.getDate().getTime() == 0
                        || valueOrZero(sleepEntity.getTotalTime()) == 0) {
                    continue;
                }
                return new Date(sleepEntity.getDate().getTime());
            }
        }
        // With no usable row it falls back to the current time, so callers always get a date.
        return new Date();
    }

    @NonNull
    @Override
    public SleepMetricsCapabilities getMetricsCapabilities() {
        // The female flag uses the same gender-equals-0 test as SleepMetricsRepository.isFemale.
        return new SleepMetricsCapabilities(
                BloodOxygenSettings.isBloodOxygenSupported(),
                BloodOxygenSettings.getSupportBloodOxygenType(),
                GomoreSettings.isGomoreSupported(),
                GomoreSettings.getGomoreType(),
                Gender.getGender() == 0,
                TemperatureUnit.isFahrenheit()
        );
    }

    @NonNull
    @Override
    public List<SleepDaySummary> getMonthSleep(@NonNull Date date) {
        return toDaySummaries(SleepRepository.getInstance().getMonthRecords(date));
    }

    @NonNull
    @Override
    public List<SleepDaySummary> getWeekSleep(@NonNull Date date) {
        return toDaySummaries(SleepRepository.getInstance().getWeekdayRecords(date));
    }

    @Override
    public boolean isGomoreSupported() {
        return GomoreSettings.isGomoreSupported();
    }

    @NonNull
    private List<SleepDaySummary> toDaySummaries(List<List<SleepEntity>> historySleepList) {
        List<SleepDaySummary> result = new ArrayList<>();
        if (historySleepList == null) {
            return result;
        }
        // Exactly one summary is added per inner list, so the result has the same length and order
        // as the DAO result. A null or empty day still yields an empty summary.
        for (List<SleepEntity> daySleepList : historySleepList) {
            result.add(toDaySummary(daySleepList));
        }
        return result;
    }

    @NonNull
    private SleepDaySummary toDaySummary(List<SleepEntity> daySleepList) {
        if (daySleepList == null || daySleepList.isEmpty()) {
            return SleepDaySummary.empty();
        }

        Date recordDate = null;
        int deep = 0;
        int light = 0;
        int rem = 0;
        int awake = 0;
        int nap = 0;
        for (SleepEntity item : daySleepList) {
            if (item == null) {
                continue;
            }
            // recordDate is the first non-null date found, so if the first row's date is null, the
            // next row's date is tried.
            if (recordDate == null) {
                recordDate = item.getDate();
            }
            // Stage totals include every row of the day, not only the primary type-0 row.
            deep += valueOrZero(item.getDeep());
            light += valueOrZero(item.getLight());
            rem += valueOrZero(item.getRem());
            awake += valueOrZero(item.getAwake());
            nap += valueOrZero(item.getNapTime());
        }

        SleepEntity primarySleep = findPrimaryWholeSleep(daySleepList);
        // Duration counts only deep, light and rem of the primary row and leaves out awake, while
        // the selection in findPrimaryWholeSleep counts awake. For example, a primary row with
        // deep 60, light 200, rem 50 and awake 10 is ranked at 320 but gives a duration of 310.
        int sleepDuration = primarySleep == null
                ? 0
                : valueOrZero(primarySleep.getDeep())
                + valueOrZero(primarySleep.getLight())
                + valueOrZero(primarySleep.getRem());

        // Integer.MIN_VALUE marks a missing time, both when there is no primary row and when the
        // stored clock is out of range.
        int fallAsleepTime = primarySleep == null ? Integer.MIN_VALUE : sanitizeClock(primarySleep.getFallAsleepTime());
        int wakeUpTime = primarySleep == null ? Integer.MIN_VALUE : sanitizeClock(primarySleep.getWakeUpTime());

        return new SleepDaySummary(
                recordDate,
                recordDate != null,
                deep,
                light,
                rem,
                awake,
                nap,
                sleepDuration,
                fallAsleepTime,
            wakeUpTime
        );
    }

    private SleepEntity findPrimaryWholeSleep(List<SleepEntity> daySleepList) {
        SleepEntity primary = null;
        int duration = 0;
        // The strict greater-than keeps the first of equally long rows. Because duration starts at
        // 0, a type-0 row totalling 0 minutes is never chosen, and the result stays null.
        for (SleepEntity item : daySleepList) {
            if (item == null || item.getSleepType() == null || item.getSleepType() != 0) {
                continue;
            }
            int currentDuration = valueOrZero(item.getDeep())
                    + valueOrZero(item.getLight())
                    + valueOrZero(item.getRem())
                    + valueOrZero(item.getAwake());
            if (currentDuration > duration) {
                duration = currentDuration;
                primary = item;
            }
        }
        return primary;
    }

    // Minutes since midnight; anything outside one day becomes Integer.MIN_VALUE.
    private int sanitizeClock(int time) {
        if (time < 0 || time >= 24 * 60) {
            return Integer.MIN_VALUE;
        }
        return time;
    }

    private int valueOrZero(Integer value) {
        return value == null ? 0 : value;
    }
}
