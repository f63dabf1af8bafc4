/*
 * Flashes the file directly through the GoodixUpgradeManager singleton, with no mode handling.
 * startWithModeCheck, resume and isUpgrading defer to OtaStrategyDefaults. As a result the mode
 * check is a plain start, resume does nothing, and isUpgrading reports false.
 */
package app.ota;

import android.content.Context;

import com.caltenex.ble.conn.listener.CRPOtaListener;

import java.io.File;

import goodix.GoodixUpgradeManager;

public class GoodixSdkOtaStrategy implements OtaStrategy {
    @Override
    public void resume() {
        OtaStrategyDefaults.resume(this);
    }

    @Override
    public void startWithModeCheck(Context context, String address, File firmwareFile, CRPOtaListener callback) {
        OtaStrategyDefaults.startWithModeCheck(this, context, address, firmwareFile, callback);
    }

    @Override
    public boolean isUpgrading() {
        return OtaStrategyDefaults.isUpgrading(this);
    }

    @Override
    public void start(Context context, String address, File firmwareFile, CRPOtaListener callback) {
        GoodixUpgradeManager manager = GoodixUpgradeManager.getInstance();
        manager.setOtaListener(callback);
        manager.setFirmwareFile(firmwareFile);
        manager.start();
    }

    @Override
    public void cancel() {
        GoodixUpgradeManager.getInstance().cancel();
    }
}
