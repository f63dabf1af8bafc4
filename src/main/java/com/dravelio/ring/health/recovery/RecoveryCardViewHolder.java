/*
 * Shows today's recovery card. Each refresh reads today's RecoveryEntity from the database and
 * fills the exertion and sleep rows through RecoveryCardBinder. It then either shows the stored
 * score directly or asks RecoveryManager for a report snapshot and hands that to
 * RecoveryCardController. bindViewHolder does a first refresh and then subscribes to two app-wide
 * events, so that new report states or entities for today redraw the card. With preview on, a
 * sample entity is drawn and no event is observed.
 */
package com.dravelio.ring.health.recovery;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.DateUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.health.BaseHealthViewHolder;

import java.util.Date;

import app.db.proxy.RecoveryDaoProxy;

// 它是恢复卡片
public class RecoveryCardViewHolder extends BaseHealthViewHolder {

    /**
     * Draws the score, the blank state and the report state into the card view; the holder only
     * decides which of these to call.
     */
    private final RecoveryCardController reportRenderer = new RecoveryCardController();
    private final RecoveryCardBinder cardBinder;

    public RecoveryCardViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
        cardBinder = new RecoveryCardBinder(context, this.holder.getView(R.id.today_card_recovery));
    }

    private void showPlaceholder(View cardView) {
        reportRenderer.showBlankState(cardView);
    }

    private void showEntity(RecoveryEntity recoveryEntity) {
        reportRenderer.bindScore(holder.getView(R.id.today_card_recovery), recoveryEntity);
    }

    private void showReport(View cardView, RecoveryReportState state, @Nullable RecoveryEntity entity) {
        reportRenderer.bindReportState(context, cardView, state, entity, this::openReport);
        // After the report state is drawn, the blank state is also applied unless the state is
        // RESULT with a scored entity.
        if (state != RecoveryReportState.RESULT || entity == null || entity.getScore() == null) {
            reportRenderer.showBlankState(cardView);
        }
    }

    private void refresh(View cardView) {
        RecoveryEntity recoveryEntity = new RecoveryDaoProxy().getRecoveryByDate(new Date());
        cardBinder.bind(recoveryEntity);
        // In this mode the card never consults RecoveryManager: a scored entity shows its score,
        // and anything else shows the placeholder.
        if (isManualMode()) {
            if (recoveryEntity != null && recoveryEntity.getScore() != null) {
                showEntity(recoveryEntity);
            } else {
                showPlaceholder(cardView);
            }
            return;
        }

        RecoveryReportSnapshot snapshot = RecoveryManager.getInstance().getReportResult(new Date());
        showReport(cardView, snapshot.getState(), snapshot.getEntity());
    }

    /**
     * True only when the band model's generation mode is NORMAL_AUTO.
     */
    private boolean isManualMode() {
        return RecoveryGenerationModes.modeOf(BandModelManager.getInstance().getBandModel())
                == RecoveryGenerationMode.NORMAL_AUTO;
    }

    private void openReport() {
        RecoveryManager.getInstance().requestAndNavigate(context);
    }

    private void onCardClick(@SuppressWarnings("unused") View view) {
        RecoveryManager.getInstance().openMainPage(context);
    }

    private void onReportState(View cardView, @Nullable RecoveryReportSnapshot state) {
        // Snapshots for other days are ignored. For today the snapshot's contents are not used,
        // and refresh rebuilds the card from the database and RecoveryManager.
        if (state != null && DateUtils.isSameDay(state.getDate(), new Date())) {
            refresh(cardView);
        }
    }

    private void onRecoveryEntity(View cardView, RecoveryEntity recoveryEntity) {
        // Only an entity dated today is drawn; the null date check comes before isSameDay so that
        // isSameDay always gets a date.
        if (recoveryEntity == null
                || recoveryEntity.getDate() == null
                || !DateUtils.isSameDay(recoveryEntity.getDate(), new Date())) {
            return;
        }

        cardBinder.bind(recoveryEntity);
        // An entity without a score only updates the exertion and sleep rows, and no progress is
        // reported for it.
        if (recoveryEntity.getScore() != null) {
            if (isManualMode()) {
                showEntity(recoveryEntity);
            } else {
                showReport(cardView, RecoveryReportState.RESULT, recoveryEntity);
            }
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.RECOVERY);
        }
    }

    @Override
    public void bindViewHolder() {
        View cardView = holder.getView(R.id.today_card_recovery);
        cardView.setOnClickListener(this::onCardClick);
        // Preview returns before refresh and before the observers are added, so the sample stays
        // fixed.
        if (RecoveryPreview.isPreviewEnabled()) {
            RecoveryEntity recoveryEntity = RecoveryPreview.sampleEntity();
            cardBinder.bind(recoveryEntity);
            showEntity(recoveryEntity);
            return;
        }
        refresh(cardView);
        // The cast requires the holder's context to be an AppCompatActivity. Both observers are
        // tied to that activity's lifecycle and are added on each call that gets past the preview
        // check.
        RingApplication.eventViewModel.recoveryReportStateEvent.observeEvent((AppCompatActivity) context, state -> onReportState(cardView, state));
        RingApplication.eventViewModel.recoveryEntityEvent.observeEvent((AppCompatActivity) context, recoveryEntity -> onRecoveryEntity(cardView, recoveryEntity));
    }
}
