package workout;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.TimeViewHolder;

import java.util.Date;
import java.util.List;

import app.db.proxy.WorkOutRecordsDaoProxy;
import app.util.DecimalUtils;

/**
 * Today's workout records card: how many workouts today, their calories and minutes, and the time
 * of the latest. Its start button is handled by the today screen.
 */
public class ActivityDayChartUtils extends TimeViewHolder {

    public ActivityDayChartUtils(Context context, BaseViewHolder holder) {
        super(context, holder);
        holder.setText(R.id.tv_type_name, R.string.workout_detected_edit_type);
        holder.setImageResource(R.id.iv_type_img, R.drawable.ic_edit_card_workout);
        holder.setVisible(R.id.tv_recommend_data, false);
    }

    /**
     * Records come newest first, so the first one dates the card. Without records the values show
     * the blank placeholder.
     */
    @Override
    public void bindViewHolder() {
        List<WorkOutRecordsEntity> records = new WorkOutRecordsDaoProxy().getWorkOutsOnDay(new Date());
        if (records.isEmpty()) {
            String blank = context.getString(R.string.data_blank);
            holder.setText(R.id.tv_times, blank);
            holder.setText(R.id.tv_calories, blank);
            holder.setText(R.id.tv_duration, blank);
            updateTime(null);
            return;
        }
        float calories = 0f;
        int seconds = 0;
        for (WorkOutRecordsEntity record : records) {
            calories += record.getCalories() == null ? 0f : record.getCalories();
            if (record.getTrainingSeconds() != null) {
                seconds += record.getTrainingSeconds();
            } else if (record.getStartDate() != null && record.getEndDate() != null) {
                // A ring-detected workout has no training seconds; it lasts from its start to its end.
                seconds += (int) ((record.getEndDate().getTime() - record.getStartDate().getTime()) / 1000);
            }
        }
        holder.setText(R.id.tv_times, String.valueOf(records.size()));
        holder.setText(R.id.tv_calories, DecimalUtils.formatWithPattern(calories, "0"));
        holder.setText(R.id.tv_duration, String.valueOf(seconds / 60));
        updateTime(records.get(0).getStartDate());
    }
}
