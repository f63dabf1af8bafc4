/*
 * Persists sleep records into the repository, tagging each with the address from
 * BandSettings.getMacAddress. saveSleep and saveHistorySleep merge into the first stored record
 * for the day through saveMerged. saveGomoreSleep resolves records by raw-time key instead. It
 * finds the same-address row for the resolved key and a possible duplicate under the query key,
 * asks GomoreSleepIdentity for an insert, update or drop plan, and carries that plan out. Inserts
 * fall back to per-day reconciliation, which deletes the day's rows from other addresses and
 * reuses a same-address row whose raw time matches.
 */
package com.dravelio.ring.common.helper;

import android.text.TextUtils;

import app.util.DateUtils;

import com.caltenex.ble.conn.bean.CRPSleepChronotypeInfo;
import com.dravelio.ring.common.db.entity.SleepEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

import app.db.proxy.SleepRepository;

import app.prefs.BandSettings;

public class SleepSaver {
    private final SleepRepository sleepDao = SleepRepository.getInstance();

    /**
     * Returns the first row whose address equals the given one. TextUtils.equals also treats two
     * null addresses as equal.
     */
    private static SleepEntity findByAddress(List<SleepEntity> rows, String address) {
        if (rows == null) {
            return null;
        }
        for (SleepEntity row : rows) {
            if (TextUtils.equals(row.getAddress(), address)) {
                return row;
            }
        }
        return null;
    }

    private void saveMerged(SleepEntity sleepEntity, SleepEntity oldEntity, boolean forceUpdate) {
        if (sleepEntity == null) {
            return;
        }
        // The address is set before the old-record check, so inserted and updated rows both get
        // the current address.
        sleepEntity.setAddress(BandSettings.getMacAddress());
        if (oldEntity == null) {
            sleepDao.save(sleepEntity);
            return;
        }
        // Without forceUpdate, a new record with zero total time leaves the existing row untouched
        // and is discarded.
        if (forceUpdate || SleepRepository.totalTimeOf(sleepEntity) > 0) {
            // Reusing the old id and date makes update overwrite the existing day row instead of
            // adding a second one.
            sleepEntity.setId(oldEntity.getId());
            sleepEntity.setDate(oldEntity.getDate());
            sleepDao.update(sleepEntity);
        }
    }

