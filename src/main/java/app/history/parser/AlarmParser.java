/*
 * Decodes the alarm list payload into CRPAlarmInfo entries. The entries are fixed 8-byte records
 * that start after a 2-byte header. Each record carries an id, an enabled flag, a type, the hour
 * and minute, a packed 16-bit date and a cycle byte. The type decides whether the entry keeps its
 * cycle, becomes an every-day alarm or becomes a one-off alarm with a calendar date. That date is
 * unpacked by parseAlarmDate.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.util.ByteUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmParser {

    private AlarmParser() {
    }

    // packed 16-bit date: 4 bits year since 2015, 4 bits month, 8 bits day
    private static Date parseAlarmDate(int alarmDate) {
        // A packed value of zero means no date, so the info's date stays null.
        if (alarmDate == 0) {
            return null;
        }

        String binaryString = Integer.toBinaryString(alarmDate);
        // The binary string is left-padded to 16 characters so the fixed substring cuts always
        // line up with the bit fields, even when the high bits are zero.
        int needSupply = 16 - binaryString.length();
        StringBuilder supplyZeroStr = new StringBuilder();
        for (int i = 0; i < needSupply; i++) {
            supplyZeroStr.append(0);
        }
        binaryString = supplyZeroStr.append(binaryString).toString();

        String yearBinaryStr = binaryString.substring(0, 4);
        String monBinaryStr = binaryString.substring(4, 8);
        String dayBinaryStr = binaryString.substring(8, 16);

        int year = ByteUtils.toInt(yearBinaryStr) + 2015;
        // Calendar months are zero-based, so a stored month of 3 becomes Calendar month 2 (March).
        // Only year, month and day are set, so the time of day stays that of the current clock.
        int month = ByteUtils.toInt(monBinaryStr) - 1;
        int day = ByteUtils.toInt(dayBinaryStr);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        return calendar.getTime();
    }

    public static List parseAlarmList(byte[] bytes) {
        // The 2-byte header must be followed by at least one more byte. A payload of 4 to 9 bytes
        // still yields an empty list, because no complete 8-byte record fits after offset 2.
        if (!ByteUtils.isEmpty(bytes) && bytes.length > 3) {
            return parseAlarmItems(bytes, 2, true);
        } else {
            return null;
        }
    }

    private static List parseAlarmItems(byte[] bytes, int alarmStartIndex, boolean readIdDirectly) {
        List<CRPAlarmInfo> crpAlarmInfoList = new ArrayList<>();
        // each alarm entry takes 8 bytes
        int alarmPerLength = 8;
        // The loop stops before any trailing partial record. For example, 20 bytes give records at
        // offsets 2 and 10, and the last 2 bytes are skipped.
        for (int alarmStart = alarmStartIndex; alarmStart + alarmPerLength <= bytes.length; alarmStart += alarmPerLength) {
            int enabledValue = bytes[alarmStart + 1];
            // Only the exact value 1 counts as enabled. Any other byte means disabled.
            boolean enabled = enabledValue == 1;

            int typeValue = bytes[alarmStart + 2];
            byte hour = bytes[alarmStart + 3];
            byte min = bytes[alarmStart + 4];
            int alarmCycle = ByteUtils.byte2int(bytes[alarmStart + 7]);
            // The cycle byte is read unsigned, and values above 128 lose 128. For example, 0x85
            // (133) becomes 5, while exactly 128 stays 128.
            if (128 < alarmCycle) {
                alarmCycle -= 128;
            }
            Date alarmDate = null;

            // Type 1 forces cycle 127, which has all seven low bits set. Type 0 is a dated alarm
            // with cycle 0. Any other type keeps the cycle from the byte.
            if (typeValue == 1) {
                alarmCycle = 127;
            } else if (typeValue == 0) {
                alarmDate = parseAlarmDate(ByteUtils.twoBytes2int(bytes[alarmStart + 5], bytes[alarmStart + 6]));
                alarmCycle = 0;
            }
            // When readIdDirectly is false, a zero id byte is replaced by the record's position.
            // For example, a record at offset 18 gets index 18 / 8 = 2.
            int index = readIdDirectly ? bytes[alarmStart] : bytes[alarmStart] == 0 ? alarmStart / alarmPerLength : bytes[alarmStart];
            CRPAlarmInfo info = new CRPAlarmInfo(index, hour, min, alarmCycle, enabled);
            info.setDate(alarmDate);
            crpAlarmInfoList.add(info);
        }
        return crpAlarmInfoList;
    }
}
