/*
 * Turns DayRecord values into WorkoutItem rows, resolving each record's training type to a display
 * name and icon. The type comes from the record's goalDuration slot, which
 * RecordsState.toDayRecords fills with the entry's training type; goalSteps and goalCalories
 * likewise carry the heart rate and type. Names, icons and enum values are matched by position
 * across three parallel sequences.
 */
package app.statistics;

import android.content.res.Resources;
import android.content.res.TypedArray;

import app.util.LocaleUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.workout.WorkOutTrainingType;

import java.util.ArrayList;
import java.util.List;

import workout.WorkoutItem;

/**
 * 将 {@link app.statistics.DayRecord} 映射为列表用的 {@link workout.WorkoutItem}。
 * 训练类型的名称与图标数组只加载一次。
 */
public final class ActivityRecordMapper {

    /**
     * Private so the class only offers static mapping methods.
     */
    private ActivityRecordMapper() {
    }

    /**
     * Returns one item per record in the same order; an empty list still opens and recycles the
     * icon array.
     */
    public static List<WorkoutItem> toWorkoutItems(Resources resources,
                                                   List<DayRecord> records) {
        List<WorkoutItem> workoutItems = new ArrayList<>(records.size());
        // Obtained before the try, so the finally block recycles it even if mapping a record
        // throws.
        TypedArray iconArr = resources.obtainTypedArray(R.array.training_icons128);
        try {
            String[] nameArr = resources.getStringArray(R.array.training_names128);
            // Index i of the enum is paired with index i of both resource arrays, so their order
            // must follow the enum's declaration order.
            WorkOutTrainingType[] sportTypeArr = WorkOutTrainingType.values();
            // Uses the shortest of the three lengths so every index is valid in all of them: with
            // 40 enum values and 38 names and icons, count is 38 and types past index 37 fall back
            // to the default name and icon.
            int count = Math.min(Math.min(sportTypeArr.length, nameArr.length), iconArr.length());
            for (DayRecord record : records) {
                workoutItems.add(toWorkoutItem(resources, record, nameArr, iconArr, sportTypeArr, count));
            }
        } finally {
            iconArr.recycle();
        }
        return workoutItems;
    }

    private static WorkoutItem toWorkoutItem(Resources resources,
                                             DayRecord record,
                                             String[] nameArr,
                                             TypedArray iconArr,
                                             WorkOutTrainingType[] sportTypeArr,
                                             int count) {
        WorkoutItem item = new WorkoutItem();
        // A missing type counts as walking.
        int type = record.getGoalDuration() == null ? WorkOutTrainingType.WALKING.getValue() : record.getGoalDuration();
        // Automatically detected walks and runs are shown with the manual type's name and icon,
        // and the mapped type is also what is stored as the training type.
        if (type == WorkOutTrainingType.AUTO_WALKING.getValue()) {
            type = WorkOutTrainingType.WALKING.getValue();
        } else if (type == WorkOutTrainingType.AUTO_RUNNING.getValue()) {
            type = WorkOutTrainingType.RUNNING.getValue();
        }

        boolean found = false;
        // Linear search by enum value; the first match wins.
        for (int i = 0; i < count; i++) {
            if (type == sportTypeArr[i].getValue()) {
                item.setName(nameArr[i]);
                // Falls back to the walking icon when the icon array holds no resource at that
                // index.
                item.setIconRes(iconArr.getResourceId(i, R.drawable.ic_training_gps_01_walking));
                found = true;
                break;
            }
        }
        // Types outside the matched range get the generic detected-workout title and walking icon.
        if (!found) {
            item.setName(resources.getString(R.string.workout_detected_title));
            item.setIconRes(R.drawable.ic_exercise_000_walking);
        }
        item.setCalories(record.getCalories());
        item.setSteps(record.getSteps());
        item.setDuration(record.getDuration());
        // Heart rate is set only when present, so a null leaves WorkoutItem's default.
        if (record.getGoalSteps() != null) {
            item.setHeartRate(record.getGoalSteps());
        }
        item.setDetected(record.isChecked());
        item.setStartDate(record.getDate());
        // The cast keeps only the low 32 bits of the timestamp.
        item.setId((int) record.getTimestamp());
        // With no stored type, mainland China locales get 0 and every other locale gets 1.
        item.setType(record.getGoalCalories() == null
                ? (LocaleUtils.isChineseMainland() ? 0 : 1)
                : record.getGoalCalories());
        item.setTrainingType(type);
        return item;
    }
}
