/*
 * Pairs the selected sleep period with the metric capabilities returned for it. It also exposes
 * the capabilities' four flags directly, so views read a single object. Both fields are final, so
 * a new instance is built whenever either the period or the capabilities change.
 */
package com.dravelio.ring.health.sleep.ui.period;

import androidx.annotation.NonNull;

import com.dravelio.ring.health.sleep.domain.model.SleepMetricsCapabilities;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriod;

public final class SleepPeriodMetricsUiState {
    @NonNull
    private final SleepPeriod period;
    @NonNull
    private final SleepMetricsCapabilities capabilities;

    public SleepPeriodMetricsUiState(
            @NonNull SleepPeriod period,
            @NonNull SleepMetricsCapabilities capabilities
    ) {
        this.period = period;
        this.capabilities = capabilities;
    }

    @NonNull
    public static SleepPeriodMetricsUiState initial(@NonNull SleepPeriod period) {
        // Starts with empty capabilities, so until a load result arrives every flag reads whatever
        // SleepMetricsCapabilities.empty() reports.
        return new SleepPeriodMetricsUiState(period, SleepMetricsCapabilities.empty());
    }

    @NonNull
    public SleepMetricsCapabilities getCapabilities() {
        return capabilities;
    }

    @NonNull
    public SleepPeriod getPeriod() {
        return period;
    }

    public boolean isBloodOxygenSupported() {
        return capabilities.isBloodOxygenSupported();
    }

    public boolean isFahrenheit() {
        return capabilities.isFahrenheit();
    }

    public boolean isFemale() {
        return capabilities.isFemale();
    }

    public boolean isGomoreSupported() {
        return capabilities.isGomoreSupported();
    }
}
