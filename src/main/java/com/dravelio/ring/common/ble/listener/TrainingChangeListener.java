/*
 * Handles the ring SDK's training callbacks and drives two one-at-a-time query chains. A list of
 * daily-training timestamps becomes a queue of entries for records not yet stored. Each entry's
 * reply is turned into a workout record, which is inserted or merged by raw start time, and then
 * the next entry is requested; hasWorkOutData is posted once the queue runs dry. History-training
 * indexes are queued the same way, and each merged reply pulls the next one. Other callbacks
 * persist supported training types, forward reached goals, and publish training state, querying
 * history again when a session ends.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPDailyTrainingHeartRateRangeInfo;
import com.caltenex.ble.conn.bean.CRPDailyTrainingInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.convert.TimingHeartRateConverter;
import app.convert.WorkoutRecordMerger;
import app.db.proxy.WorkOutRecordsDaoProxy;
import logging.AppLogger;
import app.prefs.DeviceStatus;
import app.prefs.TrainingTypeSettings;
import app.text.JsonUtils;

public class TrainingChangeListener implements CRPTrainingChangeListener {
    /**
     * Indexes into the last history-training list, consumed from the front by
     * queryNextTrainingIndex.
     */
    private final List pendingTrainingIndexes = new ArrayList();
    /**
     * DailyTrainingEntry items still to query; onHistoryDailyTrainingChange refills it and
     * queryNextDailyTraining consumes it from the front.
     */
    private final List pendingDailyEntries = new ArrayList();
    /**
     * Daily id of the query in flight, or -1 when none; used when a reply carries a negative id.
     */
    private int currentDailyId = -1;
    /**
     * Timestamp of the entry last dispatched, written into each new record; it is not cleared
     * after a reply.
     */
    private Long dailyTimeStamp;

    /**
     * Copies heart-rate data from a daily reply onto a record and reports whether anything beyond
     * the support flag changed. Device zone minutes win over zones counted from the list, and a
     * list of positive readings wins over the single heart-rate value.
     */
    private boolean applyHeartRateData(WorkOutRecordsEntity entity, CRPDailyTrainingInfo info) {
        if (entity == null || info == null) {
            return false;
        }

        entity.setSupportHeartRateList(info.isSupportHeartRateList());

        boolean updated = false;
        CRPDailyTrainingHeartRateRangeInfo heartRateRange = info.getHeartRateRange();
        if (heartRateRange != null) {
            applyHeartRateRange(entity, heartRateRange);
            updated = true;
        }

        // Without list support any stored list is cleared, so only zone minutes from the range can
        // mark an update.
        if (!info.isSupportHeartRateList()) {
            entity.setHrList(null);
            return updated;
        }

        // Null, zero and negative readings are dropped first, so a list of only zeros falls
        // through to the single heart-rate value below.
        List<Integer> validHeartRateList = filterPositiveHeartRates(info.getHeartRates());
        if (!validHeartRateList.isEmpty()) {
            int[] heartRateStats = TimingHeartRateConverter.computeHeartRateStats(validHeartRateList);
            entity.setMinHr(heartRateStats[0]);
            entity.setMaxHr(heartRateStats[1]);
            entity.setHeartRate(heartRateStats[2]);

            // Zones are counted from the list only when no zone has positive minutes yet; e.g. a
            // range of all zeros still lets the list fill them, while a warm-up of 5 keeps the
            // device's values.
            if (!hasMinuteData(entity)) {
                int[] heartRateRanges = TimingHeartRateConverter.countHeartRateZones(validHeartRateList, 10.0f);
                entity.setLightMinutes(heartRateRanges[0]);
                entity.setWeightMinutes(heartRateRanges[1]);
                entity.setAerobicMinutes(heartRateRanges[2]);
                entity.setAnaerobicMinutes(heartRateRanges[3]);
                entity.setMaxMinutes(heartRateRanges[4]);
            }

            // The filtered list is stored as JSON, replacing any earlier list.
            entity.setHrList(JsonUtils.toJsonString(validHeartRateList));
            return true;
        }

        // Reached only when no positive reading exists; a zero or negative single value leaves the
        // result as the range set it.
        if (info.getHeartRate() > 0) {
            entity.setHeartRate(info.getHeartRate());
            return true;
        }

        return updated;
    }

    private void applyHeartRateRange(WorkOutRecordsEntity entity, CRPDailyTrainingHeartRateRangeInfo info) {
        entity.setLightMinutes(info.getWarmUp());
        entity.setWeightMinutes(info.getFatBurning());
        entity.setAerobicMinutes(info.getCardiopulmonaryStrengthening());
        entity.setAnaerobicMinutes(info.getEnduranceStrengthening());
        entity.setMaxMinutes(info.getAnaerobicLimit());
    }

    /**
     * Returns a new list of the positive, non-null readings, empty rather than null for missing
     * input; e.g. [0, 72, null, 80] gives [72, 80].
     */
    private List<Integer> filterPositiveHeartRates(List<Integer> heartRateList) {
        List<Integer> validHeartRates = new ArrayList<Integer>();
        if (heartRateList == null || heartRateList.isEmpty()) {
            return validHeartRates;
        }
        for (Integer heartRate : heartRateList) {
            if (heartRate != null && heartRate > 0) {
                validHeartRates.add(heartRate);
            }
        }
        return validHeartRates;
    }

    /**
     * Treats null and negative minutes as 0, so e.g. -3 adds nothing to the sum.
     */
    private int nonNegativeOrZero(Integer value) {
        return value == null || value < 0 ? 0 : value;
    }

    /**
     * True when the five clamped zone minutes sum above zero; e.g. light 5 with the rest null
     * gives 5, so true.
     */
    private boolean hasMinuteData(WorkOutRecordsEntity entity) {
        return nonNegativeOrZero(entity.getLightMinutes())
                + nonNegativeOrZero(entity.getWeightMinutes())
                + nonNegativeOrZero(entity.getAerobicMinutes())
                + nonNegativeOrZero(entity.getAnaerobicMinutes())
                + nonNegativeOrZero(entity.getMaxMinutes()) > 0;
    }

    /**
     * Dispatches the head of the daily queue, recording its id and timestamp for the reply. Once
     * the queue is empty, it clears the in-flight id and posts hasWorkOutData.
     */
    private void queryNextDailyTraining() {
        if (!pendingDailyEntries.isEmpty()) {
            DailyTrainingEntry entry = (DailyTrainingEntry) pendingDailyEntries.remove(0);
            AppLogger.debug("queryDailyTraining:" + entry.getDailyId() + "---" + entry.getTimeStamp());
            currentDailyId = entry.getDailyId();
            RingBleManager.getInstance().queryDailyTraining(entry.getDailyId());
            dailyTimeStamp = entry.getTimeStamp();
        } else {
            currentDailyId = -1;
            RingApplication.eventViewModel.hasWorkOutData.postValue(true);
            AppLogger.debug("queryDailyTraining:hasWorkOutData == true");
        }
    }

    /**
     * Sends the next queued history-training query; an empty queue simply ends the chain.
     */
    private void queryNextTrainingIndex() {
        if (!pendingTrainingIndexes.isEmpty()) {
            int index = (int) pendingTrainingIndexes.remove(0);
            RingBleManager.getInstance().queryTraining(index);
        }
    }

    @Override
    public void onDailyTrainingChange(CRPDailyTrainingInfo crpDailyTrainingInfo) {
        AppLogger.debug("onDailyTrainingChange CRPDailyTrainingInfo: " + JsonUtils.toJsonString(crpDailyTrainingInfo));

        // A null reply still advances the chain so the remaining entries do not stall.
        if (crpDailyTrainingInfo == null) {
            AppLogger.warn("onDailyTrainingChange skip null info");
            queryNextDailyTraining();
            return;
        }

        int trainingId;
        int dailyId = crpDailyTrainingInfo.getId();
        // Prefers the reply's own id; a negative id falls back to the id of the query in flight,
        // which is -1 if none.
        if (dailyId >= 0) {
            trainingId = dailyId;
        } else {
            trainingId = currentDailyId;
        }

        WorkOutRecordsEntity phoneWorkOutEntity = new WorkOutRecordsEntity();
        WorkOutRecordsDaoProxy workOutRecordsDaoProxy = new WorkOutRecordsDaoProxy();

        phoneWorkOutEntity.setStartDate(new Date(crpDailyTrainingInfo.getStartDate()));
        phoneWorkOutEntity.setEndDate(new Date(crpDailyTrainingInfo.getEndDate()));
        AppLogger.debug("onDailyTrainingChange getType:" + crpDailyTrainingInfo.getType());
        // Device types from 1 upward are shifted down by one, e.g. type 3 is stored as 2; 0 and
        // negative types are kept as they are.
        if (crpDailyTrainingInfo.getType() >= 1) {
            phoneWorkOutEntity.setTrainingType(crpDailyTrainingInfo.getType() - 1);
        } else {
            phoneWorkOutEntity.setTrainingType(crpDailyTrainingInfo.getType());
        }
        phoneWorkOutEntity.setStep(crpDailyTrainingInfo.getSteps());
        phoneWorkOutEntity.setCalories((float) crpDailyTrainingInfo.getCalories());
        phoneWorkOutEntity.setIsDetected(true);
        phoneWorkOutEntity.setTrainingState(0);
        phoneWorkOutEntity.setSaveType(0);
        phoneWorkOutEntity.setIsShow(false);
        // The timestamp comes from the dispatched queue entry, not from the reply.
        phoneWorkOutEntity.setTimeStamp(dailyTimeStamp);
        phoneWorkOutEntity.setRawTime(crpDailyTrainingInfo.getRawStartDate());
        phoneWorkOutEntity.setHeartRate(crpDailyTrainingInfo.getHeartRate());
        phoneWorkOutEntity.setTrainingId(trainingId);
        phoneWorkOutEntity.setSupportHeartRateList(crpDailyTrainingInfo.isSupportHeartRateList());

        // Applied to the fresh entity even if a stored record exists, so that it is complete if
        // inserted.
        boolean heartRateDataAdded = applyHeartRateData(phoneWorkOutEntity, crpDailyTrainingInfo);

        // Records are matched by raw start date; a match gets only the training id and heart-rate
        // fields, keeping its other stored values.
        WorkOutRecordsEntity phoneRecordsEntity = workOutRecordsDaoProxy.getWorkOutByStartTime(crpDailyTrainingInfo.getRawStartDate());
        if (phoneRecordsEntity == null) {
            AppLogger.debug("onDailyTrainingChange : proxy.insert entity: " + JsonUtils.toJsonString(phoneWorkOutEntity));
            workOutRecordsDaoProxy.saveWorkOut(phoneWorkOutEntity);
        } else {
            phoneRecordsEntity.setTrainingId(trainingId);
            // The stored record is always refreshed, whatever the new entity yielded
            heartRateDataAdded = applyHeartRateData(phoneRecordsEntity, crpDailyTrainingInfo) || heartRateDataAdded;
            workOutRecordsDaoProxy.updateWorkOut(phoneRecordsEntity);
            AppLogger.debug("onDailyTrainingChange : proxy.update phoneWorkOutEntity: " + JsonUtils.toJsonString(phoneRecordsEntity));
        }

        // The change event fires only when heart-rate data was added, carrying whichever record
        // was written.
        if (heartRateDataAdded) {
            RingApplication.eventViewModel.workOutRecordChanged.postValue(phoneRecordsEntity == null ? phoneWorkOutEntity : phoneRecordsEntity);
        }
        // Cleared before the next dispatch, which sets it again if entries remain.
        currentDailyId = -1;

        queryNextDailyTraining();
        AppLogger.debug("onDailyTrainingChange :" + phoneWorkOutEntity);
    }

    @Override
    public void onGoalsReached(CRPGoalsType crpGoalsType) {
        AppLogger.debug("onGoalsReached :" + crpGoalsType);
        BleManager.getInstance().sendTrainingGoalsCompleteType(crpGoalsType);

    }

    @Override
    public void onHistoryDailyTrainingChange(List<Long> list) {
        AppLogger.debug("onHistoryDailyTrainingChange :" + list);
        // A new list replaces any unfinished queue and in-flight id.
        pendingDailyEntries.clear();
        currentDailyId = -1;

        WorkOutRecordsDaoProxy workOutRecordsDaoProxy = new WorkOutRecordsDaoProxy();
        // The list position becomes the daily id sent in the query, so positions are kept even
        // when earlier entries are skipped.
        for (int i = 0; i < list.size(); i++) {
            Long timeStamp = list.get(i);
            // Null timestamps, ones below 1000 and ones already stored are skipped; e.g. [0, 1700,
            // 1800] with 1800 stored queues only position 1.
            if (timeStamp != null && 1000 <= timeStamp) {
                if (!workOutRecordsDaoProxy.hasWorkOut(timeStamp)) {
                    pendingDailyEntries.add(new DailyTrainingEntry(i, timeStamp));
                }
            }
        }
        // With nothing to fetch, hasWorkOutData is posted here, since no reply will trigger it.
        if (!pendingDailyEntries.isEmpty()) {
            queryNextDailyTraining();
        } else {
            RingApplication.eventViewModel.hasWorkOutData.postValue(true);
            AppLogger.debug("onHistoryDailyTrainingChange: dailyList is empty, post hasWorkOutData == true");
        }

    }

    @Override
    public void onHistoryTrainingChange(List<CRPHistoryTrainingInfo> list) {
        AppLogger.debug("onHistoryTrainingChange :" + list);
        pendingTrainingIndexes.clear();
        // Entries whose start time exceeds 1000 are queued, and inserting at the front makes the
        // highest index go first; e.g. qualifying 0, 2 and 3 are queried as 3, 2, 0.
        for (int i = 0; i < list.size(); i++) {
            if (1000 < list.get(i).getStartTime()) {
                pendingTrainingIndexes.add(0, i);
            }
        }
        queryNextTrainingIndex();
    }

    @Override
    public void onSupportTrainingList(List<Integer> list) {
        AppLogger.debug("onSupportTrainingList :" + JsonUtils.toJsonString(list));
        // Types are saved before the signal, so observers of supportTrainingListReceived can read
        // them.
        TrainingTypeSettings.saveTrainingTypes(list);
        RingApplication.eventViewModel.supportTrainingListReceived.postValue(true);
    }

    @Override
    public void onTrainingChange(CRPTrainingInfo info) {
        AppLogger.debug("CRPTrainingInfo: " + info);
        // Each merged reply triggers the next queued index, one query at a time.
        WorkoutRecordMerger.mergeWorkOutRecords(info);
        queryNextTrainingIndex();
    }

    @Override
    public void onTrainingState(CRPTrainingState crpTrainingState) {
        AppLogger.debug(" onTrainingState one： " + crpTrainingState);
        // Only TRAINING sets the flag; every other state clears it.
        DeviceStatus.setTraining(CRPTrainingState.TRAINING == crpTrainingState);
        RingApplication.eventViewModel.trainingState.postValue(crpTrainingState);
        // When a session ends, training history is queried again.
        if (CRPTrainingState.END == crpTrainingState) {
            RingBleManager.getInstance().queryHistoryTraining();
        }
    }

    /**
     * Same as the one-argument form, except the training type is only logged and END does not
     * query history.
     */
    @Override
    public void onTrainingState(int type, CRPTrainingState crpTrainingState) {
        AppLogger.debug("onTrainingState two trainingType： " + type + "state： " + crpTrainingState);
        DeviceStatus.setTraining(CRPTrainingState.TRAINING == crpTrainingState);
        RingApplication.eventViewModel.trainingState.postValue(crpTrainingState);
    }

    /**
     * Pairs a list position, used as the daily id, with its timestamp from the history list.
     */
    public class DailyTrainingEntry {
        int dailyId;
        Long timeStamp;

        public DailyTrainingEntry(int dailyId, Long timeStamp) {
            this.dailyId = dailyId;
            this.timeStamp = timeStamp;
        }

        public int getDailyId() {
            return dailyId;
        }

        public Long getTimeStamp() {
            return timeStamp;
        }

        @Override
        public String toString() {
            return "DailyTimeStamp{" +
                    "DailyId=" + dailyId +
                    ", timeStamp=" + timeStamp +
                    '}';
        }
    }

}
