/*
 * Passes battery readings from a process-wide singleton to one listener, logging each first; while
 * no listener is set, readings are logged and dropped.
 */
package app.battery;

import com.caltenex.ble.conn.listener.CRPBatteryListener;
import com.caltenex.ble.log.BleLog;

public class BatteryReporter {

    private CRPBatteryListener listener;

    /**
     * Class initialization of this holder creates the instance on the first getInstance call.
     */
    private static class Holder {
        private static BatteryReporter INSTANCE = new BatteryReporter();
    }

    public static BatteryReporter getInstance() {
        return Holder.INSTANCE;
    }

    public void notifyBattery(int battery) {
        BleLog.d("battery: " + battery);
        // The local copy keeps the null check and the call on the same listener if it is replaced
        // meanwhile.
        CRPBatteryListener batteryListener = listener;
        if (batteryListener != null) {
            batteryListener.onBattery(battery);
        }
    }

    public void notifyRealTimeBattery(int battery, int mv) {
        BleLog.d("battery: " + battery + ", mv");
        CRPBatteryListener batteryListener = listener;
        if (batteryListener != null) {
            batteryListener.onRealTimeBattery(battery, mv);
        }
    }

    public void setBatteryListener(CRPBatteryListener listener) {
        this.listener = listener;
    }
}
