/*
 * Drives a home-screen card showing the latest stress score, its level label and its time, plus a
 * measure button. The constructor sets up and blanks the views, then gets a StressCardViewModel
 * scoped to the host activity, observes its state and effects and asks it to refresh. handleState
 * fills or blanks the views from each state that is no longer refreshing. refreshMeasureState
 * reads DeviceStatus to set the button's label, enabled flag and measuring display.
 */
package home.stress;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.MeasureViewHolder;
import com.dravelio.ring.health.stress.ui.card.StressCardViewModel;
import com.dravelio.ring.health.stress.ui.card.TodayStressLevelView;

import app.stress.data.StressSample;

import java.util.Date;

import app.prefs.DeviceStatus;

import state.StressCardState;

import app.stress.viewmodel.StressViewModelFactories;

public class TodayStressCard extends MeasureViewHolder {

    private TodayStressLevelView stressLevelView;
    private StressCardViewModel viewModel;
    private final AppCompatActivity activity;
    /**
     * Both observers are registered with the activity as lifecycle owner, so they stop receiving
     * updates when the activity is destroyed.
     */
    private Observer<StressCardState> stateObserver;
    private Observer<StressCardViewModel.StressCardEffect> effectsObserver;

    public TodayStressCard(Context context, BaseViewHolder holder) {
        super(context, holder);

        // The context must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (AppCompatActivity) context;

        holder.setText(R.id.tv_type_name, R.string.stress_title);
        holder.setImageResource(R.id.iv_type_img, R.drawable.ic_home_today_stress);
        holder.setGone(R.id.tv_data_part_one_unit, true);
        holder.setGone(R.id.tv_data_part_two_unit, true);
        holder.setGone(R.id.tv_data_part_one_value, true);
        holder.setVisible(R.id.tv_data_part_two_value, true);
        holder.setText(R.id.tv_recommend_data, R.string.data_blank);

        stressLevelView = (TodayStressLevelView) holder.getView(R.id.stress_level_bar);
        // Blank placeholders show until the view model delivers a state; stressLevelView is
        // assigned first because renderEmptyState clears it.
        renderEmptyState();
        // Keyed to the activity, so every card in the same activity that asks for
        // StressCardViewModel gets the same instance and state.
        viewModel = new ViewModelProvider(activity, StressViewModelFactories.card())
                .get(StressCardViewModel.class);

        stateObserver = this::handleState;
        effectsObserver = this::handleEffect;
        viewModel.getState().observe(activity, stateObserver);
        viewModel.getEffects().observe(activity, effectsObserver);
        viewModel.refresh();
    }

    private void handleEffect(StressCardViewModel.StressCardEffect effects) {
        if (effects == null) {
            return;
        }
        if (effects.getRefreshing()) {
            // Passes this card's measure type code, the same value refreshMeasureState compares
            // with DeviceStatus.getMeasureType().
            finishLegacyMeasure(11);
        }
    }

    private void handleState(StressCardState state) {
        // States still refreshing are skipped, so the views keep their current values until
        // loading ends.
        if (state == null || state.isRefreshing()) {
            return;
        }

        StressSample latestSample = state.getLatestSample();
        // With no sample every value field, the level bar and the date go back to the blank state.
        if (latestSample == null) {
            renderEmptyState();
            return;
        }

        int stressValue = latestSample.getScore();
        stressLevelView.setStress(stressValue);
        holder.setText(R.id.tv_data_part_two_value, String.valueOf(stressValue));
        holder.setText(R.id.tv_recommend_data, StressLevelHelper.getStressLevelText(context, stressValue));
        renderDate(latestSample.getTime());
    }

    /**
     * A null time clears the text and hides the view with INVISIBLE, which keeps its layout space,
     * unlike GONE.
     */
    private void renderDate(Date time) {
        View dateView = holder.getView(R.id.tv_date);
        if (time == null) {
            holder.setText(R.id.tv_date, "");
            dateView.setVisibility(View.INVISIBLE);
            return;
        }

        holder.setText(R.id.tv_date, DateFormat.format(
                context.getString(R.string.home_item_time_format), time));
        dateView.setVisibility(View.VISIBLE);
    }

    private void renderEmptyState() {
        stressLevelView.clearStress();
        holder.setText(R.id.tv_data_part_two_value, R.string.data_blank);
        holder.setText(R.id.tv_recommend_data, R.string.data_blank);
        renderDate(null);
    }

    @Override
    protected void refreshMeasureState() {
        int measureType = DeviceStatus.getMeasureType();
        boolean measuring = DeviceStatus.isMeasuring();
        boolean healthStopLocked = DeviceStatus.isTraining();
        boolean charging = DeviceStatus.isCharging();

        // Training or charging wins over everything and disables the button. When this card's type
        // is being measured the button stays enabled with the end label and measuring display;
        // when another type is measuring, the button stays disabled until that measurement stops.
        if (healthStopLocked || charging) {
            showSecondaryLabel();
            updateButtonState(false);
            resetMeasuring();
        } else if (measureType == 11) {
            updateButtonState(true);
            if (measuring) {
                showPrimaryLabel();
                showMeasuring();
            } else {
                showSecondaryLabel();
                resetMeasuring();
            }
        } else {
            showSecondaryLabel();
            updateButtonState(!measuring);
            resetMeasuring();
        }
    }

    @Override
    public void bindViewHolder() {
        // Resets the views, starts a refresh whose result arrives later through handleState, then
        // syncs the button with current device status.
        renderEmptyState();
        onTodayTabSelected();
        refreshMeasureState();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_home_today_stress_measure;
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.shape_btn_measure_stress;
    }

    @Override
    protected int getIconIdleRes() {
        return R.drawable.ic_home_today_stress_measure;
    }

    @Override
    protected int getPrimaryLabelRes() {
        return R.string.stress_measure_end_btn_title;
    }

    @Override
    protected int getSecondaryLabelRes() {
        return R.string.stress_tap_measure_btn_title;
    }

    @Override
    protected int getIdleColorRes() {
        return R.color.assist_assist_22;
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.assist_assist_22;
    }

    @Override
    protected void onTodayTabSelected() {
        // Does nothing while viewModel is still unset.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
}
