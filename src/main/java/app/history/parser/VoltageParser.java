/*
 * Collects eight pages of voltage history per day in two static maps keyed by day*10+page; each
 * page holds interleaved pairs of two-byte values. Each page other than 7 triggers a request for
 * the next page. Page 7 concatenates pages 0 to 7 of both series into a CRPVoltageInfo. The maps
 * are never cleared, so a later pass overwrites the same keys.
 */
package app.history.parser;

import app.ble.command.HistoryValueCommands;
import com.caltenex.ble.conn.bean.CRPVoltageInfo;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.util.ByteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoltageParser {
    private static Map<Integer, List<Integer>> firstValues = new HashMap<>();
    private static Map<Integer, List<Integer>> secondValues = new HashMap<>();

    private VoltageParser() {}

    /**
     * Requires at least 146 bytes. From byte 2 on, each four-byte group adds one value to each
     * list, so 144 payload bytes give 36 values of each. Day 1, page 3 is stored under key 13.
     */
    public static CRPVoltageInfo parseVoltageInfo(byte[] data) {
        if (ByteUtils.isEmpty(data) || data.length < 146) {
            return null;
        }
        List<Integer> firstList = new ArrayList<>();
        List<Integer> secondList = new ArrayList<>();
        // Assumes the payload length is a multiple of four, since each pass reads offsets up to
        // i+3.
        for (int i = 2; i < data.length; ) {
            firstList.add(ByteUtils.twoBytes2int(data[i + 1], data[i]));
            i += 2;
            secondList.add(ByteUtils.twoBytes2int(data[i + 1], data[i]));
            i += 2;
        }
        byte dayByte = data[0];
        byte pageType = data[1];
        int dayValue = dayByte;
        int pageValue = pageType;
        int baseKey = dayValue * 10;
        int keyIndex = baseKey + pageValue;
        secondValues.put(keyIndex, secondList);
        firstValues.put(keyIndex, firstList);
        // There is no order check: any page other than 7 requests the next one, and missing pages
        // are silently skipped when concatenating.
        if (pageType == 7) {
            List<Integer> secondHalf = collectFirstValues((byte) dayValue);
            List<Integer> firstHalf = collectSecondValues((byte) dayValue);
            CRPHistoryDay historyDay = CRPHistoryDay.getInstance(dayByte);
            return new CRPVoltageInfo(historyDay, secondHalf, firstHalf);
        }
        requestDay(dayByte, (byte) (pageType + 1));
        return null;
    }

    /**
     * Concatenates the first-value lists for keys day*10 through day*10+7 in page order;
     * collectSecondValues does the same for the other map.
     */
    private static List<Integer> collectFirstValues(byte dayKey) {
        int startKey = dayKey * 10;
        int endKey = startKey + 7;
        List<Integer> flattenedList = new ArrayList<>();
        for (int key = startKey; key <= endKey; key++) {
            List<Integer> partialList = firstValues.get(key);
            if (partialList != null) {
                flattenedList.addAll(partialList);
            }
        }
        return flattenedList;
    }

    private static void requestDay(byte day, byte page) {
        byte[] command = HistoryValueCommands.buildHistoryCommand(day, page);
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(command);
    }

    private static List<Integer> collectSecondValues(byte dayValue) {
        int baseKey = dayValue * 10;
        int maxKey = baseKey + 7;
        List<Integer> allValues = new ArrayList<>();
        for (int i = baseKey; i <= maxKey; i++) {
            List<Integer> values = secondValues.get(i);
            if (values != null) {
                allValues.addAll(values);
            }
        }
        return allValues;
    }
}
