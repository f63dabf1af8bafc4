/*
 * Holds the state of one band: address and broadcast name, scan data (RSSI, colour, size,
 * charging, function list, MCU platform), and firmware version and type. Equality and hashing use
 * only the address, so models for the same address compare equal whatever their other fields hold.
 * Feature checks are abstract, and subclasses answer them. Firmware type, version code and the
 * LINE/Kakao check are derived here from the stored version, with fallbacks.
 */
package com.dravelio.ring.common.ble;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.caltenex.ble.scan.bean.CRPScanRecordInfo;

import java.util.List;

import app.device.VersionUtils;
import app.prefs.BandSettings;

@Keep
public abstract class BaseBandModel {

    public static final int IGNORE_COLOR_VALUE = 255;
    public static final int IGNORE_SIZE_VALUE = 255;

    /**
     * These are positions in a per-band feature array. ConfigBandModel treats a value above zero
     * at a position as the feature being present.
     */
    protected static final int FEATURE_DAILYMOOD_INDEX = 0;
    protected static final int FEATURE_MEDITATION_INDEX = 1;
    protected static final int FEATURE_INSIGHT_INDEX = 2;
    protected static final int FEATURE_RECOVERY_INDEX = 3;
    protected static final int FEATURE_GOMORE_INDEX = 4;
    protected static final int FEATURE_BLOOD_PRESSURE_INDEX = 5;
    protected static final int FEATURE_SEDENTARY_REMINDER_INDEX = 6;
    protected static final int FEATURE_TEMPERATURE_INDEX = 7;
    protected static final int FEATURE_RECOVERY_EXERTION_INDEX = 8;
    protected static final int FEATURE_RECOVERY_AUTOGENERATE_INDEX = 9;

    /**
     * Used when the firmware version yields build number 0; since 172 is at least 161, such bands
     * report LINE and Kakao support.
     */
    private static final int DEFAULT_VERSION_CODE = 172;
    private static final int LINE_AND_KAKAO_MESSAGE_CODE = 161;

    private String broadcastName;
    private String address;

    private int rssi;

    private int color;

    private int size;

    private boolean isCharging;

    private String firmwareVersion;

    private String firmwareType;

    private List<CRPScanRecordInfo.Function> function;

    private CRPScanRecordInfo.McuPlatform mcuPlatform;

    public BaseBandModel(String broadcastName, String address) {
        this.broadcastName = broadcastName;
        this.address = address;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof BaseBandModel) {
            BaseBandModel model = (BaseBandModel) obj;
            // TextUtils.equals treats two null addresses as equal.
            return TextUtils.equals(getAddress(), model.getAddress());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the address to match equals; a null address makes this call throw.
        return getAddress().hashCode();
    }

    public String getAddress() {
        return address;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public int getColor() {
        return color;
    }

    public String getFirmwareType() {
        // Fallback order: the explicit type first, then the type extracted from the firmware
        // version, then the setting saved in BandSettings.
        if (!TextUtils.isEmpty(firmwareType)) {
            return firmwareType;
        }

        final String extractedType = VersionUtils.extractVersion(getFirmwareVersion());
        if (!TextUtils.isEmpty(extractedType)) {
            return extractedType;
        }

        return BandSettings.getFirmwareType();
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getFirmwareVersionCode() {
        final int versionCode = VersionUtils.parseBuildNumber(getFirmwareVersion());
        // A build number of 0 is replaced by 172, so this method never returns 0.
        return versionCode == 0 ? DEFAULT_VERSION_CODE : versionCode;
    }

    public List<CRPScanRecordInfo.Function> getFunction() {
        return function;
    }

    public CRPScanRecordInfo.McuPlatform getMcuPlatform() {
        return mcuPlatform;
    }

    public abstract int getWechatPid();

    public int getRssi() {
        return rssi;
    }

    public int getSize() {
        return size;
    }

    public abstract boolean hasBloodPressure();

    public boolean hasBootLoader() {
        return false;
    }

    public abstract boolean hasDailyMood();

    public abstract boolean hasExertion();

    public abstract boolean hasGomore();

    public abstract boolean hasInsight();

    public abstract boolean hasMeditation();

    public boolean hasLineAndKakaoMessage() {
        // Example: version code 160 gives false, while 161 or the default 172 gives true.
        return getFirmwareVersionCode() >= LINE_AND_KAKAO_MESSAGE_CODE;
    }

    public abstract boolean hasRecovery();

    public abstract boolean hasRecoveryAutoGenerate();

    public abstract boolean hasSedentaryReminder();

    public abstract boolean hasTemperature();

    public boolean hasDrinkWaterReminder() {
        // The default is supported; ConfigBandModel turns this off for certain firmware types.
        return true;
    }

    public boolean supportsRecording() {
        // A null or empty function list means no recording; otherwise a single FUNC_RECORD entry
        // is enough.
        if (this.function != null && !this.function.isEmpty()) {
            for (CRPScanRecordInfo.Function func : this.function) {
                if (func == CRPScanRecordInfo.Function.FUNC_RECORD) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Subclasses draw the band picture into the view for the given colour value.
     */
    public abstract void setBandSnapshot(ImageView imageView, int bandColorFromLauncher);

    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFunction(List<CRPScanRecordInfo.Function> function) {
        this.function = function;
    }

    public void setMcuPlatform(CRPScanRecordInfo.McuPlatform mcuPlatform) {
        this.mcuPlatform = mcuPlatform;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