    public void saveGomoreSleep(SleepEntity newSleep, CRPSleepChronotypeInfo info, long queryRawTime) {
        String address = BandSettings.getMacAddress();
        newSleep.setAddress(address);
        // Without chronotype info, the record keeps whatever chronotype and bedtime it already
        // had.
        if (info != null) {
            newSleep.setSleepChronotype(info.getSleepChronotype().getValue());
            newSleep.setBedtime(info.getBedtime());
        }
        // Nap time is cleared unless the record is a nap, before any comparison or write.
        newSleep.setNapTime(GomoreSleepIdentity.getNapTimeFor(
                newSleep.getSleepType(),
                newSleep.getNapTime()));
        long resolvedRawTime = newSleep.getRawTime();
        // Without a positive raw time there is no key to look up, so the record is matched within
        // its day instead.
        if (resolvedRawTime <= 0L) {
            Date taskDate = newSleep.getDate();
            List<SleepEntity> dayRecords = sleepDao.getDayGoMoreRecords(taskDate);
            if (dayRecords == null || dayRecords.isEmpty()) {
                sleepDao.save(newSleep);
                return;
            }
            List<SleepEntity> sameAddrRecords = new ArrayList<>();
            for (SleepEntity record : dayRecords) {
                if (TextUtils.equals(record.getAddress(), address)) {
                    sameAddrRecords.add(record);
                } else {
                    // Rows from other addresses are deleted while scanning, so they are gone
                    // before the new record is written.
                    sleepDao.delete(record);
                }
            }
            if (sameAddrRecords.isEmpty()) {
                sleepDao.save(newSleep);
                return;
            }
            for (SleepEntity record : sameAddrRecords) {
                // Here newSleep's raw time is non-positive, so it matches only day rows holding
                // that same raw time.
                if (newSleep.getRawTime() == record.getRawTime()) {
                    newSleep.setId(record.getId());
                    sleepDao.update(newSleep);
                    return;
                }
            }
            sleepDao.save(newSleep);
            return;
        }
        List<SleepEntity> currentRows = sleepDao.getByKey(resolvedRawTime);
        SleepEntity currentRecord = findByAddress(currentRows, address);
        SleepEntity samePayloadRecord = null;
        // A second lookup is needed only when the payload was queried under a different positive
        // key from the one resolved for it.
        if (queryRawTime > 0L && queryRawTime != resolvedRawTime) {
            List<SleepEntity> samePayloadRows = sleepDao.getByKey(queryRawTime);
            for (SleepEntity row : samePayloadRows) {
                if (!TextUtils.equals(row.getAddress(), address)) {
                    continue;
                }
                // Skips the row already chosen as currentRecord, so one row is not used as both
                // candidates.
                if (currentRecord != null
                        && currentRecord.getId() != null
                        && currentRecord.getId().equals(row.getId())) {
                    continue;
                }
                // Takes the first same-address row whose raw time and gomore timestamp equal the
                // query key and the incoming timestamp.
                if (!GomoreSleepIdentity.matchesGomoreKey(
                        row.getRawTime(),
                        row.getGomoreTimestamp(),
                        queryRawTime,
                        newSleep.getGomoreTimestamp())) {
                    continue;
                }
                samePayloadRecord = row;
                break;
            }
        }
        // The incoming record's update date serves as its end time in the replacement rules.
        GomoreSleepIdentity.SleepPlan plan = GomoreSleepIdentity.planSleepWrite(
                resolvedRawTime,
                newSleep.getSleepType(),
                GomoreSleepIdentity.getUpdateTimeMillis(newSleep),
                currentRecord,
                samePayloadRecord);
        if (plan.action == GomoreSleepIdentity.Action.DROP) {
            AppLogger.log("saveGomoreSleep drop stale rawTime=" + resolvedRawTime
                    + " end=" + GomoreSleepIdentity.getUpdateTimeMillis(newSleep));
            return;
        }
        if (plan.action == GomoreSleepIdentity.Action.UPDATE) {
            newSleep.setId(plan.keepId);
            sleepDao.update(newSleep);
            if (plan.replacedId != null) {
                // The replaced row is deleted through a fresh entity that carries only its id.
                SleepEntity removedRecord = new SleepEntity();
                removedRecord.setId(plan.replacedId);
                sleepDao.delete(removedRecord);
            }
            return;
        }
        // Reached only for an INSERT plan with a positive raw time. The same day reconciliation
        // runs here, so a same-address day row with this raw time is updated rather than
        // duplicated.
        Date taskDate = newSleep.getDate();
        List<SleepEntity> dayRecords = sleepDao.getDayGoMoreRecords(taskDate);
        if (dayRecords == null || dayRecords.isEmpty()) {
            sleepDao.save(newSleep);
            return;
        }

        List<SleepEntity> sameAddrRecords = new ArrayList<>();
        for (SleepEntity record : dayRecords) {
            if (TextUtils.equals(record.getAddress(), address)) {
                sameAddrRecords.add(record);
            } else {
                sleepDao.delete(record);
            }
        }
        if (sameAddrRecords.isEmpty()) {
            sleepDao.save(newSleep);
            return;
        }
        for (SleepEntity record : sameAddrRecords) {
            if (newSleep.getRawTime() == record.getRawTime()) {
                newSleep.setId(record.getId());
                sleepDao.update(newSleep);
                return;
            }
        }
        sleepDao.save(newSleep);
    }

    public void saveHistorySleep(int index, SleepEntity newSleep) {
        // Skips null input and records with neither sleep time nor detail. A record with detail
        // but zero total time still passes.
        if (newSleep == null
                || (SleepRepository.totalTimeOf(newSleep) <= 0
                    && TextUtils.isEmpty(newSleep.getDetail()))) {
            AppLogger.log("saveHistorySleep skip empty history sleep");
            return;
        }
        // index shifts the record's date through DateUtils.shiftDate before lookup, so the merge
        // targets the shifted day.
        Date date = DateUtils.shiftDate(newSleep.getDate(), index);
        newSleep.setDate(date);
        SleepEntity oldSleep = sleepDao.getFirstDayRecord(date);
        // With forceUpdate false, an existing day row is kept unless the new record has positive
        // total time.
        saveMerged(newSleep, oldSleep, false);
    }

    public void saveSleep(SleepEntity newSleep) {
        SleepEntity oldSleep = sleepDao.getFirstDayRecord(newSleep.getDate());
        // With forceUpdate true, the day's first row is overwritten whatever the new total time.
        saveMerged(newSleep, oldSleep, true);
    }
}
