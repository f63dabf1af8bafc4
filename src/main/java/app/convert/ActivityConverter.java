/*
 * Converts device activity data into database entities. The step summary becomes an ActivityEntity
 * with goal completion ratios capped at 1, and it can also raise goal dialogs. The per-day step,
 * duration and calorie detail lists each become a TimingStepsEntity holding the list as JSON,
 * dated from the bean's history day. Every method is static and no state is shared between calls.
 * Each detail method returns null when its input or its list is null or empty.
 */
package app.convert;

import app.prefs.TrainingGoals;
import app.text.DateConverter;
import app.text.HealthMetrics;
import app.text.JsonUtils;

import com.caltenex.ble.conn.bean.CRPActivityDurationInfo;
import com.caltenex.ble.conn.bean.CRPCalorieDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;

import java.util.Date;
import java.util.List;

public class ActivityConverter {

    private ActivityConverter() {
    }

    /**
     * The distance and calories read from the bean are used as they are when isMetricSystem is
     * true. Otherwise distance is divided by 100 and calories by 10000; metricSystem is 1.0, so
     * the multiply does not change anything. For example, raw calories of 250000 become 25.
     */
    public static ActivityEntity toActivityEntity(CRPStepsInfo stepsInfo, boolean isMetricSystem,boolean isReceiver) {
        int step = stepsInfo.getSteps();

        float distance = stepsInfo.getDistance();
        float calorie = stepsInfo.getCalories();
        float metricSystem = 1.0f;
        if (!isMetricSystem) {
            distance = stepsInfo.getDistance() * metricSystem / 100.0f;
            calorie = stepsInfo.getCalories() * metricSystem / 10000.0f;
        }
        // The time value is HealthMetrics.stepsToDistance applied to the step count. The entity
        // stores it truncated to an int, but the float is kept for the completion ratio and the
        // goal check.
        float time = HealthMetrics.stepsToDistance(step);

        ActivityEntity activityEntity = new ActivityEntity();
        activityEntity.setDate(new Date());
        activityEntity.setUpdateDate(new Date());
        activityEntity.setSteps(step);
        activityEntity.setCalories(calorie);
        activityEntity.setDistance(distance);
        activityEntity.setTime((int) time);

        int goalStep = TrainingGoals.getCurrentStepsGoal();
        // The step count is divided as a float, so 6000 steps against a goal of 8000 give 0.75,
        // and 10000 steps give 1.25, which is stored as 1. A goal of 0 gives Infinity, which is
        // capped to 1, or NaN when the steps are also 0, and NaN is stored unchanged.
        float stepCompletion = step / (goalStep * 1.0f);
        activityEntity.setGoalSteps(goalStep);
        activityEntity.setStepCompletion(stepCompletion >= 1 ? 1 : stepCompletion);

        int goalCalories = TrainingGoals.getCurrentCaloriesGoal();
        float caloriesCompletion = calorie / (goalCalories * 1.0f);
        activityEntity.setGoalCalories(goalCalories);
        activityEntity.setCaloriesCompletion(caloriesCompletion >= 1 ? 1 : caloriesCompletion);

        int goalDuration = TrainingGoals.getCurrentDurationGoal();
        float timeCompletion = time / (goalDuration * 1.0f);
        activityEntity.setGoalDuration(goalDuration);
        activityEntity.setTimeCompletion(timeCompletion >= 1 ? 1 : timeCompletion);

        // The goal dialogs are only considered when isReceiver is true. The three checks are
        // independent and compare the uncapped values, so one call can request several dialogs.
        if(isReceiver){
            // 步数达到目标
            if (step >= goalStep) {
                TrainingGoals.showGoalsDialogIfNeeded(CRPGoalsType.STEPS);
            }
            // 卡路里达到目标
            if (calorie >= goalCalories) {
                TrainingGoals.showGoalsDialogIfNeeded(CRPGoalsType.CALORIES);
            }
            // 时长达到目标
            if (time >= goalDuration) {
                TrainingGoals.showGoalsDialogIfNeeded(CRPGoalsType.TIME);
            }
        }

        return activityEntity;
    }

    /**
     * The entity and its date are built before the list check, so a null or empty steps list
     * discards that work and returns null.
     */
    public static TimingStepsEntity toStepsEntity(CRPStepsDetailsInfo stepDetailsInfo) {
        if (stepDetailsInfo == null) {
            return null;
        }
        TimingStepsEntity timingStepsEntity = new TimingStepsEntity();
        Date date = DateConverter.fromHistoryDay(stepDetailsInfo.getHistoryDay());
        timingStepsEntity.setDate(date);
        timingStepsEntity.setUpdateDate(new Date());
        List<Integer> stepsList = stepDetailsInfo.getStepsList();
        if (stepsList == null || stepsList.isEmpty()) {
            return null;
        }
        // The whole step list is stored as a single JSON string and is not summed.
        timingStepsEntity.setSteps(JsonUtils.toJsonString(stepsList));
        return timingStepsEntity;
    }

    /**
     * Here the list is checked before any entity is created. Null input or an empty duration list
     * gives null.
     */
    public static TimingStepsEntity toDurationEntity(CRPActivityDurationInfo activityDurationInfo) {
        if (activityDurationInfo == null) {
            return null;
        }
        List<Integer> durationList = activityDurationInfo.getActivityDurationList();
        if (durationList == null || durationList.isEmpty()) {
            return null;
        }

        TimingStepsEntity timingStepsEntity = new TimingStepsEntity();
        Date date = DateConverter.fromHistoryDay(activityDurationInfo.getHistoryDay());
        timingStepsEntity.setDate(date);
        timingStepsEntity.setUpdateDate(new Date());
        timingStepsEntity.setExerciseDuration(JsonUtils.toJsonString(durationList));

        return timingStepsEntity;
    }

    /**
     * This is the same pattern for the per-day calorie list, which holds Float values and is
     * stored as JSON in the calories field.
     */
    public static TimingStepsEntity toCaloriesEntity(CRPCalorieDetailsInfo calorieDetailsInfo) {
        if (calorieDetailsInfo == null) {
            return null;
        }
        List<Float> calorieList = calorieDetailsInfo.getCalorieList();
        if (calorieList == null || calorieList.isEmpty()) {
            return null;
        }

        TimingStepsEntity timingStepsEntity = new TimingStepsEntity();
        Date date = DateConverter.fromHistoryDay(calorieDetailsInfo.getHistoryDay());
        timingStepsEntity.setDate(date);
        timingStepsEntity.setUpdateDate(new Date());
        timingStepsEntity.setCalories(JsonUtils.toJsonString(calorieList));
        return timingStepsEntity;
    }
}
