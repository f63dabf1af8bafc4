/*
 * Fills the rows of the completion screen's played-action list. The title prefers the entry chosen
 * by pickTranslation and falls back to the raw action name when that is empty. The spent time, in
 * milliseconds, is formatted with formatDurationText; the completion screen passes merged beans,
 * so this is the summed time per action slot.
 */
package com.dravelio.ring.health.classes.coach.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.classes.coach.model.CoachActionPlayedBean;
import com.dravelio.ring.health.classes.completed.model.ClassesHistoryUtils;

import app.utils.TimeFormatter;

public class CoachActionPlayedAdapter extends BaseQuickAdapter<CoachActionPlayedBean, BaseViewHolder> {

    public CoachActionPlayedAdapter() {
        super(R.layout.item_coach_action_played);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoachActionPlayedBean item) {
        String localizedName = ClassesHistoryUtils.pickTranslation(item.getActionNameLanguageList());
        holder.setText(R.id.tv_title, TextUtils.isEmpty(localizedName) ? item.getActionName() : localizedName);
        holder.setText(R.id.tv_spent_time, TimeFormatter.formatDurationText(getContext(), item.getSpentTimeMs()));
    }
}
