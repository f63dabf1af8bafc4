/*
 * Gates sending a fixed acknowledgement packet through the BLE write proxy on a running flag.
 * start() sets the flag and stop() clears it, so sendHeartbeatAck() only queues the packet between
 * those two calls.
 */
package recording;

import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.log.BleLog;

/**
 * 心跳控制器
 * 启动后负责发送心跳响应包
 */
public class HeartbeatController {
    private boolean enabled = true;
    private boolean running = false;

    /**
     * 已启动时发送心跳响应包
     */
    public void sendHeartbeatAck() {
        // Calls made before start() or after stop() return without queueing or logging anything.
        if (!running) {
            return;
        }

        byte[] ackPacket = new byte[]{
                (byte) 0xFD, (byte) 0xDA,
                0x10, 0x07,
                0x09, 0x03,
                0x01
        };

        BleWriteCharacteristicProxy.getInstance().insertBleMessage(ackPacket);
        BleLog.d("Heartbeat heartbeat response sent");
    }

    public void start() {
        running = true;
        enabled = true;
        BleLog.d("Heartbeat start");
    }

    public void stop() {
        running = false;
        enabled = false;
        BleLog.d("Heartbeat stop");
    }
}
