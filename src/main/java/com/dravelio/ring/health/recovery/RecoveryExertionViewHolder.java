/*
 * Fills the recovery score ring, the recovery text and the exertion and sleep rows of the today
 * card. The constructor wires five RecoveryViewModel streams to RecoveryCardBinder methods and
 * renderScoreValue, so later loads redraw the card on their own. bindViewHolder first draws what
 * the database holds for today. It then asks the view model to load statistics, yesterday's
 * recommended sleep and, when sleep records exist, the exertion goal. App-wide events about
 * recovery entities, physical strength, history and progress trigger further reloads. In preview
 * mode the view model is never created and a sample entity is drawn instead.
 */
package com.dravelio.ring.health.recovery;

import app.text.JsonUtils;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.DateUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.GradientCirclesProgressChart;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.health.BaseHealthViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.db.proxy.RecoveryDaoProxy;
import app.db.proxy.SleepRepository;
import logging.AppLogger;

// 它是恢复强度
public class RecoveryExertionViewHolder extends BaseHealthViewHolder {

    /**
     * Stays null in preview mode; every method that uses it is reached only outside preview.
     */
    private RecoveryViewModel viewModel;
    private Context context;
    private final RecoveryCardBinder binder;
    private List pendingItems = new ArrayList();

    public RecoveryExertionViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
        this.context = context;
        binder = new RecoveryCardBinder(context, this.holder.getView(R.id.today_card_recovery));
        if (RecoveryPreview.isPreviewEnabled()) {
            return;
        }

