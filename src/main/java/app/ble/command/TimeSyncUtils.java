/*
 * Converts timestamps between the default time zone and GMT+8, and builds the time-sync frame.
 * toGmt8Time and fromGmt8Time each combine raw offsets with daylight saving, and toGmt8Time calls
 * fromGmt8Time to check its own result. HistoryCommands uses toGmt8Time for its time payloads.
 */
package app.ble.command;

import com.caltenex.ble.util.ByteUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间同步工具
 * 提供 GMT+8 时区转换与对时命令构建
 */
public class TimeSyncUtils {

    private TimeSyncUtils() {

    }

    /**
     * 将本地时间转换为 GMT+8 时间戳
     */
    public static long toGmt8Time(long timeInMillis) {
        TimeZone localTimeZone = TimeZone.getDefault();
        TimeZone targetTimeZone = TimeZone.getTimeZone("GMT+8");

        long offset = localTimeZone.getRawOffset();
        // For a default zone of UTC, the offset is 0 − 8 h, so an input of 12:00 UTC yields 04:00.
        offset = offset - targetTimeZone.getRawOffset();

        long result = timeInMillis + offset;

        if (localTimeZone.inDaylightTime(new Date(result))) {
            result = result + localTimeZone.getDSTSavings();
        }

        // 反向换算校验，最多修正两次
        for (int i = 0; i < 2; i++) {
            // Each pass maps the candidate back through fromGmt8Time and adds the remaining
            // difference to it. After two passes the result is returned even if the check still
            // differs.
            long checkTime = fromGmt8Time(result);
            if (checkTime == timeInMillis) {
                break;
            } else {
                result = result + (timeInMillis - checkTime);
            }
        }

        return result;

    }

    /**
     * 构建同步时间命令
     */
    public static byte[] buildTimeSyncCommand() {
        byte[] result = null;

        // Formats the current time in the default zone, then parses the same text as GMT+8. Local
        // 10:00 in a UTC+1 zone therefore becomes the instant of 10:00 GMT+8, which is 02:00 UTC.
        // The pattern drops milliseconds.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = df.format(new Date());

        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        Date date = null;
        try {
            date = df.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing failed, no frame is built and null is returned.
        if (date != null) {
            byte[] timeBytes = ByteUtils.long2fourBytes(date.getTime() / 1000);
            byte[] payload = new byte[5];
            System.arraycopy(timeBytes, 0, payload, 0, 4);
            // The four seconds bytes are followed by a fixed trailing byte of 8.
            payload[4] = (byte) 8;

            result = CommandFrame.buildFrameWithPayload(0x01,
                    0x01, payload);
        }

        return result;
    }

    /**
     * 将 GMT+8 时间戳转换为本地时间戳
     */
    public static long fromGmt8Time(long timeInMillis) {
        TimeZone localTimeZone = TimeZone.getDefault();

        int localOffset = localTimeZone.getRawOffset();
        int dstOffset = localTimeZone.getDSTSavings();

        boolean inDaylightTime = localTimeZone.inDaylightTime(new Date(timeInMillis));

        TimeZone targetTimeZone = TimeZone.getTimeZone("GMT+8");
        long offset = localOffset - targetTimeZone.getRawOffset();

        timeInMillis = timeInMillis - offset;
        return inDaylightTime ? timeInMillis - dstOffset : timeInMillis;
    }
}
