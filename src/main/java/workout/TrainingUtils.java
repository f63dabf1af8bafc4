/*
 * Helper routines for workout records: converting goal values between stored and display units,
 * formatting times, durations and counts for views, and finding a training type's icon and name by
 * its position in WorkOutTrainingType. They also upload GPS workouts. The upload starts in
 * uploadPendingTrainings, which needs a stored access token. It collects GPS workouts from the
 * shared WorkOutRecordsDaoProxy, keeps those not yet shared and sends them one at a time; each
 * upload callback removes the head of the list and sends the next.
 */
package workout;

import app.text.TrackPaceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.widget.TextView;

import app.util.DateUtils;
import app.util.DecimalUtils;
import app.util.UnitConverter;

import app.prefs.MeasurementSystemSettings;
import app.prefs.TimeFormat;
import app.media.PreferenceStore;
import app.db.proxy.WorkOutRecordsDaoProxy;

import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.dahalo.R;
import com.dravelio.lib.chartwidgets.EmptyChecks;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.user.strava.StravaHttpDelegate;
import com.dravelio.ring.user.strava.utils.StravaProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import logging.AppLogger;

public class TrainingUtils {

    /**
     * Static and shared by every caller; getGpsWorkOutRecords reads all its records through it.
     */
    static WorkOutRecordsDaoProxy repository = new WorkOutRecordsDaoProxy();

    private TrainingUtils() {

    }

    /**
     * 从内存数据中上传，与数据库无关
     **/
    static void uploadNextGpx(List trainingList, StravaHttpDelegate stravaHttpDelegate) {
        // After a callback has removed the head, the new head is the next pending record, so each
        // call sends exactly one upload.
        uploadFirstGpx(trainingList, stravaHttpDelegate);
    }

    public static float computeElevationGain(List coordinatesList) {

        // Precondition: a non-null list of Double elevations. Each entry is unboxed by a cast, so
        // any other element type throws ClassCastException.
        if (coordinatesList.size() < 2) {
            return 0;
        }
        double elevationGain = 0;

        double max, min;
        max = 0;
        min = (double) coordinatesList.get(0);
        for (int i = 1; i < coordinatesList.size(); i++) {
            double previous = (double) coordinatesList.get(i - 1);
            double elevation = (double) coordinatesList.get(i);

            if (max < elevation) {
                max = elevation;
            }

            if (min > elevation) {
                min = elevation;
            }

            // Only upward steps count, and only those from 0.2 to 4 inclusive. For example, 10.0,
            // 10.5, 16.0, 16.1 gives 0.5, because 5.5 is above 4 and 0.1 is below 0.2. max and min
            // are only printed and do not affect the result.
            if (previous < elevation) {
                double rise = elevation - previous;

                if (rise < 0.2 || rise > 4) {
                    continue;
                }

                System.out.println("elevation temp: " + rise);
                elevationGain += rise;
            }

        }
        System.out.println("elevation total2: " + elevationGain);
        System.out.println("elevation max: " + max);
        System.out.println("elevation min: " + min);
        return (float) elevationGain;
    }

    public static long toUtcAdjustedMillis(Date date) {
        if (date == null) {
            return 0;
        }

        // Both offsets are taken for the current instant rather than for the given date, and
        // converted to whole seconds.
        TimeZone gmt8TimeZone = TimeZone.getTimeZone("Asia/Shanghai");
        int gmt8Offset = gmt8TimeZone.getOffset(System.currentTimeMillis()) / 1000;

        TimeZone localTimeZone = TimeZone.getDefault();
        int localOffset = localTimeZone.getOffset(System.currentTimeMillis()) / 1000;

        // Shifts the time by the gap between the fixed zone and the device zone and drops the
        // milliseconds. For example, on a device at UTC the gap is 28800 s minus 0, so
        // 12:00:00.750 becomes 04:00:00.000.
        return (date.getTime() / 1000L - (gmt8Offset - localOffset)) * 1000L;
    }

