/*
 * Computes how far an activity record has come toward the user's current calorie, duration and
 * step goals. Each public method returns 0 for a null record. Otherwise it returns the completion
 * value already stored on the record. Only when that value is null does it divide the record's raw
 * amount by the matching goal from TrainingGoals.
 */
package app.text;

import com.dravelio.ring.common.db.entity.ActivityEntity;

import app.prefs.TrainingGoals;

public class ActivityCompletion {
    private ActivityCompletion() {
    }

    /**
     * Multiplying the goal by 1f forces float division, so 150 calories against a goal of 300
     * gives 0.5, not 0. A goal of 0 gives Infinity or NaN rather than an exception.
     */
    private static Float calorieRatio(int calories) {
        return calories / (TrainingGoals.getCurrentCaloriesGoal() * 1f);
    }

    public static Float calorieCompletion(ActivityEntity activityEntity) {
        if (activityEntity == null) {
            return 0f;
        }

        Float calorieCompletion = activityEntity.getCaloriesCompletion();

        if (calorieCompletion == null) {
            return calorieRatio(activityEntity.getCalories().intValue());
        }

        return calorieCompletion;
    }

    private static Float timeRatio(float time) {
        return time / (TrainingGoals.getCurrentDurationGoal() * 1f);
    }

    public static Float timeCompletion(ActivityEntity activityEntity) {
        if (activityEntity == null) {
            return 0f;
        }

        Float timeCompletion = activityEntity.getTimeCompletion();

        if (timeCompletion == null) {
            return timeRatio(activityEntity.getTime());
        }

        return timeCompletion;
    }

    private static Float stepRatio(int steps) {
        return steps / (TrainingGoals.getCurrentStepsGoal() * 1f);
    }

    public static Float stepCompletion(ActivityEntity activityEntity) {
        if (activityEntity == null) {
            return 0f;
        }

        Float stepCompletion = activityEntity.getStepCompletion();

        if (stepCompletion == null) {
            return stepRatio(activityEntity.getSteps());
        }

        return stepCompletion;
    }
}
