// Stand-in for the mcumgr library (no version is served): the Bluetooth transport to a device
// running MCUboot. The device link is not rebuilt here, so this transport never connects, and a
// firmware upgrade over it fails with an McuMgrException that says so.
package io.runtime.mcumgr.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class McuMgrBleTransport {
    public McuMgrBleTransport(Context context, BluetoothDevice device) {
    }

    /** Drops the link to the device; there is none to drop. */
    public void release() {
    }
}
