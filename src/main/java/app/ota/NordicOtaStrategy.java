/*
 * Uploads firmware over BLE through the mcumgr library. start validates the adapter, the address
 * and the file, then reads the file into memory. It builds a fresh transport and
 * FirmwareUpgradeManager and starts either a zip package as an image set or the raw bytes as a
 * single image. Results come back through the callback from createUpgradeCallback, which maps
 * library events onto the CRPOtaListener and releases the transport on completion, failure or
 * cancel. Every reported failure uses code 23.
 */
package app.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.trans.ota.strategy.ZipPackage;

import io.runtime.mcumgr.ble.McuMgrBleTransport;
import io.runtime.mcumgr.dfu.FirmwareUpgradeCallback;
import io.runtime.mcumgr.dfu.FirmwareUpgradeController;
import io.runtime.mcumgr.dfu.mcuboot.FirmwareUpgradeManager;
import io.runtime.mcumgr.dfu.mcuboot.model.ImageSet;
import io.runtime.mcumgr.exception.McuMgrException;

import java.io.File;
import java.io.IOException;

import fileutils.FileUtils;

/**
 * Nordic OTA 策略。
 * 基于 McuMgr DFU 协议（mcumgr-ble 库）进行无线固件升级。
 */
public class NordicOtaStrategy implements OtaStrategy {

    /**
     * Both fields are replaced on every start. The transport is released before a new one is
     * created, when start throws, and when the upgrade completes, fails or is cancelled.
     */
    private McuMgrBleTransport transport;
    /**
     * Not cleared when an upgrade ends, so a later cancel still reaches the last manager that was
     * built.
     */
    private FirmwareUpgradeManager upgradeManager;

    @Override
    public void resume() {
        OtaStrategyDefaults.resume(this);
    }

    @Override
    public void startWithModeCheck(Context context, String address, File fw, CRPOtaListener callback) {
        OtaStrategyDefaults.startWithModeCheck(this, context, address, fw, callback);
    }

    @Override
    public void start(Context context, String address, File fw, CRPOtaListener callback) {
        android.util.Log.d(
                "NordicOtaStrategy",
                "start: address=" + address
                        + ", file=" + (fw != null ? fw.getAbsolutePath() : "null")
                        + ", length=" + (fw != null && fw.exists() ? fw.length() : -1));

        // getDefaultAdapter returns null on hardware without Bluetooth. That case and the checks
        // below report through onError and return before any transport exists.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            android.util.Log.e("NordicOtaStrategy", "start: BluetoothAdapter is null");
            callback.onError(23, "Bluetooth not available");
            return;
        }

