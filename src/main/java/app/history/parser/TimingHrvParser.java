/*
 * Decodes HRV history in two ways. parseHistory reads a flat list of timestamped records.
 * onPageData assembles four pages (0 to 3) of two-byte values per day through a per-instance
 * PageAssembler, queuing a next-page query on the BLE write proxy after each accepted non-final
 * page. When the last page arrives, toInfo returns the merged list, with today's slots from the
 * current 5-minute slot onward set to null.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPHistoryHrvInfo;
import com.caltenex.ble.conn.bean.CRPTimingHrvInfo;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import app.ble.command.ConfigCommands;
import app.ble.command.TimeSyncUtils;
import app.ble.message.MessageKeys;
import app.common.time.DayClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimingHrvParser {

    private final PageAssembler pageCache = new PageAssembler("timing HRV");

    /**
     * Only today's list is trimmed: for example, at 10:30 (minute 630), slots from 126 onward
     * become null, and other days pass through unchanged.
     */
    private CRPTimingHrvInfo toInfo(byte historyDay, List values) {
        List<Integer> items = new ArrayList<>(values);

        if (historyDay == CRPHistoryDay.TODAY.getValue()) {
            int index = DayClock.minuteOfDay() / 5;
            if (index < items.size()) {
                for (int i = index; i < items.size(); i++) {
                    items.set(i, null);
                }
            }
        }
        return new CRPTimingHrvInfo(CRPHistoryDay.getInstance(historyDay), items);
    }

    /**
     * Each value takes two bytes, with the later byte passed first to twoBytes2int. The bytes
     * after index are expected to come in pairs, and values are kept without any range filtering.
     */
    private List parseValues(byte[] data, int index) {
        if (data == null || data.length < index) return null;
        List<Integer> list = new ArrayList<>();
        for (int i = index; i < data.length; i += 2) {
            list.add(ByteUtils.twoBytes2int(data[i + 1], data[i]));
        }
        return list;
    }

    /**
     * The message key combines the query name with the day, so queries are tagged per day.
     */
    private void sendQuery(byte historyDay, byte nextIndex) {
        byte[] data = ConfigCommands.setConfigPair(historyDay, nextIndex);
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(data, MessageKeys.keyFor("queryHistoryTimingHrv", historyDay));
    }

    /**
     * <pre>
     * The data format is: [historyDay (1 byte)] followed by [value (2 bytes), time (4 bytes)], ...
     * </pre>
     */
    public List parseHistory(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return null;
        }

        // One day byte plus whole 6-byte records; for example, 13 bytes give records at offsets 1
        // and 7, and a lone day byte gives an empty list.
        if (data.length % 6 != 1) {
            return null;
        }

        List<CRPHistoryHrvInfo> timingHrvInfoList = new ArrayList<>();
        byte[] timeTemp = new byte[4];
        // skip historyDay(1 byte)
        for (int i = 1; i < data.length; i += 6) {
            int value = ByteUtils.twoBytes2int(data[i + 1], data[i]);

            System.arraycopy(data, i + 2, timeTemp, 0, 4);
            // The record keeps these unconverted milliseconds alongside the date produced by
            // fromGmt8Time.
            long gmtTime = ByteUtils.fourBytes2long(timeTemp) * 1000L;
            long localTime = TimeSyncUtils.fromGmt8Time(gmtTime);
            Date date = new Date(localTime);
            timingHrvInfoList.add(new CRPHistoryHrvInfo(date, gmtTime, value));
        }

        return timingHrvInfoList;
    }

    public void clearCache() {
        pageCache.clear();
    }

    public void resetDay(byte historyDay) {
        pageCache.reset(historyDay, 0);
    }

    /**
     * Returns the day byte sign-extended to int, or 0 when there is no data.
     */
    public int parseDay(byte[] data) {
        if (ByteUtils.isEmpty(data)) return 0;
        return data[0];
    }

    public CRPTimingHrvInfo onPageData(byte[] data) {
        // Packets without both header bytes are dropped before any paging state is touched.
        if (data.length < 2) return null;
        byte historyDay = data[0];
        byte index = data[1];
        BleLog.d("index: " + index);

        List values = parseValues(data, 2);
        // Pages 0 to 3 form a day; a next index, when reported, is between 1 and 3.
        PageAssembler.PageResult result = pageCache.addPage(historyDay, index, values, 0, 3);
        if (result.getNextIndex() >= 0) {
            sendQuery(historyDay, (byte) result.getNextIndex());
        }
        return result.hasItems() ? toInfo(historyDay, result.getItems()) : null;
    }
}
