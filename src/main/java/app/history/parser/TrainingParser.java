/*
 * Static decoders that turn raw training packets into beans and small result holders, each making
 * one pass over a single byte array with no shared state. Four-byte timestamps are seconds,
 * multiplied by 1000 and passed through TimeSyncUtils.fromGmt8Time; several parsers keep zero as
 * zero instead of converting it. Most methods return null when the array is too short or empty,
 * and several read a fixed layout and ignore trailing bytes.
 */
package app.history.parser;

import app.ble.command.TimeSyncUtils;
import com.caltenex.ble.conn.bean.CRPDailyTrainingHeartRateRangeInfo;
import com.caltenex.ble.conn.bean.CRPDailyTrainingInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.caltenex.ble.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainingParser {
    private TrainingParser() {}

    /**
     * Byte 0 is the id, followed by five four-byte fields at offsets 1, 5, 9, 13 and 17 (active
     * minutes, start, end, calories, steps), so 21 bytes are required. A sixth field at offset 21
     * is read as heart rate only when 25 bytes are present. Both raw millisecond times are kept
     * alongside the converted ones.
     */
    public static CRPDailyTrainingInfo parseDailyTraining(byte[] data) {
        CRPDailyTrainingInfo info = null;
        if (data.length >= 21) {
            byte[] fourBytes = new byte[4];
            int index = 0 + 1;
            int trainingId = ByteUtils.byte2int(data[0]);
            // i runs one field ahead of index: index covers the first field and i starts at the
            // second.
            int i = index + fourBytes.length;
            System.arraycopy(data, index, fourBytes, 0, fourBytes.length);
            int activeMinutes = ByteUtils.fourBytes2long(fourBytes);
            System.arraycopy(data, i, fourBytes, 0, fourBytes.length);
            long rawStartDate = ByteUtils.fourBytes2long(fourBytes) * 1000L;
            long startDate = TimeSyncUtils.fromGmt8Time(rawStartDate);
            i += fourBytes.length;
            System.arraycopy(data, i, fourBytes, 0, fourBytes.length);
            long rawEndDate = ByteUtils.fourBytes2long(fourBytes) * 1000L;
            long endDate = TimeSyncUtils.fromGmt8Time(rawEndDate);
            i += fourBytes.length;
            System.arraycopy(data, i, fourBytes, 0, fourBytes.length);
            int caloriesBurned = ByteUtils.fourBytes2long(fourBytes);
            i += fourBytes.length;
            System.arraycopy(data, i, fourBytes, 0, fourBytes.length);
            int stepCount = ByteUtils.fourBytes2long(fourBytes);
            i += fourBytes.length;
            info = new CRPDailyTrainingInfo(
                    activeMinutes,
                    startDate,
                    endDate,
                    caloriesBurned,
                    stepCount);
            info.setId(trainingId);
            if (data.length >= 25) {
                System.arraycopy(data, i, fourBytes, 0, fourBytes.length);
                int heartRate = ByteUtils.fourBytes2long(fourBytes);
                info.setHeartRate(heartRate);
            }
            info.setRawStartDate(rawStartDate);
            info.setRawEndDate(rawEndDate);
        }
        return info;
    }

    /**
     * Byte 0 is stored as day, byte 1 as the page index and byte 2 as the count of values that
     * follow. A count of 5 needs at least 8 bytes; anything shorter returns null.
     */
    public static PageList parsePageList(byte[] data) {
        if (data == null || data.length < 3) {
            return null;
        }
        int sectionSerialNumber = ByteUtils.byte2int(data[0]);
        int index = 0 + 1;
        int page = ByteUtils.byte2int(data[index++]);
        int pageTotal = ByteUtils.byte2int(data[index++]);
        if (data.length < 3 + pageTotal) {
            return null;
        }
        List<Integer> heartRates = new ArrayList<>();
        for (int i = 0; i < pageTotal; i++) {
            heartRates.add(ByteUtils.byte2int(data[index++]));
        }
        return new PageList(sectionSerialNumber, page, pageTotal, heartRates);
    }

    /**
     * Needs 11 bytes: an id, then five two-byte fields at offsets 1, 3, 5, 7 and 9. Each field is
     * passed to twoBytes2int with its higher-offset byte first.
     */
    public static CRPDailyTrainingHeartRateRangeInfo parseHeartRateRange(byte[] data) {
        CRPDailyTrainingHeartRateRangeInfo info = null;
        if (data != null && data.length >= 11) {
            int trainingId = ByteUtils.byte2int(data[0]);
            int maxHeartRate = ByteUtils.twoBytes2int(data[2], data[1]);
            int belowFatBurningDuration = ByteUtils.twoBytes2int(data[4], data[3]);
            int fatBurningDuration = ByteUtils.twoBytes2int(data[6], data[5]);
            int aerobicDuration = ByteUtils.twoBytes2int(data[8], data[7]);
            int limitDuration = ByteUtils.twoBytes2int(data[10], data[9]);
            info = new CRPDailyTrainingHeartRateRangeInfo(
                    trainingId,
                    maxHeartRate,
                    belowFatBurningDuration,
                    fatBurningDuration,
                    aerobicDuration,
                    limitDuration);
        }
        return info;
    }

    /**
     * Expects a length that is a multiple of four, since each loop step copies a full four-byte
     * group. A zero seconds value stays 0 rather than being shifted by the time-zone conversion.
     */
    public static List parseTimestamps(byte[] data) {
        List<Long> times = null;
        if (!ByteUtils.isEmpty(data)) {
            times = new ArrayList<>();
            byte[] fourBytes = new byte[4];
            for (int i = 0; i < data.length; ) {
                System.arraycopy(data, i, fourBytes, 0, fourBytes.length);
                long time = ByteUtils.fourBytes2long(fourBytes) * 1000L;
                long startTime = 0;
                if (0 != time) {
                    startTime = TimeSyncUtils.fromGmt8Time(time);
                }
                times.add(startTime);
                i += fourBytes.length;
            }
        }
        return times;
    }

    /**
     * Accepts only lengths of the form 5n+1: byte 0 is skipped, then come n items, each a
     * four-byte time plus one type byte. Length 11 gives items at offsets 1 and 6; length 10
     * returns null.
     */
    public static List parseHistory(byte[] data) {
        List<CRPHistoryTrainingInfo> historyTrainingInfoList = null;
        int itemSize = 5;
        if (data.length % itemSize == 1) {
            historyTrainingInfoList = new ArrayList<>();
            byte[] fourBytes = new byte[4];
            int startIndex = 1;
            while (startIndex < data.length) {
                System.arraycopy(data, startIndex, fourBytes, 0, fourBytes.length);
                long time = ByteUtils.fourBytes2long(fourBytes) * 1000L;
                // Positive times are converted and zero is passed through unchanged. The
                // unconverted time is stored as well.
                long startTime = 0 < time ? TimeSyncUtils.fromGmt8Time(time) : time;
                // each item is a 4-byte timestamp followed by a 1-byte type
                int type = ByteUtils.byte2int(data[startIndex + 4]);
                CRPHistoryTrainingInfo historyTrainingInfo = new CRPHistoryTrainingInfo(
                        startTime,
                        time,
                        type);
                historyTrainingInfoList.add(historyTrainingInfo);
                startIndex += itemSize;
            }
        }
        return historyTrainingInfoList;
    }

    /**
     * Skips byte 0 and casts the rest as signed bytes, so 0xFF yields -1. A one-byte array gives
     * an empty list.
     */
    public static List parseIntValues(byte[] data) {
        List<Integer> intValues = null;
        if (!ByteUtils.isEmpty(data)) {
            intValues = new ArrayList<>();
            for (int i = 1; i < data.length; i++) {
                intValues.add((int) data[i]);
            }
        }
        return intValues;
    }

    /**
     * Uses a fixed 30-byte layout: serial number at byte 1, start at 2, end at 6, effective time
     * at 10-11, type at 13, steps at 14, distance at 18, calories at 22-23, goal type at 24-25 and
     * goal value at 26. Bytes 0 and 12 are not read.
     */
    public static TrainingRecord parseTrainingInfo(byte[] data) {
        if (data.length < 30) {
            return null;
        }
        int serialNumber = ByteUtils.byte2int(data[1]);
        byte[] fourBytes = new byte[4];

        System.arraycopy(data, 2, fourBytes, 0, fourBytes.length);
        long rawStartTime = ByteUtils.fourBytes2long(fourBytes) * 1000L;
        long startTime = TimeSyncUtils.fromGmt8Time(rawStartTime);
        System.arraycopy(data, 6, fourBytes, 0, fourBytes.length);
        long rawEndTime = ByteUtils.fourBytes2long(fourBytes) * 1000L;
        // A zero end time stays 0 instead of being converted.
        long endTime = 0;
        if (0 != rawEndTime) {
            endTime = TimeSyncUtils.fromGmt8Time(rawEndTime);
        }
        int effectiveTime = ByteUtils.twoBytes2int(data[11], data[10]);
        int trainingType = ByteUtils.byte2int(data[13]);
        System.arraycopy(data, 14, fourBytes, 0, fourBytes.length);
        int steps = ByteUtils.fourBytes2long(fourBytes);
        System.arraycopy(data, 18, fourBytes, 0, fourBytes.length);
        int distance = ByteUtils.fourBytes2long(fourBytes);
        int calories = ByteUtils.twoBytes2int(data[23], data[22]);
        int goalType = ByteUtils.twoBytes2int(data[25], data[24]);
        System.arraycopy(data, 26, fourBytes, 0, fourBytes.length);
        int goalValue = ByteUtils.fourBytes2long(fourBytes);

        CRPTrainingInfo trainingInfo = new CRPTrainingInfo();
        trainingInfo.setType(trainingType);
        trainingInfo.setRawStartTime(rawStartTime);
        trainingInfo.setStartTime(startTime);
        trainingInfo.setEndTime(endTime);
        trainingInfo.setValidTime(effectiveTime);
        trainingInfo.setSteps(steps);
        trainingInfo.setDistance(distance);
        trainingInfo.setCalories(calories);
        trainingInfo.setGoalType(goalType);
        trainingInfo.setGoalValue(goalValue);
        return new TrainingRecord(serialNumber, trainingInfo);
    }

    /**
     * Byte 0 is skipped, byte 1 is the section number, and bytes 2 and 3 form pageSize. The value
     * 0xFFFF marks the last page, and pageSize is stored as the IndexedPage type.
     */
    public static IndexedPage parseIndexedPage(byte[] data) {
        IndexedPage indexedPage = null;
        if (data.length >= 4) {
            int position = 0;
            int sectionNumber = ByteUtils.byte2int(data[++position]);
            // Arguments are evaluated left to right, so this passes data[2] then data[3], the
            // reverse of the order used in parseHeartRateRange.
            int pageSize = ByteUtils.twoBytes2int(data[++position], data[++position]);
            List<Integer> valueList = new ArrayList<>();
            // position is pre-incremented to 4, so values start right after the four header bytes.
            for (int i = ++position; i < data.length; i++) {
                valueList.add(ByteUtils.byte2int(data[i]));
            }
            boolean last = pageSize == 0xFFFF;
            indexedPage = new IndexedPage(sectionNumber, pageSize, valueList, last);
        }
        return indexedPage;
    }

    /**
     * Decodes only the first byte; an array that ByteUtils.isEmpty reports as empty gives null.
     */
    public static CRPTrainingState parseTrainingState(byte[] data) {
        return ByteUtils.isEmpty(data) ? null : CRPTrainingState.getInstance(data[0]);
    }

    /**
     * day holds the packet's first byte, the section serial number.
     */
    public static class PageList {
        private final int day;
        private final int index;
        private final int total;
        private final List values;

        PageList(int day, int index, int total, List values) {
            this.day = day;
            this.index = index;
            this.total = total;
            this.values = values;
        }

        public int getTotal() {
            return this.total;
        }

        public List getValues() {
            return this.values;
        }

        public int getDay() {
            return this.day;
        }

        public int getIndex() {
            return this.index;
        }
    }

    /**
     * index holds the section number and type holds the raw page-size field, where 0xFFFF also
     * sets lastPage.
     */
    public static class IndexedPage {
        private final int index;
        private final int type;
        private final List valueList;
        private final boolean lastPage;

        IndexedPage(int index, int type, List valueList, boolean lastPage) {
            this.index = index;
            this.type = type;
            this.valueList = valueList;
            this.lastPage = lastPage;
        }

        public List getValues() {
            return this.valueList;
        }

        public int getIndex() {
            return this.index;
        }

        public int getType() {
            return this.type;
        }

        public boolean isLast() {
            return this.lastPage;
        }
    }

    /**
     * index is the serial number read from byte 1 of the training packet.
     */
    public static class TrainingRecord {
        private final int index;
        private final CRPTrainingInfo trainingInfo;

        TrainingRecord(int index, CRPTrainingInfo trainingInfo) {
            this.index = index;
            this.trainingInfo = trainingInfo;
        }

        public int getIndexNumber() {
            return this.index;
        }

        public CRPTrainingInfo getInfo() {
            return this.trainingInfo;
        }
    }
}
