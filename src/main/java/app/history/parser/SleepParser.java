/*
 * Decodes sleep payloads into result beans. parseStages walks stage boundaries: each boundary
 * closes the previous stage, and addStage adds that span to a per-type total and a detail entry. A
 * final non-awake stage is closed at the current clock time. parseSleepTimes and parseDetails read
 * 4-byte second counts, scale them to milliseconds and keep both the raw value and the result of
 * TimeSyncUtils.fromGmt8Time.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPHistorySleepTimeInfo;
import com.caltenex.ble.conn.bean.CRPSleepChronotypeInfo;
import com.caltenex.ble.conn.bean.CRPSleepDetailsInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import app.ble.command.TimeSyncUtils;
import app.common.time.TimeFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Parses sleep stages, sleep times, sleep chronotype,
 * and per-night sleep details.
 */
public class SleepParser {

    private SleepParser() {}

    /**
     * Treats an end hour below the start hour as past midnight: 23:30 to 01:15 gives
     * (25-23)*60+15-30 = 105. Within the same hour, an earlier end is negative, for example 10:40
     * to 10:20 gives -20.
     */
    private static int durationMinutes(int startHour, int startMinute, int endHour, int endMinute) {
        int adjustedEndHour = startHour > endHour ? endHour + 24 : endHour;
        return (adjustedEndHour - startHour) * 60 + endMinute - startMinute;
    }

    /**
     * Parses sleep stage segments. Each segment is `[type (1 byte), startHour (1 byte),
     * startMinute (1 byte)]` after one leading byte, so the wire payload must be `3 * n + 1` bytes.
     */
    public static CRPSleepInfo parseStages(byte[] data) {
        // Needs exactly one leading byte plus whole 3-byte segments; a 1-byte payload yields no
        // stages.
        if (data == null || data.length % 3 != 1) {
            return null;
        }

        CRPSleepInfo sleepInfo = new CRPSleepInfo();

        int lastHour = 0;
        int lastMinute = 0;
        int hour;
        int minute;
        // A type of -1 means no stage is open yet, so the first boundary only opens a stage and
        // records nothing.
        int type = -1;
        int duration;

        for (int i = 1; i < data.length; i += 3) {
            hour = data[i + 1];
            minute = data[i + 2];
            duration = durationMinutes(lastHour, lastMinute, hour, minute);
            // A boundary that goes backwards is skipped entirely, so the open stage stays open and
            // is measured to the next valid boundary.
            if (duration < 0) {
                continue;
            }

            if (type >= 0) {
                addStage(sleepInfo, type, lastHour, lastMinute, hour, minute, duration);
            }
            lastHour = hour;
            lastMinute = minute;
            type = data[i];

            // The last segment has no closing boundary. If it is not awake (type 0), it is closed
            // at the current time; for example, light from 06:10 with the time now 07:00 adds 50
            // minutes. An awake last segment is never counted.
            if (i == data.length - 3 && type != 0) {
                hour = Integer.parseInt(TimeFormat.format("HH"));
                minute = Integer.parseInt(TimeFormat.format("mm"));
                duration = durationMinutes(lastHour, lastMinute, hour, minute);
                addStage(sleepInfo, type, lastHour, lastMinute, hour, minute, duration);
            }
            // Logs the duration of the stage just closed, or of the final stage when it was closed
            // at the current time.
            BleLog.i("state: " + type + " time: " + duration);
        }
        // The total counts only deep, light and REM time, so awake minutes are excluded.
        sleepInfo.setTotalTime(sleepInfo.getDeepTime() + sleepInfo.getLightTime() + sleepInfo.getRemTime());
        sleepInfo.setRawBytes(data);
        return sleepInfo;
    }

    private static void addStage(CRPSleepInfo sleepInfo,
                                 int type,
                                 int startHour, int startMinute,
                                 int endHour, int endMinute,
                                 int duration) {
        // Types 0 to 3 feed the awake, light, deep and REM totals. Any other type adds to no total
        // but still gets a detail entry.
        switch (type) {
            case 0:
                sleepInfo.setAwakeTime(sleepInfo.getAwakeTime() + duration);
                break;
            case 1:
                sleepInfo.setLightTime(sleepInfo.getLightTime() + duration);
                break;
            case 2:
                sleepInfo.setDeepTime(sleepInfo.getDeepTime() + duration);
                break;
            case 3:
                sleepInfo.setRemTime(sleepInfo.getRemTime() + duration);
                break;
            default:
                break;
        }

        CRPSleepInfo.DetailBean detailBean = new CRPSleepInfo.DetailBean();
        detailBean.setTotalTime(duration);
        detailBean.setType(type);
        detailBean.setStartTime(TimeFormat.toTime(startHour, startMinute));
        detailBean.setEndTime(TimeFormat.toTime(endHour, endMinute));

        // The details list is created on the first stage added, so a payload with no closed stages
        // never creates it here.
        if (sleepInfo.getDetails() == null) {
            sleepInfo.setDetails(new ArrayList<>());
        }
        sleepInfo.getDetails().add(detailBean);
    }

