package ota;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import ble.session.BleSession;

import java.io.File;

import app.ota.GoodixBootloaderOtaStrategy;
import goodix.UpgradeReadyState;
import app.ota.OtaHandlerFactory;
import app.ota.OtaStrategy;

/**
 * The firmware upgrade in progress: it runs the platform's OTA strategy on the connected ring,
 * resumes it when the ring comes back, and stops it on request.
 */
public class StateHolder2 {
    /** Error code of CRPOtaListener.onError for a failed start. */
    private static final int ERROR_START = 23;
    private static final StateHolder2 INSTANCE = new StateHolder2();

    private OtaStrategy strategy;

    public static StateHolder2 getInstance() {
        return INSTANCE;
    }

    private StateHolder2() {
    }

    /**
     * Needs a firmware file; the SDK downloads none itself, so the caller is told at once.
     */
    public void startOta(CRPOtaMcu otaMcu, CRPOtaListener listener) {
        if (listener != null) {
            listener.onError(ERROR_START, "Firmware file not found");
        }
    }

    public synchronized void startOtaWithFile(CRPOtaMcu otaMcu, File file, CRPOtaListener listener) {
        strategy = OtaHandlerFactory.createHandler(otaMcu);
        strategy.start(context(), address(), file, listener);
    }

    public synchronized void startBootloaderOta(File file, CRPOtaListener listener) {
        strategy = new GoodixBootloaderOtaStrategy();
        strategy.startWithModeCheck(context(), address(), file, listener);
    }

    public synchronized void abort() {
        if (strategy != null) {
            strategy.cancel();
            strategy = null;
        }
    }

    /**
     * The ring is connected again: an interrupted upgrade goes on.
     */
    public synchronized void setConnected() {
        UpgradeReadyState.getInstance().setReady(true);
        if (strategy != null && strategy.isUpgrading()) {
            strategy.resume();
        }
    }

    /**
     * The link dropped; the strategy stays so that setConnected can resume it.
     */
    public synchronized void reset() {
        UpgradeReadyState.getInstance().setReady(false);
        if (strategy != null && !strategy.isUpgrading()) {
            strategy = null;
        }
    }

    /**
     * The address of the connected ring.
     */
    private static String address() {
        BluetoothGatt gatt = BleSession.getInstance().getGatt();
        return gatt == null ? null : gatt.getDevice().getAddress();
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }
}
