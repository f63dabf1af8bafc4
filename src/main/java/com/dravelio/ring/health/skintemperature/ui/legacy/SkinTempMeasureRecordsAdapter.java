/*
 * Binds skin-temperature history records into a grouped list. Each DateAndList group becomes a
 * header showing its date in the app's global date format. Each CycleRecord in the group becomes a
 * row with its value, its label and its own formatted date.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import android.content.Context;

import app.period.model.CycleRecord;
import app.period.model.DateAndList;
import app.display.TimeFormatter;
import app.util.DateUtils;
import app.util.DecimalUtils;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

import java.util.List;

public class SkinTempMeasureRecordsAdapter extends BaseHealthMeasureRecordsAdapter<DateAndList, CycleRecord> {

    public SkinTempMeasureRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_skin_temperature_history_record;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, CycleRecord item) {
        // The value is rounded to one decimal place, and the record's label fills the unit field
        // beside it.
        holder.setText(R.id.tv_item_measure_data, DecimalUtils.formatOneDecimal(item.getValue()));
        holder.setText(R.id.tv_item_data_unit, item.getLabel());
        holder.setText(R.id.tv_item_measure_time, TimeFormatter.formatDate(mContext, item.getDate()));
    }

    @Override
    protected CharSequence formatHeader(DateAndList group) {
        return DateUtils.formatDate(group.getDate(), mContext.getString(R.string.global_date_format));
    }

    @Override
    protected List getGroupItems(DateAndList group) {
        return group.getItems();
    }
}