    public static List parseSleepTimes(byte[] data) {
        // Each group of four bytes is one timestamp in seconds; an empty array gives an empty
        // list.
        if (data.length % 4 != 0) {
            return null;
        }

        List<CRPHistorySleepTimeInfo> sleepTimeInfoList = new ArrayList<>();
        byte[] timeTemp = new byte[4];
        for (int i = 0; i < data.length; i += 4) {
            System.arraycopy(data, i, timeTemp, 0, 4);
            // The 1000L factor keeps the seconds-to-milliseconds step in long arithmetic.
            long localTime = ByteUtils.fourBytes2long(timeTemp) * 1000L;
            sleepTimeInfoList.add(new CRPHistorySleepTimeInfo(TimeSyncUtils.fromGmt8Time(localTime), localTime));
        }
        return sleepTimeInfoList;
    }

    /**
     * Only the first four bytes are used, and any extra bytes are ignored.
     */
    public static CRPSleepChronotypeInfo parseChronotype(byte[] data) {
        if (ByteUtils.isEmpty(data) || data.length < 4) {
            return null;
        }
        CRPSleepChronotypeInfo sleepChronotypeInfo = new CRPSleepChronotypeInfo();
        sleepChronotypeInfo.setState(CRPSleepChronotypeInfo.DataState.getInstance(data[0]));
        sleepChronotypeInfo.setSleepChronotype(CRPSleepChronotypeInfo.SleepChronotype.getInstance(data[1]));
        // Compared as a signed byte, so only values 0x01 to 0x7F count as high confidence.
        sleepChronotypeInfo.setHighConfidence(data[2] > 0);
        sleepChronotypeInfo.setBedtime(data[3]);

        return sleepChronotypeInfo;
    }

    /**
     * Fixed 22-byte layout: byte 0 is the id and byte 1 the type. Bytes 2 to 5 are the start and 6
     * to 9 the end, both in seconds. Bytes 10 to 21 are three 4-byte floats: sleep time,
     * efficiency and score. Extra bytes are ignored.
     */
    public static CRPSleepDetailsInfo parseDetails(byte[] data) {
        if (ByteUtils.isEmpty(data) || data.length < 22) {
            return null;
        }
        CRPSleepDetailsInfo sleepDetailsInfo = new CRPSleepDetailsInfo();
        sleepDetailsInfo.setId(data[0]);
        sleepDetailsInfo.setType(CRPSleepDetailsInfo.SleepType.getInstance(data[1]));

        // Reused buffer; every copy overwrites all four bytes, so no value leaks into the next
        // field.
        byte[] timeTemp = new byte[4];

        System.arraycopy(data, 2, timeTemp, 0, 4);
        long startTimeMillis = ByteUtils.fourBytes2long(timeTemp) * 1000L;
        sleepDetailsInfo.setStartDate(new Date(TimeSyncUtils.fromGmt8Time(startTimeMillis)));
        sleepDetailsInfo.setRawStartTime(startTimeMillis);

        System.arraycopy(data, 6, timeTemp, 0, 4);
        long endTimeMillis = ByteUtils.fourBytes2long(timeTemp) * 1000L;
        sleepDetailsInfo.setEndDate(new Date(TimeSyncUtils.fromGmt8Time(endTimeMillis)));
        sleepDetailsInfo.setRawEndTime(endTimeMillis);

        System.arraycopy(data, 10, timeTemp, 0, 4);
        float sleepTime = ByteUtils.fourBytes2Float(timeTemp);
        sleepDetailsInfo.setSleepTime(sleepTime);

        System.arraycopy(data, 14, timeTemp, 0, 4);
        float sleepEfficiency = ByteUtils.fourBytes2Float(timeTemp);
        sleepDetailsInfo.setSleepEfficiency(sleepEfficiency);

        System.arraycopy(data, 18, timeTemp, 0, 4);
        float score = ByteUtils.fourBytes2Float(timeTemp);
        sleepDetailsInfo.setScore(score);

        return sleepDetailsInfo;
    }
}
