/*
 * Persists the index of a chosen display feature and sends the device a feature list built from an
 * index through BleConnectionManager.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

import com.caltenex.ble.conn.type.CRPDisplayFeature;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class CustomDisplay {

	private static final CRPDisplayFeature[] features = new CRPDisplayFeature[] {
			CRPDisplayFeature.FEATURE_HR,
			CRPDisplayFeature.FEATURE_STEPS,
			CRPDisplayFeature.FEATURE_CALORIES
	};

	private CustomDisplay() {
	}

	public static void clearCustomDisplay() {
		ConfigPreferences.getInstance().remove("is_display_custom");
	}

	public static int getCustomDisplay() {
		// Reads -1 when nothing is stored; hasCustomDisplay answers the same question by key
		// presence.
		return ConfigPreferences.getInstance().getInt("is_display_custom", -1);
	}

	/**
	 * Null or a feature missing from the table gives 0, the FEATURE_HR slot.
	 */
	public static int indexOfFeature(CRPDisplayFeature feature) {
		if (feature == null) {
			return 0;
		}

		for (int i = 0; i < features.length; i++) {
			if (feature == features[i]) {
				return i;
			}
		}
		return 0;
	}

	public static boolean hasCustomDisplay() {
		return ConfigPreferences.getInstance().contains("is_display_custom");
	}

	public static void setCustomDisplay(int index) {
		ConfigPreferences.getInstance().putInt("is_display_custom", index);
	}

	/**
	 * The list always holds FEATURE_TIME first and then the chosen feature, e.g. index 2 sends
	 * TIME and CALORIES; the index must be 0 to 2 for the table lookup.
	 */
	public static void applyDisplayFeature(int index) {
		List<CRPDisplayFeature> displayFeatures = new ArrayList<>();
		displayFeatures.add(CRPDisplayFeature.FEATURE_TIME);
		displayFeatures.add(features[index]);
		BleConnectionManager.getInstance().sendDisplayFeature(displayFeatures);
	}

}
