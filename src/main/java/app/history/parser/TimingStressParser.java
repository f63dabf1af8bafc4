/*
 * Decodes stress history in two ways. parseHistory reads a flat list of one-byte values, each with
 * a 4-byte time. onPageData assembles a day from just two pages (0 and 1) of one-byte values
 * through a per-instance PageAssembler, and queues a next-page query on the BLE write proxy while
 * page 1 is outstanding. The finished list goes through toInfo, which nulls today's slots from the
 * current 5-minute slot onward.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import app.ble.command.MonitorCommands;
import app.ble.command.TimeSyncUtils;
import app.ble.message.MessageKeys;
import app.common.time.DayClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimingStressParser {

    /**
     * Paging state for this instance only; resetDay restarts a day at page 0 after it completed.
     */
    private final PageAssembler pageCache = new PageAssembler("timing stress");

    private CRPTimingStressInfo toInfo(byte historyDay, List values) {
        List<Integer> items = new ArrayList<>(values);

        if (historyDay == CRPHistoryDay.TODAY.getValue()) {
            // For example, at 10:30 (minute 630) slots 126 and later are nulled; other days are
            // left as received.
            int index = DayClock.minuteOfDay() / 5;
            if (index < items.size()) {
                for (int i = index; i < items.size(); i++) {
                    items.set(i, null);
                }
            }
        }

        return new CRPTimingStressInfo(CRPHistoryDay.getInstance(historyDay), items);
    }

    /**
     * Every byte after index is one value, so any payload length works, and a header-only packet
     * gives an empty page.
     */
    private List parseValues(byte[] data, int index) {
        if (data == null || data.length < index) return null;
        List<Integer> list = new ArrayList<>();
        for (int i = index; i < data.length; i++) {
            list.add(ByteUtils.byte2int(data[i]));
        }
        return list;
    }

    private void sendQuery(byte historyDay, byte nextIndex) {
        byte[] data = MonitorCommands.setMonitorPair(historyDay, nextIndex);
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(data, MessageKeys.keyFor("queryHistoryTimingStress", historyDay));
    }

    /**
     * <pre>
     * The data format is: [historyDay (1 byte)] followed by [value (1 byte), time (4 bytes)], ...
     * </pre>
     */
    public List parseHistory(byte[] data) {
        if (data == null) {
            return null;
        }

        // One day byte plus whole 5-byte records; for example, 11 bytes give records at offsets 1
        // and 6.
        if (data.length % 5 != 1) {
            return null;
        }

        List<CRPHistoryStressInfo> stressInfoList = new ArrayList<>();
        byte[] timeTemp = new byte[4];
        // skip historyDay(1 byte)
        for (int i = 1; i < data.length; i += 5) {
            // The value is passed on as the raw signed byte, not widened through byte2int as on
            // the paged path.
            byte value = data[i];

            System.arraycopy(data, i + 1, timeTemp, 0, 4);
            // Seconds become milliseconds, and the record keeps this raw value next to the date
            // from fromGmt8Time.
            long gmtTime = ByteUtils.fourBytes2long(timeTemp) * 1000L;
            long localTime = TimeSyncUtils.fromGmt8Time(gmtTime);
            Date date = new Date(localTime);
            stressInfoList.add(new CRPHistoryStressInfo(date, gmtTime, value));
        }

        return stressInfoList;
    }

    public void clearCache() {
        pageCache.clear();
    }

    public void resetDay(byte historyDay) {
        pageCache.reset(historyDay, 0);
    }

    public CRPTimingStressInfo onPageData(byte[] data) {
        // Packets lacking the day and page bytes are dropped without touching paging state.
        if (data.length < 2) return null;
        byte historyDay = data[0];
        byte index = data[1];
        BleLog.d("index: " + index);

        List values = parseValues(data, 2);
        // Page 1 is the last page here, so page 0 always leads to a query for page 1 and page 1
        // returns the snapshot.
        PageAssembler.PageResult result = pageCache.addPage(historyDay, index, values, 0, 1);
        if (result.getNextIndex() >= 0) {
            sendQuery(historyDay, (byte) result.getNextIndex());
        }
        return result.hasItems() ? toInfo(historyDay, result.getItems()) : null;
    }
}
