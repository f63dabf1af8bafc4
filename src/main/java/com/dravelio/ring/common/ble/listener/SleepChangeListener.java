/*
 * Syncs sleep data from the ring in two chains. The day chain saves one day per reply and walks
 * towards DAYS_AGO_6; on bands where GomoreSettings reports support it is skipped. The record
 * chain takes a list of sleep records and walks it from the last entry to the first. For each
 * record not yet stored it asks the ring for details, then for full sleep info unless the record
 * is a short nap, and each reply callback re-enters querySleepLoop to advance. The list, its index
 * and the pending flag are shared between callbacks and guarded by the instance lock.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPHistorySleepTimeInfo;
import com.caltenex.ble.conn.bean.CRPSleepChronotypeInfo;
import com.caltenex.ble.conn.bean.CRPSleepDetailsInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.SleepChronotypeEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.helper.SleepSaver;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.health.sleep.utils.SleepSessionSyncCoordinator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.convert.SleepConverter;
import app.db.proxy.SleepChronotypeDaoProxy;
import app.db.proxy.SleepRepository;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.health.timing.ConfigPreferences;
import logging.AppLogger;
import app.prefs.BandSettings;
import app.prefs.GomoreSettings;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;

public class SleepChangeListener implements CRPSleepChangeListener {

    /**
     * Saves both day-chain records and record-chain sleeps.
     */
    private final SleepSaver sleepSaver = new SleepSaver();
    /**
     * Record list being walked; its element at sleepIndex is the one whose details or info are
     * awaited.
     */
    private List sleepList = new ArrayList();
    /**
     * One past the next position to visit: set to the list size and decremented before each visit,
     * so 0 means every record has been visited.
     */
    private int sleepIndex = 0;
    /**
     * Raw start time from the last details reply, handed to onSleepInfo and cleared there.
     */
    private long rawStartTime;
    /**
     * Latest accepted chronotype; null until onSleepChronotype accepts one, and passed to every
     * record-chain save.
     */
    private CRPSleepChronotypeInfo sleepChronotype;
    /**
     * Holds a list that arrived while a walk was still running, to be applied when that walk ends.
     */
    private final PendingListHolder deferredSleepQueue = new PendingListHolder();
    /**
     * True from a details request until a reply re-enters querySleepLoop; while set, sleepList and
     * sleepIndex must not be replaced.
     */
    private boolean sleepDetailsPending = false;
    /**
     * End time from the last details reply, used when converting the sleep info that follows.
     */
    Date sleepEndDate;

    @Override
    public void onHistorySleepChange(CRPHistoryDay historyDay, CRPSleepInfo sleepInfo) {
        AppLogger.debug("onHistorySleepChange: " + historyDay + "-" + sleepInfo);
        // Returns before requesting the next day, so on such bands the day chain stops here.
        if (GomoreSettings.isGomoreSupported()) {
            return;
        }

        // Converted with the current time as its timestamp; a null entity is not saved, but the
        // chain still advances.
        SleepEntity sleepEntity = SleepConverter.toSleepEntity(sleepInfo, false, new Date(), null);
        if (sleepEntity != null) {
            if (historyDay == CRPHistoryDay.TODAY) {
                sleepSaver.saveSleep(sleepEntity);
                // Live data is posted only if the converted record's date falls on the current
                // calendar day.
                if (DateUtils.isSameDay(sleepEntity.getDate(), new Date())) {
                    List<SleepEntity> sleepEntityList = new ArrayList<>();
                    sleepEntityList.add(sleepEntity);
                    RingApplication.eventViewModel.todaySleepLive.postValue(sleepEntityList);
                }
            } else {
                // Past days are saved with the negated day value as the offset.
                sleepSaver.saveHistorySleep(-historyDay.getValue(), sleepEntity);
            }
        }
        requestNextSleepDay(historyDay);
    }

    private void requestNextSleepDay(CRPHistoryDay currentDay) {
        // DAYS_AGO_6 ends the chain, so reaching it stores the sync time and reports completion.
        if (currentDay == CRPHistoryDay.DAYS_AGO_6) {
            ConfigPreferences.getInstance().putLong("sleep_last_sync_time", System.currentTimeMillis());
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.SLEEP);
            RingApplication.eventViewModel.syncDoneLive.postValue(true);
            return;
        }
        CRPHistoryDay nextDay = currentDay.nextDay();
        Date date = DateConverter.toDate(nextDay);
        AppLogger.debug("requestNextDayData_sleep:" + date);
        // With no date the chain stops without reporting completion.
        if (date == null) {
            return;
        }

        SleepEntity sleepEntity = SleepRepository.getInstance().getByDate(date);
        if (sleepEntity == null) {
            RingBleManager.getInstance().queryHistorySleep(nextDay);
        } else {
            String address = sleepEntity.getAddress();
            String deviceAddress = BandSettings.getMacAddress();
            Date updateDate = sleepEntity.getUpdateDate();
            Date entityDate = sleepEntity.getDate();
            // A record from the current band that was updated on its own day may still be
            // incomplete, so it is fetched again. Any other stored record is skipped by recursing
            // to the following day, which goes no further than DAYS_AGO_6.
            if (deviceAddress.equals(address) && DateUtils.isSameDay(updateDate, entityDate)) {
                RingBleManager.getInstance().queryHistorySleep(nextDay);
            } else {
                requestNextSleepDay(nextDay);
            }
        }
    }

    @Override
    public void onHistorySleepListChange(List sleepTimeList) {
        AppLogger.debug("onHistorySleepListChange: " + JsonUtils.toJsonString(sleepTimeList));
        boolean applied;
        // The check and the list swap share one lock, so a new list cannot replace sleepIndex
        // while a details request is in flight.
        synchronized (this) {
            if (!hasNoPendingSleep()) {
                // The running walk applies this list once it finishes, so pending replies keep
                // reading the list they were requested from.
                deferredSleepQueue.store(sleepTimeList);
                AppLogger.debug("onHistorySleepListChange hasUnqueriedSleep, defer rerun");
                return;
            }
            applied = applySleepList(sleepTimeList);
        }
        if (!applied) {
            // A null or empty list ends the sync at once, with no chronotype query.
            markSleepSynced();
            return;
        }

        RingBleManager.getInstance().querySleepChronotype();
        querySleepLoop();
    }

    private boolean applySleepList(List sleepTimeList) {
        if (sleepTimeList == null || sleepTimeList.isEmpty()) {
            sleepList = new ArrayList();
            sleepIndex = 0;
            return false;
        }
        sleepList = sleepTimeList;
        // Starting at the size lets querySleepLoop decrement first; for a list of 3 it visits
        // index 2, then 1, then 0.
        sleepIndex = sleepList.size();
        return true;
    }

    private void markSleepSynced() {
        ConfigPreferences.getInstance().putLong("sleep_last_sync_time", System.currentTimeMillis());
        TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.SLEEP);
        RingApplication.eventViewModel.syncDoneLive.postValue(true);
    }

    private boolean hasNoPendingSleep() {
        // Nothing is pending once index 0 has been visited and its details are no longer in flight.
        return !sleepDetailsPending && (sleepList == null || sleepList.isEmpty() || sleepIndex <= 0);
    }

    // Walks the sleep list from the end, skipping records already stored; a deferred list is run once the current one is done.
    private void querySleepLoop() {
        while (true) {
            boolean shouldQueryDetails;
            int currentSleepId;
            synchronized (this) {
                // Each entry here follows a finished reply or a fresh list, so no earlier request
                // is still in flight.
                sleepDetailsPending = false;
                if (hasNoPendingSleep()) {
                    if (!deferredSleepQueue.hasPending()) {
                        break;
                    }
                    List pending = deferredSleepQueue.take();
                    AppLogger.debug("睡眠记录当前轮结束，补跑延后的历史列表");
                    if (!applySleepList(pending)) {
                        break;
                    }
                    // A deferred list was applied; after the lock is released the chronotype is
                    // queried again and the loop starts on the new list.
                    shouldQueryDetails = false;
                    currentSleepId = -1;
                } else {
                    sleepIndex--;
                    AppLogger.debug("querySleepDetails currentSleepId: " + sleepIndex);
                    long time = ((CRPHistorySleepTimeInfo) sleepList.get(sleepIndex)).getTime();
                    AppLogger.debug("querySleepDetails date: " + new Date(time) + " new Date: " + new Date());
                    // Times up to one day in milliseconds are skipped without a request.
                    if (time <= 86400000L) {
                        continue;
                    }
                    // Stored records are skipped unless they belong to today, which are fetched
                    // again.
                    if (SleepRepository.getInstance().existsByKey(time) && !DateUtils.isToday(time)) {
                        continue;
                    }
                    shouldQueryDetails = true;
                    // Setting the flag inside the lock makes a list that arrives meanwhile wait in
                    // deferredSleepQueue.
                    sleepDetailsPending = true;
                    currentSleepId = sleepIndex;
                }
            }

            if (shouldQueryDetails) {
                AppLogger.debug("currentSleepId: " + currentSleepId);
                // The ring is asked by list index. The loop resumes when onSleepDetails or
                // onSleepInfo calls querySleepLoop again, with sleepIndex still at this index.
                RingBleManager.getInstance().querySleepDetails(currentSleepId);
                return;
            }
            RingBleManager.getInstance().querySleepChronotype();
        }

        // Reached only through a break, when neither a record nor a deferred list remains.
        notifySleepSyncDone();
    }

    private void notifySleepSyncDone() {
        AppLogger.debug("睡眠记录查询完成");
        List<SleepEntity> dayBaseRecords =
                SleepRepository.getInstance().getDayBaseRecords(new Date());
        // Posts all of today's base records read back from storage.
        RingApplication.eventViewModel.todaySleepLive.postValue(dayBaseRecords);
        ConfigPreferences.getInstance().putLong("sleep_last_sync_time", System.currentTimeMillis());
        TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.SLEEP);
        RingApplication.eventViewModel.syncDoneLive.postValue(true);

        RingApplication.eventViewModel.todayHeartRateLive.postValue(new TimingHeartRateDaoProxy().getByDate(new Date()));
    }

    @Override
    public void onSleepChronotype(CRPSleepChronotypeInfo chronotype) {
        AppLogger.debug("hj onSleepChronotype: " + chronotype);
        // A null info or null chronotype is ignored, leaving any earlier chronotype in use.
        if (chronotype == null ||
                chronotype.getSleepChronotype() == null ||
                !Objects.nonNull(chronotype.getSleepChronotype())) {
            return;
        }

        // Cached for the saves of later sleep records.
        sleepChronotype = chronotype;
        SleepChronotypeEntity chronotypeEntity = SleepConverter.toChronotypeEntity(chronotype);
        SleepChronotypeDaoProxy chronotypeDaoProxy = new SleepChronotypeDaoProxy();
        chronotypeDaoProxy.saveChronotype(chronotypeEntity);
        AppLogger.debug("hj onSleepChronotype sleepChronotypeEntityEventLiveData" + JsonUtils.toJsonString(chronotype));


        RingApplication.eventViewModel.sleepChronotypeLive.postValue(chronotypeEntity);
    }

    @Override
    public void onSleepDetails(CRPSleepDetailsInfo sleepDetailsInfo) {
        AppLogger.debug("hj sleepDetailsInfo = " + sleepDetailsInfo);
        if (sleepDetailsInfo == null) {
            // A null reply still advances the walk, which clears the pending flag and moves to the
            // next record.
            querySleepLoop();
            return;
        }
        // Kept for the onSleepInfo reply that follows for a record that is not a nap.
        sleepEndDate = sleepDetailsInfo.getEndDate();
        rawStartTime = sleepDetailsInfo.getRawStartTime();
        // A short nap needs no further request: it is built from the details and the list record
        // at sleepIndex, saved, and the walk continues.
        if (sleepDetailsInfo.getType() == CRPSleepDetailsInfo.SleepType.SHORT_NAP) {
            SleepEntity napSleepEntity = SleepConverter.toNapEntity(sleepDetailsInfo, (CRPHistorySleepTimeInfo) this.sleepList.get(this.sleepIndex));
            AppLogger.debug("napSleep = " + JsonUtils.toJsonString(napSleepEntity));
            sleepSaver.saveGomoreSleep(napSleepEntity, sleepChronotype, ((CRPHistorySleepTimeInfo) this.sleepList.get(this.sleepIndex)).getRawTime());
            querySleepLoop();
        } else {
            // The walk resumes in onSleepInfo once the ring replies.
            RingBleManager.getInstance().querySleepInfo(sleepDetailsInfo.getId());
        }
    }

    @Override
    public void onSleepEnd(boolean sleepEnd) {
        AppLogger.debug("onSleepEnd b" + sleepEnd);
        // Sleep end is only forwarded to the session coordinator.
        SleepSessionSyncCoordinator.getInstance().onSleepEnd(sleepEnd);
    }

    @Override
    public void onSleepInfo(CRPSleepInfo sleepInfo) {
        AppLogger.debug("onSleepInfo: " + sleepInfo);
        // Read and cleared, so a later info reply without a details reply before it gets 0.
        long startTime = this.rawStartTime;
        this.rawStartTime = 0L;
        // Relies on sleepIndex still pointing at the record whose details were requested.
        SleepEntity sleepEntity = SleepConverter.toSleepEntityWithOffset(sleepInfo, true, sleepEndDate, (CRPHistorySleepTimeInfo) this.sleepList.get(this.sleepIndex), startTime);
        if (sleepEntity != null) {
            AppLogger.debug("SleepEntity = " + JsonUtils.toJsonString(sleepEntity));
            sleepSaver.saveGomoreSleep(sleepEntity, sleepChronotype, ((CRPHistorySleepTimeInfo) this.sleepList.get(this.sleepIndex)).getRawTime());
        }
        // Advances even when conversion yields null.
        querySleepLoop();
    }
}
