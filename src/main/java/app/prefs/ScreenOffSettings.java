/*
 * Stores a screen-off time index and an enable flag, and converts the index to one of six values,
 * 5 to 30 in steps of 5, sent as a byte.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class ScreenOffSettings {
	private static final int[] screenOffTimes = new int[] {
			5, 10, 15, 20, 25, 30
	};

	private ScreenOffSettings() {
	}

	/**
	 * Clears both keys, so afterwards the index reads 0 and the flag reads false.
	 */
	public static void clearScreenOff() {
		ConfigPreferences.getInstance().remove("is_display_off_screen_time");
		ConfigPreferences.getInstance().remove("is_display_screen_enable");
	}

	public static int getScreenOffTimeIndex() {
		return ConfigPreferences.getInstance().getInt("is_display_off_screen_time", 0);
	}

	/**
	 * Index 3 gives 20; an index outside 0..5 gives 0, which is not in the table.
	 */
	public static byte encodeScreenOffTime(int index) {
		int seconds = 0;

		if (index >= 0 && index < screenOffTimes.length) {
			seconds = screenOffTimes[index];
		}

		return toByte(seconds);
	}

	/**
	 * Only exact table values match; any other, e.g. 12, returns 0 just as 5 does.
	 */
	public static int indexOfScreenOffTime(int seconds) {
		for (int i = 0; i < screenOffTimes.length; i++) {
			if (screenOffTimes[i] == seconds) {
				return i;
			}
		}
		return 0;
	}

	public static byte toByte(int value) {
		return (byte)(value & 0xFF);
	}

	public static boolean isScreenEnabled() {
		return ConfigPreferences.getInstance().getBoolean("is_display_screen_enable", false);
	}

	public static void setScreenOffTimeIndex(int index) {
		ConfigPreferences.getInstance().putInt("is_display_off_screen_time", index);
	}

	public static void setScreenEnabled(boolean isEnabled) {
		ConfigPreferences.getInstance().putBoolean("is_display_screen_enable", isEnabled);
	}

}
