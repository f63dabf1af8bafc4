/*
 * Runs a two-step firmware update. First, BLE command exchanges bring the device into bootloader
 * mode. Then the firmware image is handed to the GoodixUpgradeManager singleton. start and
 * startWithModeCheck store the listener and the file, which the nested callbacks registered with
 * OtaStateManager and resume read later. The flags waitingForBootloader and bootloadStarted record
 * which step is pending, and resume uses them to choose between checking the mode and re-sending
 * the bootloader request.
 */
package app.ota;

import android.content.Context;

import com.caltenex.ble.conn.callback.CRPBootLoaderCallback;
import com.caltenex.ble.conn.callback.CRPOtaStateCallback;
import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPDeviceMode;
import com.caltenex.ble.conn.type.CRPOtaState;
import com.caltenex.ble.conn.type.CRPOtaType;
import com.caltenex.ble.log.BleLog;

import java.io.File;

import device.DeviceModeResolver;
import goodix.GoodixUpgradeManager;
import goodix.UpgradeReadyState;
import fileutils.ZipExtractor;
import otastate.OtaStateManager;
import app.ble.command.DeviceSettingCommands;

/**
 * Goodix Bootloader OTA 策略。
 *
 * 该策略负责 Goodix Bootloader 两阶段 OTA 流程：
 * 1. 让设备进入 Goodix Bootloader。
 * 2. 设备进入 Bootloader 后，执行 Goodix SDK 的真正固件升级。
 */
public class GoodixBootloaderOtaStrategy implements OtaStrategy {

    private CRPOtaListener otaListener;
    private File firmwareFile;
    /**
     * Set when the device reports the bootloader disabled and the enable command has been queued;
     * cleared once it reports enabled. While it is set, resume re-runs the bootloader request.
     */
    private boolean bootloadStarted = false;

    /**
     * 等待进入 Goodix Bootloader 后再开始固件写入。
     */
    private boolean waitingForBootloader = false;

    @Override
    public void start(Context context, String address, File fw, CRPOtaListener callback) {
        otaListener = callback;
        this.firmwareFile = fw;

        CRPDeviceMode deviceMode = getDeviceMode();
        // A device already in bootloader mode skips the command exchange. If the upgrade layer is
        // not yet ready, the flag stays set so that a later resume can finish the work.
        if (deviceMode == CRPDeviceMode.BOOTLOADER) {
            // 设备已在 Goodix Bootloader 模式，就绪后直接进入第二阶段。
            waitingForBootloader = true;
            if (UpgradeReadyState.getInstance().isReady()) {
                onBootloadReady();
            }
            return;
        }

        // 设备不在 Bootloader 模式，需要先进入 Bootloader
        requestDfuEntry();
        // Both requests go out back to back, and each registers its own callback; either callback
        // can start flashing.
        startBootloadMode();
    }

    @Override
    public void startWithModeCheck(Context context, String address, File fw, CRPOtaListener callback) {
        otaListener = callback;
        this.firmwareFile = fw;
        // Set before the mode is read. When the mode is unknown and the upgrade layer is not
        // ready, the method returns with the flag still set, and resume makes the final check.
        waitingForBootloader = true;

        CRPDeviceMode deviceMode = getDeviceMode();
        if (deviceMode == CRPDeviceMode.BOOTLOADER) {
            if (UpgradeReadyState.getInstance().isReady()) {
                onBootloadReady();
            }
            return;
        }

        if (deviceMode == CRPDeviceMode.NORMAL) {
            waitingForBootloader = false;
            reportError("Device is not in Goodix Bootloader mode");
            return;
        }

        // 模式未确定
        if (UpgradeReadyState.getInstance().isReady()) {
            waitingForBootloader = false;
            reportError("Device mode is unknown");
        }
    }

    @Override
    public void resume() {
        // A pending mode check is handled first and ends the call; the bootloader request is
        // retried only when no check is pending.
        if (waitingForBootloader) {
            waitingForBootloader = false;
            if (getDeviceMode() == CRPDeviceMode.BOOTLOADER) {
                onBootloadReady();
            } else {
                reportError("Device is not in Goodix Bootloader mode");
            }
            return;
        }

        if (bootloadStarted) {
            startBootloadMode();
        }
    }

    @Override
    public void cancel() {
        GoodixUpgradeManager.getInstance().cancel();
    }

    @Override
    public boolean isUpgrading() {
        return bootloadStarted || waitingForBootloader || GoodixUpgradeManager.getInstance().isUpgrading();
    }

    private CRPDeviceMode getDeviceMode() {
        DeviceModeResolver resolver = DeviceModeResolver.getInstance();
        return resolver.getDeviceMode();
    }

