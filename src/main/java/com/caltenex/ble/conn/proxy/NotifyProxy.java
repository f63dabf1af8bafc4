/*
 * Turns on notifications for a device characteristic as one step of the BLE message queue, then
 * marks that step finished so the next queued message can run. enableNotification picks the
 * characteristic and hands it to NotifyEnabler with the session's GATT. After a successful request
 * the queued message stays open until onDescriptorWrite arrives; every early exit completes it at
 * once.
 */
package com.caltenex.ble.conn.proxy;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.caltenex.ble.conn.queue.BleMessage;
import com.caltenex.ble.conn.queue.BleMessageQueueManage;
import com.caltenex.ring.gatt.NotifyEnabler;

import services.DeviceServices;
import ble.session.BleSession;

public class NotifyProxy extends BaseBleProxy {
    /**
     * The holder class delays creating the single instance until getInstance first touches it, and
     * JVM class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static NotifyProxy INSTANCE = new NotifyProxy();
    }

    public static NotifyProxy getInstance() {
        return NotifyProxy.SingletonHolder.INSTANCE;
    }

    private NotifyProxy() {
    }

    public void enableNotification(int type) {
        DeviceServices services = getDeviceServices();
        if (services == null) {
            BleMessageQueueManage.getInstance().messageHandleComplete();
            return;
        }
        BluetoothGattCharacteristic characteristic = null;
        switch (type) {
            case BleMessage.CMD_TYPE_32:
                characteristic = services.getDetailStepsCharacteristic();
                break;
        }

        if (characteristic == null) {
            BleMessageQueueManage.getInstance().messageHandleComplete();
            return;
        }

        boolean notifyResult = NotifyEnabler.enableNotify(BleSession.getInstance().getGatt(), characteristic);
        // A refused request disconnects and does not complete the queued message here.
        if (!notifyResult) {
            disconnect();
        }
    }

    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {
        BleMessageQueueManage.getInstance().messageHandleComplete();
    }
}
