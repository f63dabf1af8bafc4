/*
 * Assembles one day of history temperature from paged device packets, each carrying a day byte, a
 * page index byte and then two-byte readings. onPageData decodes the readings and hands them to a
 * per-instance PageAssembler that accepts pages 0 to 3 in strict order. After each accepted
 * non-final page it queues a query for the next page on the BLE write proxy. When page 3 arrives,
 * the merged list is returned, with slots from the current 5-minute slot onward set to null for
 * today.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPHistoryTempInfo;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import app.ble.command.FeatureCommands;
import app.ble.message.MessageKeys;
import app.common.time.DayClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses history temperature packets and assembles them into a
 * full-day {@link CRPHistoryTempInfo}.
 */
public class HistoryTempParser {

    /**
     * Holds per-day paging state for this instance only, so clearCache and resetDay affect just
     * this parser's days.
     */
    private final PageAssembler pageCache = new PageAssembler("history temperature");

    private CRPHistoryTempInfo toInfo(byte historyDay, List values) {
        List<Float> items = new ArrayList<>(values);

        if (historyDay == CRPHistoryDay.TODAY.getValue()) {
            // Slot of the current time, for example 10:30 is minute 630, giving slot 126, so slots
            // 126 and later are nulled.
            int index = DayClock.minuteOfDay() / 5;
            if (index < items.size()) {
                for (int i = index; i < items.size(); i++) {
                    items.set(i, null);
                }
            }
        }
        return new CRPHistoryTempInfo(CRPHistoryDay.getInstance(historyDay), items);
    }

    /**
     * Pairs bytes from index onward and drops a trailing odd byte; for example, 7 bytes from index
     * 2 give pairs (2,3) and (4,5). Null only when data is null or shorter than index, so a
     * header-only packet yields an empty page that still counts.
     */
    private List parseValues(byte[] data, int index) {
        if (data == null || data.length < index) return null;
        List<Float> list = new ArrayList<>();
        for (int i = index; i < data.length - 1; i += 2) {
            list.add(toTemperature(data[i + 1], data[i]));
        }
        return list;
    }

    private void sendQuery(byte historyDay, byte nextIndex) {
        byte[] data = FeatureCommands.setFeaturePair(historyDay, nextIndex);
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(data, MessageKeys.keyFor("queryHistoryTemp", historyDay));
    }

    /** Two-byte packet → °C with valid range check (28..50 °C). */
    public float toTemperature(byte high, byte low) {
        // The raw value is tenths of a degree, for example 365 becomes 36.5; anything outside 28
        // to 50 comes back as 0, not null.
        float temperature = ((float) ByteUtils.twoBytes2int(high, low) / 10);
        if (28.0F <= temperature
                && temperature <= 50.0F) {
            return temperature;
        }
        return 0;
    }

    /**
     * Handles one packet. Returns the completed snapshot when the final page
     * arrives, {@code null} otherwise.
     */
    public CRPHistoryTempInfo onPageData(byte[] data) {
        if (data.length < 2) return null;
        byte historyDay = data[0];
        byte index = data[1];

        BleLog.d("index: " + index);

        List values = parseValues(data, 2);
        // Out-of-range, duplicate, future or post-completion pages return an empty result, so
        // neither a query nor a snapshot follows.
        PageAssembler.PageResult result = pageCache.addPage(historyDay, index, values, 0, 3);
        // A next index is reported only after an accepted page below 3, so the byte cast always
        // gets 1 to 3.
        if (result.getNextIndex() >= 0) {
            sendQuery(historyDay, (byte) result.getNextIndex());
        }
        return result.hasItems() ? toInfo(historyDay, result.getItems()) : null;
    }

    public void clearCache() {
        pageCache.clear();
    }

    /**
     * After completion the assembler ignores all further pages for that day, so a re-fetch needs
     * this reset back to page 0.
     */
    public void resetDay(byte historyDay) {
        pageCache.reset(historyDay, 0);
    }
}
