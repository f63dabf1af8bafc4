/*
 * Pins the option lists behind the goal screen's wheels, the lookups from a goal value to its
 * wheel index, and the conversion of a training-day bit mask into seven flags. Every call is
 * static, so no setup is needed.
 */
package app.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * Goal limits as the goal screen's wheels offer them, and the training-day mask.
 */
public class TrainingGoalsTest {

    @Test
    public void stepAndCalorieGoalsStayWithinTheirWheels() {
        List steps = TrainingGoals.getStepsGoalOptions();
        assertEquals(4000, steps.get(0));
        assertEquals(35000, steps.get(steps.size() - 1));
        // Running from 4000 to 35000 in 32 entries means steps of 1000: (35000 - 4000) / 1000 + 1
        // = 32.
        assertEquals(32, steps.size());
        assertEquals(steps.indexOf(12000), TrainingGoals.stepsGoalToIndex(12000));
        // The top value maps to the last index, so a stored maximum lands on the wheel's last row.
        assertEquals(steps.size() - 1, TrainingGoals.stepsGoalToIndex(35000));

        List calories = TrainingGoals.getCaloriesGoalOptions();
        assertEquals(100, calories.get(0));
        assertEquals(3000, calories.get(calories.size() - 1));
        assertEquals(calories.indexOf(500), TrainingGoals.caloriesGoalToIndex(500));
        assertEquals(calories.size() - 1, TrainingGoals.caloriesGoalToIndex(3000));
    }

    @Test
    public void durationWheelsCoverUpToTenHoursFiftyNine() {
        List hours = TrainingGoals.getHourOptions();
        List minutes = TrainingGoals.getMinuteOptions();
        assertEquals(10, hours.get(hours.size() - 1));
        assertEquals(59, minutes.get(minutes.size() - 1));
        // 95 minutes shows as 1 h 35 min on the wheels.
        assertEquals(1, TrainingGoals.hourValue(95 / 60));
        assertEquals(35, TrainingGoals.minuteValue(95 % 60));
    }

    @Test
    public void trainingDayMaskBitIsTheDayIndex() {
        // 5 is binary 101, so bits 0 and 2 are set and flags 0 and 2 come back true; a mask of 0
        // gives seven false flags.
        assertArrayEquals(new boolean[]{true, false, true, false, false, false, false},
                TrainingGoals.parseTrainingDays(5));
        assertArrayEquals(new boolean[7], TrainingGoals.parseTrainingDays(0));
    }
}
