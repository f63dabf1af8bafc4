/*
 * Lists naps, showing each nap's total length and its start to end period, and hides the divider
 * under the last row.
 */
package com.dravelio.ring.health.sleep;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;

public class SleepNapAdapter extends BaseQuickAdapter<SleepRecord, BaseViewHolder> {

    public SleepNapAdapter() {
        super(R.layout.item_sleep_nap);
    }

    /**
     * Both times are taken as minutes of the day. For example, 795 gives 13 and 15, so "13:15".
     * Nothing wraps, so 1440 or more prints an hour above 23.
     */
    private String getNapPeriod(SleepRecord record) {
        int minute = record.getFallAsleepTime();
        int hour = minute / 60;
        minute = minute % 60;
        String start = String.format("%02d:%02d", hour, minute);
        minute = record.getWakeUpTime();
        hour = minute / 60;
        minute = minute % 60;
        String end = String.format("%02d:%02d", hour, minute);
        return getContext().getString(R.string.nap_time_period, start, end);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SleepRecord item) {
        if (item == null) {
            return;
        }
        TextView durationH = holder.getView(R.id.tv_duration_hour);
        TextView durationM = holder.getView(R.id.tv_duration_min);
        SleepViewBinder.bindTotalSleepTimeView(item.getNapTime(), durationH, durationM);
        holder.setText(R.id.tv_period, getNapPeriod(item));

        // The position is looked up from the item itself. The last row hides its border and drops
        // the margin, while other rows get 12dp in pixels rounded half up, for example 31.5 + 0.5
        // gives 32 at density 2.625.
        int curPosition = getItemPosition(item);
        boolean isLast = (curPosition == getData().size() - 1);
        holder.setGone(R.id.border, isLast);
        View border = holder.getView(R.id.border);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) border.getLayoutParams();
        lp.bottomMargin = isLast ? 0 : (int) (getContext().getResources().getDisplayMetrics().density * 12 + 0.5f);
        border.setLayoutParams(lp);
    }
}
