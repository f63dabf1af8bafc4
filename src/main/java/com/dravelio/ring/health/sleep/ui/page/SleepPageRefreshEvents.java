/*
 * Wires the same app-wide events as SleepLegacyRefreshEvents straight into a SleepPageViewModel,
 * with the same reasons and the same null and sleep-only filters. Each accepted event calls
 * requestRefresh, which bumps the view model's refresh token and records the reason. As a result,
 * every event yields a new UI state even when the reason repeats. Observers are tied to the given
 * owner, and each call to register adds another set.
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

public final class SleepPageRefreshEvents {
    private SleepPageRefreshEvents() {
    }

    /**
     * Every observer captures the view model, and the owner decides how long the observers stay
     * attached.
     */
    public static void register(@NonNull LifecycleOwner owner, @NonNull SleepPageViewModel viewModel) {
        // Fires on any emission, null included; the list is not read.
        RingApplication.eventViewModel.dataSyncEvent.observe(owner, (Observer<List>) it ->
                viewModel.requestRefresh(SleepRefreshReason.DATA_SYNC));
        // Only non-null HRV and heart-rate values request a metrics refresh.
        RingApplication.eventViewModel.timingHrvEvent.observe(owner, (Observer<TimingHrvEntity>) it -> {
            if (it != null) {
                viewModel.requestRefresh(SleepRefreshReason.METRICS);
            }
        });
        RingApplication.eventViewModel.timingHeartRateEvent.observe(owner, (Observer<TimingHeartRateEntity>) it -> {
            if (it != null) {
                viewModel.requestRefresh(SleepRefreshReason.METRICS);
            }
        });
        // For this and the other unchecked events, even a null value requests a refresh.
        RingApplication.eventViewModel.metricsRefreshEvent.observe(owner, (Observer<Boolean>) it ->
                viewModel.requestRefresh(SleepRefreshReason.METRICS));
        RingApplication.eventViewModel.temperatureUnitEvent.observe(owner, (Observer<Integer>) it ->
                viewModel.requestRefresh(SleepRefreshReason.TEMPERATURE_UNIT));
        RingApplication.eventViewModel.generalRefreshEvent.observe(owner, (Observer<Integer>) it ->
                viewModel.requestRefresh(SleepRefreshReason.GENERAL));
        // Device state and info are null-checked, unlike the device flag events below.
        RingApplication.eventViewModel.deviceStateEvent.observe(owner, (Observer<Integer>) state -> {
            if (state != null) {
                viewModel.requestRefresh(SleepRefreshReason.DEVICE);
            }
        });
        RingApplication.eventViewModel.deviceInfoEvent.observe(owner, (Observer<Integer>) it -> {
            if (it != null) {
                viewModel.requestRefresh(SleepRefreshReason.DEVICE);
            }
        });
        RingApplication.eventViewModel.metricsValueEvent.observe(owner, (Observer<Integer>) it ->
                viewModel.requestRefresh(SleepRefreshReason.METRICS));
        RingApplication.eventViewModel.deviceFlagEvent.observe(owner, (Observer<Boolean>) it ->
                viewModel.requestRefresh(SleepRefreshReason.DEVICE));
        RingApplication.eventViewModel.connectionStateEvent.observe(owner, (Observer<Integer>) it ->
                viewModel.requestRefresh(SleepRefreshReason.CONNECTIVITY));
        RingApplication.eventViewModel.connectivityFlagEvent.observe(owner, (Observer<Boolean>) it ->
                viewModel.requestRefresh(SleepRefreshReason.CONNECTIVITY));
        RingApplication.eventViewModel.deviceStatusFlagEvent.observe(owner, (Observer<Boolean>) it ->
                viewModel.requestRefresh(SleepRefreshReason.DEVICE));
        // Only the sleep info type counts, and it is treated as a data sync.
        RingApplication.eventViewModel.todayProgressInfoEvent.observe(owner,
                (Observer<TodayProgressBarHelper.InfoType>) type -> {
                    if (type == TodayProgressBarHelper.InfoType.SLEEP) {
                        viewModel.requestRefresh(SleepRefreshReason.DATA_SYNC);
                    }
                });
    }
}