        viewModel = new RecoveryViewModel((Application) RingApplication.getAppContext());
        // All five observers are bound to the activity's lifecycle, so context must be an
        // AppCompatActivity.
        viewModel.getTodayRecommendSleepData().observe((AppCompatActivity) context, binder::bindSleepNeeded);
        viewModel.getTodayExertionScoreData().observe((AppCompatActivity) context, this::renderScoreValue);
        viewModel.getExertionGoalData().observe((AppCompatActivity) context, binder::bindExertionGoal);
        viewModel.getExertionAccumulateData().observe((AppCompatActivity) context, binder::bindExertionActual);
        viewModel.getTodayRealSleepData().observe((AppCompatActivity) context, binder::bindSleepDuration);
    }

    private void onRecoveryEntity(RecoveryEntity recoveryEntity) {
        AppLogger.info("RecoveryExertionViewHolder recoveryEntityEvent " + JsonUtils.toJsonString(recoveryEntity));
        // A missing or non-positive score clears the text, even when the entity is dated today.
        if (recoveryEntity == null || recoveryEntity.getScore() == null || recoveryEntity.getScore() <= 0) {
            showEmpty();
            return;
        }

        if (!DateUtils.isSameDay(new Date(), recoveryEntity.getDate())) {
            showEmpty();
            return;
        }

        showRecovery(recoveryEntity);
        // Progress is reported only for a scored entity dated today.
        TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.RECOVERY);
    }

    private void onPhysicalStrength(TimingPhysicalStrengthEntity physicalStrengthEntity) {
        if (physicalStrengthEntity != null) {
            viewModel.loadRecoveryStatistics(new Date(), false);
        }
    }

    private void onHistoryChanged(List history) {
        // The list's contents are not read; any history change only recomputes today's exertion
        // goal.
        viewModel.updateExertionGoal(new Date(), true);
    }

    private void onProgressInfo(TodayProgressBarHelper.InfoType infoType) {
        // Statistics reload only when the helper has no pending responses, so events that arrive
        // while responses are outstanding cause no reload.
        if (!TodayProgressBarHelper.getInstance().hasPendingResponses()) {
            viewModel.loadRecoveryStatistics(new Date(), false);
        }
    }

    private void renderScore() {
        // Draws today's stored entity straight from the database, so the card is filled before the
        // view model's loads deliver.
        RecoveryEntity recoveryEntity = new RecoveryDaoProxy().getRecoveryByDate(new Date());
        AppLogger.info("RecoveryExertionViewHolder renderScore " + JsonUtils.toJsonString(recoveryEntity));
        if (recoveryEntity == null) {
            showEmpty();
            // Passing 0 takes the empty branch of renderScoreValue, which clears the ring and the
            // score labels; the binder call below clears the rows.
            renderScoreValue(0D);
            binder.bind(null);
            return;
        }
        // The rows are bound even when the score is missing, so exertion and sleep still show next
        // to an empty recovery text.
        binder.bind(recoveryEntity);
        if (recoveryEntity.getScore() == null || recoveryEntity.getScore() <= 0) {
            showEmpty();
            return;
        }
        showRecovery(recoveryEntity);
    }

    private void showEmpty() {
        AppLogger.info("RecoveryExertionViewHolder setEmpty");
        // The description is removed from the layout while the title is only blanked; showRecovery
        // makes both visible again.
        holder.setGone(R.id.tv_recovery_desc, true);
        holder.setText(R.id.tv_recovery_title, "");
    }

    private void showRecovery(RecoveryEntity recoveryEntity) {
        AppLogger.info("RecoveryExertionViewHolder setRecovery " + JsonUtils.toJsonString(recoveryEntity));
        holder.setText(R.id.tv_recovery_title, recoveryEntity.getTitle());
        holder.setVisible(R.id.tv_recovery_title, true);
        // The three parts are joined with no separator, so any spacing must already be in the
        // stored strings, as with the sample's trailing spaces.
        String content = recoveryEntity.getDesc() + recoveryEntity.getSuggest() + recoveryEntity.getEncourage();
        holder.setText(R.id.tv_recovery_desc, content);
        holder.setVisible(R.id.tv_recovery_desc, true);
    }

    private void renderScoreValue(@Nullable Double overScore) {
        GradientCirclesProgressChart circlesProgressChart = holder.getView(R.id.recovery_progress_chart);

        // A null or non-positive score resets the ring to 0, shows data_blank and hides the icon
        // and the rating label.
        if (overScore == null || overScore <= 0) {
            showEmpty();
            circlesProgressChart.setBar1Progress(0);
            holder.setText(R.id.tv_recovery_score, R.string.data_blank);
            holder.setVisible(R.id.iv_recovery_icon, false);
            holder.setVisible(R.id.tv_recovery_value, false);
            return;
        }

        holder.setVisible(R.id.iv_recovery_icon, true);
        holder.setVisible(R.id.tv_recovery_value, true);
        // The label shows the rounded score, e.g. 82.5 shows 83, while the ring gets the unrounded
        // value.
        holder.setText(R.id.tv_recovery_score, String.valueOf((int) Math.round(overScore)));
        circlesProgressChart.setBar1Progress(overScore.floatValue());

        // Rating bands: 90 and up is excellent, 75 to below 90 is good, 60 to below 75 is medium,
        // and below 60 is poor. A score of 82 falls in good and 59.9 in poor.
        if (overScore >= 90D) {
            holder.setText(R.id.tv_recovery_value, R.string.recovery_excellent);
        } else if (75D <= overScore) {
            holder.setText(R.id.tv_recovery_value, R.string.recovery_good);
        } else if (60D <= overScore) {
            holder.setText(R.id.tv_recovery_value, R.string.recovery_mediun);
        } else {
            holder.setText(R.id.tv_recovery_value, R.string.recovery_poor);
        }
    }

    @Override
    public void bindViewHolder() {
        if (RecoveryPreview.isPreviewEnabled()) {
            RecoveryEntity recoveryEntity = RecoveryPreview.sampleEntity();
            binder.bind(recoveryEntity);
            // bind does not cover recommended sleep, so it is set here separately from the sample.
            binder.bindSleepNeeded(recoveryEntity.getRecommendSleep());
            renderScoreValue(recoveryEntity.getScore().doubleValue());
            showRecovery(recoveryEntity);
            return;
        }
        // The database draw comes before the view model loads, whose results then overwrite it
        // through the observers.
        renderScore();
        Date date = new Date();
        viewModel.loadYesterdayRecommendSleep(date);
        viewModel.loadRecoveryStatistics(date, false);

        // The goal is recomputed only when the lookup of the day's sleep records returns non-null.
        if (SleepRepository.getInstance().getDaySleepRecords(new Date()) != null) {
            viewModel.updateExertionGoal(new Date(), true);
        }

        // Every bind makes a new holder for the same row view, so the activity-bound observers are
        // registered once per row view.
        if (holder.itemView.getTag(R.id.today_card_recovery) != null) {
            return;
        }
        holder.itemView.setTag(R.id.today_card_recovery, Boolean.TRUE);
        // These handlers belong to the holder that first bound this row view; holders created
        // later for the same view skip registration.
        RingApplication.eventViewModel.recoveryEntityEvent.observeEvent((AppCompatActivity) context, this::onRecoveryEntity);
        RingApplication.eventViewModel.timingPhysicalStrengthEvent.observeEvent((AppCompatActivity) context, this::onPhysicalStrength);
        RingApplication.eventViewModel.historyListEvent.observe((AppCompatActivity) context, this::onHistoryChanged);
        RingApplication.eventViewModel.progressInfoTypeEvent.observe((AppCompatActivity) context, this::onProgressInfo);
    }
}
