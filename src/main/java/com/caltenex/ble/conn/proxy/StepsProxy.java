/*
 * Asks the device for step, day and status data and routes read results by characteristic UUID.
 * The read* methods only queue one-byte write messages. readByType later maps a command byte to a
 * characteristic and issues the GATT read. onCharacteristicRead completes the queued message, then
 * sends the value to battery reporting, the steps listener or the stored manufacturer name. The
 * listener is the only state kept between calls and may be null.
 */
package com.caltenex.ble.conn.proxy;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;

import app.battery.BatteryReporter;
import client.CRPBleClientProvider;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.conn.queue.BleMessage;
import com.caltenex.ble.conn.queue.BleMessageQueueManage;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;
import app.history.parser.StepsParser;
import services.DeviceServices;
import ble.session.BleSession;

public class StepsProxy extends BaseBleProxy {

    private CRPStepsChangeListener listener;

    public void readDetailSteps() {
        enqueueCommand(BleMessage.CMD_DETAIL_STEPS);
    }

    public void readTotalSteps() {
        enqueueCommand(BleMessage.CMD_TOTAL_STEPS);
    }

    public void readDayData() {
        enqueueCommand(BleMessage.CMD_DAY_DATA);
    }

    public void readStepsCount() {
        enqueueCommand(BleMessage.CMD_SLEEP_DATA);
    }

    /**
     * Wraps the command byte as a single-byte TYPE_WRITE message with no callback and appends it
     * to the shared queue; for example readTotalSteps queues {0x11}.
     */
    private void enqueueCommand(byte cmd) {
        byte[] messageData = new byte[]{cmd};
        BleMessage message = new BleMessage(BleMessage.TYPE_WRITE, messageData);
        BleMessageQueueManage.getInstance().insert(message);
    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
        // Completes the queued message first, so the queue moves on even when the value is empty
        // or its UUID matches no branch below.
        BleMessageQueueManage.getInstance().messageHandleComplete();

        byte[] data = characteristic.getValue();
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        String uuid = characteristic.getUuid().toString();
        // Matching is by substring of the full UUID string, so this early return wins over every
        // branch below.
        if (uuid.contains("2a28")) {
            return;
        }
        // 2a19 is the standard battery level characteristic, 2a29 the manufacturer name
        if (uuid.contains("2a19")) {
            handleBatteryLevel(data);
        } else if (uuid.contains("fdd1")) {
            notifyStepsChanged(data);
        } else if (!uuid.contains("2a24") && uuid.contains("2a29")) {
            handleManufacturerName(data);
        }
    }

    private void notifyStepsChanged(byte[] data) {
        // Without a listener the bytes are not parsed at all.
        if (listener != null) {
            CRPStepsInfo stepsInfo = StepsParser.parseStepsTriple(data);
            listener.onCurrentSteps(stepsInfo);
        }
    }

    private void handleBatteryLevel(byte[] data) {
        // Only the first byte is used; this runs only after the ByteUtils.isEmpty check in
        // onCharacteristicRead.
        int batteryLevel = ByteUtils.byte2int(data[0]);
        BatteryReporter.getInstance().notifyBattery(batteryLevel);
    }


    private void handleManufacturerName(byte[] data) {
        String manufacturerName = new String(data);
        CRPBleClientProvider.getInstance().setManufacturerName(manufacturerName);
    }

    public void readByType(int type) {
        DeviceServices services = getDeviceServices();
        if (services == null) {
            BleMessageQueueManage.getInstance().messageHandleComplete();
            return;
        }

        BluetoothGattCharacteristic characteristic;
        // The int type is compared against the byte CMD_* constants, so callers pass the same
        // command bytes that the read* methods queue.
        switch (type) {
            case BleMessage.CMD_DAY_DATA:
                characteristic = services.getDayDataCharacteristic();
                break;

            case BleMessage.CMD_TOTAL_STEPS:
                characteristic = services.getTotalStepsCharacteristic();
                break;

            case BleMessage.CMD_DETAIL_STEPS:
                characteristic = services.getDetailStepsCharacteristic();
                break;

            case BleMessage.CMD_STATUS:
                characteristic = services.getStatusCharacteristic();
                break;

            default:
                // Unknown types complete the message so the queue is not left waiting for a read
                // that was never issued.
                BleMessageQueueManage.getInstance().messageHandleComplete();
                return;
        }

        readCharacteristic(characteristic);
    }

    @SuppressLint("MissingPermission")
    private void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            BleMessageQueueManage.getInstance().messageHandleComplete();
            return;
        }

        // On success the message stays open until onCharacteristicRead completes it; a refused
        // read disconnects instead of completing here.
        boolean readResult = BleSession.getInstance().getGatt().readCharacteristic(characteristic);
        BleLog.d("readCharacteristic: " + readResult);
        if (!readResult) {
            disconnect();
        }
    }

    public void setStepsChangeListener(CRPStepsChangeListener listener) {
        this.listener = listener;
    }
}
