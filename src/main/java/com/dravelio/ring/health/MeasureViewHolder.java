/*
 * Shared base for health cards that offer a manual measure button. The constructor shows the
 * button only while the ring is connected and subscribes the card to shared event streams: tab
 * selection, measurement card state, measurement changes, training state, connection state and the
 * measuring flag. It also wires touch feedback. Most events funnel into the subclass's
 * refreshMeasureState, while a disconnect or the end of measuring calls resetToIdle. Subclasses
 * supply icons, labels and colors through the abstract getters and drive the visuals with
 * showMeasuring, resetMeasuring and updateButtonState.
 */
package com.dravelio.ring.health;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.prefs.DeviceStatus;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureLog;
import com.dravelio.ring.common.component.MeasuringPointView;

public abstract class MeasureViewHolder extends TimeViewHolder {

    public MeasureViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
        if (BleConnectionManager.getInstance().isConnected()) {
            holder.setVisible(R.id.fl_measure, true);
        }else {
            holder.setGone(R.id.fl_measure, true);
        }

        // The context is cast to AppCompatActivity for every subscription, so this holder must be
        // created with an activity context.
        RingApplication.eventViewModel.tabSelected.observeInActivity((AppCompatActivity) context, this::handleNavigation);
        RingApplication.eventViewModel.measureCardState.observeInActivity((AppCompatActivity) context, this::onMeasureResult);
        RingApplication.eventViewModel.measureChanged.observeInActivity((AppCompatActivity) context, this::onMeasureChanged);
        RingApplication.eventViewModel.trainingState.observeInActivity((AppCompatActivity) context, this::onTrainingStateChanged);
        RingApplication.eventViewModel.connectionState.observeInActivity((AppCompatActivity) context, this::onUiTypeChanged);

        RingApplication.eventViewModel.measuring.observe((AppCompatActivity) context, this::onMeasuringChanged);

        View button = holder.getView(R.id.fl_measure);
        // Touch only recolors the label: a down event applies the active color, and an up or
        // cancel event restores the idle color.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    setActiveColor();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    setIdleColor();
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * These are resource ids supplied by subclasses; the two color getters return color resources
     * that are resolved through ContextCompat.
     */
    protected abstract int getIconRes();

    protected abstract int getBackgroundRes();

    protected abstract int getIconIdleRes();

    protected abstract int getPrimaryLabelRes();

    protected abstract int getSecondaryLabelRes();

    protected abstract int getIdleColorRes();
    protected abstract int getActiveColorRes();

    protected abstract void refreshMeasureState();

    protected abstract void onTodayTabSelected();

    private void handleNavigation(Bundle bundle) {
        // Only a switch to the today tab is passed on; any other tab id is ignored.
        int tabItemId = bundle.getInt("extra_tab_item_id");
        if (tabItemId == R.id.navigation_today) {
            onTodayTabSelected();
        }
    }

    private void onMeasureResult(CardState cardState) {
        refreshMeasureState();
    }

    private void onMeasureChanged(Integer integer) {
        refreshMeasureState();
    }

    private void onTrainingStateChanged(CRPTrainingState crpTrainingState) {
        refreshMeasureState();
    }

    private void onUiTypeChanged(Integer state) {
        // Any state other than BluetoothProfile.STATE_CONNECTED, including connecting, hides the
        // button and resets the card.
        if (state == BluetoothProfile.STATE_CONNECTED) {
            holder.setVisible(R.id.fl_measure, true);
        }else {
            holder.setGone(R.id.fl_measure, true);
            resetToIdle();
        }
    }

    private void onMeasuringChanged(Boolean measuring) {
        // Only the change to not measuring acts here; a true value leaves the card as it is.
        if(!measuring){
            resetToIdle();
        }
    }

    protected void showMeasuring() {
        holder.setVisible(R.id.ic_close_anim, true);
        holder.setVisible(R.id.view_measuring_point,true);
        MeasuringPointView view = holder.getView(R.id.view_measuring_point);

        ImageView iconView = holder.getView(R.id.iv_measure);
        iconView.setImageResource(getIconRes());
        // Pulses the icon between full and 75% size around its center. REVERSE with INFINITE
        // repeat makes each 300 ms leg shrink and then grow, until clearAnimation in
        // resetMeasuring stops it.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.75f,
                1.0f, 0.75f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration((long) 300);
        iconView.setAnimation(animation);
        iconView.animate();
        view.setPointColor(getIdleColorRes());
        view.startPointAnimation();
        // The measuring dots take the place of the second value text until resetMeasuring swaps
        // them back.
        holder.setVisible(R.id.mp_value,true);
        holder.setGone(R.id.tv_data_part_two_value, true);
        MeasuringPointView measuringPointView = holder.getView(R.id.mp_value);
        measuringPointView.setDrawNum(2);
        measuringPointView.setPointColor(getIdleColorRes());
        measuringPointView.setAnimationType(MeasuringPointView.AnimationType.LINE);
        measuringPointView.startPointAnimation();
    }

