/*
 * Collects the six current activity goals from TrainingGoals into a map. The keys are the same
 * preference names that DbNames.getGoalKeys lists.
 */
package app.export;

import java.util.LinkedHashMap;
import java.util.Map;

import app.prefs.TrainingGoals;

public final class GoalSnapshot implements GoalSource {
    @Override
    public Map<String, Object> getGoals() {
        // An insertion-ordered map keeps the keys in the same order as the goal key list, with the
        // user goals first and the training-day goals after.
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("user_goal_steps", TrainingGoals.getUserStepsGoal());
        result.put("user_goal_calories", TrainingGoals.getUserCaloriesGoal());
        result.put("user_goal_duration", TrainingGoals.getUserDurationGoal());
        result.put("training_day_goal_steps", TrainingGoals.getTrainingDayStepsGoal());
        result.put("training_day_goal_calories", TrainingGoals.getTrainingDayCaloriesGoal());
        result.put("training_day_goal_duration", TrainingGoals.getTrainingDayDurationGoal());
        return result;
    }
}
