/*
 * Keeps the bound band's identity and reported attributes as single keys in the shared
 * ConfigPreferences store, and each getter returns a fixed default when its key is missing.
 * removeBand drops the binding keys, and clearBand resets feature settings kept by other settings
 * classes. Both keep the firmware identity keys when the OTA recovery pending flag, passed through
 * FirmwareKeys.identity, comes out true. supportsRecord combines the live band model with the
 * persisted record flag.
 */
package app.prefs;

import android.content.Context;

import app.health.timing.ConfigPreferences;
import logging.AppLogger;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BaseBandModel;

public class BandSettings {

    public static void setMcuPlatform(int platform) {
        ConfigPreferences.getInstance().putInt("band_mcu_platform", platform);
    }

    private static void saveString(String key, String value) {
        ConfigPreferences.getInstance().putString(key, value);
    }

    public static void setRecordTabSlot(boolean enabled) {
        ConfigPreferences.getInstance().putBoolean("main_nav_record_tab_slot", enabled);
    }

    // 0xff marks a value the band did not report
    public static boolean isColorSet(int color) {
        return color != 0xff;
    }

    /**
     * Sizes use the same 0xff not-reported marker as colors.
     */
    public static boolean isSizeSet(int size) {
        return size != 0xff;
    }

    public static void clearVersion() {
        ConfigPreferences.getInstance().remove("band_version");
    }

    public static void clearBand() {
        // Reads the OTA recovery pending flag first. When FirmwareKeys.identity yields true, the
        // version, firmware hash and firmware info keys are kept and only a log line is written;
        // otherwise they are removed.
        ConfigPreferences prefs = ConfigPreferences.getInstance();
        boolean preserveFirmwareIdentity = FirmwareKeys.identity(
                prefs.getBoolean("goodix_ota_recovery_pending", false));
        if (!preserveFirmwareIdentity) {
            prefs.remove("band_version");
            prefs.remove("band_firmware_hash");
            prefs.remove("firmware_version_info");
        } else {
            AppLogger.log("clearFirmwareUpgradeInfo preserve firmware identity for pending Goodix repair");
        }
        // Unlike removeBand, these calls reset per-feature settings owned by other classes and
        // leave the MAC address, name and bound state in place.
        TrainingTypeSettings.removeTrainingTypes();
        NotificationSettings.clearBandNotifications();
        GomoreSettings.clearGomore();
        StressSettings.clearStressSettings();
        BloodOxygenSettings.clearBloodOxygen();
    }

    public static boolean supportsRecord() {
        // An unbound band never supports recording, whatever the stored record flag says.
        if (!isBandBound()) {
            return false;
        }
        BaseBandModel bandModel = BandModelManager.getInstance().getBandModel();
        // The live band model decides only when it exists and reports non-empty function data;
        // otherwise the flag saved by setBoundDeviceSupportsRecord decides.
        if (bandModel != null && bandModel.getFunction() != null && !bandModel.getFunction().isEmpty()) {
            return bandModel.supportsRecording();
        }
        return isBoundDeviceSupportsRecord();
    }

    public static String getMacAddress() {
        return getString("mac_addr");
    }

    public static String getBoundDeviceName() {
        return getString("bound_device_name");
    }

    public static String getBandVersion() {
        return getString("band_version");
    }

    /**
     * Missing string keys read as an empty string, so callers get "" rather than null for an
     * unsaved MAC, name, version or firmware type.
     */
    private static String getString(String key) {
        return ConfigPreferences.getInstance().getString(key, "");
    }

