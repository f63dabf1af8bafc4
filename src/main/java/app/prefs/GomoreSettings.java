/*
 * Stores gomore support, key and type values in ConfigPreferences, and checks whether a stored
 * closed clock time falls on a day other than today.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;
import app.util.DateUtils;

import java.util.Date;

public class GomoreSettings {
	/**
	 * gomore_type is not removed here, so a type set earlier survives a clear.
	 */
	public static void clearGomore() {
		ConfigPreferences.getInstance().remove("support_gomore");
		ConfigPreferences.getInstance().remove("has_gomore_key");
	}

	public static boolean hasGomoreKey() {
		return ConfigPreferences.getInstance().getBoolean("has_gomore_key", false);
	}

	public static boolean isGomoreSupported() {
		return ConfigPreferences.getInstance().getBoolean("support_gomore", false);
	}

	public static int getGomoreType() {
		// Defaults to 1, not 0, when nothing is stored.
		return ConfigPreferences.getInstance().getInt("gomore_type", 1);
	}

	public static void setGomoreType(int gomoreType) {
		ConfigPreferences.getInstance().putInt("gomore_type", gomoreType);
	}

	public static void setHasGomoreKey(boolean hasGomoreKey) {
		ConfigPreferences.getInstance().putBoolean("has_gomore_key", hasGomoreKey);
	}

	public static void setGomoreSupported(boolean supported) {
		ConfigPreferences.getInstance().putBoolean("support_gomore", supported);
	}

	/**
	 * With no stored time the value 0 is used, the start of the epoch, which is never today, so
	 * this returns true; it turns false only while the stored time is on the current day per
	 * DateUtils.isSameDay.
	 */
	public static boolean isClosedClockExpired() {
		long closedClockTime = ConfigPreferences.getInstance().getLong("closed_clock_time", 0L);
		boolean isSameDay = DateUtils.isSameDay(new Date(closedClockTime), new Date(System.currentTimeMillis()));
		return !isSameDay;
	}
}
