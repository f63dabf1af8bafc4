/*
 * Lazily creates one CRPBleClient bound to the application context. A nested holder class delays
 * creation until the first getClient call, and JVM class initialisation makes that creation
 * thread-safe.
 */
package com.dravelio.ring.common.ble;

import com.caltenex.ble.CRPBleClient;
import com.dravelio.ring.RingApplication;

public class BleClientHolder {

    private static class SingletonHolder {

        private static final BleClientHolder INSTANCE = new BleClientHolder();

        static BleClientHolder getInstance() {
            return INSTANCE;
        }
    }

    public static CRPBleClient getClient() {
        return SingletonHolder.getInstance().bleClient;
    }

    private final CRPBleClient bleClient;

    private BleClientHolder() {
        bleClient = CRPBleClient.create(RingApplication.getAppContext());
    }

}
