/*
 * Manages the bound band on the phone: addBand writes a new band model into saved settings, and
 * the unbind paths tear it down again. addBand compares the new address with the stored one before
 * overwriting it, and clears temperature state only for a different device. unbindBand either
 * takes the smart-touch path or removes the bonds, the model, the stored data and the band
 * service, and in both cases it then clears the per-device settings. System Bluetooth bonds are
 * removed through unbindSystemBle, which first searches the BLE client's devices and then the
 * bonded ones.
 */
package app.device;

import app.db.proxy.DeviceDataQueryDaoProxy;
import app.health.timing.ConfigPreferences;
import app.prefs.AlarmSettings;
import app.prefs.BandProductType;
import app.prefs.BandSettings;
import app.prefs.BatterySettings;
import app.prefs.BloodOxygenSettings;
import app.prefs.BluetoothRange;
import app.prefs.CustomDisplay;
import app.prefs.DeviceStatus;
import app.prefs.GomoreSettings;
import app.prefs.HeartRateSettings;
import app.prefs.HrvSettings;
import app.prefs.LowBatteryReminder;
import app.prefs.NotificationSettings;
import app.prefs.PairingState;
import app.prefs.ScreenBrightness;
import app.prefs.ScreenOffSettings;
import app.prefs.SmartTouchSettings;
import app.prefs.SosSettings;
import app.prefs.StressSettings;
import app.prefs.TempSettings;
import app.prefs.TrainingTypeSettings;
import app.prefs.VibrationSettings;
import app.prefs.WarrantySettings;
import app.text.JsonUtils;

import recording2.RecordingImportBleCoordinator;

import app.recording.banner.RecordBannerManager;

import logging.AppLogger;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.caltenex.ble.conn.CRPBleDevice;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BandConnectionState;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BleClientHolder;
import com.dravelio.ring.common.ble.config.BandConfigInitiator;
import com.dravelio.ring.common.ble.manager.BandServiceManager;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.BondManager;
import com.dravelio.ring.health.sleep.utils.SleepEndManager;

import java.util.Set;

/**
 * 处理设备对象
 */
public class BandManager {

    private BandManager() {

    }

    /**
     * 添加设配
     *
     * @param bandModel 设配对象
     */
    public static void addBand(BaseBandModel bandModel) {
        AppLogger.log("BandManger addBand bandModel = " + JsonUtils.toJsonString(bandModel));

        resetPendingState();

        // 清除设备版本
        BandSettings.clearVersion();

        // 确认新旧设备
        String deviceName = bandModel.getBroadcastName();
        String address = bandModel.getAddress();
        String recentDeviceAddr = BandSettings.getMacAddress();
        // This check must run before saveBoundDevice below replaces the stored address, or the two
        // would always match. TextUtils.equals treats a null stored address against a real one as
        // different, so a first bind also clears temperature support.
        if (!TextUtils.equals(recentDeviceAddr, address)) {
            TempSettings.clearTempSupport();

            // 清除体温跳转状态
            RingApplication.eventViewModel.tempJumpState.postValue(0);
        }
        BandModelManager.getInstance().setBandModel(bandModel);
        // 保存连接成功的设备名称和地址
        BandSettings.saveBoundDevice(deviceName, address);
        // 设备标记为已绑定
        BandSettings.setBandState(true);
        // 保存新设备固件类型
        BandSettings.setFirmwareType(bandModel.getFirmwareType());
        // 保存新设备主处理器
        BandSettings.setMcuPlatform(bandModel.getMcuPlatform().getValue());

        BandSettings.setDeviceColor(bandModel.getColor());
        BandSettings.setDeviceSize(bandModel.getSize());
        boolean supportRecord = bandModel.supportsRecording();
        BandSettings.setBoundDeviceSupportsRecord(supportRecord);
        // When recording is not supported, the record tab setting keeps its previous value.
        if (supportRecord) {
            // 录音功能默认打开
            BandSettings.setRecordTabSlot(true);
        }

        RingApplication.eventViewModel.bandBound.setValue(true);

        // Binding clears the flag that disableSmartTouch sets, and marks the next connection as a
        // first connection.
        ConfigPreferences.getInstance().putBoolean("is_smart_touch_off", false);
        DeviceStatus.setFirstConnect(true);
    }

    /**
     * Called on every bind and at the end of every unbind.
     */
    public static void resetPendingState() {
        // 重置遥控标志
        RingApplication.eventViewModel.remoteControlFlag.postValue(null);
    }

