package app.ota;

import com.caltenex.ble.conn.type.CRPOtaMcu;

/**
 * Factory class for creating OTA strategy handlers based on the MCU type
 */
public class OtaHandlerFactory {
    /**
     * Creates an appropriate OTA handler based on the MCU type
     * @param platformType The type of MCU platform
     * @return An instance of OtaStrategy appropriate for the given platform
     */
    public static OtaStrategy createHandler(CRPOtaMcu platformType) {
        // Every platform other than Nordic and Goodix, including new enum values, gets the Goodix
        // SDK strategy; a null platformType throws NullPointerException at the switch.
        switch (platformType) {
            case PLATFORM_NORDIC:
                return new NordicOtaStrategy();
            case PLATFORM_GOODIX:
                return new GoodixBootloaderOtaStrategy();
            default:
                return new GoodixSdkOtaStrategy();
        }
    }
}
