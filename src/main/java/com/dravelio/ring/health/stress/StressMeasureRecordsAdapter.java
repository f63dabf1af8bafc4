/*
 * Binds daily stress groups as section headers and their samples as rows. Each row shows the
 * sample's score, its stress level text and its formatted time. Each header shows the group's date
 * formatted with the app's global date format string.
 */
package com.dravelio.ring.health.stress;

import android.content.Context;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

import java.util.List;

import app.display.TimeFormatter;
import app.stress.data.DailyStressGroup;
import app.stress.data.StressSample;
import app.util.DateUtils;
import home.stress.StressLevelHelper;

public class StressMeasureRecordsAdapter extends BaseHealthMeasureRecordsAdapter<DailyStressGroup, StressSample> {

    public StressMeasureRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_stress_measure_record;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, StressSample item) {
        // The score is shown as a plain number; the same score picks the level label on the next
        // line.
        holder.setText(R.id.tv_item_measure_data, String.valueOf(item.getScore()));
        holder.setText(R.id.tv_item_stress_status, StressLevelHelper.getStressLevelText(mContext, item.getScore()));
        holder.setText(R.id.tv_item_measure_time, TimeFormatter.formatDate(mContext, item.getTime()));
    }

    @Override
    protected List getGroupItems(DailyStressGroup group) {
        return group.getItems();
    }

    @Override
    protected CharSequence formatHeader(DailyStressGroup group) {
        return DateUtils.formatDate(group.getDate(), mContext.getString(R.string.global_date_format));
    }
}
