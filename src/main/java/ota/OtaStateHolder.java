package ota;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import ble.session.BleSession;

import java.io.File;

import app.ota.GoodixBootloaderOtaStrategy;
import firmware.FirmwareChecker;
import goodix.UpgradeReadyState;
import app.ota.OtaHandlerFactory;
import app.ota.OtaStrategy;

/**
 * The firmware upgrade in progress: it runs the platform's OTA strategy on the connected ring,
 * resumes it when the ring comes back, and stops it on request.
 */
public class OtaStateHolder {
    /** Error code of CRPOtaListener.onError for a failed firmware download. */
    private static final int ERROR_DOWNLOAD = 17;
    private static final OtaStateHolder INSTANCE = new OtaStateHolder();

    private OtaStrategy strategy;

    public static OtaStateHolder getInstance() {
        return INSTANCE;
    }

    private OtaStateHolder() {
    }

    /**
     * Downloads the image of the version that the last firmware check found, off the main thread,
     * then upgrades with it on the main thread; a failed download is error 17.
     */
    public void startOta(CRPOtaMcu otaMcu, CRPOtaListener listener) {
        listener.onDownloadStarting();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = FirmwareChecker.getInstance().download(new File(context().getFilesDir(), "firmware"));
            main.post(() -> {
                if (file == null) {
                    listener.onError(ERROR_DOWNLOAD, "Firmware download failed");
                    return;
                }
                listener.onDownloadComplete();
                startOtaWithFile(otaMcu, file, listener);
            });
        }, "firmware-download").start();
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
