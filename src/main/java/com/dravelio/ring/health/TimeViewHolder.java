/*
 * Adds to the card base a helper that shows when the card's data was last measured, formatting
 * that time into the row's date view.
 */
package com.dravelio.ring.health;

import android.content.Context;
import android.widget.TextView;

import app.health.timing.HomeDateFormatter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;

import java.util.Date;

public abstract class TimeViewHolder extends BaseHealthViewHolder {
    public TimeViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
    }

    protected void updateTime(Date lastMeasurementTime) {
        // A null time hides the date view. Otherwise the view is made visible again, because an
        // earlier null may have hidden it.
        if (lastMeasurementTime == null) {
            holder.setGone(R.id.tv_date, true);
            return;
        }

        holder.setVisible(R.id.tv_date, true);
        HomeDateFormatter.setDateText(context, (TextView) holder.getView(R.id.tv_date), lastMeasurementTime);
    }
}
