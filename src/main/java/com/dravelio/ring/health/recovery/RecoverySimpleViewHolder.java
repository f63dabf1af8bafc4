/*
 * Shows the recovery report card through RecoveryCardController. It rebuilds the card from
 * RecoveryManager's snapshot and the database on each bind and on each event about today's report
 * state or recovery entity. A tap opens the main page, and the controller's callback requests a
 * report and then navigates.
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
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.health.BaseHealthViewHolder;

import java.util.Date;

import app.db.proxy.RecoveryDaoProxy;

// 它是恢复报告
public class RecoverySimpleViewHolder extends BaseHealthViewHolder {

    private final RecoveryCardController reportRenderer = new RecoveryCardController();

    public RecoverySimpleViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
    }

    private void showReport(View cardView) {
        // Read separately as a fallback, since the snapshot carries an entity only in RESULT
        // state; other states still get today's stored entity, if there is one.
        RecoveryEntity recoveryEntity = new RecoveryDaoProxy().getRecoveryByDate(new Date());
        RecoveryReportSnapshot snapshot = RecoveryManager.getInstance().getReportResult(new Date());
        reportRenderer.bindReportState(
                context,
                cardView,
                snapshot.getState(),
                snapshot.getEntity() != null ? snapshot.getEntity() : recoveryEntity,
                this::refreshReport
        );
    }

    private void refreshReport() {
        RecoveryManager.getInstance().requestAndNavigate(context);
    }

    private void onCardClick(@SuppressWarnings("unused") View view) {
        RecoveryManager.getInstance().openMainPage(context);
    }

    private void onReportState(View cardView, @Nullable RecoveryReportSnapshot state) {
        // The snapshot's contents are not used; only its date decides whether to redraw.
        if (state != null && DateUtils.isSameDay(state.getDate(), new Date())) {
            showReport(cardView);
        }
    }

    private void onRecoveryEntity(View cardView, RecoveryEntity recoveryEntity) {
        // The null date check comes before isSameDay, and only entities dated today trigger a
        // redraw.
        if (recoveryEntity == null
                || recoveryEntity.getDate() == null
                || !DateUtils.isSameDay(recoveryEntity.getDate(), new Date())) {
            return;
        }
        showReport(cardView);
    }

    @Override
    public void bindViewHolder() {
        View cardView = holder.getView(R.id.today_card_recovery);
        cardView.setOnClickListener(this::onCardClick);
        showReport(cardView);
        // The cast requires an AppCompatActivity context, and both observers are added on every
        // bind.
        RingApplication.eventViewModel.recoveryReportStateEvent.observeEvent((AppCompatActivity) context, state -> onReportState(cardView, state));
        RingApplication.eventViewModel.recoveryEntityEvent.observeEvent((AppCompatActivity) context, entity -> onRecoveryEntity(cardView, entity));
    }
}
