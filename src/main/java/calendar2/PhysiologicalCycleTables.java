/*
 * Holds fixed integer tables that are read by index through four static getters; the class cannot
 * be instantiated.
 */
package calendar2;

public class PhysiologicalCycleTables {

    private PhysiologicalCycleTables() {
    }

    private static final int[] periodDaysTable = {4, 2, 3, 4, 3, 2};
    private static final int[] ovulationDaysTable = {12, 14, 17, 23, 20};
    private static final int[] cycleLengthTable = {35, 48, 66, 74, 88, 90, 87, 72, 51, 43};
    private static final int[] intervalTable = {35, 26, 22, 18, 14, 12, 8, 4, 2};

    /**
     * An index at or past the end returns the last entry rather than wrapping, so index 7 returns
     * the fifth value.
     */
    public static int getOvulationDayValue(int index) {
        if (ovulationDaysTable.length <= index) {
            return ovulationDaysTable[ovulationDaysTable.length - 1];
        }
        return ovulationDaysTable[index];
    }

    /**
     * Wraps with modulo, so index 10 reads entry 1 of the 9 entries. A negative index throws
     * ArrayIndexOutOfBoundsException, because Java's % keeps the sign.
     */
    public static int getIntervalValue(int index) {
        int length = intervalTable.length;
        return intervalTable[index % length];
    }

    public static int getPeriodDayValue(int index) {
        int length = periodDaysTable.length;
        return periodDaysTable[index % length];
    }

    public static int getCycleLengthValue(int index) {
        int length = cycleLengthTable.length;
        return cycleLengthTable[index % length];
    }
}
