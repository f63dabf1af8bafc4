/*
 * Binds grouped blood pressure records to the grouped adapter base. Each group gives a header
 * label and its list of summaries. Each summary is shown as "systolic/diastolic", for example
 * 120/80, with its date and a status text and color from the classification of its high and low
 * values.
 */
package com.dravelio.ring.health.bloodpressure;

import app.bloodpressure.BpRecordSummary;
import app.bloodpressure.LabelledItems;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.display.TimeFormatter;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureClassification;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

import java.util.List;

public class BloodPressureRecordsAdapter
        extends BaseHealthMeasureRecordsAdapter<LabelledItems, BpRecordSummary> {

    public BloodPressureRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_blood_pressure_measure_record;
    }

    @Override
    protected CharSequence formatHeader(LabelledItems group) {
        return group.getLabel();
    }

    @Override
    protected List<BpRecordSummary> getGroupItems(LabelledItems group) {
        return group.getItems();
    }

    @Override
    protected void bindItem(BaseViewHolder holder, BpRecordSummary summary) {
        // The status text and color below both come from this single classification.
        BloodPressureClassification.Level level = BloodPressureClassification.classify(
                summary.getHighValue(),
                summary.getLowValue()
        );
        holder.setText(R.id.tv_item_measure_status, getLevelText(level));
        holder.setTextColor(R.id.tv_item_measure_status, ContextCompat.getColor(mContext, getLevelColor(level)));
        holder.setText(R.id.tv_item_measure_data, summary.getHighValue() + "/" + summary.getLowValue());
        holder.setText(R.id.tv_item_data_unit, R.string.unit_blood_pressure);
        holder.setText(R.id.tv_item_measure_time, TimeFormatter.formatDate(mContext, summary.getDate()));
    }

    /**
     * NORMAL uses the primary text color, SEVERE the error color, and every other level
     * (HIGH_NORMAL, MILD, MODERATE) the warning color.
     */
    private int getLevelColor(BloodPressureClassification.Level level) {
        if (level == BloodPressureClassification.Level.NORMAL) {
            return R.color.text_primary_1b;
        }
        return level == BloodPressureClassification.Level.SEVERE
                ? R.color.blood_pressure_status_error
                : R.color.blood_pressure_status_warning;
    }

    /**
     * NORMAL and any level not listed fall through to the normal status text.
     */
    private int getLevelText(BloodPressureClassification.Level level) {
        switch (level) {
            case HIGH_NORMAL:
                return R.string.blood_pressure_status_high_normal;
            case MILD:
                return R.string.blood_pressure_status_mild;
            case MODERATE:
                return R.string.blood_pressure_status_moderate;
            case SEVERE:
                return R.string.blood_pressure_status_severe;
            case NORMAL:
            default:
                return R.string.blood_pressure_status_normal;
        }
    }
}