    protected void showPrimaryLabel() {
        TextView textView = holder.getView(R.id.tv_measure);
        textView.setText(getPrimaryLabelRes());
    }

    protected void showSecondaryLabel() {
        TextView textView = holder.getView(R.id.tv_measure);
        textView.setText(getSecondaryLabelRes());
    }

    /**
     * Undoes showMeasuring: it stops both dot animations and the icon pulse, then hides the
     * measuring views and shows the value text again.
     */
    protected void resetMeasuring() {
        MeasuringPointView view = holder.getView(R.id.view_measuring_point);
        MeasuringPointView measuringPointView = holder.getView(R.id.mp_value);
        view.stopPointAnimation();
        measuringPointView.stopPointAnimation();
        ImageView iconView = holder.getView(R.id.iv_measure);
        iconView.clearAnimation();
        holder.setGone(R.id.ic_close_anim, true);
        holder.setGone(R.id.view_measuring_point,true);
        holder.setGone(R.id.mp_value,true);
        holder.setVisible(R.id.tv_data_part_two_value, true);
    }

    protected void setIdleColor() {
        TextView textView = holder.getView(R.id.tv_measure);
        textView.setTextColor(ContextCompat.getColor(context, getIdleColorRes()));
    }

    protected void setActiveColor() {
        TextView textView = holder.getView(R.id.tv_measure);
        textView.setTextColor(ContextCompat.getColor(context, getActiveColorRes()));
    }

    /**
     * Returns the card to its non-measuring look, with a disabled, greyed-out button and the
     * secondary label.
     */
    protected void resetToIdle() {
        resetMeasuring();
        holder.setGone(R.id.mp_value,true);
        holder.setVisible(R.id.tv_data_part_two_value, true);
        updateButtonState(false);
        showSecondaryLabel();
    }

    /**
     * Ends an old-style measurement only when no manual measurement session is running and the
     * stored measure type equals uiType; otherwise it logs the reason and changes nothing. For
     * example, with stored type 3 and uiType 5 it logs TYPE_MISMATCH and returns. On success it
     * clears the measuring flag and posts a CardState. That CardState reaches onMeasureResult in
     * every card observing it, which then calls refreshMeasureState.
     */
    protected void finishLegacyMeasure(int uiType) {
        if (ManualMeasureController.getInstance().isMeasuring()) {
            ManualMeasureLog.logWarning(
                    "LEGACY_FINISH_IGNORED",
                    "uiType=" + uiType + " reason=ACTIVE_MANUAL_SESSION"
            );
            return;
        }

        if (DeviceStatus.getMeasureType() != uiType) {
            ManualMeasureLog.logWarning(
                    "LEGACY_FINISH_IGNORED",
                    "uiType=" + uiType
                            + " currentUiType=" + DeviceStatus.getMeasureType()
                            + " reason=TYPE_MISMATCH"
            );
            return;
        }

        DeviceStatus.setMeasuring(false);
        CardState mPendingState = new CardState(uiType, false);
        RingApplication.eventViewModel.measureCardState.postValue(mPendingState);
    }

    /**
     * Resets the icon and background to the idle resources before applying the enabled or disabled
     * look, so the result does not depend on what showMeasuring set earlier.
     */
    protected void updateButtonState(boolean active) {
        ImageView iconView = holder.getView(R.id.iv_measure);
        View button = holder.getView(R.id.fl_measure);
        iconView.setImageResource(getIconIdleRes());
        button.setBackgroundResource(getBackgroundRes());
        if (active) {
            setIdleColor();
            iconView.setColorFilter(null);
            button.setEnabled(true);
        } else {
            int inactiveColor = ContextCompat.getColor(context, R.color.assist_assist_15);
            holder.setTextColor(R.id.tv_measure, inactiveColor);
            // Grey out the icon while the button is disabled
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 turns the icon greyscale; the null filter in the active branch
            // removes that effect.
            matrix.setSaturation(0f);
            iconView.setColorFilter(new ColorMatrixColorFilter(matrix));
            button.setEnabled(false);
        }
    }
}
