/*
 * Runs one manual ring measurement at a time. startMeasure prepares a session under a lock, runs
 * the caller's start command outside the lock, then activates the session, sets the DeviceStatus
 * flags, posts a card state and arms a timeout on the main-thread handler. Results, stops, wear
 * and connection events and timeouts end sessions through finishSession. finishSession clears the
 * session, cancels the timeout, may open a per-type quiet window and posts both the card state and
 * a ManualMeasureResult. Device state reports go through ManualMeasureMapper: a measuring state
 * with no app session is adopted as an orphan session, and an idle state ends it. The session, the
 * timeout task, the quiet-window tracker and both maps are shared state touched under the lock.
 */
package com.dravelio.ring.common.ble.measure;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.health.CardState;

import java.util.EnumMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import app.prefs.BloodOxygenSettings;
import app.prefs.DeviceStatus;
import app.prefs.StressSettings;

public final class ManualMeasureController {
    /**
     * Delay for the timeout task armed when a session activates: 3 × 60 × 1000 = 180,000 ms.
     */
    private static final long MEASURE_TIMEOUT_MS = 3 * 60 * 1000L;
    /**
     * Window length given to the tracker when a callback arrives with no matching session, or when
     * a session ends for a reason listed in requiresQuietWindow.
     */
    private static final long MEASURE_QUIET_WINDOW_MS = 3000L;

    /**
     * Java monitors are reentrant, so methods that already hold this lock can call finishSession,
     * which locks it again.
     */
    private final Object lock = new Object();
    /**
     * Starts at 1 and is shared by app-started and adopted sessions, so their ids increase
     * together.
     */
    private final AtomicLong sessionIdCounter = new AtomicLong(1L);
    /**
     * Runs timeout and quiet-expiry callbacks on the main thread; those callbacks take the lock
     * themselves.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MeasureCooldownTracker quietWindow = new MeasureCooldownTracker();

    /**
     * Null when idle; it already holds a PREPARED session while the start command runs, so a
     * second start in that gap sees an active session.
     */
    private ManualMeasureSession session;
    /**
     * Pending timeout runnable, kept so cancelTimeout can remove it; null when none is posted.
     */
    private Runnable timeoutTask;

    /**
     * Last uiType passed to startMeasure per type; entries are added or replaced here but not
     * removed, and a type missing from it gets no quiet-expiry callback.
     */
    private final EnumMap<ManualMeasureType, Integer> activeUiTypes = new EnumMap<>(ManualMeasureType.class);
    /**
     * At most one pending quiet-expiry runnable per type, so rescheduling can remove the previous
     * one first.
     */
    private final EnumMap<ManualMeasureType, Runnable> quietWindowCallbacks = new EnumMap<>(ManualMeasureType.class);

    /**
     * Checks whether a stored DeviceStatus uiType belongs to a type; the sets include each uiType
     * ManualMeasureMapper emits for that type (BLOOD_OXYGEN accepts 6 or 23), and TEMPERATURE
     * matches nothing.
     */
    private static boolean matchesUiType(ManualMeasureType type, int uiType) {
        switch (type) {
            case HEART_RATE:
                return uiType == 8 || uiType == 7;
            case HRV:
                return uiType == 9 || uiType == 10;
            case BLOOD_OXYGEN:
                return uiType == 6 || uiType == 23;
            case STRESS:
                return uiType == 11 || uiType == 24;
            case BLOOD_PRESSURE:
                return uiType == 22;
            default:
                return false;
        }
    }

    public static ManualMeasureController getInstance() {
        return ControllerHolder.INSTANCE;
    }

    public ManualMeasureStartResult startHomeMeasure(ManualMeasureType type,
                                                     int uiType,
                                                     BooleanSupplier commandInvoker) {
        return startMeasure(type, uiType, ManualMeasureResult.Source.HOME, commandInvoker);
    }

