/*
 * Carries the device and user settings that shape sleep metrics: blood oxygen support and module
 * type, GoMore support and type, whether the user is female, and whether temperatures use
 * Fahrenheit. All values are fixed at construction and only read through getters.
 */
package com.dravelio.ring.health.sleep.domain.model;

import androidx.annotation.NonNull;

public final class SleepMetricsCapabilities {
    private final boolean bloodOxygenSupported;
    private final int bloodOxygenModuleType;
    private final boolean gomoreSupported;
    private final int gomoreType;
    private final boolean female;
    private final boolean fahrenheit;

    public SleepMetricsCapabilities(boolean bloodOxygenSupported,
                                    int bloodOxygenModuleType,
                                    boolean gomoreSupported,
                                    int gomoreType,
                                    boolean female,
                                    boolean fahrenheit) {
        this.bloodOxygenSupported = bloodOxygenSupported;
        this.bloodOxygenModuleType = bloodOxygenModuleType;
        this.gomoreSupported = gomoreSupported;
        this.gomoreType = gomoreType;
        this.female = female;
        this.fahrenheit = fahrenheit;
    }

    /**
     * Gives a value with every flag false and both type codes 0, so callers can pass a non-null
     * object where no settings are known.
     */
    @NonNull
    public static SleepMetricsCapabilities empty() {
        return new SleepMetricsCapabilities(false, 0, false, 0, false, false);
    }

    public int getBloodOxygenModuleType() {
        return bloodOxygenModuleType;
    }

    public int getGomoreType() {
        return gomoreType;
    }

    public boolean isBloodOxygenSupported() {
        return bloodOxygenSupported;
    }

    public boolean isFahrenheit() {
        return fahrenheit;
    }

    public boolean isFemale() {
        return female;
    }

    public boolean isGomoreSupported() {
        return gomoreSupported;
    }
}
