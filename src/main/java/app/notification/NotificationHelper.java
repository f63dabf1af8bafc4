/*
 * Builds and cancels notifications through NotificationBuilder, each kind under a fixed integer id
 * that the matching cancel method reuses. Three private builders differ in what they set.
 * buildNotification uses the app name as title and is ongoing. buildTitledNotification takes a
 * caller title and is not ongoing. buildActivityNotification opens a workout screen with extras
 * and always passes show as false. The notify methods drop the built Notification, while
 * createWorkoutNotification, buildGpsStartedNotification and buildStepsNotification return it to
 * the caller.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.gps.GpsAMapWorkoutActivity;
import com.dravelio.ring.health.workout.gps.GpsGoogleMapWorkoutActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkoutActivity;

import app.prefs.TrainingGoals;
import app.text.LocationUtils;

import app.notifier.NotificationBuilder;

public class NotificationHelper
{
    /**
     * Shared by notifyMessage, where show is true, and buildQuietNotification, where it is false.
     * This builder is always ongoing and always targets MainActivity.
     */
    private static Notification buildNotification(Context ctx, String message, int id, boolean show) {
        return NotificationBuilder.with(ctx)
            .setPriority(2)
            .setTitle(ctx.getString(R.string.app_name))
            .setContent(message)
            .setSmallIcon(R.mipmap.ic_notification)
            .setDefaults(4)
            .setNotificationId(id)
            .setShow(show)
            .setOngoing(true)
            .setTargetActivity(MainActivity.class)
            .build()
            .getNotification();
    }

    /**
     * Used for the low-battery, heart-rate, sedentary and daily-goal alerts (ids 3 to 6), each
     * with its own title. It sets ongoing to false.
     */
    private static Notification buildTitledNotification(Context ctx, String title, String message, int id, boolean show) {
        return NotificationBuilder.with(ctx)
                .setPriority(2)
                .setTitle(title)
                .setContent(message)
                .setSmallIcon(R.mipmap.ic_notification)
                .setDefaults(4)
                .setNotificationId(id)
                .setShow(show)
                .setTargetActivity(MainActivity.class)
                .setOngoing(false)
                .build()
                .getNotification();
    }

    private static Notification buildActivityNotification(Context ctx, Class<?> targetClass, int trainingType, int id) {
        // The extras carry the workout type together with a fixed training_state of 1 for the
        // target activity to read.
        Bundle bundle=new Bundle();
        bundle.putInt("training_type",trainingType);
        bundle.putInt("training_state",1);
        return NotificationBuilder.with(ctx)
                .setPriority(2)
                .setTitleRes(R.string.app_name)
                .setContentRes(R.string.notification_in_workout)
                .setSmallIcon(R.mipmap.ic_notification)
                .setDefaults(4)
                .setNotificationId(id)
                .setShow(false)
                .setTargetActivityWithExtras(targetClass,bundle)
                .setOngoing(false)
                .build()
                .getNotification();
    }

    /**
     * Removes id 8, the id notifyBluetoothDisabled uses.
     */
    public static void cancelNotification8(Context ctx) {
        NotificationBuilder.with(ctx).cancel(8);
    }

    /**
     * 移除通知，一般显示的消息通知
     */
    public static void cancelNotification2(Context ctx) {
        // Id 2 matches notifyMessage.
        NotificationBuilder.with(ctx).cancel(2);
    }

    /**
     * 移除通知 gps 开始运动提示
     */
    public static void cancelNotification7(Context ctx) {
        // Id 7 matches buildGpsStartedNotification.
        NotificationBuilder.with(ctx).cancel(7);
    }


    /**
     * 移除通知 用于提示实时正在进行的运动，目前主要是步数信息
     */
    public static void cancelNotification1(Context ctx) {
        // Id 1 is shared by createWorkoutNotification and buildStepsNotification, so this removes
        // whichever of the two was built last.
        NotificationBuilder.with(ctx).cancel(1);
    }

    public static void cancelNotification9(Context ctx) {
        NotificationBuilder.with(ctx).cancel(9);
    }

    /**
     * 通知蓝牙断开连接
     */
    public static void notifyBluetoothDisabled(Context ctx) {
        // Goes through the quiet builder (show false, ongoing) under id 8. The returned
        // Notification is dropped.
        buildQuietNotification(ctx, ctx.getString(R.string.notification_bluetooth_disable), 8);
    }

    /**
     * 通知每日目标
     */
    public static void notifyDailyGoal(Context ctx, CRPGoalsType goalsType) {
        // If goalsType is null or none of the three checked values, the steps unit is used with a
        // value of 0. Each branch reads its own goal from TrainingGoals.
        int currentSteps = 0;
        String unit = ctx.getString(R.string.activity_steps).toLowerCase();
        if (goalsType == CRPGoalsType.CALORIES) {
            unit = ctx.getString(R.string.gps_training_kcal).toLowerCase();
            currentSteps=TrainingGoals.getCurrentCaloriesGoal();
        } else if (goalsType == CRPGoalsType.TIME) {
            unit = ctx.getString(R.string.unit_minute).toLowerCase();
            currentSteps=TrainingGoals.getCurrentDurationGoal();
        } else if (goalsType == CRPGoalsType.STEPS) {
            unit = ctx.getString(R.string.activity_steps).toLowerCase();
            currentSteps=TrainingGoals.getCurrentStepsGoal();
        }
        // The goal value, a space and the lowercased unit string fill the single format argument.
        // For example, a calories goal of 300 inserts "300" followed by the kcal label.
        String contentText = ctx.getString(R.string.dialog_daily_goals_content,currentSteps+" "+unit);
        buildTitledNotification(ctx,
                ctx.getString(R.string.dialog_daily_goals_title),
                contentText,
                6,
                true);
    }

    public static void notifyMessage(Context ctx, String message) {
        // Every call reuses id 2, so a new message replaces the earlier one rather than adding
        // another.
        buildNotification(ctx, message, 2, true);
    }

    public static Notification createWorkoutNotification(Context ctx, int workoutType) {
        // This always uses id 1, the same id as buildStepsNotification.
        return buildWorkoutNotificationForType(ctx, workoutType, 1);
    }

    public static Notification buildGpsStartedNotification(Context ctx) {
        // Id 7 with show false. The Notification is returned for the caller to use.
        return buildQuietNotification(ctx,
                ctx.getString(R.string.gps_training_started_tips),
                7);
    }

    public static void notifyHighHeartRate(Context ctx, int heartRate) {
        // The heart rate is passed as the format argument of the content string, under id 4.
        String contentText = ctx.getString(R.string.dialog_high_heart_rate_content,heartRate);
        buildTitledNotification(ctx,
                ctx.getString(R.string.dialog_high_heart_rate_title),
                contentText,
                4,
                true);
    }

    public static void notifyLowBattery(Context ctx) {
        // The percentage is always the literal "5%", whatever value the caller has. Id 3.
        String contentText = ctx.getString(R.string.dialog_low_battery_content,"5%");
        buildTitledNotification(ctx,
                ctx.getString(R.string.dialog_low_battery_title),
                contentText,
                3,
                true);
    }

    /**
     * The same as buildNotification with show fixed to false.
     */
    private static Notification buildQuietNotification(Context ctx, String message, int id) {
        return buildNotification(ctx, message, id, false);
    }

    public static void notifySedentary(Context ctx) {
        // Fixed content string under id 5.
        String contentText = ctx.getString(R.string.dialog_sedentary_reminder_content);
        buildTitledNotification(ctx,
                ctx.getString(R.string.dialog_sedentary_reminder_title),
                contentText,
                5,
                true);
    }

    public static Notification buildStepsNotification(Context ctx) {
        // The number formatted into the text is TrainingGoals.getCurrentStepsGoal(). Id 1 and
        // quiet.
        String contentText = String.format(ctx.getString(R.string.notification_current_steps), TrainingGoals.getCurrentStepsGoal());
        return buildQuietNotification(ctx,
                contentText,
                1);
    }

    private static Notification buildWorkoutNotificationForType(Context ctx, int workoutType, int id) {
        Class<?> targetClass;

        // GPS workouts open GpsGoogleMapWorkoutActivity when LocationUtils.canUseLocation returns
        // true, and GpsAMapWorkoutActivity otherwise. All other workout types open
        // PopularWorkoutActivity.
        if (WorkOutTrainingType.isGpsWorkOut(workoutType)) {
            if (LocationUtils.canUseLocation(ctx)) {
                targetClass = GpsGoogleMapWorkoutActivity.class;
            }else {
                targetClass = GpsAMapWorkoutActivity.class;
            }
        } else {
            targetClass = PopularWorkoutActivity.class;
        }

        return buildActivityNotification(ctx, targetClass, workoutType, id);
    }
}
