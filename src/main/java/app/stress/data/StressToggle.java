/*
 * Treats the measurement interval as an on/off switch, where any positive interval means enabled.
 */
package app.stress.data;

import io.reactivex.Observable;

public final class StressToggle {
    private final MeasurementIntervalStore source;

    public StressToggle(MeasurementIntervalStore source) {
        this.source = source;
    }

    public boolean isEnabled() {
        return source.getInterval() > 0;
    }

    public Observable<Boolean> observeEnabled() {
        return source.observeInterval().map(interval -> interval > 0);
    }

    public void setEnabled(boolean enabled) {
        // Enabling writes a fixed 12 and disabling writes 0.
        source.setInterval(enabled ? 12 : 0);
    }
}
