/*
 * Fills the sleep body-clock card with a window from 30 minutes before to 30 minutes after the
 * latest chronotype bedtime. The window is shown as two times and centred on the clock view. A
 * current-time dot is refreshed on every currentTimeEvent from the application's event model.
 */
package com.dravelio.ring.health.sleep;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.util.DateUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.PartClockView;
import com.dravelio.ring.common.db.entity.SleepChronotypeEntity;
import com.dravelio.ring.health.BaseHealthViewHolder;

import java.util.Calendar;
import java.util.Date;

import logging.AppLogger;

import app.db.proxy.SleepChronotypeDaoProxy;

public class SleepClockViewHolder extends BaseHealthViewHolder {

    public SleepClockViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
    }

    @Override
    public void bindViewHolder() {
        bindView();

        // The cast requires the context to be an AppCompatActivity.
        RingApplication.eventViewModel.currentTimeEvent.observeInActivity((AppCompatActivity) context, (Observer<Long>) aLong -> {
            refreshDot(aLong, holder);
        });
    }


    private void bindView() {
        SleepChronotypeEntity sleepChronotypeEntity = SleepChronotypeDaoProxy.getInstance().getLatestChronotype();
        // With no chronotype or no bedtime, the views are left unchanged.
        if (sleepChronotypeEntity == null || sleepChronotypeEntity.getBedtime() == null) {
            return;
        }
        AppLogger.debug("SleepClockViewHolder sleepChronotypeEntity: " + sleepChronotypeEntity.toString());
        int bedtimeHour = sleepChronotypeEntity.getBedtime();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, bedtimeHour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Takes the bedtime hour on today's date, subtracts 30 minutes, then adds 60. Bedtime 23
        // gives 22:30 and 23:30; bedtime 0 gives 23:30 of the previous day and 00:30.
        calendar.add(Calendar.MINUTE, -30);
        Date startSleepTime = calendar.getTime();

        calendar.add(Calendar.MINUTE, 60);
        Date endSleepTime = calendar.getTime();

        final String timeFormat = context.getString(R.string.hour_minute_a_format);
        holder.setText(R.id.tv_start_sleep_time, DateUtils.format(startSleepTime, timeFormat));
        holder.setText(R.id.tv_end_sleep_time, DateUtils.format(endSleepTime, timeFormat));

        PartClockView partClockView = holder.findView(R.id.part_clock_view);
        partClockView.setBedtimeCenter(bedtimeHour);
        partClockView.invalidate();
    }

    private void refreshDot(final long timeInMillis, BaseViewHolder holder) {
        // Turns the formatted time into a number. If the format yields 09:45, it becomes 9.45, so
        // the minutes sit in the decimal digits rather than as a fraction of an hour.
        // Float.parseFloat throws NumberFormatException if the result is not a plain number.
        String currTime = DateUtils.format(new Date(timeInMillis), context.getResources().getString(R.string.home_item_time_format));
        currTime = currTime.replace(":", ".");
        if (currTime.startsWith("0")) currTime = currTime.substring(1);
        PartClockView partClockView = (PartClockView) holder.findView(R.id.part_clock_view);
        partClockView.setCurrTime(Float.parseFloat(currTime));
        partClockView.invalidate();
    }

    public void destroy() {
    }
}
