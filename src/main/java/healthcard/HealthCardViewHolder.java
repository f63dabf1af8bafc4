/*
 * Binds the blood pressure card on the today screen: each bind reads the latest valid reading from
 * the database proxy, shows it as systolic/diastolic with its time, then sets the measure button
 * from the shared device status. The remaining overrides give the base class the icons, colours
 * and labels it uses for the button's idle and active looks.
 */
package healthcard;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.BloodPressureEntity;
import com.dravelio.ring.health.MeasureViewHolder;

import app.db.proxy.BloodPressureDaoProxy;
import app.prefs.DeviceStatus;

/**
 * Today card with the latest valid blood pressure reading (systolic/diastolic) and the measure
 * button. Measure type 22 is this card's own.
 */
public class HealthCardViewHolder extends MeasureViewHolder {

    public HealthCardViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
        holder.setText(R.id.tv_type_name, R.string.blood_pressure_shorthand);
        holder.setImageResource(R.id.iv_type_img, R.drawable.ic_edit_card_blood_pressure);
        // The second value slot carries the whole reading, so it is made visible once here and
        // bindViewHolder only changes its text.
        holder.setVisible(R.id.tv_data_part_two_value, true);
    }

    /**
     * Without a valid reading the value shows the blank placeholder and the time is hidden.
     */
    @Override
    public void bindViewHolder() {
        // Queries the store on every bind, including each time the today tab is selected.
        BloodPressureEntity latest = new BloodPressureDaoProxy().getLatestValid();
        if (latest == null) {
            holder.setText(R.id.tv_data_part_two_value, R.string.data_blank);
            updateTime(null);
        } else {
            // Example: sbp 120 and dbp 80 show as "120/80".
            holder.setText(R.id.tv_data_part_two_value, latest.getSbp() + "/" + latest.getDbp());
            updateTime(latest.getDate());
        }
        refreshMeasureState();
    }

    /**
     * Training or charging disables the button; another type's measurement in progress too.
     */
    @Override
    protected void refreshMeasureState() {
        // Read once, so both later branches use the same value of the flag.
        boolean measuring = DeviceStatus.isMeasuring();
        // Checked first, so training or charging wins even while this card's own measurement is
        // flagged as running.
        if (DeviceStatus.isTraining() || DeviceStatus.isCharging()) {
            showSecondaryLabel();
            updateButtonState(false);
            resetMeasuring();
        } else if (DeviceStatus.getMeasureType() == 22 && measuring) {
            updateButtonState(true);
            showPrimaryLabel();
            showMeasuring();
        } else {
            showSecondaryLabel();
            // With nothing measuring, the button is enabled; while another type measures, it is
            // disabled and still shows the secondary label.
            updateButtonState(!measuring);
            resetMeasuring();
        }
    }

    @Override
    protected void onTodayTabSelected() {
        // A full rebind re-reads the latest reading, so a value saved while another tab was shown
        // appears.
        bindViewHolder();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_edit_card_blood_pressure;
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.shape_btn_measure_stress;
    }

    @Override
    protected int getIconIdleRes() {
        return R.drawable.ic_edit_card_blood_pressure;
    }

    @Override
    protected int getPrimaryLabelRes() {
        return R.string.blood_pressure_measure_end_btn_title;
    }

    @Override
    protected int getSecondaryLabelRes() {
        return R.string.stress_tap_measure_btn_title;
    }

    @Override
    protected int getIdleColorRes() {
        return R.color.blood_pressure_systolic;
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.blood_pressure_systolic;
    }
}
