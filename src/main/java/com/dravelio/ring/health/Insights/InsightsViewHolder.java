/*
 * Fills the insight card for the current date, and bindView queries the repository afresh on each
 * bind. Title and content are written only for a record with a nonzero suggest flag, so a
 * placeholder saved with suggest 0 leaves those views as they were. The conditionFour flag picks
 * which of two bottom layouts is visible.
 */
package com.dravelio.ring.health.Insights;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.InsightEntity;
import com.dravelio.ring.health.BaseHealthViewHolder;

import java.util.Date;

import app.db.proxy.InsightRepository;

public class InsightsViewHolder extends BaseHealthViewHolder {
    private final String tag = "InsightsViewHolder.class";
    InsightRepository insightDao;

    public InsightsViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
        this.insightDao = new InsightRepository();
    }

    private void bindView() {
        InsightEntity insightEntity = insightDao.queryByDate(new Date());
        if (insightEntity!=null &&insightEntity.getSuggest() != 0) {
            this.holder.setText(R.id.tv_insight_reTitle, insightEntity.getTitle());
            this.holder.setText(R.id.tv_insight_reContent, insightEntity.getContent());
        }

        // When true, insight_view1 and the bottom tip are shown and the learn-more block is
        // hidden. A missing record, a null flag or false does the reverse, and setGone(id, true)
        // removes a view.
        if (insightEntity!=null &&insightEntity.getConditionFour() != null && insightEntity.getConditionFour()) {
            this.holder.setGone(R.id.ll_insight_learn_more, true);
            this.holder.setGone(R.id.tv_insight_bottom_tip, false);
            this.holder.setVisible(R.id.insight_view1, true);
        } else {
            this.holder.setGone(R.id.insight_view1, true);
            this.holder.setGone(R.id.ll_insight_learn_more, false);
            this.holder.setGone(R.id.tv_insight_bottom_tip, true);
        }
    }

    @Override
    public void bindViewHolder() {
        bindView();
    }
}
