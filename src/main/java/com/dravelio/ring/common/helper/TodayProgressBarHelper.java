/*
 * Tracks one round of data requests for today's progress bar. Callers register each requested
 * InfoType, report each one as answered or failed, and call finishRound to clear the round. All
 * list access goes through the lock object, and an answer is accepted only for a type requested in
 * the current round and only once. A successful report posts the type to both progressUpdatedEvent
 * and progressRespondedEvent, and a failed one posts only to progressRespondedEvent. The pending
 * checks treat a round whose only outstanding request is RECOVERY as no longer pending.
 */
package com.dravelio.ring.common.helper;

import com.dravelio.ring.RingApplication;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

public class TodayProgressBarHelper {
    private static TodayProgressBarHelper instance;
    /**
     * Every entry in respondedTypes is also in requestedTypes and none repeats, so the size
     * difference is the number of outstanding requests.
     */
    private final List requestedTypes = new ArrayList();
    private final List respondedTypes = new ArrayList();
    /**
     * Holds only types reported through reportFailedProgress, and finishRound's result depends on
     * this list alone.
     */
    private final List updatedTypes = new ArrayList();
    private final Object lock = new Object();

    public enum InfoType {
        ACTIVITY,
        STEP,
        SLEEP,
        HEART_RATE,
        HRV,
        BLOOD_OXYGEN,
        RECOVERY,
        STRESS
    }

    private TodayProgressBarHelper() {
    }

    /**
     * Callers must hold lock, since this method does not take it itself.
     */
    private boolean recordResponse(InfoType infoType) {
        if (infoType == null || !requestedTypes.contains(infoType)) {
            AppLogger.log("ignore response infoType not requested: " + infoType);
            return false;
        }
        if (respondedTypes.contains(infoType)) {
            return false;
        }
        respondedTypes.add(infoType);
        AppLogger.log("addResponseInfoType  infoType: " + infoType + " size: " + respondedTypes.size());
        return true;
    }

    private boolean markFailed(InfoType infoType) {
        synchronized (lock) {
            if (!recordResponse(infoType)) {
                return false;
            }
            updatedTypes.add(infoType);
            return true;
        }
    }

    /**
     * Example: STEP, SLEEP and RECOVERY requested with STEP and SLEEP answered gives 3 - 2 = 1
     * with RECOVERY unanswered, so this returns true. It is called only under lock.
     */
    private boolean isRecoveryPending() {
        return requestedTypes.contains(InfoType.RECOVERY)
                && requestedTypes.size() - respondedTypes.size() == 1
                && !respondedTypes.contains(InfoType.RECOVERY);
    }

    public static TodayProgressBarHelper getInstance() {
        if (instance == null) {
            synchronized (TodayProgressBarHelper.class) {
                if (instance == null) {
                    instance = new TodayProgressBarHelper();
                }
            }
        }
        return instance;
    }

    public void requestInfoType(InfoType infoType) {
        synchronized (lock) {
            // Null and duplicate requests are ignored, so each type counts once per round.
            if (infoType == null || requestedTypes.contains(infoType)) {
                return;
            }
            requestedTypes.add(infoType);
            AppLogger.log("addRequestInfoType  infoType: " + infoType + " size: " + requestedTypes.size());
        }
    }

    public boolean addResponse(InfoType infoType) {
        synchronized (lock) {
            return recordResponse(infoType);
        }
    }

    public boolean finishRound() {
        synchronized (lock) {
            // Computed before the lists are cleared, so it is true only if at least one type
            // failed in this round.
            boolean hasChange = !updatedTypes.isEmpty();
            requestedTypes.clear();
            respondedTypes.clear();
            updatedTypes.clear();
            return hasChange;
        }
    }

    public int getRequestCount() {
        synchronized (lock) {
            return requestedTypes.size();
        }
    }

    public int getResponseCount() {
        synchronized (lock) {
            return respondedTypes.size();
        }
    }

    public boolean isOnlyRecoveryPending() {
        synchronized (lock) {
            return isRecoveryPending();
        }
    }

    public boolean hasPendingResponses() {
        synchronized (lock) {
            // With nothing requested, or every request answered, no response is pending.
            if (requestedTypes.isEmpty() || requestedTypes.size() - respondedTypes.size() <= 0) {
                return false;
            }
            return !isRecoveryPending();
        }
    }

    public void reportProgress(InfoType infoType) {
        AppLogger.log("updateProgress  infoType: " + infoType);
        if (addResponse(infoType)) {
            RingApplication.eventViewModel.progressUpdatedEvent.postValue(infoType);
            RingApplication.eventViewModel.progressRespondedEvent.postValue(infoType);
        }
    }

    public void reportFailedProgress(InfoType infoType) {
        AppLogger.log("updateFailedProgress  infoType: " + infoType);
        if (markFailed(infoType)) {
            RingApplication.eventViewModel.progressRespondedEvent.postValue(infoType);
        }
    }
}