    /**
     * commandInvoker sends the start command and reports whether it went out; a thrown
     * RuntimeException counts as not sent.
     */
    public ManualMeasureStartResult startMeasure(ManualMeasureType type,
                                                 int uiType,
                                                 ManualMeasureResult.Source source,
                                                 BooleanSupplier commandInvoker) {
        ManualMeasureSession currentSession;
        synchronized (lock) {
            // The DeviceStatus flag also covers states set by applyLegacyState without a session,
            // so those block a start too.
            if (hasActiveSession() || DeviceStatus.isMeasuring()) {
                ManualMeasureLog.logWarning("START_IGNORED", "type=" + type + " reason=ACTIVE_SESSION active=" + describeActive());
                return ManualMeasureStartResult.ACTIVE_SESSION;
            }
            long now = SystemClock.elapsedRealtime();
            // A quiet window for this type blocks the start, because a late callback of the same
            // type would otherwise finish the new session through finishForType.
            long remaining = quietWindow.getRemainingTime(type, now);
            if (remaining > 0L) {
                ManualMeasureLog.logWarning("START_IGNORED", "type=" + type + " reason=CALLBACK_QUIET_WINDOW remainingMs=" + remaining);
                return ManualMeasureStartResult.CALLBACK_QUIET_WINDOW;
            }

            currentSession = new ManualMeasureSession(
                    sessionIdCounter.getAndIncrement(),
                    type,
                    uiType,
                    SystemClock.elapsedRealtime(),
                    source
            );
            // The session is published before the command runs, so a result, stop or abort
            // arriving during the command can already finish it.
            session = currentSession;
            activeUiTypes.put(type, uiType);
            ManualMeasureLog.logInfo("SESSION_PREPARED", describeSession(currentSession));
        }

        // The SDK command runs outside the lock.
        boolean invoked;
        try {
            invoked = commandInvoker.getAsBoolean();
        } catch (RuntimeException error) {
            ManualMeasureLog.logError("COMMAND_FAILED", describeSession(currentSession), error);
            invoked = false;
        }
        ManualMeasureLog.logInfo("COMMAND_DISPATCHED", describeSession(currentSession)
                + " sdkCommand=" + sdkCommandName(type, true) + " invoked=" + invoked);
        // COMMAND_NOT_SENT is not in requiresQuietWindow, so a failed dispatch leaves no window
        // and the next start of this type is not blocked by it.
        if (!invoked) {
            finishSession(
                    currentSession,
                    ManualMeasureResult.Status.FAILED,
                    ManualMeasureResult.FailureReason.COMMAND_NOT_SENT
            );
            return ManualMeasureStartResult.COMMAND_NOT_SENT;
        }

        synchronized (lock) {
            // If the session was finished or replaced while the command ran, nothing is activated,
            // yet STARTED is still returned since the command was sent.
            if (session != currentSession || !currentSession.activate()) {
                ManualMeasureLog.logWarning("ACTIVATE_IGNORED", describeSession(currentSession) + " reason=SESSION_ALREADY_FINISHED");
                return ManualMeasureStartResult.STARTED;
            }
            // The timeout is armed for this exact session object, so a later session cannot be
            // ended by it.
            DeviceStatus.setMeasureType(uiType);
            DeviceStatus.setMeasuring(true);
            RingApplication.eventViewModel.measureStateEvent.postValue(new CardState(uiType, true));
            armTimeout(currentSession);
            ManualMeasureLog.logInfo("SESSION_ACTIVATED", describeSession(currentSession));
        }
        return ManualMeasureStartResult.STARTED;
    }

    public boolean stopOnUserCancel(ManualMeasureType type, BooleanSupplier commandInvoker) {
        return stopSession(type, commandInvoker,
                ManualMeasureResult.FailureReason.USER_CANCELLED, "USER_CANCELLED");
    }

    public boolean stopIfNotWorn(ManualMeasureType type, BooleanSupplier commandInvoker) {
        return stopSession(type, commandInvoker,
                ManualMeasureResult.FailureReason.NOT_WORN, "NOT_WORN");
    }