    /**
     * A name with a dot and an extension other than zip is used as-is, so fw.bin is returned
     * directly; anything else, including a name with no dot, is extracted. In the extracted
     * directory the first entry whose name contains gr5331_app is chosen, but only if the
     * directory holds at least two entries. A failed extraction, a single entry or no match gives
     * null.
     */
    private File findFirmwareImage() {
        if (firmwareFile != null && firmwareFile.exists()) {
            String name = firmwareFile.getName();
            // 非 zip 文件直接作为固件镜像
            if (name.contains(".") && !"zip".equals(name.substring(name.lastIndexOf(".") + 1))) {
                return firmwareFile;
            }

            File directory = null;
            try {
                directory = ZipExtractor.extract(firmwareFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (directory != null && directory.listFiles() != null && 1 < directory.listFiles().length) {
                for (File file : directory.listFiles()) {
                    if (file.getName().contains("gr5331_app")) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 注册 OTA 状态回调并发送查询命令；收到回调后写入对应分区的固件。
     */
    private void requestDfuEntry() {
        class _OtaStateCb implements CRPOtaStateCallback {
            @Override
            public void onDfuState(CRPOtaState crpOtaState, CRPOtaType crpOtaType) {
                BleLog.d("onDfuState: " + crpOtaState + ", " + crpOtaType);
                File fw = findSlotImage(crpOtaType);
                flashFirmware(fw);
            }
        }
        OtaStateManager.getInstance().setOtaStateCallback(new _OtaStateCb());

        // The state callback is registered before this command is queued, so a handler is already
        // in place when the reply arrives.
        byte[] cmd = DeviceSettingCommands.queryAlarmList();
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(cmd);
    }

    /**
     * 第二阶段：使设备进入 Goodix Bootloader 模式。
     *   1. 注册 BootLoaderCallback 监听进入/退出状态
     *   2. 发送禁用命令
     */
    private void startBootloadMode() {
        class _BootLoaderCb implements CRPBootLoaderCallback {
            @Override
            public void onBootLoaderState(boolean enabled) {
                BleLog.d("onBootLoaderState: " + enabled);
                // enabled means the device is now in the bootloader, so flashing begins;
                // bootloadStarted is cleared only afterwards, which keeps isUpgrading true through
                // the handoff. Otherwise the enable command is queued and the flag is set so that
                // resume can retry.
                if (enabled) {
                    onBootloadReady();
                    bootloadStarted = false;
                } else {
                    byte[] enableCmd = DeviceSettingCommands.enableFeature();
                    BleWriteCharacteristicProxy.getInstance().insertNotificationMessage(enableCmd);
                    bootloadStarted = true;
                    if (otaListener != null) {
                        otaListener.onBootloadStarting();
                    }
                }
            }
        }
        OtaStateManager.getInstance().setBootLoaderCallback(new _BootLoaderCb());

        byte[] disableCmd = DeviceSettingCommands.disableFeature();
        BleWriteCharacteristicProxy.getInstance().insertNotificationMessage(disableCmd);
    }

    /**
     * Picks the opposite slot: a device reporting GR_A gets the gr-B image, and any other type
     * gets gr-A. firmwareFile is re-extracted on each call, and, as in findFirmwareImage, the
     * directory needs at least two entries.
     */
    private File findSlotImage(CRPOtaType crpOtaType) {
        String matchKeyword;
        if (crpOtaType == CRPOtaType.GR_A) {
            matchKeyword = "gr-B";
        } else {
            matchKeyword = "gr-A";
        }

        File directory = null;
        try {
            directory = ZipExtractor.extract(firmwareFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (directory == null) return null;
        if (directory.listFiles() != null && 1 < directory.listFiles().length) {
            for (File file : directory.listFiles()) {
                if (file.getName().contains(matchKeyword)) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 设备已进入 Goodix Bootloader 模式，触发固件升级。
     */
    private void onBootloadReady() {
        // Cleared first so that resume and isUpgrading no longer treat a mode check as pending.
        waitingForBootloader = false;
        if (otaListener != null) {
            otaListener.onBootloadComplete();
        }
        flashFirmware(findFirmwareImage());
    }

    private void flashFirmware(File image) {
        // A null here covers every lookup failure above and ends in an onError report rather than
        // a manager start.
        if (image == null)
        {
            reportError("Firmware is null!");
            return;
        }

        GoodixUpgradeManager manager = GoodixUpgradeManager.getInstance();
        manager.setOtaListener(otaListener);
        manager.setFirmwareFile(image);
        manager.start();
    }

    private void reportError(String msg) {
        BleLog.e(msg);
        if (otaListener != null) {
            // Every failure in this class reports code 23, with the message as the text.
            otaListener.onError(23, msg);
        }
    }
}
