/*
 * Subscribes a callback to app-wide events on the shared event view model and reports each one as
 * a SleepRefreshReason. Every observer is registered with the given lifecycle owner, so delivery
 * follows that owner's lifecycle. Each call to register adds a fresh set of observers alongside
 * any from earlier calls. Several events are ignored when their value is null, and progress-info
 * events count only when they concern sleep. The mapping matches SleepPageRefreshEvents, which
 * feeds a view model instead of a callback.
 */
package com.dravelio.ring.health.sleep.ui.page;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingHrvEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;

import java.util.List;

public final class SleepLegacyRefreshEvents {
    private SleepLegacyRefreshEvents() {
    }

    public static void register(@NonNull LifecycleOwner owner, @NonNull Callback callback) {
        // Any emission, including a null list, triggers a data-sync refresh; the payload itself is
        // not read.
        RingApplication.eventViewModel.dataSyncEvent.observe(owner, (Observer<List>) it ->
                callback.onRefresh(SleepRefreshReason.DATA_SYNC));
        // Null HRV and heart-rate values are dropped; non-null ones count as metrics changes.
        RingApplication.eventViewModel.timingHrvEvent.observe(owner, (Observer<TimingHrvEntity>) it -> {
            if (it != null) {
                callback.onRefresh(SleepRefreshReason.METRICS);
            }
        });
        RingApplication.eventViewModel.timingHeartRateEvent.observe(owner, (Observer<TimingHeartRateEntity>) it -> {
            if (it != null) {
                callback.onRefresh(SleepRefreshReason.METRICS);
            }
        });
        // For this and the other events without a check, the value is ignored, and null also
        // triggers a refresh.
        RingApplication.eventViewModel.metricsRefreshEvent.observe(owner, (Observer<Boolean>) it ->
                callback.onRefresh(SleepRefreshReason.METRICS));
        RingApplication.eventViewModel.temperatureUnitEvent.observe(owner, (Observer<Integer>) it ->
                callback.onRefresh(SleepRefreshReason.TEMPERATURE_UNIT));
        RingApplication.eventViewModel.generalRefreshEvent.observe(owner, (Observer<Integer>) it ->
                callback.onRefresh(SleepRefreshReason.GENERAL));
        // Device state and device info need a non-null value; the device flag events further down
        // do not.
        RingApplication.eventViewModel.deviceStateEvent.observe(owner, (Observer<Integer>) state -> {
            if (state != null) {
                callback.onRefresh(SleepRefreshReason.DEVICE);
            }
        });
        RingApplication.eventViewModel.deviceInfoEvent.observe(owner, (Observer<Integer>) it -> {
            if (it != null) {
                callback.onRefresh(SleepRefreshReason.DEVICE);
            }
        });
        RingApplication.eventViewModel.metricsValueEvent.observe(owner, (Observer<Integer>) it ->
                callback.onRefresh(SleepRefreshReason.METRICS));
        RingApplication.eventViewModel.deviceFlagEvent.observe(owner, (Observer<Boolean>) it ->
                callback.onRefresh(SleepRefreshReason.DEVICE));
        RingApplication.eventViewModel.connectionStateEvent.observe(owner, (Observer<Integer>) it ->
                callback.onRefresh(SleepRefreshReason.CONNECTIVITY));
        RingApplication.eventViewModel.connectivityFlagEvent.observe(owner, (Observer<Boolean>) it ->
                callback.onRefresh(SleepRefreshReason.CONNECTIVITY));
        RingApplication.eventViewModel.deviceStatusFlagEvent.observe(owner, (Observer<Boolean>) it ->
                callback.onRefresh(SleepRefreshReason.DEVICE));
        // Sleep progress info is reported as a data sync; other info types are ignored.
        RingApplication.eventViewModel.todayProgressInfoEvent.observe(owner,
                (Observer<TodayProgressBarHelper.InfoType>) type -> {
                    if (type == TodayProgressBarHelper.InfoType.SLEEP) {
                        callback.onRefresh(SleepRefreshReason.DATA_SYNC);
                    }
                });
    }

    /**
     * Receives one call per accepted event, with no merging of repeated reasons.
     */
    public interface Callback {
        void onRefresh(@NonNull SleepRefreshReason reason);
    }
}