    /**
     * Acts only on a session of the given type in PREPARED or MEASURING, finishing it as FAILED
     * under the lock before the stop command is sent, so the result is posted even if the command
     * fails. The return value says whether the command went out; false also covers the case where
     * no session matched.
     */
    private boolean stopSession(
            ManualMeasureType type,
            BooleanSupplier commandInvoker,
            ManualMeasureResult.FailureReason reason,
            String label
    ) {
        ManualMeasureSession currentSession;
        synchronized (lock) {
            currentSession = session;
            if (currentSession == null || !currentSession.matchesType(type) || !currentSession.requestStop()) {
                ManualMeasureLog.logWarning("STOP_IGNORED",
                        "type=" + type + " reason=" + label + " active=" + describeActive());
                return false;
            }
            ManualMeasureLog.logInfo("STOP_REQUESTED",
                    describeSession(currentSession) + " reason=" + label);
            finishSession(
                    currentSession,
                    ManualMeasureResult.Status.FAILED,
                    reason
            );
        }
        // The stop command runs outside the lock, after the session has already been cleared.
        boolean invoked;
        try {
            invoked = commandInvoker.getAsBoolean();
        } catch (RuntimeException error) {
            ManualMeasureLog.logError("STOP_COMMAND_FAILED", describeSession(currentSession), error);
            invoked = false;
        }
        ManualMeasureLog.logInfo("STOP_COMMAND_DISPATCHED", describeSession(currentSession)
                + " sdkCommand=" + sdkCommandName(type, false) + " invoked=" + invoked);
        return invoked;
    }

    /**
     * With no session, or a session of another type, nothing finishes and only a quiet window
     * opens for this callback's type.
     */
    public void onMeasureSuccess(ManualMeasureType type, String callbackMethod) {
        ManualMeasureLog.logInfo("RESULT_RECEIVED", "callback=" + callbackMethod + " valid=true active=" + currentStateLabel());
        finishForType(type, ManualMeasureResult.Status.SUCCESS, ManualMeasureResult.FailureReason.NONE, callbackMethod);
    }

    public void onDeviceFailure(ManualMeasureType type, String callbackMethod, String rawResult) {
        ManualMeasureLog.logWarning("RESULT_RECEIVED",
                "callback=" + callbackMethod + " raw=" + rawResult + " active=" + currentStateLabel());
        // A false return means no session took the failure, so it is passed to clearDeviceFailure,
        // which checks the DeviceStatus flag for a measurement of this type.
        if (!finishForType(
                type,
                ManualMeasureResult.Status.FAILED,
                ManualMeasureResult.FailureReason.DEVICE_REPORTED_FF,
                callbackMethod
        )) {
            clearDeviceFailure(type, callbackMethod, rawResult);
        }
    }

    /**
     * A matching session ends with PERSIST_FAILED, which opens no quiet window.
     */
    public void onPersistFailed(ManualMeasureType type, String callbackMethod, RuntimeException error) {
        ManualMeasureLog.logError("PERSIST_FAILED", "callback=" + callbackMethod + " active=" + currentStateLabel(), error);
        finishForType(
                type,
                ManualMeasureResult.Status.FAILED,
                ManualMeasureResult.FailureReason.PERSIST_FAILED,
                callbackMethod
        );
    }

    /**
     * Only logs why a result did not count (no session, a non-terminal reading for the active
     * type, or another type); no state changes.
     */
    public void onUnmatchedResult(ManualMeasureType type, String callbackMethod, String rawResult) {
        synchronized (lock) {
            ManualMeasureSession currentSession = session;
            String reason = currentSession == null
                    ? "NO_ACTIVE_SESSION"
                    : (currentSession.matchesType(type) ? "INVALID_NON_TERMINAL" : "TYPE_MISMATCH");
            ManualMeasureLog.logWarning("RESULT_IGNORED",
                    "callback=" + callbackMethod + " raw=" + rawResult
                            + " reason=" + reason + " active=" + describeActive());
        }
    }

