/*
 * Fills the base grouped-records list with day groups from the view model. Each header shows the
 * group's date in the localized date format. Each row shows the record's count with a bpm unit,
 * plus a formatted time.
 */
package com.dravelio.ring.health.heartrate.ui.records;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

import java.util.List;

import app.util.DateUtils;
import app.display.TimeFormatter;
import app.schedule.model.DatedItems;
import app.schedule.model.TimedRecord;

public class HeartRateMeasureRecordsAdapter extends BaseHealthMeasureRecordsAdapter<DatedItems, TimedRecord> {

    public HeartRateMeasureRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, TimedRecord item) {
        // The reading is the record's count, turned into plain text with String.valueOf.
        holder.setText(R.id.tv_item_measure_data, String.valueOf(item.getCount()));
        holder.setText(R.id.tv_item_data_unit, R.string.heart_rate_bpm);
        holder.setTextColor(R.id.tv_item_measure_data, ContextCompat.getColor(mContext, R.color.text_primary_1b));
        holder.setText(R.id.tv_item_measure_time, TimeFormatter.formatDate(mContext, item.getExpiry()));
    }

    @Override
    protected List<TimedRecord> getGroupItems(DatedItems group) {
        // Rows come from the list stored in the DatedItems built by the view model, which is
        // already ordered newest first.
        return group.getItems();
    }

    @Override
    protected CharSequence formatHeader(DatedItems group) {
        return DateUtils.format(group.getDate(), mContext.getString(R.string.global_date_format));
    }
}
