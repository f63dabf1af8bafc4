/*
 * Fetches a day's timed heart rate history as a paged exchange driven by a PageAssembler.
 * requestHistory resets the session for a day. Each reply then passes through parseResponse, which
 * filters the readings and adds them as a page. A query is sent for any next page index the
 * assembler returns. Once items are available, they are wrapped with the day's start time and a
 * 5-minute interval, and today's future slots are zeroed. Instance helpers also decode a count
 * byte, a status byte and timestamped history records.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import app.ble.command.MiscSettingCommands;
import app.ble.command.TimeSyncUtils;
import app.ble.message.MessageKeys;
import app.common.time.DayClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimingHeartRateManager {

    /**
     * Each reading covers a 5-minute slot. The value is also passed into the info object as its
     * interval.
     */
    private static final int DAY_HEART_INTERVAL = 5;

    private final PageAssembler session;

    public TimingHeartRateManager() {
        this.session = new PageAssembler("timing heart rate");
    }

    private CRPHeartRateInfo buildTimingHeartRateInfo(byte day, List heartRateList) {
        // The day start time is requested with the negated day code.
        long timestamp = DayClock.getDayStartTime(-day);
        List<Integer> heartRateValueList = new ArrayList<>(heartRateList);
        if (day == CRPHistoryDay.TODAY.getValue()) {
            heartRateValueList = truncateToDayMinutes(heartRateValueList, DAY_HEART_INTERVAL);
        }
        return new CRPHeartRateInfo(timestamp, heartRateValueList, DAY_HEART_INTERVAL,
                CRPHistoryDay.getInstance(day));
    }

    private List truncateToDayMinutes(List heartRateValueList, int heartRateInterval) {
        int todayTimestamp = DayClock.getMinuteOfDay();
        // At minute 600 of the day, the index is 600 / 5 = 120, and every slot from 120 on is set
        // to 0.
        int invalidHeartIndex = todayTimestamp / heartRateInterval;
        // When the list does not reach the current slot, it is returned unchanged as the same
        // instance.
        if (heartRateValueList.size() <= invalidHeartIndex) {
            return heartRateValueList;
        }

        // Copies the list so the caller's list is not modified.
        List<Integer> newValueList = new ArrayList(heartRateValueList);
        for (int i = invalidHeartIndex; i < newValueList.size(); i++) {
            newValueList.set(i, 0);
        }
        return newValueList;
    }

    private List parseHeartRateValues(byte[] bytes, int heartRateStartIndex) {
        if (ByteUtils.isEmpty(bytes)) {
            return null;
        }

        List<Integer> heartRateList = new ArrayList<>();
        for (int i = heartRateStartIndex; i < bytes.length; i++) {
            int heartRateValue = ByteUtils.byte2int(bytes[i]);
            // Readings are unsigned, and anything outside 40 to 200 becomes 0. For example, 35 and
            // 0xFF (255) both become 0.
            if (heartRateValue < 40 || heartRateValue > 200) {
                heartRateValue = 0;
            }
            heartRateList.add(heartRateValue);
        }
        return heartRateList;
    }

    private void sendQueryCommand(byte day, byte index) {
        byte[] cmd = MiscSettingCommands.setDeviceOptions(day, index);
        // The message key includes the day, matching the page request to that day's query.
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(cmd, MessageKeys.build("queryHistoryTimingHeartRate", day));
    }

    public int parseCount(byte[] bytes) {
        // Null or empty input counts as 0. The byte is read unsigned, 0 to 255.
        byte heartRateCount = (bytes != null && bytes.length > 0) ? bytes[0] : 0;
        return ByteUtils.byte2int(heartRateCount);
    }

    public void clear() {
        session.clear();
    }

    public void requestHistory(byte day) {
        session.reset(day, 0);
    }

    public List parseHistoryHeartRateList(byte[] bytes) {
        // The length must be 1 + 5n: a leading byte, then records each made of a value byte and 4
        // bytes of seconds. A length of 16 gives three records.
        if (ByteUtils.isEmpty(bytes) || bytes.length % 5 != 1) {
            return null;
        }

        List<CRPHistoryHeartRateInfo> heartRateInfoList = new ArrayList<>();
        for (int i = 1; i < bytes.length; i += 5) {
            // Unlike the raw value byte in the blood oxygen records, this value is read unsigned.
            int value = ByteUtils.byte2int(bytes[i]);

            byte[] timeBytes = new byte[4];
            System.arraycopy(bytes, i + 1, timeBytes, 0, 4);
            // Seconds are scaled to milliseconds. The raw timestamp is kept next to the converted
            // date.
            long timestamp = ByteUtils.fourBytes2long(timeBytes) * 1000L;
            long gmt8Time = TimeSyncUtils.fromGmt8Time(timestamp);

            CRPHistoryHeartRateInfo heartRateInfo = new CRPHistoryHeartRateInfo(new Date(gmt8Time), timestamp, value);
            heartRateInfoList.add(heartRateInfo);
        }
        return heartRateInfoList;
    }

    public int parseStatusByte(byte[] bytes) {
        // The first byte is returned signed, so 0xFF gives -1. Empty input gives 0.
        return ByteUtils.isEmpty(bytes) ? 0 : bytes[0];
    }


    public CRPHeartRateInfo parseResponse(byte[] value) {
        // The day and page index bytes are required. A two-byte reply yields an empty value list.
        if (value.length < 2) {
            return null;
        }

        byte day = value[0];
        byte index = value[1];
        BleLog.d("index: " + index);

        List heartRateList = parseHeartRateValues(value, 2);
        PageAssembler.PageResult pageResult = session.addPage(day, index, heartRateList, 0, 1);
        int nextIndex = pageResult.getNextIndex();
        // A negative next index ends the paging, and no further query is sent.
        if (nextIndex >= 0) {
            sendQueryCommand(day, (byte) nextIndex);
        }

        // Returns null while the assembler has no items to report.
        return pageResult.hasItems()
                ? buildTimingHeartRateInfo(day, pageResult.getItems())
                : null;
    }
}
