/*
 * Converts between a stored brightness index 0..2 and the levels 60, 45 and 30 sent as single
 * bytes; the stored index defaults to 2.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class ScreenBrightness {
	private static final int[] brightnessLevels = new int[] {
			60, 45, 30
	};

	private ScreenBrightness() {
	}

	public static void clearBrightness() {
		ConfigPreferences.getInstance().remove("is_display_screen_brightness");
	}

	/**
	 * An index outside 0..2 encodes as 0.
	 */
	public static byte encodeLevel(int index) {
		int level = 0;

		if (index >= 0 && index < brightnessLevels.length) {
			level = brightnessLevels[index];
		}
		return toByte(level);
	}

	public static int getBrightness() {
		return ConfigPreferences.getInstance().getInt("is_display_screen_brightness", 2);
	}

	/**
	 * Inverts the table by ranges: 30 or less gives 2, 31..59 gives 1, 60 and up gives 0, e.g. 45
	 * gives 1.
	 */
	public static int levelFromValue(int value) {
		if (value <= 30) {
			return 2;
		}
		if (value < 60) {
			return 1;
		}

		return 0;
	}

	public static byte toByte(int value) {
		return (byte)(value & 0xFF);
	}

	public static void setBrightness(int brightness) {
		ConfigPreferences.getInstance().putInt("is_display_screen_brightness", brightness);
	}

}