    /**
     * The settings are read and the state mapped before the lock is taken. Under the lock the
     * checks run in order: an app-started session ignores the report, an idle state ends an orphan
     * or a legacy flag, state 7 sets the legacy flag, and a session-starting state keeps, switches
     * or adopts an orphan.
     */
    public void onDeviceState(int deviceState) {
        ManualMeasureDecision decision = ManualMeasureMapper.mapDeviceState(
                deviceState,
                BloodOxygenSettings.getSupportBloodOxygenType(),
                StressSettings.hasTimingStressInterval()
        );
        synchronized (lock) {
            // An app-started session owns the measurement, so device state reports are only
            // logged.
            if (hasActiveSession() && session != null && !session.isOrphan()) {
                logUnscopedStateQuery(deviceState);
                return;
            }

            if (!decision.isActive()) {
                handleIdleState(deviceState, decision);
                return;
            }

            if (!decision.isStartsSession()) {
                applyLegacyState(decision);
                ManualMeasureLog.logInfo("LEGACY_MEASURE_STATE", "deviceState=" + deviceState
                        + " uiType=" + decision.getUiType());
                return;
            }

            // Same type as the running orphan: nothing changes and the orphan's existing timeout
            // keeps running.
            if (hasActiveSession() && session.isOrphan() && session.matchesType(decision.getType())) {
                ManualMeasureLog.logInfo("ORPHAN_STATE_SAME",
                        describeSession(session) + " deviceState=" + deviceState);
                return;
            }

            // A different type replaces the orphan. Ending it with ORPHAN_TIMEOUT opens a quiet
            // window for the old type before the new orphan is adopted.
            if (hasActiveSession() && session.isOrphan()) {
                ManualMeasureLog.logInfo("ORPHAN_STATE_SWITCH",
                        "from=" + describeSession(session) + " toType=" + decision.getType());
                finishSession(
                        session,
                        ManualMeasureResult.Status.FAILED,
                        ManualMeasureResult.FailureReason.ORPHAN_TIMEOUT
                );
            }

            adoptOrphanSession(decision, deviceState);
        }
    }

    /**
     * The session type is read under the lock, and stopIfNotWorn is then called without holding
     * it.
     */
    public void onWearStateChanged(boolean worn) {
        if (worn) {
            return;
        }
        ManualMeasureType type;
        synchronized (lock) {
            if (!hasActiveSession()) {
                return;
            }
            type = session.getType();
        }
        stopIfNotWorn(type, () -> retrySdkStop(type));
    }

    /**
     * An orphan ends as SUCCESS and an app-started session as FAILED with DISCONNECTED. With no
     * session, only the DeviceStatus flag and card are cleared, and the stored measure type is
     * left as it was.
     */
    public void onConnectionAbort(String callbackMethod) {
        synchronized (lock) {
            ManualMeasureSession currentSession = session;
            ManualMeasureLog.logWarning("CONNECTION_ABORT",
                    "source=" + callbackMethod + " active=" + describeActive());
            if (currentSession != null) {
                if (currentSession.isOrphan()) {
                    finishSession(
                            currentSession,
                            ManualMeasureResult.Status.SUCCESS,
                            ManualMeasureResult.FailureReason.NONE
                    );
                } else {
                    finishSession(
                            currentSession,
                            ManualMeasureResult.Status.FAILED,
                            ManualMeasureResult.FailureReason.DISCONNECTED
                    );
                }
                return;
            }
        }
        if (DeviceStatus.isMeasuring()) {
            int uiType = DeviceStatus.getMeasureType();
            DeviceStatus.setMeasuring(false);
            RingApplication.eventViewModel.measureStateEvent.postValue(new CardState(uiType, false));
        }
    }

    /**
     * Logs that the UI handled a result; no state changes.
     */
    public void onResultConsumed(ManualMeasureResult result) {
        ManualMeasureLog.logInfo("UI_RESULT_CONSUMED",
                "sid=" + result.getSessionId()
                        + " type=" + result.getType()
                        + " status=" + result.getStatus()
                        + " reason=" + result.getFailureReason());
    }

