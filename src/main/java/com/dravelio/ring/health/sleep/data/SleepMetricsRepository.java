/*
 * Gives sleep screens day, nap and history sleep data, read through SleepRepository and
 * SleepActionDaoProxy, plus device and user settings. Most queries come in pairs: one returns the
 * raw SleepEntity list, the other a newly built list of SleepRecord values made by
 * SleepRecordMapper. Setting queries read the settings classes directly on each call.
 */
package com.dravelio.ring.health.sleep.data;

import androidx.annotation.NonNull;

import com.dravelio.ring.common.db.entity.SleepActionEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.health.sleep.domain.model.SleepActionRecord;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.db.proxy.SleepRepository;
import app.db.proxy.SleepActionDaoProxy;

import app.prefs.BloodOxygenSettings;
import app.prefs.GomoreSettings;
import app.prefs.Gender;
import app.prefs.TemperatureUnit;

public final class SleepMetricsRepository {

    /**
     * The shared singleton is taken once at construction, whereas the action proxy is a new
     * instance for each repository.
     */
    private final SleepRepository sleepDao = SleepRepository.getInstance();
    private final SleepActionDaoProxy actionDao = new SleepActionDaoProxy();

    @NonNull
    public List<SleepEntity> getDayLongSleep(@NonNull Date date) {
        // When the DAO list is non-null, it is returned itself rather than a copy. The null case
        // gives an immutable empty list.
        return emptyIfNull(sleepDao.getDayBaseRecords(date));
    }

    @NonNull
    public List<SleepRecord> getDayLongSleepRecords(@NonNull Date date) {
        return map(sleepDao.getDayBaseRecords(date));
    }

    @NonNull
    public List<SleepEntity> getDayNapSleep(@NonNull Date date) {
        return emptyIfNull(sleepDao.getDaySleepRecords(date));
    }

    @NonNull
    public List<SleepRecord> getDayNapSleepRecords(@NonNull Date date) {
        return map(sleepDao.getDaySleepRecords(date));
    }

    @NonNull
    public List<SleepEntity> getDaySleep(@NonNull Date date) {
        return emptyIfNull(sleepDao.getDayRecords(date));
    }

    @NonNull
    public List<SleepRecord> getDaySleepRecords(@NonNull Date date) {
        return map(sleepDao.getDayRecords(date));
    }

    /**
     * The DAO result is passed through without a null check, unlike getHistorySleepRecords, so no
     * non-null result is promised here.
     */
    public List<List<SleepEntity>> getHistorySleepList(@NonNull Date date, int count) {
        return sleepDao.getRecentDaysRecords(date, count);
    }

    @NonNull
    public List<List<SleepRecord>> getHistorySleepRecords(@NonNull Date date, int count) {
        List<List<SleepEntity>> source = sleepDao.getRecentDaysRecords(date, count);
        List<List<SleepRecord>> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        // One mapped list is added per day, so a null day becomes an empty list and day positions
        // match the source.
        for (List<SleepEntity> row : source) {
            result.add(map(row));
        }
        return result;
    }

    public SleepActionEntity getSleepAction(@NonNull Date date) {
        return actionDao.getSleepActionByDate(date);
    }

    public SleepActionRecord getSleepActionRecord(@NonNull Date date) {
        SleepActionEntity actionEntity = actionDao.getSleepActionByDate(date);
        if (actionEntity == null) {
            return null;
        }
        // A missing action date becomes 0L instead of failing, and no stored action for the date
        // returns null.
        long recordTime = actionEntity.getDate() == null ? 0L : actionEntity.getDate().getTime();
        return new SleepActionRecord(recordTime, actionEntity.getActionStr());
    }

    public int gomoreType() {
        return GomoreSettings.getGomoreType();
    }

    public boolean isFahrenheit() {
        return TemperatureUnit.isFahrenheit();
    }

    public boolean isFemale() {
        return Gender.getGender() == 0;
    }

    public boolean supportsBloodOxygen() {
        return BloodOxygenSettings.isBloodOxygenSupported();
    }

    public boolean supportsGomore() {
        return GomoreSettings.isGomoreSupported();
    }

    public float toFahrenheit(float value) {
        return TemperatureUnit.celsiusToFahrenheit(value);
    }

    public boolean supportsBloodOxygen(int type) {
        return BloodOxygenSettings.isSupportedBloodOxygenType(type);
    }

    @NonNull
    private List<SleepRecord> map(List<SleepEntity> items) {
        List<SleepRecord> records = new ArrayList<>();
        if (items == null) {
            return records;
        }
        for (SleepEntity item : items) {
            // Null rows are dropped, so the result can be shorter than the input.
            if (item != null) {
                records.add(SleepRecordMapper.map(item));
            }
        }
        return records;
    }

    private static <T> List<T> emptyIfNull(List<T> items) {
        // Collections.emptyList is immutable, so adding to the returned list in the null case
        // throws UnsupportedOperationException.
        return items == null ? Collections.emptyList() : items;
    }
}