    public static int toDisplayGoal(CRPGoalsType goalsType, int storedValue) {
        // Inverse of toStoredGoal: distance is stored in meters, so 5000 shows as 5 km or,
        // rounded, 3 miles.
        if (goalsType == CRPGoalsType.DISTANCE) {
            if (MeasurementSystemSettings.isImperial()) {
                return (int) Math.round(UnitConverter.metersToMiles(storedValue));
            }
            return (int) Math.round(UnitConverter.metersToKilometers(storedValue));
        }

        if (goalsType == CRPGoalsType.TIME) {
            // Time is stored in seconds, and integer division drops leftover seconds, so 1830
            // shows as 30 minutes.
            return storedValue / 60;
        }

        if (goalsType == CRPGoalsType.PACE) {
            // Pace values up to 100 come from metric input; imperial input is stored plus 100 (see
            // toStoredGoal). The 1.6 factor applies only when the stored and displayed systems
            // differ. For example, 105 shown in metric gives (int)(5 / 1.6) = 3, and 5 shown in
            // imperial gives 8.
            if (storedValue <= 100) {
                if (!MeasurementSystemSettings.isImperial()) {
                    return storedValue;
                }
                return (int) (storedValue * 1.6f);
            }

            int value = storedValue - 100;
            if (MeasurementSystemSettings.isImperial()) {
                return value;
            }
            return (int) (value / 1.6f);
        }

        return storedValue;
    }

    private static List getGpsWorkOutRecords() {
        // Returns null, not an empty list, when there are no records or no GPS records; callers
        // check the result with isNullOrEmptyList.
        List gpsTrainingList = null;
        List trainingList = repository.getAllWorkOuts();
        if (EmptyChecks.isNullOrEmptyList(trainingList)) {
            return gpsTrainingList;
        }
        AppLogger.log("TrainingUtils gpsTrainingList=" + trainingList.size());
        gpsTrainingList = new ArrayList();
        for (WorkOutRecordsEntity workOutRecordsEntity : (List<WorkOutRecordsEntity>) trainingList) {
            AppLogger.log("TrainingUtils TrainingRecordsEntity=" + workOutRecordsEntity.getId());
            Integer trainingType = workOutRecordsEntity.getTrainingType();
            if (trainingType != null) {
                if (WorkOutTrainingType.isGpsWorkOut(trainingType)) {
                    // Each GPS record is loaded again by its start date, and records that do not
                    // load are skipped.
                    workOutRecordsEntity = repository.getWorkOutByDate(workOutRecordsEntity.getStartDate());
                    if (workOutRecordsEntity == null) {
                        continue;
                    }
                    AppLogger.log("TrainingUtils trainingType=" + trainingType + ", WorkOutRecordsEntity.getTrainingType()=" + workOutRecordsEntity.getTrainingType());

                    // The reloaded entity gets the type from the first list, so each returned
                    // record carries the type that passed the GPS check.
                    workOutRecordsEntity.setTrainingType(trainingType);
                    gpsTrainingList.add(workOutRecordsEntity);
                }
            }
        }
        if (gpsTrainingList.isEmpty()) return null;
        return gpsTrainingList;
    }

    public static int toStoredGoal(CRPGoalsType goalsType, int value) {
        // Converts user input to storage units: kilometers or miles become meters, and minutes
        // become seconds. Imperial pace gets plus 100 so toDisplayGoal can tell the systems apart,
        // while metric pace and other goal types pass through. For example, 5 km gives 5000 and
        // imperial pace 5 gives 105.
        if (goalsType == CRPGoalsType.DISTANCE) {
            if (MeasurementSystemSettings.isImperial()) {
                return UnitConverter.milesToMeters(value);
            }
            return (int) (value * 1000d);
        }

        if (goalsType == CRPGoalsType.TIME) {
            return value * 60;
        }

        if (goalsType == CRPGoalsType.PACE && MeasurementSystemSettings.isImperial()) {
            return value + 100;
        }

        return value;
    }

