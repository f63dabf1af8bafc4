/*
 * Pins how counts are turned into whole percentages that add up to 100, and that all-zero counts
 * give all zeros.
 */
package app.text;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PercentDistributionUtilsTest {

    @Test
    public void roundedSharesAlwaysSumToHundred() {
        // The floors 33 + 33 + 33 and 16 + 83 each leave one point; it goes to the first of equal
        // fractions and to the larger fraction, .67 over .33.
        assertArrayEquals(new int[] {34, 33, 33}, PercentDistributionUtils.distributePercent(new int[] {1, 1, 1}));
        assertArrayEquals(new int[] {17, 83}, PercentDistributionUtils.distributePercent(new int[] {1, 5}));
        assertArrayEquals(new int[] {0, 0}, PercentDistributionUtils.distributePercent(new int[] {0, 0}));
    }
}
