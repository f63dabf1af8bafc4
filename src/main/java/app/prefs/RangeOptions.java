/*
 * Builds two integer option lists, 1 to 15 and 15 to 90, and maps a value to its clamped position
 * in each.
 */
package app.prefs;

import java.util.ArrayList;
import java.util.List;

public class RangeOptions {

	private RangeOptions() {
	}

	private static List rangeList(int start, int end) {
		List values = new ArrayList();

		for (int i = start; i <= end; i++) {
			values.add(i);
		}

		return values;
	}

	public static List getLowValues() {
		return rangeList(1, 15);
	}

	public static int getLowIndex(int low) {
		return indexInRange(low, 1, 15);
	}

	public static List getHighValues() {
		return rangeList(15, 90);
	}

	public static int getHighIndex(int high) {
		return indexInRange(high, 15, 90);
	}

	/**
	 * Clamps value - low into 0..high - low, e.g. getHighIndex(100) gives 75 and getLowIndex(0)
	 * gives 0.
	 */
	private static int indexInRange(int value, int low, int high) {
		int index = value - low;
		if (index < 0) {
			index = 0;
		}
		if (high - low < index) {
			return high - low;
		}

		return index;
	}

}
