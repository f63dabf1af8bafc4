/*
 * A card view holder that shows the day's mood entry. The constructor observes the mood event on
 * the shared application view model through the hosting activity. Each emitted entity repaints the
 * mood text, its colour and its icon. bindViewHolder does nothing, so the card changes only when
 * the event fires.
 */
package app.zennevik;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;
import com.dravelio.ring.health.BaseHealthViewHolder;

import logging.AppLogger;

public class ZenneVikCard extends BaseHealthViewHolder {

    /**
     * context must be an AppCompatActivity, because it is cast to one to observe the event.
     */
    public ZenneVikCard(final Context context, BaseViewHolder holder) {
        super(context, holder);
        RingApplication.eventViewModel.zenneVikEvent.observeInActivity((AppCompatActivity) context, (Observer<ZenneVikEntity>) entity -> setZenneVikCard(entity));
    }

    private void setZenneVikCard(ZenneVikEntity entity){
        AppLogger.info("ZenneVikLog:::setZenneVikCard " + entity);
        // A null entity and an entity without a mood value both show the empty prompt.
        if (entity != null && entity.getMoodValue() != null){
            holder.setTextColorRes(R.id.tv_daily_mood,R.color.assist_assist_1_22);
            int value = entity.getMoodValue();
            // There are five bands with inclusive upper bounds of 20, 40, 60 and 80, plus anything
            // higher. For example, 40 is slightly unpleasant, 41 is neutral and 95 is very
            // pleasant; values below 0 fall into the lowest band.
            if (value <= 20) {
                holder.setText(R.id.tv_daily_mood, R.string.daily_tags_mood_very_unpleasant_aday);
                holder.setImageResource(R.id.iv_daily_mood, R.drawable.ic_dailytags_very_unpleasant);
            } else if (value <= 40) {
                holder.setText(R.id.tv_daily_mood, R.string.daily_tags_mood_slightly_unpleasant_aday);
                holder.setImageResource(R.id.iv_daily_mood, R.drawable.ic_dailytags_slightly_unpleasant);
            } else if (value <= 60) {
                holder.setText(R.id.tv_daily_mood, R.string.daily_tags_mood_neutral_aday);
                holder.setImageResource(R.id.iv_daily_mood, R.drawable.ic_dailytags_neutral);
            } else if (value <= 80) {
                holder.setText(R.id.tv_daily_mood, R.string.daily_tags_mood_slightly_pleasant_aday);
                holder.setImageResource(R.id.iv_daily_mood, R.drawable.ic_dailytags_slightly_pleasant);
            } else {
                holder.setText(R.id.tv_daily_mood, R.string.daily_tags_mood_very_pleasant_aday);
                holder.setImageResource(R.id.iv_daily_mood, R.drawable.ic_dailytags_very_pleasant);
            }
        }else {
            // The empty state sets its own text colour, so switching between states always
            // overrides the previous colour.
            holder.setText(R.id.tv_daily_mood,R.string.daily_tags_empty_tip);
            holder.setTextColorRes(R.id.tv_daily_mood,R.color.assist_assist_14);
            holder.setImageResource(R.id.iv_daily_mood,R.drawable.ic_today_dailytags_no_entry);
        }

    }

    @Override
    public void bindViewHolder() {

    }

}
