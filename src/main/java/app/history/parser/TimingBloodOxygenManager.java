/*
 * Fetches a day's timed blood oxygen history page by page. requestHistory resets the shared
 * PageAssembler for the chosen day. Each device reply then goes to parseResponse, which cleans the
 * byte values and adds them as a page. If the assembler reports a next page index, a query for
 * that page is sent. Once the assembler returns items, they are wrapped in an info object, with
 * today's entries past the current time zeroed. Static helpers also decode a count byte, a status
 * byte and timestamped history records.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPTimingBloodOxygenInfo;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import app.ble.command.SportCommands;
import app.ble.command.TimeSyncUtils;
import app.ble.message.MessageKeys;
import app.common.time.DayClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimingBloodOxygenManager {

    /**
     * Each value covers a 5-minute slot, which is used to map the current time onto a list index.
     */
    private static final int DAY_BLOOD_OXYGEN_INTERVAL = 5;

    /**
     * Holds the pages collected for the day in progress. It is reset by requestHistory and cleared
     * by clear.
     */
    private final PageAssembler session;

    public TimingBloodOxygenManager() {
        this.session = new PageAssembler("timing blood oxygen");
    }

    private CRPTimingBloodOxygenInfo buildTimingBloodOxygenInfo(byte day, List bloodOxygenList) {
        List<Integer> bloodOxygenValueList = new ArrayList<>(bloodOxygenList);
        // Only today's list can contain slots that lie in the future, so other days pass through
        // unchanged.
        if (day == CRPHistoryDay.TODAY.getValue()) {
            bloodOxygenValueList = truncateToDayMinutes(bloodOxygenValueList, DAY_BLOOD_OXYGEN_INTERVAL);
        }
        return new CRPTimingBloodOxygenInfo(CRPHistoryDay.getInstance(day), bloodOxygenValueList);
    }

    private List truncateToDayMinutes(List bloodOxygenValueList, int bloodOxygenInterval) {
        int todayTimestamp = DayClock.getMinuteOfDay();
        // At minute 630 of the day (10:30), the index is 630 / 5 = 126, so entries from 126 onward
        // are zeroed.
        int invalidBloodOxygenStartIndex = todayTimestamp / bloodOxygenInterval;
        if (bloodOxygenValueList.size() <= invalidBloodOxygenStartIndex) {
            // If the list does not reach the current slot, nothing lies in the future, and the
            // same list instance is returned.
            return bloodOxygenValueList;
        }

        // Works on a copy, so the list passed in is not modified.
        List<Integer> newValueList = new ArrayList<>(bloodOxygenValueList);
        for (int i = invalidBloodOxygenStartIndex; i < bloodOxygenValueList.size(); i++) {
            newValueList.set(i, 0);
        }
        return newValueList;
    }

    private List parseBloodOxygenValues(byte[] bytes, int bloodOxygenStartIndex) {
        if (ByteUtils.isEmpty(bytes)) {
            return null;
        }

        List<Integer> bloodOxygenList = new ArrayList<>();
        for (int i = bloodOxygenStartIndex; i < bytes.length; i++) {
            int bloodOxygenValue = ByteUtils.byte2int(bytes[i]);
            // Values are read unsigned, and anything above 100 becomes 0, which keeps the range at
            // 0 to 100.
            if (bloodOxygenValue > 100) {
                bloodOxygenValue = 0;
            }
            bloodOxygenList.add(bloodOxygenValue);
        }
        return bloodOxygenList;
    }

    private void sendQueryCommand(byte day, byte index) {
        byte[] cmd = SportCommands.setSportPair(day, index);
        // The message key includes the day, which ties the queued page request to that day's
        // query.
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(cmd, MessageKeys.build("queryHistoryTimingBloodOxygen", day));
    }

    public static int parseCount(byte[] bytes) {
        // Null or empty input counts as 0. The byte is read unsigned, so 0xC8 gives 200.
        byte bloodOxygenCount = (bytes != null && bytes.length > 0) ? bytes[0] : 0;
        return ByteUtils.byte2int(bloodOxygenCount);
    }

    public static List parseHistoryBloodOxygenList(byte[] bytes) {
        // The length must be 1 + 5n: a leading byte followed by records, each made of a value byte
        // and 4 bytes of seconds. For example, 11 bytes give two records, and 12 bytes give null.
        if (ByteUtils.isEmpty(bytes) || bytes.length % 5 != 1) {
            return null;
        }

        List<CRPHistoryBloodOxygenInfo> bloodOxygenInfoList = new ArrayList<>();
        for (int i = 1; i < bytes.length; i += 5) {
            byte value = bytes[i];

            byte[] timeBytes = new byte[4];
            System.arraycopy(bytes, i + 1, timeBytes, 0, 4);
            // Seconds are scaled to milliseconds. Both the raw timestamp and the converted date
            // are stored in the record.
            long timestamp = ByteUtils.fourBytes2long(timeBytes) * 1000L;
            long gmt8Time = TimeSyncUtils.fromGmt8Time(timestamp);

            CRPHistoryBloodOxygenInfo bloodOxygenInfo = new CRPHistoryBloodOxygenInfo(new Date(gmt8Time), timestamp, value);
            bloodOxygenInfoList.add(bloodOxygenInfo);
        }

        return bloodOxygenInfoList;
    }

    public static int parseStatusByte(byte[] bytes) {
        // The first byte is returned signed, so 0xFF gives -1. Empty input gives 0.
        return ByteUtils.isEmpty(bytes) ? 0 : bytes[0];
    }

    public void clear() {
        session.clear();
    }

    public void requestHistory(byte day) {
        session.reset(day, 0);
    }

    public CRPTimingBloodOxygenInfo parseResponse(byte[] value) {
        // The day and page index bytes are required. A reply with exactly two bytes yields an
        // empty value list.
        if (value.length < 2) {
            return null;
        }

        byte day = value[0];
        byte index = value[1];
        BleLog.d("index: " + index);

        List bloodOxygenList = parseBloodOxygenValues(value, 2);
        PageAssembler.PageResult pageResult = session.addPage(day, index, bloodOxygenList, 0, 1);
        int nextIndex = pageResult.getNextIndex();
        // A negative index means no further page is requested.
        if (nextIndex >= 0) {
            sendQueryCommand(day, (byte) nextIndex);
        }

        // Returns null until the assembler reports collected items.
        return pageResult.hasItems()
                ? buildTimingBloodOxygenInfo(day, pageResult.getItems())
                : null;
    }
}