    public static String formatGpsTrainingEnd(Context context, Date date) {
        String timeFormat;
        int timeSystem = TimeFormat.getTimeSystem(context);
        String timeFormat24 = context.getString(R.string.sleep_wake_up_time_format_24);
        // 0 selects the 12-hour format
        if (timeSystem == 0) {
            timeFormat = context.getString(R.string.sleep_wake_up_time_format_12);
        } else {
            timeFormat = timeFormat24;
        }
        // Same format choice as formatGpsTrainingStart; only the appended label differs.
        return DateUtils.format(date, timeFormat) + " " + context.getString(R.string.gps_training_end);
    }

    public static int getTrainingIconRes(Context context, int trainingType) {
        // The TypedArray must be recycled after reading, so the resource id is copied to a local
        // first. A type with no index, or an index past the array's end, falls back to the walking
        // icon.
        TypedArray iconArray = context.getResources().obtainTypedArray(R.array.training_icons128);
        int index = indexOfTrainingType(trainingType);
        int iconResId;
        if (index >= 0 && index < iconArray.length()) {
            iconResId = iconArray.getResourceId(index, R.drawable.ic_training_01_walking);
        } else {
            iconResId = R.drawable.ic_training_01_walking;
        }
        iconArray.recycle();
        return iconResId;
    }

    public static String getTrainingName(Context context, int trainingType) {
        // Uses the same index as getTrainingIconRes, so both resource arrays must list their
        // entries in WorkOutTrainingType declaration order. Unknown types get the generic
        // detected-workout title.
        String[] nameArray = context.getResources().getStringArray(R.array.training_names128);
        int index = indexOfTrainingType(trainingType);
        if (index >= 0 && index < nameArray.length) {
            return nameArray[index];
        }
        return context.getString(R.string.workout_detected_title);
    }

    private static List loadGpxPoints(WorkOutRecordsEntity entity) {
        String filePath = entity.getFilePath();
        // A null or empty path gives null, and uploadFirstGpx then passes that null on to
        // uploadGPXFile as the point list.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return TrackPaceUtils.readGpxFile(new File(filePath), false);
    }

    private static int indexOfTrainingType(int trainingType) {
        // Auto-detected walking and running reuse the indices of WALKING and RUNNING, so they
        // share those icons and names.
        if (trainingType == WorkOutTrainingType.AUTO_WALKING.getValue()) {
            return WorkOutTrainingType.WALKING.ordinal();
        }
        if (trainingType == WorkOutTrainingType.AUTO_RUNNING.getValue()) {
            return WorkOutTrainingType.RUNNING.ordinal();
        }
        WorkOutTrainingType[] types = WorkOutTrainingType.values();
        // Otherwise the index is the position in values() of the constant whose value matches, and
        // -1 when none does.
        for (int index = 0; index < types.length; index++) {
            if (trainingType == types[index].getValue()) {
                return index;
            }
        }
        return -1;
    }

    public static String formatGpsTrainingStart(Context context, Date date) {
        String timeFormat;
        int timeSystem = TimeFormat.getTimeSystem(context);
        String timeFormat24 = context.getString(R.string.sleep_wake_up_time_format_24);
        // 0 selects the 12-hour format
        if (timeSystem == 0) {
            timeFormat = context.getString(R.string.sleep_wake_up_time_format_12);
        } else {
            timeFormat = timeFormat24;
        }
        return DateUtils.format(date, timeFormat) + " " + context.getString(R.string.gps_training_start);
    }

    public static String formatDuration(Context context, int totalSeconds) {
        // For example, 3725 seconds gives 62 total minutes, so 1 hour, 2 minutes and 5 seconds,
        // each padded to two digits. Hours do not wrap, so 90000 seconds shows 25 hours.
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        int seconds = totalSeconds % 60;
        return context.getString(R.string.time_format,
                DecimalUtils.formatWithPattern(hours, "00"),
                DecimalUtils.formatWithPattern(minutes, "00"),
                DecimalUtils.formatWithPattern(seconds, "00"));
    }