    public static String getColorName(Context context, int color) {
        // Maps a color code to a localized name. Code 9, 0xff and any code outside 0 to 13 have no
        // entry and give an empty string.
        switch (color) {
            case 0:
                return context.getString(R.string.device_color_gun);
            case 1:
                return context.getString(R.string.device_color_silver);
            case 2:
                return context.getString(R.string.device_color_rose_gold);
            case 3:
                return context.getString(R.string.device_color_gold);
            case 4:
                return context.getString(R.string.device_color_coffee_gold);
            case 5:
                return context.getString(R.string.device_color_coffee_white);
            case 6:
                return context.getString(R.string.device_color_transparent);
            case 7:
                return context.getString(R.string.device_color_brushed_silver);
            case 8:
                return context.getString(R.string.device_color_royal_blue);
            case 10:
                return context.getString(R.string.device_color_titanium_black);
            case 11:
                return context.getString(R.string.device_color_pink);
            case 12:
                return context.getString(R.string.device_color_golden_blue);
            case 13:
                return context.getString(R.string.device_color_tungsten_steel);
            default:
                return "";
        }
    }

    public static String getFirmwareType() {
        return getString("band_firmware_type");
    }

    public static int getMcuPlatform() {
        return ConfigPreferences.getInstance().getInt("band_mcu_platform", 0);
    }

    public static boolean isRecordTabSlot() {
        return ConfigPreferences.getInstance().getBoolean("main_nav_record_tab_slot", false);
    }

    public static boolean isBoundDeviceSupportsRecord() {
        return ConfigPreferences.getInstance().getBoolean("bound_device_supports_record", false);
    }

    public static boolean isBandBound() {
        return ConfigPreferences.getInstance().getBoolean("band_state", false);
    }

    public static int getDeviceColor() {
        return ConfigPreferences.getInstance().getInt("device_color", 0);
    }

    /**
     * An unset size reads as 9, while an unset color reads as 0.
     */
    public static int getDeviceSize() {
        return ConfigPreferences.getInstance().getInt("device_size", 9);
    }

    /**
     * Returns "--" when no hash was saved.
     */
    public static String getBandHash() {
        return ConfigPreferences.getInstance().getString("band_hash", "--");
    }

    public static void removeBand() {
        ConfigPreferences prefs = ConfigPreferences.getInstance();
        // Uses the same preservation rule as clearBand, but here band_firmware_type is also among
        // the firmware keys that are kept or removed.
        boolean preserveFirmwareIdentity = FirmwareKeys.identity(
                prefs.getBoolean("goodix_ota_recovery_pending", false));
        // The MAC address and device name are removed regardless of the flag, as are color, size,
        // bound state and record support below, so isBandBound and supportsRecord read false
        // afterwards.
        prefs.remove("mac_addr");
        prefs.remove("bound_device_name");
        if (!preserveFirmwareIdentity) {
            prefs.remove("band_version");
            prefs.remove("band_firmware_type");
            prefs.remove("band_firmware_hash");
            prefs.remove("firmware_version_info");
        } else {
            AppLogger.log("removeBand preserve firmware identity for pending Goodix repair");
        }
        prefs.remove("device_color");
        prefs.remove("device_size");
        prefs.remove("band_state");
        prefs.remove("bound_device_supports_record");
    }

    /**
     * Writes the MAC address and the name as separate string keys; the bound state is a separate
     * flag set through setBandState.
     */
    public static void saveBoundDevice(String deviceName, String macAddress) {
        saveString("mac_addr", macAddress);
        saveString("bound_device_name", deviceName);
    }

    public static void setBoundDeviceName(String deviceName) {
        saveString("bound_device_name", deviceName);
    }

    public static void setBandVersion(String version) {
        saveString("band_version", version);
    }

    public static void setBoundDeviceSupportsRecord(boolean supported) {
        ConfigPreferences.getInstance().putBoolean("bound_device_supports_record", supported);
    }

    public static void setBandState(boolean state) {
        ConfigPreferences.getInstance().putBoolean("band_state", state);
    }

    public static void setDeviceColor(int color) {
        ConfigPreferences.getInstance().putInt("device_color", color);
    }

    public static void setDeviceSize(int size) {
        ConfigPreferences.getInstance().putInt("device_size", size);
    }

    public static void setFirmwareType(String firmwareType) {
        saveString("band_firmware_type", firmwareType);
    }

    public static void setBandHash(String version) {
        ConfigPreferences.getInstance().putString("band_hash", version);
    }
}
