package com.caltenex.ble.scan;

import com.caltenex.ble.scan.bean.CRPScanRecordInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ring's manufacturer data from a raw advertisement. The data (AD type 0xFF) is: company
 * id (2 bytes, little endian), MCU platform, colour, size, type, flags (bit 0: charging), feature
 * bits, then the firmware type in ASCII.
 */
public final class CRPScanRecordParser {
    public static final int COMPANY_ID = 0xFDDA;
    private static final int AD_TYPE_MANUFACTURER = 0xFF;
    private static final int HEADER_LENGTH = 8;

    private CRPScanRecordParser() {
    }

    /**
     * Null for a missing record or one without the ring's manufacturer data.
     */
    public static CRPScanRecordInfo parseScanRecord(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        int index = 0;
        while (index + 1 < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int adType = scanRecord[index + 1] & 0xFF;
            int start = index + 2;
            int dataLength = length - 1;
            if (adType == AD_TYPE_MANUFACTURER && dataLength >= HEADER_LENGTH
                    && ((scanRecord[start] & 0xFF) | (scanRecord[start + 1] & 0xFF) << 8) == COMPANY_ID) {
                return parseManufacturerData(scanRecord, start, dataLength);
            }
            index += length + 1;
        }
        return null;
    }

    private static CRPScanRecordInfo parseManufacturerData(byte[] record, int start, int length) {
        CRPScanRecordInfo.McuPlatform platform = CRPScanRecordInfo.McuPlatform.getInstance(record[start + 2] & 0xFF);
        int color = record[start + 3] & 0xFF;
        int size = record[start + 4] & 0xFF;
        int type = record[start + 5] & 0xFF;
        boolean charging = (record[start + 6] & 0x01) != 0;
        int featureBits = record[start + 7] & 0xFF;
        List<CRPScanRecordInfo.Function> functions = new ArrayList<>();
        for (CRPScanRecordInfo.Function function : CRPScanRecordInfo.Function.values()) {
            if ((featureBits & (1 << function.ordinal())) != 0) {
                functions.add(function);
            }
        }
        String firmwareType = new String(record, start + HEADER_LENGTH, length - HEADER_LENGTH, StandardCharsets.US_ASCII);
        return new CRPScanRecordInfo(platform, color, size, type, charging, functions, firmwareType);
    }
}
