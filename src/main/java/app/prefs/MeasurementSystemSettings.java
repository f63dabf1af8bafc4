/*
 * Keeps the unit system as an int preference that accepts only 0 and 1, where 1 counts as
 * imperial; an invalid stored value reads as 0 and an invalid write is ignored.
 * syncMeasurementSystem picks 1 when LocaleUtils.isEnglishUs() returns true and 0 otherwise, then
 * pushes that value to preferences, the shared unitSystem value and the refresh dispatcher, in
 * that order.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;
import app.util.LocaleUtils;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.event.ActivityRefreshDispatcher;

public class MeasurementSystemSettings {
    public static int getMeasurementSystem() {
        int system = ConfigPreferences.getInstance().getInt("measurement_system", 0);
        return isValidSystem(system) ? system : 0;
    }

    public static boolean isImperial() {
        return getMeasurementSystem() == 1;
    }

    private static boolean isValidSystem(int system) {
        return system == 0 || system == 1;
    }

    public static void setMeasurementSystem(int system) {
        if (!isValidSystem(system)) {
            return;
        }
        ConfigPreferences.getInstance().putInt("measurement_system", system);
    }

    public static void syncMeasurementSystem() {
        if (LocaleUtils.isEnglishUs()) {
            setMeasurementSystem(1);
            RingApplication.eventViewModel.unitSystem.setValue(1);
            ActivityRefreshDispatcher.getInstance().notifyUnitSystemChanged(1);
            return;
        }
        setMeasurementSystem(0);
        RingApplication.eventViewModel.unitSystem.setValue(0);
        ActivityRefreshDispatcher.getInstance().notifyUnitSystemChanged(0);
    }
}
