/*
 * Fallbacks for OtaStrategy implementations without their own behaviour: startWithModeCheck simply
 * calls the strategy's start, resume does nothing, and isUpgrading always reports false.
 */
package app.ota;

import android.content.Context;

import com.caltenex.ble.conn.listener.CRPOtaListener;

import java.io.File;

public abstract class OtaStrategyDefaults {
    public static void startWithModeCheck(OtaStrategy strategy, Context context, String address, File firmwareFile, CRPOtaListener callback) {
        strategy.start(context, address, firmwareFile, callback);
    }

    public static void resume(OtaStrategy strategy) {
        // Nothing to resume by default.
    }

    public static boolean isUpgrading(OtaStrategy strategy) {
        return false;
    }
}
