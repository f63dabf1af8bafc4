/*
 * An immutable snapshot of the blood oxygen setting: the device capability and whether measurement
 * is enabled. The with-methods return copies with one field changed, and the boolean getters turn
 * the capability into the flags the screen renders.
 */
package com.dravelio.ring.health.bloodoxygen.ui.settings;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenSettingsCapability;

public final class BloodOxygenSettingState {
    private final BloodOxygenSettingsCapability capability;
    private final boolean enabled;

    public BloodOxygenSettingState(BloodOxygenSettingsCapability capability, boolean enabled) {
        // A null capability becomes NOT_SUPPORTED, so isSupported and isAllDay never meet null,
        // and missing capability data hides the setting.
        this.capability = capability == null ? BloodOxygenSettingsCapability.NOT_SUPPORTED : capability;
        this.enabled = enabled;
    }

    /**
     * Package-private copy method used by the view model's stream callbacks to change one field
     * and keep the other.
     */
    BloodOxygenSettingState withCapability(BloodOxygenSettingsCapability nextCapability) {
        return new BloodOxygenSettingState(nextCapability, enabled);
    }

    BloodOxygenSettingState withEnabled(boolean nextEnabled) {
        return new BloodOxygenSettingState(capability, nextEnabled);
    }

    public boolean isSupported() {
        return capability != BloodOxygenSettingsCapability.NOT_SUPPORTED;
    }

    public boolean isAllDay() {
        return capability == BloodOxygenSettingsCapability.ALL_DAY;
    }

    /**
     * Gives the same answer as isAllDay.
     */
    public boolean isAllDaySelected() {
        return isAllDay();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
