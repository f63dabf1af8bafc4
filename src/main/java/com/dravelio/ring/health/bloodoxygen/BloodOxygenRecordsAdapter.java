/*
 * Binds blood-oxygen record groups to a grouped list. Each RecordSnapshot becomes a header showing
 * its timestamp in the app's global date format, and each of its TimedRecord items becomes a row.
 */
package com.dravelio.ring.health.bloodoxygen;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.display.TimeFormatter;
import app.data.RecordSnapshot;
import app.data.TimedRecord;
import app.util.DateUtils;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

import java.util.List;

public class BloodOxygenRecordsAdapter extends BaseHealthMeasureRecordsAdapter<RecordSnapshot, TimedRecord> {

    public BloodOxygenRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<TimedRecord> getGroupItems(RecordSnapshot group) {
        return group.getItems();
    }

    @Override
    protected CharSequence formatHeader(RecordSnapshot group) {
        return DateUtils.format(group.getTimestamp(), mContext.getString(R.string.global_date_format));
    }

    @Override
    protected void bindItem(BaseViewHolder holder, TimedRecord item) {
        // The record's count is shown as the reading, tinted in the blood-oxygen color and
        // followed by the percent unit.
        holder.setText(R.id.tv_item_measure_data, String.valueOf(item.getCount()));
        holder.setTextColor(R.id.tv_item_measure_data, ContextCompat.getColor(mContext, R.color.function_blood_oxygen));
        holder.setText(R.id.tv_item_data_unit, R.string.percent_unit);
        // The time line uses TimeFormatter on the item's own date, not on the group's timestamp.
        holder.setText(R.id.tv_item_measure_time, TimeFormatter.formatDate(mContext, item.getDate()));
    }
}
