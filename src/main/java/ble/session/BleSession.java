/*
 * Singleton holding the current BLE connection state: a primary and a secondary BluetoothGatt, the
 * usable packet payload size and the protocol version. The payload size starts at 20, and resetMtu
 * restores that value.
 */
package ble.session;

import android.bluetooth.BluetoothGatt;

import com.caltenex.ble.conn.type.CRPProtocolVersion;

public class BleSession {
    private BluetoothGatt gatt;
    private BluetoothGatt secondaryGatt;
    private int mtu = 20;
    private CRPProtocolVersion protocolVersion;

    private static class InstanceHolder {
        private static BleSession instance = new BleSession();
    }

    public static BleSession getInstance() {
        return InstanceHolder.instance;
    }

    private BleSession() {
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * 格式化 MTU：保证是 4 的倍数
     */
    public void setMtu(int mtu) {
        // For example, a negotiated 185 becomes 182 and then 180, while 517 is capped to 255, then
        // becomes 252 and stays 252.
        if (mtu > 0xff) {
            mtu = 0xff;
        }
        //去掉 ATT header(3字节)
        mtu -= 3;
        //确保是 4 的倍数. Ensure it is a multiple of 4
        mtu = mtu - (mtu % 4);
        this.mtu = mtu;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public int getMtu() {
        return mtu;
    }

    public void setSecondaryGatt(BluetoothGatt secondaryGatt) {
        this.secondaryGatt = secondaryGatt;
    }

    public BluetoothGatt getSecondaryGatt() {
        return secondaryGatt;
    }

    /**
     * The protocol version as its ordinal, 0 while none is known.
     */
    public int getVersion() {
        return protocolVersion == null ? 0 : protocolVersion.ordinal();
    }

    public boolean isProtocolV1() {
        return protocolVersion == CRPProtocolVersion.V1;
    }

    public void resetMtu() {
        this.mtu = 20;
    }
}
