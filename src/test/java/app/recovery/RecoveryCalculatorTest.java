/*
 * Tests the recovery calculation against strength samples stored in the test database, and the
 * rules that feed it: exertion from a drop in strength, the exertion cap, and recommended sleep
 * blended from a strength-weighted model and an age model. storeStrength inserts one day's samples
 * as an array string through the DAO proxy. refreshRecovery then reads that day and returns an
 * entity, or null when the day has nothing positive to score. The database is opened before each
 * test.
 */
package app.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.db.proxy.TimingPhysicalStrengthDaoProxy;
import app.util.DateUtils;
import db.TestDatabase;

/** The recovery score's inputs: strength samples stored by a sync, exertion and sleep rules. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryCalculatorTest {

    /**
     * Yesterday at midnight, the day the samples are stored under and the recovery is refreshed
     * for.
     */
    private final Date yesterday = DateUtils.getDayStart(DateUtils.addDays(new Date(), -1));

    @Before
    public void setUp() {
        TestDatabase.open();
    }

    /**
     * Samples are passed as a text array such as "[0,80,70,75,60]", one value per slot.
     */
    private void storeStrength(Date date, String samples) {
        TimingPhysicalStrengthEntity entity = new TimingPhysicalStrengthEntity();
        entity.setDate(date);
        entity.setStrengthStr(samples);
        // A sync stamps each stored row; the column is NOT NULL.
        entity.setUpdateDate(new Date());
        TimingPhysicalStrengthDaoProxy.getInstance().insertEntity(entity);
    }

    @Test
    public void syncedStrengthGivesTheDayScoreAndItsExertion() {
        storeStrength(yesterday, "[0,80,70,75,60]");

        RecoveryEntity entity = RecoveryCalculator.refreshRecovery(yesterday, false);
        // Without sleep the first positive sample from slot 0 is the day's score.
        assertEquals(80.0, entity.getExertionScore(), 0.001);
        // Only the drops count: 80 to 70 and 75 to 60.
        double expected = RecoveryCalculator.calculateExertionDelta(80, 70)
                + RecoveryCalculator.calculateExertionDelta(75, 60);
        assertEquals(expected, RecoveryCalculator.resolveExertionReal(entity, yesterday), 0.001);
        // The goal is the exertion value of the day's score, 80.
        assertEquals(RecoveryCalculator.scoreToExertion(80), RecoveryCalculator.resolveExertionGoal(entity), 0.001);
    }

    @Test
    public void aDayWithoutPositiveStrengthHasNoRecovery() {
        // No row for the day gives null, and so does a row whose samples are all zero.
        assertNull(RecoveryCalculator.refreshRecovery(yesterday, false));
        storeStrength(yesterday, "[0,0,0]");
        assertNull(RecoveryCalculator.refreshRecovery(yesterday, false));
    }

    @Test
    public void exertionAccumulatesOnlyOnDropsAndIsCapped() {
        // A rise gives 0; a drop gives the difference of the two scores' exertion values, so the
        // arguments are ordered earlier score, then later score.
        assertEquals(0.0, RecoveryCalculator.calculateExertionDelta(50, 70), 0);
        assertEquals(RecoveryCalculator.scoreToExertion(70) - RecoveryCalculator.scoreToExertion(50),
                RecoveryCalculator.calculateExertionDelta(70, 50), 0.001);
        // A drop from 100 to 0 already reaches 36, the same ceiling capExertion applies;
        // capExertion also lifts negatives to 0, and a NaN score yields 0.
        assertEquals(36.0, RecoveryCalculator.calculateExertionDelta(100, 0), 0.001);
        assertEquals(0.0, RecoveryCalculator.calculateExertionDelta(Double.NaN, 10), 0);
        assertEquals(0.0, RecoveryCalculator.capExertion(-3), 0);
        assertEquals(36.0, RecoveryCalculator.capExertion(50), 0);
    }

    @Test
    public void recommendedSleepWeightsAndAgeBands() {
        // The strength model and the age model are weighted to a whole, the strength model more
        // as the share of hard days grows.
        for (double ratio : new double[]{0.1, 0.3, 0.6, 0.9}) {
            // At each of the four ratios the two weights add to 1, and the strength weight moves
            // from 0.5 at ratio 0.1 to 0.7 at 0.9.
            assertEquals(1.0, RecoveryCalculator.getGoalFactor(ratio) + RecoveryCalculator.efficiencyFactor(ratio), 1e-9);
        }
        assertEquals(0.5, RecoveryCalculator.getGoalFactor(0.1), 0);
        assertEquals(0.7, RecoveryCalculator.getGoalFactor(0.9), 0);
        // clampByAge keeps a value inside the age's band: for age 30 a 9 is brought down to 8.5,
        // for age 10 a 5 is raised to 9.
        assertEquals(8.5, RecoveryCalculator.clampByAge(30, 9), 0);
        assertEquals(9.0, RecoveryCalculator.clampByAge(10, 5), 0);
        // The age model's own recommendation for 50 already lies inside its band, so clamping
        // leaves it unchanged.
        assertEquals(RecoveryCalculator.getRecommendSleepByAge(50),
                RecoveryCalculator.clampByAge(50, RecoveryCalculator.getRecommendSleepByAge(50)), 0);
    }
}
