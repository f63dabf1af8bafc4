/*
 * Maps a stored index to a CRPRFPower from a two-entry table, 0 to LOW and 1 to HIGH, and persists
 * that index under one ConfigPreferences key.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

import com.caltenex.ble.conn.type.CRPRFPower;

public class BluetoothRange {

	private static final CRPRFPower[] powers = new CRPRFPower[] {
			CRPRFPower.LOW, CRPRFPower.HIGH
	};

	private BluetoothRange() {
	}

	public static void clearBtRange() {
		ConfigPreferences.getInstance().remove("bt_range");
	}

	public static int getBtRange() {
		return ConfigPreferences.getInstance().getInt("bt_range", 0);
	}

	/**
	 * Null and values outside the table both give 0, the same slot as LOW.
	 */
	public static int indexOfPower(CRPRFPower power) {
		if (power == null) {
			return 0;
		}

		for (int i = 0; i < powers.length; i++) {
			if (power == powers[i]) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Any index other than 1 yields LOW, e.g. -1, 0 or 2.
	 */
	public static CRPRFPower powerForIndex(int index) {
		CRPRFPower power = CRPRFPower.LOW;

		if (index > 0 && index < powers.length) {
			power = powers[index];
		}
		return power;
	}

	public static CRPRFPower getPower() {
		int rangeIndex = getBtRange();
		return powers[rangeIndex];
	}

	/**
	 * Tells an unset key apart from a stored 0, which getBtRange cannot do.
	 */
	public static boolean hasBtRange() {
		return ConfigPreferences.getInstance().contains("bt_range");
	}

	public static boolean isBtRange(int index) {
		return getBtRange() == index;
	}

	public static void setBtRange(int index) {
		ConfigPreferences.getInstance().putInt("bt_range", index);
	}

}
