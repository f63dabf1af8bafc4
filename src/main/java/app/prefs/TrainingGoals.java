/*
 * Manages daily step, calorie and duration goals. There is a regular set and a training-day set,
 * and the training-day set is chosen by a weekday bitmask and an on/off switch. Each goal getter
 * returns a stored goal or a default derived from the user's BMI. Per goal type, it records when
 * the goal-reached prompt was last shown; showGoalsDialogIfNeeded uses that timestamp to prompt at
 * most once per calendar day, either as an in-app dialog or as a notification.
 */
package app.prefs;

import android.app.Activity;

import app.health.timing.ConfigPreferences;
import app.notification.NotificationHelper;
import app.text.HealthMetrics;
import app.tracking.ActivityTracker;
import app.util.DateUtils;
import app.dialogs.DailyGoalsReachedDialog;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.ring.RingApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrainingGoals {

    public static boolean isTrainingDayState() {
        return ConfigPreferences.getInstance().getBoolean("training_day_state", false);
    }

    public static int getTrainingDay() {
        return ConfigPreferences.getInstance().getInt("training_day", 0);
    }

    private static boolean isTrainingDayToday() {
        // Shifts the DateUtils weekday down by one and folds 7 to 0 to index the seven-slot array
        // from parseTrainingDays. Today counts only if its bit is set and the training-day switch
        // is on.
        int dayOfWeek = DateUtils.getDayOfWeek(new Date()) - 1;
        if (dayOfWeek == 7) {
            dayOfWeek = 0;
        }
        return parseTrainingDays(getTrainingDay())[dayOfWeek] && isTrainingDayState();
    }

    public static void clearTrainingDayGoals() {
        ConfigPreferences.getInstance().remove("training_day_goal_steps");
        ConfigPreferences.getInstance().remove("training_day_goal_calories");
        ConfigPreferences.getInstance().remove("training_day_goal_duration");
    }

    public static void setCaloriesGoalsDialogShowTime(long timeMillis) {
        ConfigPreferences.getInstance().putLong("calories_goals_dialog_show_time", timeMillis);
    }

    public static void recordGoalsDialogShown(CRPGoalsType goalType) {
        long nowMillis = System.currentTimeMillis();
        // Each goal type keeps its own timestamp key; any other type records nothing.
        if (goalType == CRPGoalsType.STEPS) {
            setDailyGoalsDialogShowTime(nowMillis);
        } else if (goalType == CRPGoalsType.CALORIES) {
            setCaloriesGoalsDialogShowTime(nowMillis);
        } else if (goalType == CRPGoalsType.TIME) {
            setDurationGoalsDialogShowTime(nowMillis);
        }
    }

    public static void setUserGoals(int steps, int calories, int duration) {
        ConfigPreferences.getInstance().putInt("user_goal_steps", steps);
        ConfigPreferences.getInstance().putInt("user_goal_calories", calories);
        ConfigPreferences.getInstance().putInt("user_goal_duration", duration);
    }

    public static void setDurationGoalsDialogShowTime(long timeMillis) {
        ConfigPreferences.getInstance().putLong("duration_goals_dialog_show_time", timeMillis);
    }

    public static void setDailyGoalsDialogShowTime(long timeMillis) {
        ConfigPreferences.getInstance().putLong("daily_goals_dialog_show_time", timeMillis);
    }

    public static void setTrainingDayGoals(int steps, int calories, int duration) {
        ConfigPreferences.getInstance().putInt("training_day_goal_steps", steps);
        ConfigPreferences.getInstance().putInt("training_day_goal_calories", calories);
        ConfigPreferences.getInstance().putInt("training_day_goal_duration", duration);
    }

    public static void setTrainingDayState(boolean trainingDay) {
        ConfigPreferences.getInstance().putBoolean("training_day_state", trainingDay);
    }

    public static void setTrainingDay(int trainingDayMask) {
        ConfigPreferences.getInstance().putInt("training_day", trainingDayMask);
    }

    public static void showGoalsDialogIfNeeded(CRPGoalsType goalType) {
        // An unset timestamp reads as 0, which is not today, so a first call for each type goes on
        // past this check.
        long lastShownMillis = getGoalsDialogShowTime(goalType);
        Calendar lastShownCalendar = Calendar.getInstance();
        lastShownCalendar.setTimeInMillis(lastShownMillis);
        if (DateUtils.isSameDay(new Date(), lastShownCalendar.getTime())) {
            return;
        }

        String screenState = ScreenState.getScreenState();
        // The time is recorded before choosing how to notify, so a later call on the same day
        // returns early whichever path runs.
        recordGoalsDialogShown(goalType);
        // The in-app dialog is used only when the screen state is the user-present broadcast
        // action and at least one activity is started; otherwise a notification is posted.
        if (screenState.equals("android.intent.action.USER_PRESENT")) {
            if (ActivityTracker.getInstance().getStartedCount() > 0) {
                showGoalsDialog(ActivityTracker.getInstance().getTopActivity(), goalType);
            } else {
                NotificationHelper.notifyDailyGoal(RingApplication.getAppContext(), goalType);
            }
        } else {
            NotificationHelper.notifyDailyGoal(RingApplication.getAppContext(), goalType);
        }
    }

    private static void showGoalsDialog(Activity activity, CRPGoalsType goalType) {
        // Switches to the Android main thread so the dialog is built and shown there, whatever
        // thread this is called from.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> new DailyGoalsReachedDialog(activity, goalType).show());
    }

    // Bit i of the mask marks day i of the week as a training day
    public static boolean[] parseTrainingDays(int trainingDayMask) {
        boolean[] selectedDays = new boolean[7];
        // Reversing the binary string puts bit 0 first: mask 5 is "101", marking days 0 and 2, and
        // mask 6 reverses to "011", marking days 1 and 2. Masks must stay within 0 to 127, because
        // longer bit strings would index past the seven slots.
        String bitString = new StringBuffer(Integer.toBinaryString(trainingDayMask)).reverse()
                .toString();
        for (int i = 0; i < bitString.length(); ++i) {
            if (Integer.parseInt(bitString.substring(i, i + 1)) == 1) {
                selectedDays[i] = true;
            }
        }
        return selectedDays;
    }

    public static int getUserCaloriesGoal() {
        // The default is computed on every call, even when a goal is stored, so this reads the
        // user record each time.
        return ConfigPreferences.getInstance().getInt("user_goal_calories",
                getDefaultCaloriesGoal());
    }

    public static long getCaloriesGoalsDialogShowTime() {
        return ConfigPreferences.getInstance().getLong("calories_goals_dialog_show_time", 0);
    }

    public static int getTrainingDayCaloriesGoal() {
        return ConfigPreferences.getInstance().getInt("training_day_goal_calories",
                getDefaultCaloriesGoal());
    }

    public static long getGoalsDialogShowTime(CRPGoalsType goalType) {
        if (goalType == CRPGoalsType.STEPS) {
            return getDailyGoalsDialogShowTime();
        }
        if (goalType == CRPGoalsType.CALORIES) {
            return getCaloriesGoalsDialogShowTime();
        }
        if (goalType == CRPGoalsType.TIME) {
            return getDurationGoalsDialogShowTime();
        }
        // Unknown goal types read as 0, the same as an unset timestamp.
        return 0;
    }

    public static int getUserDurationGoal() {
        return ConfigPreferences.getInstance().getInt("user_goal_duration",
                getDefaultDurationGoal());
    }

    public static long getDurationGoalsDialogShowTime() {
        return ConfigPreferences.getInstance().getLong("duration_goals_dialog_show_time", 0);
    }

    public static int getTrainingDayDurationGoal() {
        return ConfigPreferences.getInstance().getInt("training_day_goal_duration",
                getDefaultDurationGoal());
    }

    public static int getCurrentCaloriesGoal() {
        if (isTrainingDayToday()) {
            return getTrainingDayCaloriesGoal();
        }
        return getUserCaloriesGoal();
    }

    public static List getCaloriesGoalOptions() {
        List goalOptions = new ArrayList();
        // Gives 30 options, from 100 to 3000 in steps of 100.
        for (int calories = 100; calories <= 3000; calories += 100) {
            goalOptions.add(calories);
        }
        return goalOptions;
    }

    public static int caloriesGoalToIndex(int calories) {
        // Inverse of the options list: 1500 gives index 14. Values between steps are truncated, so
        // 1550 also gives 14.
        return (calories - 100) / 100;
    }

    public static int getCurrentDurationGoal() {
        if (isTrainingDayToday()) {
            return getTrainingDayDurationGoal();
        }
        return getUserDurationGoal();
    }

    public static List getHourOptions() {
        List hourOptions = new ArrayList();
        for (int hour = 0; hour <= 10; ++hour) {
            hourOptions.add(hour);
        }
        return hourOptions;
    }

    public static int hourValue(int hourIndex) {
        // Returns the index unchanged because the hour options start at 0 with step 1; minuteValue
        // below works the same way.
        return hourIndex;
    }

    public static List getMinuteOptions() {
        List minuteOptions = new ArrayList();
        for (int minute = 0; minute <= 59; ++minute) {
            minuteOptions.add(minute);
        }
        return minuteOptions;
    }

    public static int minuteValue(int minuteIndex) {
        return minuteIndex;
    }

    public static int getCurrentStepsGoal() {
        // Training-day goals apply only when today's bit is set and the switch is on; each goal
        // falls back to its BMI default when unset.
        if (isTrainingDayToday()) {
            return getTrainingDayStepsGoal();
        }
        return getUserStepsGoal();
    }

    public static List getStepsGoalOptions() {
        List goalOptions = new ArrayList();
        // Gives 32 options, from 4000 to 35000 in steps of 1000.
        for (int steps = 4000; steps <= 35000; steps += 1000) {
            goalOptions.add(steps);
        }
        return goalOptions;
    }

    public static int stepsGoalToIndex(int steps) {
        // 10000 steps gives index 6; values below 4000 give a negative index.
        return (steps - 4000) / 1000;
    }

    public static int getDefaultCaloriesGoal() {
        // Each default goal passes the current height and weight, each read in the active
        // measurement system's units, to HealthMetrics.bmi, then maps the result to a goal.
        return HealthMetrics.bmiToPoints(
                HealthMetrics.bmi(Height.getCurrentHeight(), Weight.getCurrentWeight()));
    }

    public static int getDefaultDurationGoal() {
        return HealthMetrics.bmiToExerciseMinutes(
                HealthMetrics.bmi(Height.getCurrentHeight(), Weight.getCurrentWeight()));
    }

    public static int getDefaultStepsGoal() {
        return HealthMetrics.bmiToDailySteps(
                HealthMetrics.bmi(Height.getCurrentHeight(), Weight.getCurrentWeight()));
    }

    public static int getUserStepsGoal() {
        return ConfigPreferences.getInstance().getInt("user_goal_steps", getDefaultStepsGoal());
    }

    public static long getDailyGoalsDialogShowTime() {
        return ConfigPreferences.getInstance().getLong("daily_goals_dialog_show_time", 0);
    }

    public static int getTrainingDayStepsGoal() {
        return ConfigPreferences.getInstance().getInt("training_day_goal_steps",
                getDefaultStepsGoal());
    }
}
