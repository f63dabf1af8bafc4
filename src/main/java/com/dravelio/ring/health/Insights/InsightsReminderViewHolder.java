/*
 * Shows today's insight in a reminder row. On every bind, bindViewHolder queries the repository
 * for the current date and writes the record's set time, formatted with the hour-minute pattern
 * resource, and its title into two text views.
 */
package com.dravelio.ring.health.Insights;

import android.content.Context;

import app.util.DateUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.InsightEntity;
import com.dravelio.ring.health.BaseHealthViewHolder;

import java.util.Date;

import app.db.proxy.InsightRepository;

public class InsightsReminderViewHolder extends BaseHealthViewHolder {
    private final String tag = "InsightsReminderViewHolder.class";

    Context context;
    public InsightsReminderViewHolder(Context context,BaseViewHolder holder) {
        super(context, holder);
        this.context = context;
    }

    @Override
    public void bindViewHolder() {
        InsightRepository insightDao = new InsightRepository();
        InsightEntity insightEntity = insightDao.queryByDate(new Date());
        // getSetTime is taken as epoch milliseconds when building the Date.
        this.holder.setText(R.id.tv_today_reminder_time, DateUtils.format(new Date(insightEntity.getSetTime()),context.getResources().getString(R.string.hour_minute_format)));
        this.holder.setText(R.id.tv_today_insight_reminder,insightEntity.getTitle());
    }
}