    public void logUnscopedStateQuery(int deviceState) {
        ManualMeasureLog.logInfo("STATE_QUERY_RESULT",
                "purpose=UNSCOPED deviceState=" + deviceState
                        + " action=IGNORE active=" + currentStateLabel());
    }

    /**
     * A null type returns 0 without locking.
     */
    public long getQuietWindowRemaining(ManualMeasureType type) {
        if (type == null) {
            return 0L;
        }
        synchronized (lock) {
            return quietWindow.getRemainingTime(type, SystemClock.elapsedRealtime());
        }
    }

    /**
     * True from prepare until finish, including while the start command runs; DeviceStatus flags
     * set without a session do not count.
     */
    public boolean isMeasuring() {
        synchronized (lock) {
            return hasActiveSession();
        }
    }

    /**
     * Returns true only when the current session has the callback's type and finishSession accepts
     * it. A callback with no session or with a different type instead opens a quiet window for its
     * own type, and starts of that type are refused while it lasts.
     */
    private boolean finishForType(
            ManualMeasureType callbackType,
            ManualMeasureResult.Status status,
            ManualMeasureResult.FailureReason failureReason,
            String callbackMethod
    ) {
        ManualMeasureSession currentSession;
        synchronized (lock) {
            currentSession = session;
            if (currentSession == null) {
                startQuietWindow(callbackType);
                ManualMeasureLog.logWarning("RESULT_IGNORED",
                        "callback=" + callbackMethod + " reason=NO_ACTIVE_SESSION quietWindowMs=" + MEASURE_QUIET_WINDOW_MS);
                return false;
            }
            if (!currentSession.matchesType(callbackType)) {
                startQuietWindow(callbackType);
                ManualMeasureLog.logWarning("RESULT_IGNORED",
                        "callback=" + callbackMethod + " reason=TYPE_MISMATCH active=" + describeSession(currentSession)
                                + " quietWindowMs=" + MEASURE_QUIET_WINDOW_MS);
                return false;
            }
        }
        // This runs after the lock is released; finishSession re-checks that the session is still
        // current, so a session replaced in between is left alone.
        return finishSession(currentSession, status, failureReason);
    }

    /**
     * Builds the only ManualMeasureResult instances. It accepts just the current, not yet finished
     * session, so a timeout racing a result, or a second stop, yields one result and the later
     * call returns false.
     */
    private boolean finishSession(
            ManualMeasureSession currentSession,
            ManualMeasureResult.Status status,
            ManualMeasureResult.FailureReason failureReason
    ) {
        synchronized (lock) {
            if (session != currentSession || !currentSession.finish()) {
                ManualMeasureLog.logWarning("FINISH_IGNORED",
                        describeSession(currentSession) + " status=" + status + " reason=" + failureReason);
                return false;
            }
            // Clearing the session first lets a new start pass hasActiveSession as soon as the
            // lock is released.
            session = null;
            cancelTimeout();
            if (requiresQuietWindow(failureReason)) {
                startQuietWindow(currentSession.getType());
            }
            // Only the measuring flag is cleared; the stored measure type stays.
            DeviceStatus.setMeasuring(false);
            RingApplication.eventViewModel.measureStateEvent.postValue(
                    new CardState(currentSession.getUiType(), false)
            );
            // The timestamp is wall-clock time, while the elapsed value below uses elapsedRealtime
            // like the session start: a start at 10,000 and a finish at 52,500 log
            // elapsedMs=42500.
            ManualMeasureResult result = new ManualMeasureResult(
                    currentSession.getSessionId(),
                    currentSession.getSource(),
                    currentSession.getType(),
                    status,
                    failureReason,
                    System.currentTimeMillis()
            );
            RingApplication.eventViewModel.manualMeasureResultEvent.postValue(result);
            long elapsed = SystemClock.elapsedRealtime() - currentSession.getStartTime();
            ManualMeasureLog.logInfo("FINISH_ACCEPTED", describeSession(currentSession)
                    + " status=" + status + " reason=" + failureReason + " elapsedMs=" + elapsed);
            return true;
        }
    }

