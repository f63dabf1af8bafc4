/*
 * Turns a numeric device state into a ManualMeasureDecision by choosing a type and a uiType. Blood
 * oxygen and stress each have two uiTypes, picked by a setting value. Codes 3, 4, 5, 8 and 9 start
 * sessions, while 7 is active without a session.
 */
package com.dravelio.ring.common.ble.measure;

public final class ManualMeasureMapper {
    private ManualMeasureMapper() {
    }

    public static ManualMeasureDecision mapDeviceState(
            int deviceState,
            int bloodOxygenSpaceType,
            boolean hasTimingStressInterval
    ) {
        if (deviceState == 8) {
            return createDecision(ManualMeasureType.HRV, 9, true);
        }
        if (deviceState == 3) {
            return createDecision(ManualMeasureType.HEART_RATE, 8, true);
        }
        if (deviceState == 5) {
            // State 5 with bloodOxygenSpaceType 2 gives uiType 23; any other value gives 6.
            int uiType = bloodOxygenSpaceType == 2 ? 23 : 6;
            return createDecision(ManualMeasureType.BLOOD_OXYGEN, uiType, true);
        }
        if (deviceState == 9) {
            int uiType = hasTimingStressInterval ? 24 : 11;
            return createDecision(ManualMeasureType.STRESS, uiType, true);
        }
        if (deviceState == 4) {
            return createDecision(ManualMeasureType.BLOOD_PRESSURE, 22, true);
        }
        if (deviceState == 7) {
            // Active with no type and no session, so the controller only sets the legacy measuring
            // flag with uiType 25.
            return createDecision(null, 25, false);
        }
        // Any other code yields an inactive decision with uiType 0, which the controller treats as
        // idle.
        return new ManualMeasureDecision(false, null, 0, false);
    }

    private static ManualMeasureDecision createDecision(ManualMeasureType type, int uiType, boolean startsSession) {
        return new ManualMeasureDecision(true, type, uiType, startsSession);
    }
}