        BluetoothDevice device;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed MAC string, and that
            // is reported here as an error.
            device = adapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            android.util.Log.e("NordicOtaStrategy", "start: invalid device address: " + address, e);
            callback.onError(23, "Invalid device address: " + address);
            return;
        }

        // Checked after the address, so a bad address is reported even when the file is also
        // missing.
        if (fw == null || !fw.exists()) {
            android.util.Log.e("NordicOtaStrategy", "start: firmware file not found: " + fw);
            callback.onError(23, "Firmware file not found");
            return;
        }

        // 读取固件文件全部内容
        byte[] fileBytes = FileUtils.readBytes(fw.getAbsolutePath());
        // An empty file counts as a read failure, just as a null result does.
        if (fileBytes == null || fileBytes.length == 0) {
            android.util.Log.e("NordicOtaStrategy", "start: failed to read firmware file (size=" + (fileBytes != null ? fileBytes.length : "null") + ")");
            callback.onError(23, "Failed to read firmware file");
            return;
        }
        android.util.Log.d("NordicOtaStrategy", "start: fileBytes length=" + fileBytes.length
                + ", header=" + hexHeader(fileBytes));

        releaseTransport();
        transport = new McuMgrBleTransport(context, device);

        FirmwareUpgradeCallback<FirmwareUpgradeManager.State> upgradeCallback = createUpgradeCallback(callback);

        upgradeManager = new FirmwareUpgradeManager(transport, upgradeCallback);
        // TEST_AND_CONFIRM is the mcumgr mode that marks the uploaded image for test, resets the
        // device, and then confirms the image.
        upgradeManager.setMode(FirmwareUpgradeManager.Mode.TEST_AND_CONFIRM);

        FirmwareUpgradeManager.Settings settings = new FirmwareUpgradeManager.Settings.Builder().build();

        try {
            // The file's content decides the path, not its name. A zip signature sends the bytes
            // through ZipPackage into an ImageSet; anything else is sent as one raw image.
            if (isZipPackage(fileBytes)) {
                ZipPackage zipPackage = new ZipPackage(fileBytes);
                ImageSet imageSet = zipPackage.getImageSet();
                android.util.Log.d(
                        "NordicOtaStrategy",
                        "start: zip parsed, manifest files=" + zipPackage.getManifestFileCount()
                                + ", binary entries=" + zipPackage.getBinaryEntryCount()
                                + ", target images=" + imageSet.getImages().size());
                upgradeManager.start(imageSet, settings);
            } else {
                // 原始二进制固件（单镜像）
                android.util.Log.d("NordicOtaStrategy", "start: single image, length=" + fileBytes.length);
                upgradeManager.start(fileBytes, settings);
            }
        } catch (McuMgrException e) {
            android.util.Log.e("NordicOtaStrategy", "start: McuMgrException", e);
            releaseTransport();
            callback.onError(23, "McuMgrException: " + e.getMessage());
        } catch (IOException e) {
            android.util.Log.e("NordicOtaStrategy", "start: IOException parsing zip", e);
            releaseTransport();
            callback.onError(23, "Zip parse failed: " + e.getMessage());
        } catch (Exception e) {
            android.util.Log.e("NordicOtaStrategy", "start: unexpected exception", e);
            releaseTransport();
            callback.onError(23, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    @Override
    public void cancel() {
        // Does nothing until a start has created a manager.
        if (upgradeManager != null) {
            upgradeManager.cancel();
        }
    }

    @Override
    public boolean isUpgrading() {
        return OtaStrategyDefaults.isUpgrading(this);
    }

    private FirmwareUpgradeCallback<FirmwareUpgradeManager.State> createUpgradeCallback(CRPOtaListener listener) {
        return new FirmwareUpgradeCallback<FirmwareUpgradeManager.State>() {
            @Override
            public void onUpgradeStarted(FirmwareUpgradeController controller) {
                android.util.Log.d("NordicOtaStrategy", "onUpgradeStarted");
            }

            @Override
            public void onStateChanged(FirmwareUpgradeManager.State prevState, FirmwareUpgradeManager.State newState) {
                android.util.Log.d("NordicOtaStrategy", "onStateChanged: " + prevState + " -> " + newState);
                // Only entry into UPLOAD is forwarded to the listener; other state changes are
                // only logged.
                if (newState == FirmwareUpgradeManager.State.UPLOAD) {
                    listener.onProgressStarting();
                }
            }

            @Override
            public void onUpgradeCompleted() {
                android.util.Log.d("NordicOtaStrategy", "onUpgradeCompleted");
                releaseTransport();
                listener.onCompleted();
            }

            @Override
            public void onUpgradeFailed(FirmwareUpgradeManager.State state, McuMgrException ex) {
                android.util.Log.e("NordicOtaStrategy", "onUpgradeFailed: state=" + state, ex);
                String message = ex != null
                        ? ex.getClass().getSimpleName() + " @ " + state + ": " + ex.getMessage()
                        : "DFU failed @ " + state;
                releaseTransport();
                listener.onError(23, message);
            }

            @Override
            public void onUpgradeCanceled(FirmwareUpgradeManager.State state) {
                android.util.Log.d("NordicOtaStrategy", "onUpgradeCanceled: state=" + state);
                releaseTransport();
                listener.onAborted();
            }

            @Override
            public void onUploadProgressChanged(int bytesSent, int imageSize, long timestamp) {
                // The multiplication is done in long, because 30,000,000 bytes sent times 100 is
                // beyond the int range. For example, 300000 sent of 600000 gives 50. An imageSize
                // of zero gives 0 instead of dividing by zero. The second argument is always 0.
                int progress = imageSize > 0 ? (int) ((long) bytesSent * 100 / imageSize) : 0;
                listener.onProgressChanged(progress, 0);
            }
        };
    }

    private static String hexHeader(byte[] data) {
        // Covers at most eight bytes, two lowercase hex digits each. Masking with 0xff makes a
        // byte of -1 print as ff rather than ffffffff.
        int n = Math.min(data.length, 8);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(String.format("%02x", data[i] & 0xff));
        }
        return sb.toString();
    }

    private static boolean isZipPackage(byte[] data) {
        // Matches the four-byte ZIP local file header signature, P K 0x03 0x04; null data or data
        // under four bytes is not treated as a zip.
        return data != null
                && data.length >= 4
                && data[0] == 'P'
                && data[1] == 'K'
                && data[2] == 0x03
                && data[3] == 0x04;
    }

    private void releaseTransport() {
        // Once the field is null, repeat calls do nothing. Errors from release are swallowed so
        // that cleanup cannot interrupt the error reporting that follows it.
        if (transport != null) {
            try {
                transport.release();
            } catch (Exception ignored) {
            }
            transport = null;
        }
    }
}
