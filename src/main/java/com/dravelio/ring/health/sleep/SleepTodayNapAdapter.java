/*
 * Fills each list row with one nap record, showing its length as hours and minutes and its
 * start-to-end period built from the record's fall-asleep and wake-up minute-of-day values.
 */
package com.dravelio.ring.health.sleep;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.SleepEntity;

public class SleepTodayNapAdapter  extends BaseQuickAdapter<SleepEntity, BaseViewHolder> {
    public SleepTodayNapAdapter() {
        super(R.layout.item_today_sleep_nap);
    }

    /**
     * Both times are treated as minutes of the day and zero-padded to HH:MM, so 75 becomes 01:15
     * and 1440 prints as 24:00. The two strings are passed, start first, into the nap_time_period
     * format resource.
     */
    private  String getNapPeriod(SleepEntity item){
        String startTime = "";
        String endTime = "";
        int fallAsleepTime = item.getFallAsleepTime();
        int fall_hour = fallAsleepTime / 60; // 小时
        int fall_minutes = fallAsleepTime % 60;

        startTime =  String.format("%02d:%02d", fall_hour, fall_minutes);

        int wakeUpTime = item.getWakeUpTime();
        int wake_hour = wakeUpTime / 60; // 小时
        int wake_minutes = wakeUpTime % 60;
        endTime =  String.format("%02d:%02d", wake_hour, wake_minutes);
        return  getContext().getString(R.string.nap_time_period, startTime, endTime);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SleepEntity item) {
        // Nap length is a minute count split for two text views, so 95 shows as 1 and 35.
        int napTime = item.getNapTime();
        int nap_hour = napTime / 60;
        int nap_minutes = napTime % 60;
        holder.setText(R.id.home_nap_hour, String.valueOf(nap_hour));
        holder.setText(R.id.home_nap_minutes, String.valueOf(nap_minutes));
        holder.setText(R.id.home_nap_period, getNapPeriod(item));

    }
}
