/*
 * Persists a blood-oxygen support type and timing interval, and treats only types 1 and 2 as
 * supported, so the default 0 reads as unsupported.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class BloodOxygenSettings {
	private BloodOxygenSettings() {
	}

	public static void clearBloodOxygen() {
		// Both keys go together, so after clearing, the type and the interval both read 0.
		ConfigPreferences.getInstance().remove("support_blood_oxygen_type");
		ConfigPreferences.getInstance().remove("timing_blood_oxygen_interval");
	}

	public static int getTimingBloodOxygenInterval() {
		return ConfigPreferences.getInstance().getInt("timing_blood_oxygen_interval", 0);
	}

	/**
	 * Pure check on the given value; isBloodOxygenSupported feeds it the stored type.
	 */
	public static boolean isSupportedBloodOxygenType(int supportBloodOxygenType) {
		switch (supportBloodOxygenType) {
			case 1:
			case 2:
				return true;
		}
		return false;
	}

	public static int getSupportBloodOxygenType() {
		return ConfigPreferences.getInstance().getInt("support_blood_oxygen_type", 0);
	}

	public static boolean isBloodOxygenSupported() {
		return isSupportedBloodOxygenType(getSupportBloodOxygenType());
	}

	public static void setSupportBloodOxygenType(int supportBloodOxygenType) {
		ConfigPreferences.getInstance().putInt("support_blood_oxygen_type", supportBloodOxygenType);
	}

	public static void setTimingBloodOxygenInterval(int interval) {
		ConfigPreferences.getInstance().putInt("timing_blood_oxygen_interval", interval);
	}
}
