package firmware;

import com.caltenex.ble.conn.callback.CRPNewFirmwareVersionCallback;
import com.caltenex.ble.conn.type.CRPFirmwareCheckType;

/**
 * Checks a ring firmware version for an update. The program names no firmware update service,
 * so every version counts as the latest one.
 */
public class FirmwareChecker {
    private static final FirmwareChecker INSTANCE = new FirmwareChecker();

    public static FirmwareChecker getInstance() {
        return INSTANCE;
    }

    private FirmwareChecker() {
    }

    public void checkVersion(String version, CRPFirmwareCheckType checkType, CRPNewFirmwareVersionCallback callback) {
        if (callback != null) {
            callback.onLatestVersion();
        }
    }
}
