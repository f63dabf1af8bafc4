/*
 * Binds daily event records to rows showing an icon, a title and a start-to-end time range. Sleep
 * and nap rows use fixed icons and titles, and exercise rows look up the icon and title by
 * training type. Any other type only gets a colour background and no title.
 */
package com.dravelio.ring.health.recovery;

import android.content.Context;
import android.content.res.TypedArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.recovery.model.DailyEvents;
import com.dravelio.ring.health.workout.WorkOutTrainingType;

import app.util.DateUtils;
import logging.AppLogger;

public class DailyEventsAdapter extends BaseQuickAdapter<DailyEvents, BaseViewHolder> {

    private Context context;

    public DailyEventsAdapter(Context context) {
        super(R.layout.item_daily_events);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DailyEvents recordsInfo) {
        AppLogger.log("DailyEventsAdapter recordsInfo：== " + recordsInfo.toString());
        switch (recordsInfo.getType()) {
            case SLEEP:
                holder.getView(R.id.iv_cover).setBackgroundResource(R.drawable.ic_recovery_sleep_main);
                holder.setText(R.id.tv_title, context.getString(R.string.sleep_title));
                break;
            case NAP:
                holder.getView(R.id.iv_cover).setBackgroundResource(R.drawable.ic_today_sleep_nap);
                holder.setText(R.id.tv_title, context.getString(R.string.sleep_nap_title));
                break;
            case EXERCISE:
                // The icon and name arrays are indexed by the enum's declaration position, so
                // their entries must stay in the order of WorkOutTrainingType.values(); e.g. if
                // the third constant's value equals the record's training type, index 2 of both
                // arrays is used.
                TypedArray typedArray = context.getResources().obtainTypedArray(R.array.training_icons128);
                String[] titles = context.getResources().getStringArray(R.array.training_names128);
                WorkOutTrainingType[] workOutTrainingTypes = WorkOutTrainingType.values();
                for (int i = 0; i < workOutTrainingTypes.length; i++) {
                    // The first matching constant wins; when the type is null or matches no
                    // constant, the icon and title are not set here.
                    if (recordsInfo.getTrainingType() != null && recordsInfo.getTrainingType() == workOutTrainingTypes[i].getValue()) {
                        // Falls back to the walking icon if the array entry at that index is not a
                        // resource.
                        int iconId = typedArray.getResourceId(i, R.drawable.ic_training_01_walking);
                        holder.getView(R.id.iv_cover).setBackgroundResource(iconId);
                        holder.setText(R.id.tv_title, titles[i]);
                        break;
                    }
                }
                break;
            default:
                holder.getView(R.id.iv_cover).setBackgroundResource(R.color.faqs_bg_2);
                break;
        }

        // Both ends use the same hour-minute pattern string from resources, joined with a spaced
        // dash.
        String format = context.getString(R.string.hour_minute_format_24);
        String startTime = DateUtils.format(recordsInfo.getStartTime(), format);
        String endTime = DateUtils.format(recordsInfo.getEndTime(), format);
        holder.setText(R.id.tv_time, startTime + " - " + endTime);
    }
}
