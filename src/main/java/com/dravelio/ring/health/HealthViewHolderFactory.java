/*
 * Maps an integer view type to the card binder that fills one adapter row. The static create
 * method is the only entry point, and each case constructs a different BaseHealthViewHolder
 * subclass from the same context and row holder. Any view type without a case produces null rather
 * than an exception.
 */
package com.dravelio.ring.health;

import android.content.Context;

import app.skintemp.ui.SkinTempItemViewHolder;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.ring.health.Insights.InsightsReminderViewHolder;
import com.dravelio.ring.health.Insights.InsightsViewHolder;
import com.dravelio.ring.health.recovery.RecoveryCardViewHolder;
import com.dravelio.ring.health.recovery.RecoveryExertionViewHolder;
import com.dravelio.ring.health.recovery.RecoverySimpleViewHolder;
import com.dravelio.ring.health.sleep.SleepClockViewHolder;
import com.dravelio.ring.health.sleep.SleepViewHolder;

import home.physiology.PhysiologicalCardHolder;

import app.activity.ActivityCardHolder;

import app.heartrate.model.HeartRateOverviewPresenter;

import app.hrv.wiring.HrvItemViewHolder;

import app.bloodoxygen.BloodOxygenCard;
import app.bloodoxygen.BloodOxygenChartCard;

import home.stress.TodayStressCard;
import home.stress.TodayStressTrendCard;

import app.zennevik.ZenneVikCard;

import healthcard.HealthCardViewHolder;

import workout.ActivityDayChartUtils;

public class HealthViewHolderFactory {
    /**
     * The private constructor means the class is used only through its static method and is never
     * instantiated.
     */
    private HealthViewHolderFactory() {
    }

    /**
     * Builds a fresh binder on every call and caches nothing. The numbering has gaps, so 4, 5, 7,
     * 10 and 16, for example, fall through to null, and a new card type needs its own case here.
     */
    public static BaseHealthViewHolder create(Context context, BaseViewHolder holder, int viewType) {
        switch (viewType) {
            case 1:
                return new TodayCardViewHolder(context, holder);
            case 2:
                return new ActivityCardHolder(context, holder);
            case 3:
                return new SleepViewHolder(context, holder);
            case 6:
                return new BloodOxygenCard(context, holder);
            case 8:
                return new HeartRateOverviewPresenter(context, holder);
            case 9:
                return new HrvItemViewHolder(context, holder);
            case 11:
                return new TodayStressCard(context, holder);
            case 12:
                return new ActivityDayChartUtils(context, holder);
            case 13:
                return new PhysiologicalCardHolder(context, holder);
            case 14:
                return new SleepClockViewHolder(context, holder);
            case 15:
                return new RecoveryCardViewHolder(context, holder);
            case 17:
                return new ZenneVikCard(context, holder);
            case 19:
                return new InsightsViewHolder(context, holder);
            case 20:
                return new InsightsReminderViewHolder(context, holder);
            case 22:
                return new HealthCardViewHolder(context, holder);
            case 23:
                return new BloodOxygenChartCard(context, holder);
            case 24:
                return new TodayStressTrendCard(context, holder);
            case 25:
                return new SkinTempItemViewHolder(context, holder);
            case 33:
                return new RecoveryExertionViewHolder(context, holder);
            case 34:
                return new RecoverySimpleViewHolder(context, holder);

            // Callers get null for any unknown view type, including 0 and negatives, and must
            // check for it before calling bindViewHolder.
            default:
                return null;
        }
    }
}
