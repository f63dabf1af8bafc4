/*
 * Stores a temperature support type and timing interval, counting only type 2 as supported, so the
 * default 0 and any other type read as unsupported.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class TempSettings {
	/**
	 * Removes both keys together, returning the type to its unsupported default.
	 */
	public static void clearTempSupport() {
		ConfigPreferences.getInstance().remove("support_temp_type");
		ConfigPreferences.getInstance().remove("temp_timing_interval");
	}

	public static void setSupportTempType(int supportTempType) {
		ConfigPreferences.getInstance().putInt("support_temp_type", supportTempType);
	}

	public static void setTempTimingInterval(int interval) {
		ConfigPreferences.getInstance().putInt("temp_timing_interval", interval);
	}

	public static boolean isSupportedTempType(int supportTempType) {
		switch (supportTempType) {
			case 2:
				return true;
		}
		return false;
	}

	public static int getSupportTempType() {
		return ConfigPreferences.getInstance().getInt("support_temp_type", 0);
	}

	public static boolean isTempSupported() {
		return isSupportedTempType(getSupportTempType());
	}
}
