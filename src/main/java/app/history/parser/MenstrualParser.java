/*
 * Parses tagged menstrual payloads, where the first byte selects the message type and each parser
 * rejects other tags with null. The analysis and prediction-set messages share a 48-byte
 * prediction block read by parseMenstrualPrediction: two 32-bit integers followed by five recorded
 * and five predicted timestamps. Every timestamp goes through readTimestamp, which scales seconds
 * to milliseconds and converts them with TimeSyncUtils.fromGmt8Time.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPGomoreMenstrualAnalyzeInfo;
import com.caltenex.ble.conn.bean.CRPGomoreMenstrualPredictionInfo;
import com.caltenex.ble.util.ByteUtils;

import app.ble.command.TimeSyncUtils;

import java.util.ArrayList;
import java.util.List;

public class MenstrualParser {

    private MenstrualParser() {
    }

    public static CRPGomoreMenstrualAnalyzeInfo parseMenstrualAnalyze(byte[] bytes) {
        // Analysis replies carry tag 0x05 and need at least a status byte and one more byte.
        if (bytes == null || bytes.length < 3 || bytes[0] != 0x05) {
            return null;
        }

        int status = ByteUtils.byte2int(bytes[1]);
        // Status 0 means no prediction. The third byte is kept as the second constructor value.
        if (status == 0) {
            return new CRPGomoreMenstrualAnalyzeInfo(false, ByteUtils.byte2int(bytes[2]), null);
        }

        // Status 1 needs 50 bytes: tag, status and the 48-byte block at offset 2. Any other
        // status, or a short status-1 reply, yields null.
        if (status == 1 && bytes.length >= 50) {
            CRPGomoreMenstrualPredictionInfo predictionInfo = parseMenstrualPrediction(bytes, 2);
            if (predictionInfo == null) {
                return null;
            }
            return new CRPGomoreMenstrualAnalyzeInfo(true, 0, predictionInfo);
        }

        return null;
    }

    private static CRPGomoreMenstrualPredictionInfo parseMenstrualPrediction(byte[] bytes, int start) {
        // 48 = two 4-byte integers + 10 timestamps × 4 bytes.
        if (bytes.length < start + 48) {
            return null;
        }

        int lastAnalyze = readInt32(bytes, start);
        int menstrualCycle = readInt32(bytes, start + 4);
        int index = start + 8;

        List<Long> menstrualList = new ArrayList<>();
        // The five recorded timestamps come first, followed by the five predicted ones, so index
        // runs from start + 8 to start + 48.
        for (int i = 0; i < 5; i++) {
            menstrualList.add(readTimestamp(bytes, index));
            index += 4;
        }

        List<Long> predictMenstrualList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            predictMenstrualList.add(readTimestamp(bytes, index));
            index += 4;
        }

        return new CRPGomoreMenstrualPredictionInfo(lastAnalyze, menstrualCycle, menstrualList, predictMenstrualList);
    }

    private static int readInt32(byte[] value, int start) {
        byte[] bytes = new byte[4];
        System.arraycopy(value, start, bytes, 0, bytes.length);
        // The four bytes are returned as an int, so the value is signed 32-bit.
        return ByteUtils.fourBytes2long(bytes);
    }

    public static Boolean parseMenstrualSwitch(byte[] bytes) {
        if (bytes == null || bytes.length < 2 || bytes[0] != 0x02) {
            return null;
        }

        // Tag 0x02. Any non-zero second byte means on.
        return bytes[1] != 0;
    }

    private static long readTimestamp(byte[] value, int start) {
        // The device value is in seconds, so it is scaled to milliseconds before conversion.
        return TimeSyncUtils.fromGmt8Time(readInt32(value, start) * 1000L);
    }

    public static CRPGomoreMenstrualPredictionInfo parseMenstrualPredictionSet(byte[] bytes) {
        // Tag 0x06 is followed directly by the 48-byte block at offset 1, hence 49 bytes minimum.
        if (bytes == null || bytes.length < 49 || bytes[0] != 0x06) {
            return null;
        }

        return parseMenstrualPrediction(bytes, 1);
    }

    public static Boolean parseMenstrualStatus(byte[] bytes) {
        // Tag 0x00. Any non-zero second byte means true.
        if (bytes == null || bytes.length < 2 || bytes[0] != 0x00) {
            return null;
        }

        return bytes[1] != 0;
    }

    public static List parseTimestampList(byte[] bytes) {
        if (bytes == null || bytes.length < 2 || bytes[0] != 0x03) {
            return null;
        }

        // The count byte is read unsigned and capped at 10, so 0xFF reads as 10 entries. Each
        // entry needs 4 bytes, so a count of 3 requires 2 + 12 = 14 bytes. Extra bytes are
        // ignored.
        int timestampCount = Math.min(ByteUtils.byte2int(bytes[1]), 10);
        int requiredLength = 2 + timestampCount * 4;
        if (bytes.length < requiredLength) {
            return null;
        }

        List<Long> timestampList = new ArrayList<>();
        int index = 2;
        for (int i = 0; i < timestampCount; i++) {
            timestampList.add(readTimestamp(bytes, index));
            index += 4;
        }
        return timestampList;
    }

}