    public static void setIntOrBlank(TextView textView, Integer value) {
        // Zero and negative values show the blank placeholder, the same as null.
        if (value == null || value <= 0) {
            textView.setText(R.string.data_blank);
        } else {
            textView.setText(String.valueOf(value));
        }
    }


    public static void uploadPendingTrainings() {
        // Without a token nothing is uploaded and nothing is queued for a later attempt.
        String currentAccessToken = PreferenceStore.getInstance().getString("access_token", null);
        if (EmptyChecks.isNullOrEmptyString(currentAccessToken)) {
            AppLogger.log("TrainingUtils TextUtils.isEmpty(accessToken)");
            return;
        }
        List trainingList = getGpsWorkOutRecords();
        if (EmptyChecks.isNullOrEmptyList(trainingList)) {
            return;
        }

        AppLogger.log("TrainingUtils UploadedTrainingIdList=" + StravaProvider.getUploadedTrainingIdList());

        // Only records whose id StravaProvider.isUnsharedTrainingId accepts are queued, so already
        // shared workouts are not sent again.
        List pendingTrainingList = new ArrayList();
        for (Object o : trainingList) {
            WorkOutRecordsEntity workOutRecordsEntity = (WorkOutRecordsEntity) o;
            AppLogger.log("TrainingUtils WorkOutRecordsEntity.getId()=" + workOutRecordsEntity.getId());
            if (StravaProvider.isUnsharedTrainingId(workOutRecordsEntity.getId())) {
                pendingTrainingList.add(workOutRecordsEntity);
            }
        }
        if (EmptyChecks.isNullOrEmptyList(pendingTrainingList)) {
            return;
        }

        // The local class captures pendingTrainingList, so every callback works on the same queue.
        // Success and failure both drop the head and send the next record, so one failed upload
        // does not stop the rest.
        class UploadCallback implements StravaHttpDelegate.CallBack{
            /**
             * The delegate is built with this callback as its listener, so each upload result
             * comes back to this same instance and queue.
             */
            private final StravaHttpDelegate delegate = new StravaHttpDelegate(this);

            StravaHttpDelegate getDelegate() {
                return delegate;
            }

            @Override
            public void onUploadSuccess(String info) {
                AppLogger.log("TrainingUtils strava succeed!!!!   " + StravaProvider.getUploadedTrainingIdList());
                pendingTrainingList.remove(0);
                uploadNextGpx(pendingTrainingList, delegate);
            }

            /**
             * This callback and onTokenRefreshed only log, so the chain stops at either one: the
             * head stays in the list and this run sends nothing further.
             */
            @Override
            public void onStravaOauthInvalid() {
                AppLogger.log("TrainingUtils Strava error4=onStravaOauthInvalid");
            }


            @Override
            public void onUploadFailed(String info) {
                AppLogger.log("TrainingUtils strava failed!!!!   " + info + ",    " + StravaProvider.getUploadedTrainingIdList());
                pendingTrainingList.remove(0);
                uploadNextGpx(pendingTrainingList, delegate);
            }

            @Override
            public void onTokenRefreshed() {
                AppLogger.log("TrainingUtils Strava error5=onTokenRefreshed");
            }
        }

        UploadCallback callback = new UploadCallback();
        // Starts the chain with the first pending record; every later upload is triggered from the
        // callbacks.
        uploadFirstGpx(pendingTrainingList, callback.getDelegate());
    }

    private static void uploadFirstGpx(List gpsTrainingList, StravaHttpDelegate stravaHttpDelegate) {
        // The head is sent but not removed here; the callbacks remove it once its result arrives.
        if (EmptyChecks.isNullOrEmptyList(gpsTrainingList)) {
            return;
        }

        WorkOutRecordsEntity entity = (WorkOutRecordsEntity) gpsTrainingList.get(0);
        // Passes the entity id along with the entity and its GPX points, which may be null.
        stravaHttpDelegate.uploadGPXFile(entity.getId(), entity, loadGpxPoints(entity));
    }
}
