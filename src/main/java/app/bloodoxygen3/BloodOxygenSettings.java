/*
 * Holds a measurement interval with a getter and setter, a capability value, and two change
 * streams for state and interval.
 */
package app.bloodoxygen3;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenSettingsCapability;

import io.reactivex.Observable;

public interface BloodOxygenSettings {
    Observable getStateChanges();

    Observable getIntervalChanges();

    int getInterval();

    void setInterval(int min);

    BloodOxygenSettingsCapability getCapability();
}