    // Tracks a measurement reported by the device while no session of this app is running.
    private void adoptOrphanSession(ManualMeasureDecision decision, int deviceState) {
        // Called with the lock held. Adopted sessions are marked orphan and get Source.HOME;
        // activeUiTypes is not updated for them.
        ManualMeasureSession adopted = new ManualMeasureSession(
                sessionIdCounter.getAndIncrement(),
                decision.getType(),
                decision.getUiType(),
                SystemClock.elapsedRealtime(),
                true
        );
        session = adopted;
        // A new session is PREPARED, so activate is expected to pass; the session is reset to null
        // if it does not.
        if (!adopted.activate()) {
            ManualMeasureLog.logWarning("ORPHAN_ACTIVATE_FAILED", describeSession(adopted));
            session = null;
            return;
        }
        DeviceStatus.setMeasureType(decision.getUiType());
        DeviceStatus.setMeasuring(true);
        RingApplication.eventViewModel.measureStateEvent.postValue(
                new CardState(decision.getUiType(), true)
        );
        // Orphans get the same 180,000 ms timeout, which ends them as ORPHAN_TIMEOUT and then
        // sends the stop command.
        armTimeout(adopted);
        ManualMeasureLog.logInfo("ORPHAN_SESSION_ACTIVATED",
                describeSession(adopted) + " deviceState=" + deviceState + " timeoutMs=" + MEASURE_TIMEOUT_MS);
    }

    /**
     * Marks DeviceStatus as measuring without creating a session, so no timeout is armed; a later
     * idle state or connection abort clears the flag.
     */
    private void applyLegacyState(ManualMeasureDecision decision) {
        DeviceStatus.setMeasureType(decision.getUiType());
        DeviceStatus.setMeasuring(true);
        RingApplication.eventViewModel.measureStateEvent.postValue(
                new CardState(decision.getUiType(), true)
        );
    }

    /**
     * Called with the lock held. An idle device ends an orphan as SUCCESS; otherwise any set
     * DeviceStatus flag is cleared and the measure type is reset to 0.
     */
    private void handleIdleState(int deviceState, ManualMeasureDecision decision) {
        if (hasActiveSession() && session.isOrphan()) {
            ManualMeasureLog.logInfo("ORPHAN_DEVICE_IDLE",
                    describeSession(session) + " deviceState=" + deviceState);
            finishSession(
                    session,
                    ManualMeasureResult.Status.SUCCESS,
                    ManualMeasureResult.FailureReason.NONE
            );
            return;
        }
        if (DeviceStatus.isMeasuring()) {
            int uiType = DeviceStatus.getMeasureType();
            DeviceStatus.setMeasuring(false);
            DeviceStatus.setMeasureType(0);
            RingApplication.eventViewModel.measureStateEvent.postValue(new CardState(uiType, false));
            ManualMeasureLog.logInfo("LEGACY_IDLE_CLEARED", "uiType=" + uiType + " deviceState=" + deviceState);
        }
    }

    /**
     * Handles a device failure that no session took. When DeviceStatus shows a running measurement
     * of this type, its flag and card are cleared and the SDK stop is sent. A thrown stop error is
     * logged and leaves stopInvoked false.
     */
    private void clearDeviceFailure(ManualMeasureType type, String callbackMethod, String rawResult) {
        if (!DeviceStatus.isMeasuring()) {
            return;
        }
        int uiType = DeviceStatus.getMeasureType();
        if (!matchesUiType(type, uiType)) {
            ManualMeasureLog.logWarning("ORPHAN_FF_IGNORED",
                    "callback=" + callbackMethod + " raw=" + rawResult
                            + " reason=TYPE_MISMATCH type=" + type + " uiType=" + uiType);
            return;
        }
        DeviceStatus.setMeasuring(false);
        RingApplication.eventViewModel.measureStateEvent.postValue(new CardState(uiType, false));
        boolean stopInvoked = false;
        try {
            stopInvoked = sendSdkStop(type);
        } catch (RuntimeException error) {
            ManualMeasureLog.logError("ORPHAN_FF_STOP_FAILED",
                    "callback=" + callbackMethod + " type=" + type, error);
        }
        ManualMeasureLog.logWarning("ORPHAN_FF_CLEARED",
                "callback=" + callbackMethod + " raw=" + rawResult
                        + " type=" + type + " uiType=" + uiType
                        + " stopInvoked=" + stopInvoked);
    }

