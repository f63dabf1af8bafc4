package app.history.parser;

import com.caltenex.ble.conn.bean.CRPPhysicalStrengthInfo;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.util.ByteUtils;

import app.ble.command.WorkoutCommands;
import app.ble.message.MessageKeys;
import app.common.time.DayClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses full-day physical-strength frames.
 */
public class PhysicalStrengthParser {

    /**
     * Static and shared by every caller. The public methods synchronize on the class around it.
     */
    private static final PageAssembler pageCache = new PageAssembler("full-day physical strength");

    private PhysicalStrengthParser() {}

    /**
     * Copy of the merged list. For today, slots at or after the current 5-minute slot are set to
     * null, e.g. from entry 121 at 10:07.
     */
    private static CRPPhysicalStrengthInfo toInfo(byte historyDay, List values) {
        List<Float> items = new ArrayList<>(values);
        if (historyDay == CRPHistoryDay.TODAY.getValue()) {
            int index = DayClock.minuteOfDay() / 5;
            if (index < items.size()) {
                for (int i = index; i < items.size(); i++) {
                    items.set(i, null);
                }
            }
        }
        return new CRPPhysicalStrengthInfo(CRPHistoryDay.getInstance(historyDay), items);
    }

    /**
     * Handle one packet of full-day physical strength history. Routes the
     * value to the running page assembler and dispatches the completed
     * snapshot when the last page arrives. Re-emits a follow-up query through
     * the BLE write queue when more pages are still pending.
     */
    public static synchronized CRPPhysicalStrengthInfo parseHistory(byte[] data) {
        if (ByteUtils.isEmpty(data) || data.length < 2) return null;

        CRPHistoryDay historyDay = CRPHistoryDay.getInstance(data[0]);
        // An unknown day byte is rejected before it reaches the assembler, so it never creates
        // page state.
        if (historyDay == null) return null;

        byte index = data[1];
        List values = parseValues(data, 2);
        // The raw day byte is used as the key so that resetDay() clears the same entry.
        PageAssembler.PageResult result = pageCache.addPage(data[0], index, values, 0, 3);
        if (result.getNextIndex() >= 0) {
            sendQuery(data[0], (byte) result.getNextIndex());
        }
        if (result.hasItems()) {
            return toInfo(data[0], result.getItems());
        }
        return null;
    }

    /** Decode one float per 2-byte entry, ignoring a trailing odd byte. */
    private static List parseValues(byte[] data, int index) {
        if (data == null || data.length < index) return null;
        List<Float> list = new ArrayList<>();
        // The bound length - 1 drops a trailing odd byte. Each raw value is divided by 10, e.g.
        // 253 becomes 25.3.
        for (int i = index; i < data.length - 1; i += 2) {
            float value = (float) ByteUtils.twoBytes2int(data[i + 1], data[i]) / 10;
            list.add(value);
        }
        return list;
    }

    public static synchronized void clearCache() {
        pageCache.clear();
    }

    public static synchronized void resetDay(byte historyDay) {
        pageCache.reset(historyDay, 0);
    }

    /** Re-query the device for the next outstanding page. */
    private static void sendQuery(byte historyDay, byte nextIndex) {
        // The follow-up query carries the day and the page index.
        byte[] data = WorkoutCommands.setWorkoutGoal(historyDay, nextIndex);
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(data, MessageKeys.keyFor("queryFullDayPhysicalStrength", historyDay));
    }
}
