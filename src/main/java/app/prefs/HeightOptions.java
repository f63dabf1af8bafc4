/*
 * Lists heights 60 to 220 and maps a height to its list position.
 */
package app.prefs;

import java.util.ArrayList;
import java.util.List;

public class HeightOptions {

	private HeightOptions() {
	}

	public static List getHeightList() {
		List values = new ArrayList();

		for (int i = 60; i <= 220; i++) {
			values.add(i);
		}

		return values;
	}

	/**
	 * Clamps to 0..160, e.g. 175 gives 115 and 250 gives 160.
	 */
	public static int toHeightIndex(int height) {
		if (height < 60) {
			return 0;
		}

		if (height > 220) {
			return 160;
		}

		return height - 60;
	}

}