    /**
     * Cancels any pending timeout before posting, so at most one is queued. The task keeps this
     * session object, so if it fires after another session has replaced it, finishSession rejects
     * it.
     */
    private void armTimeout(ManualMeasureSession currentSession) {
        cancelTimeout();
        timeoutTask = () -> onTimeoutFired(currentSession);
        handler.postDelayed(timeoutTask, MEASURE_TIMEOUT_MS);
        ManualMeasureLog.logInfo("TIMEOUT_ARMED", describeSession(currentSession)
                + " timeoutMs=" + MEASURE_TIMEOUT_MS);
    }

    private void onTimeoutFired(ManualMeasureSession currentSession) {
        ManualMeasureLog.logWarning("TIMEOUT_FIRED", describeSession(currentSession));
        ManualMeasureResult.FailureReason reason = currentSession.isOrphan()
                ? ManualMeasureResult.FailureReason.ORPHAN_TIMEOUT
                : ManualMeasureResult.FailureReason.TIMEOUT;
        // A session already ended by a result or a stop gets no second result and no stop command.
        if (!finishSession(currentSession, ManualMeasureResult.Status.FAILED, reason)) {
            return;
        }
        boolean stopInvoked = false;
        try {
            stopInvoked = sendSdkStop(currentSession.getType());
        } catch (RuntimeException error) {
            ManualMeasureLog.logError("TIMEOUT_STOP_COMMAND_FAILED", describeSession(currentSession), error);
        }
        ManualMeasureLog.logInfo("TIMEOUT_STOP_COMMAND_DISPATCHED", describeSession(currentSession)
                + " sdkCommand=" + sdkCommandName(currentSession.getType(), false)
                + " invoked=" + stopInvoked + " orphan=" + currentSession.isOrphan());
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    private boolean retrySdkStop(ManualMeasureType type) {
        return sendSdkStop(type);
    }

    /**
     * Returns the SDK stop call's result; a type not listed returns false without any call.
     */
    private boolean sendSdkStop(ManualMeasureType type) {
        switch (type) {
            case HEART_RATE:
                return RingBleManager.getInstance().stopMeasureHeartRate();
            case HRV:
                return RingBleManager.getInstance().stopMeasureHrv();
            case BLOOD_OXYGEN:
                return RingBleManager.getInstance().stopMeasureBloodOxygen();
            case STRESS:
                return RingBleManager.getInstance().stopMeasureStress();
            case BLOOD_PRESSURE:
                return RingBleManager.getInstance().stopMeasureBloodPressure();
            case TEMPERATURE:
                return RingBleManager.getInstance().stopMeasureTemp();
            default:
                return false;
        }
    }

    // Late callbacks of this type are ignored for a short time after a measurement ends.
    private void startQuietWindow(ManualMeasureType type) {
        long now = SystemClock.elapsedRealtime();
        // The tracker gets the current elapsedRealtime and MEASURE_QUIET_WINDOW_MS, and the expiry
        // callback is then rescheduled from the new remaining time.
        quietWindow.extendDeadline(type, now, MEASURE_QUIET_WINDOW_MS);
        scheduleQuietExpiry(type);
    }

    /**
     * Only these five reasons open a window when a session finishes; NONE, DEVICE_REPORTED_FF,
     * COMMAND_NOT_SENT and PERSIST_FAILED do not.
     */
    private boolean requiresQuietWindow(ManualMeasureResult.FailureReason failureReason) {
        return failureReason == ManualMeasureResult.FailureReason.USER_CANCELLED
                || failureReason == ManualMeasureResult.FailureReason.TIMEOUT
                || failureReason == ManualMeasureResult.FailureReason.ORPHAN_TIMEOUT
                || failureReason == ManualMeasureResult.FailureReason.DISCONNECTED
                || failureReason == ManualMeasureResult.FailureReason.NOT_WORN;
    }

    /**
     * Called with the lock held. It replaces any pending callback with one due 50 ms after the
     * window ends: 3000 ms remaining gives a 3050 ms delay.
     */
    private void scheduleQuietExpiry(ManualMeasureType type) {
        Integer uiType = activeUiTypes.get(type);
        if (uiType == null) {
            return;
        }
        Runnable existing = quietWindowCallbacks.remove(type);
        if (existing != null) {
            handler.removeCallbacks(existing);
        }
        long remaining = quietWindow.getRemainingTime(type, SystemClock.elapsedRealtime());
        Runnable callback = () -> onQuietExpired(type);
        quietWindowCallbacks.put(type, callback);
        handler.postDelayed(callback, remaining + 50L);
    }

    /**
     * If the window was extended in the meantime, the callback reschedules itself. Once the window
     * is over and no session of this type is running, the card for the last started uiType is
     * posted as not measuring, outside the lock.
     */
    private void onQuietExpired(ManualMeasureType type) {
        Integer uiType;
        synchronized (lock) {
            long remaining = quietWindow.getRemainingTime(type, SystemClock.elapsedRealtime());
            if (remaining > 0L) {
                scheduleQuietExpiry(type);
                return;
            }
            quietWindowCallbacks.remove(type);
            if (session != null && session.matchesType(type)) {
                return;
            }
            uiType = activeUiTypes.get(type);
        }
        if (uiType != null) {
            RingApplication.eventViewModel.measureStateEvent.postValue(new CardState(uiType.intValue(), false));
        }
    }

    /**
     * PREPARED, MEASURING and STOPPING sessions all count as active.
     */
    private boolean hasActiveSession() {
        return session != null && session.isActive();
    }

    /**
     * Reads the session without locking; its callers hold the lock, and currentStateLabel takes
     * the lock for those that do not.
     */
    private String describeActive() {
        ManualMeasureSession current = session;
        return current == null ? "none" : describeSession(current);
    }

    private String describeSession(ManualMeasureSession session) {
        return "sid=" + session.getSessionId()
                + " type=" + session.getType()
                + " uiType=" + session.getUiType()
                + " state=" + session.getState()
                + " orphan=" + session.isOrphan();
    }

    private String currentStateLabel() {
        synchronized (lock) {
            return describeActive();
        }
    }

    /**
     * Produces names for log lines only.
     */
    private String sdkCommandName(ManualMeasureType type, boolean starting) {
        switch (type) {
            case HEART_RATE:
                return starting ? "startMeasureHeartRate" : "stopMeasureHeartRate";
            case HRV:
                return starting ? "startMeasureHrv" : "stopMeasureHrv";
            case BLOOD_OXYGEN:
                return starting ? "startMeasureBloodOxygen" : "stopMeasureBloodOxygen";
            case STRESS:
                return starting ? "startMeasureStress" : "stopMeasureStress";
            case BLOOD_PRESSURE:
                return starting ? "startMeasureBloodPressure" : "stopMeasureBloodPressure";
            case TEMPERATURE:
                return starting ? "startMeasureTemp" : "stopMeasureTemp";
            default:
                return "unknown";
        }
    }

    private ManualMeasureController() {
    }

    /**
     * The instance is created when getInstance first touches this holder class, under the JVM's
     * class initialisation rules.
     */
    private static final class ControllerHolder {
        private static final ManualMeasureController INSTANCE = new ManualMeasureController();
    }
}
