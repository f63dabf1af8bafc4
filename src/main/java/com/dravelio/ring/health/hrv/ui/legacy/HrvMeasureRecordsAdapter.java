/*
 * Fills a grouped list of HRV readings for the shared records adapter base: each HrvDateRange
 * becomes a header with its date in the app's global date format, and the readings returned by
 * getGroupItems become rows under it.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import android.content.Context;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

import app.display.TimeFormatter;
import app.hrv2.HrvDateRange;
import app.hrv2.SingleReading;
import app.util.DateUtils;

import java.util.List;

public class HrvMeasureRecordsAdapter extends BaseHealthMeasureRecordsAdapter<HrvDateRange, SingleReading> {

    public HrvMeasureRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence formatHeader(HrvDateRange group) {
        return DateUtils.format(group.getDate(), mContext.getString(R.string.global_date_format));
    }

    @Override
    protected void bindItem(BaseViewHolder holder, SingleReading reading) {
        // Prints the raw reading value and, in a separate view, the HRV unit string; the time goes
        // through the app's date formatter.
        holder.setText(R.id.tv_item_measure_data, String.valueOf(reading.getValue()));
        holder.setText(R.id.tv_item_data_unit, R.string.unit_hrv);
        holder.setText(R.id.tv_item_measure_time, TimeFormatter.formatDate(mContext, reading.getTime()));
    }

    @Override
    protected List<SingleReading> getGroupItems(HrvDateRange group) {
        return group.getItems();
    }
}
