package today;

import android.content.Context;
import android.text.format.DateFormat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.BaseHealthViewHolder;
import com.dravelio.ring.health.workout.detected.activity.DetectedActivity;


import app.db.proxy.WorkOutRecordsDaoProxy;

/**
 * The card of one detected workout, keyed by its raw time. While the workout is unsaved (save
 * type 0) the card offers edit and confirm; once confirmed it only shows the workout.
 */
public class WorkoutViewHolder extends BaseHealthViewHolder {
    private final long rawTime;

    public WorkoutViewHolder(Context context, BaseViewHolder holder, Long rawTime) {
        super(context, holder);
        this.rawTime = rawTime;
    }

    /**
     * A record that is gone leaves the card as it is; the today list drops it on its next load.
     */
    @Override
    public void bindViewHolder() {
        WorkOutRecordsEntity record = new WorkOutRecordsDaoProxy().getWorkOutByStartTime(rawTime);
        if (record == null) {
            return;
        }
        int trainingType = record.getTrainingType() == null ? -1 : record.getTrainingType();
        holder.setText(R.id.tv_workout_detected_title, DetectedActivity.getWorkoutTitleRes(trainingType));
        if (record.getStartDate() != null && record.getEndDate() != null) {
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
            holder.setText(R.id.tv_workout_detected_time, timeFormat.format(record.getStartDate())
                    + " - " + timeFormat.format(record.getEndDate()));
        }
        // As on the workout records list: the stored seconds, else (a workout the ring detected
        // keeps none) start to end, in minutes rounded up.
        int minutes = 0;
        if (record.getTrainingSeconds() != null) {
            minutes = (int) Math.ceil(record.getTrainingSeconds() / 60.0);
        } else if (record.getStartDate() != null && record.getEndDate() != null) {
            minutes = (int) Math.ceil((record.getEndDate().getTime() - record.getStartDate().getTime()) / 60000.0);
        }
        holder.setText(R.id.tv_workout_detected_duration, minutes + " " + context.getString(R.string.unit_minute));
        boolean unsaved = record.getSaveType() != null && record.getSaveType() == 0;
        holder.setGone(R.id.tv_edit, !unsaved);
        holder.setGone(R.id.tv_confirm, !unsaved);
    }

    /** Shows the workout as confirmed, after which the today list drops its card. */
    public void refresh() {
        bindViewHolder();
        RingApplication.eventViewModel.workoutConfirmed.postValue(true);
    }
}