    /**
     * 解除设配绑定
     */
    public static void unbindBand(Context context) {
        // In this branch the band is torn down only if it is disconnected. A connected band keeps
        // its bond, model and service, and only the settings cleared after this if/else are reset.
        if (SmartTouchSettings.isSmartTouch()){
            disableSmartTouch();
        }else {
            // The address is read before removeBand runs below, and is then passed to
            // unbindSystemBle.
            String address = BandSettings.getMacAddress();
            // The connection-level bond is removed only while connected, but the system bond is
            // removed either way below.
            if (BandConnectionState.getInstance().isConnected()) {
                BleConnectionManager.getInstance().removeBond();
            }

            unbindSystemBle(address);
            BandModelManager.getInstance().setBandModel(null);
            BandSettings.removeBand();
            DeviceDataQueryDaoProxy.getInstance().deleteAll();
            BandServiceManager.setBandConnectEnabled(false);
            BandServiceManager.stopBandService();
            LowBatteryReminder.clearLowBatteryReminder();
            RingApplication.eventViewModel.bandBound.postValue(false);
            RecordingImportBleCoordinator.getInstance().onDeviceUnbound();

            new BandConfigInitiator().setup(context);
        }

        // These resets run on both branches, clearing pairing, health-feature, display, alarm and
        // battery settings even for a smart-touch unbind.
        GomoreSettings.clearGomore();
        SleepEndManager.getInstance().reset();
        NotificationSettings.clearBandNotifications();
        SosSettings.clearSosSettings();
        PairingState.clearPaired();
        BloodOxygenSettings.clearBloodOxygen();//清除血氧
        DeviceStatus.setFirstConnect(false);
        TempSettings.clearTempSupport();
        BluetoothRange.clearBtRange();
        TrainingTypeSettings.removeTrainingTypes();
        WarrantySettings.removeWarrantyInfo();
        VibrationSettings.removeVibrationIntensity();
        StressSettings.clearStressSettings();
        ScreenOffSettings.clearScreenOff();
        ScreenBrightness.clearBrightness();
        CustomDisplay.clearCustomDisplay();
        BandProductType.clearBandProductType();
        BandSettings.clearBand();
        resetPendingState();
        AlarmSettings.clearAlarmEnabled();
        BatterySettings.clearBatteryLevel();
        HeartRateSettings.clearHeartRateSettings();
        HrvSettings.removeHrvSettings();
        RecordBannerManager.reset();
    }

    /**
     * 关闭全局性的智能触控
     */
    public static void disableSmartTouch() {
        AppLogger.log("dev 更改全局属性关闭智能触控");
        // Sets the flag that addBand later resets to false, then sends a remote-control state of
        // false to the band.
        ConfigPreferences.getInstance().putBoolean("is_smart_touch_off", true);
        BleConnectionManager.getInstance().sendRemoteControlState(false);
        // Only a disconnected band gets the full teardown here, using the application context.
        if (!BandConnectionState.getInstance().isConnected()) {
            disconnectAndReset(RingApplication.getAppContext());
        }
    }

    /**
     * Same teardown as the non-smart-touch branch of unbindBand, with three differences: the
     * connection bond is removed without checking the connection state, the record banner is reset
     * here, and smart touch is switched off with an empty model. The address is read before
     * removeBand so that unbindSystemBle still gets it.
     */
    public static void disconnectAndReset(Context context) {
        String address = BandSettings.getMacAddress();
        BleConnectionManager.getInstance().removeBond();
        unbindSystemBle(address);
        BandModelManager.getInstance().setBandModel(null);
        BandSettings.removeBand();
        DeviceDataQueryDaoProxy.getInstance().deleteAll();
        BandServiceManager.setBandConnectEnabled(false);
        BandServiceManager.stopBandService();
        LowBatteryReminder.clearLowBatteryReminder();
        RingApplication.eventViewModel.bandBound.postValue(false);
        RecordingImportBleCoordinator.getInstance().onDeviceUnbound();
        new BandConfigInitiator().setup(context);
        RecordBannerManager.reset();
        SmartTouchSettings.setSmartTouchModel("");
        SmartTouchSettings.setSmartTouchEnabled(false);
    }

    /**
     * Returns null when the address matches neither a device known to the BLE client nor any
     * bonded device. Bonded addresses are compared case-insensitively, so "aa:bb" matches "AA:BB".
     * The address must be non-null, which unbindSystemBle ensures.
     */
    private static BluetoothDevice findBluetoothDevice(String deviceAddress) {
        CRPBleDevice bleDevice = BleClientHolder.getClient().getBleDevice(deviceAddress);
        if (bleDevice != null) {
            return bleDevice.getBluetoothDevice();
        }

        Set<BluetoothDevice> bondedDevices = BleClientHolder.getClient().getBondedDevices();
        if (bondedDevices == null) {
            return null;
        }
        for (BluetoothDevice device : bondedDevices) {
            if (deviceAddress.equalsIgnoreCase(device.getAddress())) {
                return device;
            }
        }
        return null;
    }

    public static void unbindSystemBle(String deviceAddress) {
        // A null or empty address returns without touching the pairing state, and so does a device
        // that cannot be found.
        if (TextUtils.isEmpty(deviceAddress)) return;
        BluetoothDevice device = findBluetoothDevice(deviceAddress);
        if (device == null) {
            AppLogger.log("unBondSystemBle: device not found, address=" + deviceAddress);
            return;
        }
        BondManager bondManager = new BondManager();
        bondManager.removeBond(device);
        // Paired is cleared only after a bond removal was requested for a found device.
        PairingState.setPaired(false);
    }
}
