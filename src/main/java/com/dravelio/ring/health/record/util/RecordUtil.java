/*
 * Reads and writes the auto-record flag, the auto-transcription flag and a record-time setting in
 * ConfigPreferences, falling back to the constants here when a key is absent. The record time is
 * stored as a position in a fixed preset table, not as the duration itself. getRecordTimeNum turns
 * that stored position back into a preset, and getRecordTimePosition turns a preset into a
 * position. The default position 3 maps to 30.
 */
package com.dravelio.ring.health.record.util;

import app.health.timing.ConfigPreferences;

public class RecordUtil {
    public static final boolean DEFAULT_AUTO_RECORD_ENABLE = false;
    private static final boolean DEFAULT_AUTO_TRANSCRIPTION_ENABLE = true;

    public static final int DEFAULT_RECORD_TIME = 3;

    /**
     * Presets are addressed by positions 0 to 6. Every value is below 128, so each fits in a
     * signed byte unchanged.
     */
    private static final int[] DISPLAY_TIME_ARRAY = new int[]{5, 10, 15, 30, 45, 60, 90};

    /**
     * After removal, each getter returns its default again.
     */
    public static void delete() {
        ConfigPreferences.getInstance().remove("record_auto_transcription_enable");
        ConfigPreferences.getInstance().remove("record_record_time_enable");
        ConfigPreferences.getInstance().remove("record_time_limit");
    }

    public static boolean getAutoRecordEnable() {
        return ConfigPreferences.getInstance().getBoolean("record_record_time_enable", DEFAULT_AUTO_RECORD_ENABLE);
    }

    public static boolean getAutoTranscriptionEnable() {
        return ConfigPreferences.getInstance().getBoolean("record_auto_transcription_enable", DEFAULT_AUTO_TRANSCRIPTION_ENABLE);
    }

    public static int getRecordTime() {
        return ConfigPreferences.getInstance().getInt("record_time_limit", DEFAULT_RECORD_TIME);
    }

    /**
     * Positions outside 0 to 6 give 0 rather than throwing.
     */
    public static byte getRecordTimeByteForIndex(int index) {
        byte result = 0;
        if ((index >= 0) && (index < DISPLAY_TIME_ARRAY.length)) {
            result = intToByte(DISPLAY_TIME_ARRAY[index]);
        }
        return result;
    }

    public static int getRecordTimeForIndex(int index) {
        int result = 0;
        if ((index >= 0) && (index < DISPLAY_TIME_ARRAY.length)) {
            result = DISPLAY_TIME_ARRAY[index];
        }
        return result;
    }

    /**
     * Treats the stored value as a position in the preset table, so the default of 3 returns 30.
     */
    public static int getRecordTimeNum() {
        int time = getRecordTime();
        return DISPLAY_TIME_ARRAY[time];
    }

    /**
     * Reverse lookup: 45 returns 4. A value that is not a preset returns the default position 3.
     */
    public static int getRecordTimePosition(int time) {
        for (int i = 0; i < DISPLAY_TIME_ARRAY.length; i++) {
            if (DISPLAY_TIME_ARRAY[i] == time) {
                return i;
            }
        }
        return DEFAULT_RECORD_TIME;
    }

    /**
     * Keeps only the low 8 bits, so 300 becomes 44 and 200 becomes -56 as a signed byte.
     */
    public static byte intToByte(int number) {
        return (byte) (number & 0x000000FF);
    }

    public static void saveAutoRecordEnable(boolean enable) {
        ConfigPreferences.getInstance().putBoolean("record_record_time_enable", enable);
    }

    public static void saveAutoTranscriptionEnable(boolean enable) {
        ConfigPreferences.getInstance().putBoolean("record_auto_transcription_enable", enable);
    }

    /**
     * Saves the value as given, with no range check. getRecordTimeNum later reads it as a
     * position.
     */
    public static void saveRecordTime(int time) {
        ConfigPreferences.getInstance().putInt("record_time_limit", time);
    }
}
