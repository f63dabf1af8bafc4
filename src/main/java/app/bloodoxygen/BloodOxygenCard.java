/*
 * Shows the latest blood oxygen reading on a home card as a percentage, a progress bar and a time,
 * and drives the card's measure button. The constructor sets the fixed labels and visibility,
 * registers onStateChanged on the activity-scoped card view model's LiveData and asks it to
 * refresh. Each state that is not complete is rendered, and its source object then sets the button
 * label, enabled flag and measuring animation through updateMeasureControls. bindViewHolder and
 * onTodayTabSelected request another refresh, while refreshMeasureState re-reads the LiveData's
 * current value without waiting for a new one.
 */
package app.bloodoxygen;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.CustomLinearProgressBar;
import com.dravelio.ring.health.MeasureViewHolder;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementMode;
import com.dravelio.ring.health.bloodoxygen.ui.card.BloodOxygenCardViewModel;

import app.bloodoxygen.state.BloodOxygenState;

import java.util.Date;

public class BloodOxygenCard extends MeasureViewHolder {
    private CustomLinearProgressBar progressBar;
    private BloodOxygenCardViewModel viewModel;
    private Observer stateObserver;

    public BloodOxygenCard(Context context, BaseViewHolder holder) {
        super(context, holder);

        this.holder.setTextColor(R.id.tv_data_part_one_value, ContextCompat.getColor(context, R.color.function_blood_oxygen));
        this.holder.setTextColor(R.id.tv_data_part_two_value, ContextCompat.getColor(context, R.color.text_primary_1b));

        this.holder.setText(R.id.tv_type_name, R.string.blood_oxygen_title);
        this.holder.setImageResource(R.id.iv_type_img, R.drawable.ic_home_today_blood_oxygen);
        this.holder.setVisible(R.id.tv_recommend_data, true);
        this.holder.setText(R.id.tv_recommend_data, R.string.blood_oxygen_normal_range_value);
        this.holder.setVisible(R.id.tv_data_part_one_unit, false);
        this.holder.setVisible(R.id.tv_data_part_two_unit, true);
        this.holder.setVisible(R.id.tv_data_part_one_value, false);
        this.holder.setVisible(R.id.tv_data_part_two_value, true);

        this.holder.setText(R.id.tv_data_part_two_unit, R.string.percent_unit);
        this.holder.setText(R.id.tv_data_part_two_value, context.getString(R.string.data_blank));

        // The bar has to be fetched here, before renderEmptyState, which writes to it.
        this.progressBar = this.holder.getView(R.id.blood_oxygen_progress);
        renderEmptyState();

        // The context must be an AppCompatActivity or this cast throws. The activity owns the view
        // model store and the observer's lifecycle, so cards built in the same activity with this
        // class get one shared view model, and the observer stops when the activity is destroyed.
        AppCompatActivity activity = (AppCompatActivity) context;
        this.viewModel = new ViewModelProvider(activity, BloodOxygenViewModelFactories.cardViewModelFactory()).get(BloodOxygenCardViewModel.class);
        this.stateObserver = (Observer<BloodOxygenState>) this::onStateChanged;
        this.viewModel.getState().observe(activity, stateObserver);
        this.viewModel.refresh();
    }

    private void onStateChanged(BloodOxygenState state) {
        // States marked complete are skipped entirely, so the last rendered value and button state
        // stay on screen.
        if (state == null || state.isComplete()) {
            return;
        }

        BloodOxygenData.Measurement sample = state.getSample();
        // Only values from 1 to 100 are shown; null, 0, negatives and anything above 100 fall back
        // to the blank display. For a sample of 97 the bar is set to 97, the text reads "97" and
        // the sample's time is shown.
        if (sample == null || sample.getValue() <= 0 || sample.getValue() > 100) {
            renderEmptyState();
        } else {
            this.progressBar.setProgress(sample.getValue());
            this.holder.setText(R.id.tv_data_part_two_value, String.valueOf(sample.getValue()));
            renderDate(sample.getTime());
        }
        // The controls are updated for every non-complete state, whether or not its sample was
        // valid.
        updateMeasureControls(state.getSource());
    }

    // 更新按钮状态等
    private void updateMeasureControls(app.bloodoxygen3.BloodOxygenState mstate) {
        // A missing source or any one of these flags puts the button in its idle form: start
        // label, disabled, no measuring animation.
        if (mstate == null ||
                !mstate.isEnabled() ||
                mstate.isPaused() ||
                mstate.isConnected() ||
                mstate.isFailed()) {
            showSecondaryLabel();
            updateButtonState(false);
            resetMeasuring();
            return;
        }

        // On this card only SINGLE mode counts as running: enabled button, end label, measuring
        // animation. In any other mode the start label shows and the button stays enabled until
        // the source reports completion.
        if (mstate.getMode() == BloodOxygenMeasurementMode.SINGLE) {
            updateButtonState(true);
            showPrimaryLabel();
            showMeasuring();
        }
        else {
            showSecondaryLabel();
            updateButtonState(!mstate.isCompleted());
            resetMeasuring();
        }
    }

    private void renderDate(Date time) {
        View dateView = this.holder.getView(R.id.tv_date);
        // The text is cleared and the view made INVISIBLE rather than GONE, so the date keeps its
        // space in the layout.
        if (time == null) {
            this.holder.setText(R.id.tv_date, "");
            dateView.setVisibility(View.INVISIBLE);
            return;
        }
        String timeStr = context.getString(R.string.home_item_time_format);
        this.holder.setText(R.id.tv_date, DateFormat.format(timeStr, time));
        dateView.setVisibility(View.VISIBLE);
    }

    private void renderEmptyState() {
        this.progressBar.setProgress(0.0f);
        this.holder.setText(R.id.tv_data_part_two_value, R.string.data_blank);
        renderDate(null);
    }

    @Override
    protected void refreshMeasureState() {
        // Before the view model has emitted anything getValue returns null, which sends the
        // controls to the idle form.
        BloodOxygenState current = null;
        if (this.viewModel != null) {
            current = this.viewModel.getState().getValue();
        }
        updateMeasureControls(current != null ? current.getSource() : null);
    }

    @Override
    public void bindViewHolder() {
        // Blanks the value first so old numbers do not stay on screen until a new state arrives
        // through onStateChanged.
        renderEmptyState();
        onTodayTabSelected();
        refreshMeasureState();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_home_today_blood_oxygen_measure;
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.shape_btn_measure_bo;
    }

    @Override
    protected int getIconIdleRes() {
        return R.drawable.ic_home_today_blood_oxygen_measure;
    }

    /**
     * The primary label is the one shown while measuring and names the end action; the secondary
     * label names the start action.
     */
    @Override
    protected int getPrimaryLabelRes() {
        return R.string.blood_oxygen_measure_end_btn_title;
    }

    @Override
    protected int getSecondaryLabelRes() {
        return R.string.blood_oxygen_measure_star_btn_title;
    }

    /**
     * Idle and active states use the same color resource.
     */
    @Override
    protected int getIdleColorRes() {
        return R.color.assist_assist_20;
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.assist_assist_20;
    }

    @Override
    protected void onTodayTabSelected() {
        // Does nothing until the constructor has assigned the view model.
        if (this.viewModel != null) {
            this.viewModel.refresh();
        }
    }

}
