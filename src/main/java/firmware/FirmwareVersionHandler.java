package firmware;

import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.trans.ota.bean.FirmwareVersionInfo;

/**
 * Reports a newly stored firmware version to the SDK log.
 */
public final class FirmwareVersionHandler {
    private FirmwareVersionHandler() {
    }

    public static void onVersionInfo(FirmwareVersionInfo info) {
        BleLog.i("firmware version info: " + info);
    }
}
