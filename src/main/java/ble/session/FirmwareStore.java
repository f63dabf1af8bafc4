/*
 * Singleton holding the latest firmware version info in an AtomicReference, so readers on any
 * thread see the newest value once it is set. setVersionInfo hands the new info to
 * FirmwareVersionHandler before storing it, so getVersionInfo still returns the previous value
 * while the handler runs.
 */
package ble.session;

import com.caltenex.ble.trans.ota.bean.FirmwareVersionInfo;

import java.util.concurrent.atomic.AtomicReference;

import firmware.FirmwareVersionHandler;

public class FirmwareStore {
    private final AtomicReference<FirmwareVersionInfo> versionInfo = new AtomicReference<>();

    private static class InstanceHolder {
        private static final FirmwareStore instance = new FirmwareStore();
    }

    public static FirmwareStore getInstance() {
        return InstanceHolder.instance;
    }

    private FirmwareStore() {
    }

    public FirmwareVersionInfo getVersionInfo() {
        return versionInfo.get();
    }

    public void setVersionInfo(FirmwareVersionInfo info) {
        FirmwareVersionHandler.onVersionInfo(info);
        versionInfo.set(info);
    }
}
