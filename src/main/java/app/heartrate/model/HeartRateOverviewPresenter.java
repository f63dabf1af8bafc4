/*
 * Shows the latest heart rate, its time and a chart in a list row, fed by a view model scoped to
 * the activity. The constructor subscribes renderState to the view model's state, bindViewHolder
 * asks for a reload, and each HeartRateState that arrives redraws the row. hasShownData records
 * whether real data has been drawn, so later failed or empty refreshes leave the row as it was.
 */
package app.heartrate.model;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.TimeViewHolder;
import com.dravelio.ring.health.heartrate.ui.holder.HeartRateOverviewChartView;
import com.dravelio.ring.health.heartrate.ui.holder.HeartRateOverviewViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HeartRateOverviewPresenter extends TimeViewHolder {

    private final HeartRateOverviewViewModel viewModel;
    /**
     * Always formats 24-hour HH:mm in the default locale, whatever the device clock setting.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private boolean hasShownData;

    /**
     * context must be an AppCompatActivity, or the cast throws. The view model is shared with
     * everything else in that activity, and the observer stays registered until the activity is
     * destroyed.
     */
    public HeartRateOverviewPresenter(Context context, BaseViewHolder holder) {
        super(context, holder);
        AppCompatActivity activity = (AppCompatActivity) context;
        viewModel = new ViewModelProvider(activity).get(HeartRateOverviewViewModel.class);
        viewModel.getState().observe(activity, this::renderState);
    }

    private void showBlankValues() {
        holder.setText(R.id.tv_heart_rate_value, R.string.data_blank);
        holder.setText(R.id.tv_heart_rate_time, R.string.data_blank);
        HeartRateOverviewChartView chart = holder.getView(R.id.chart_heart_rate);
        chart.clearEntries();
    }

    private void renderState(HeartRateState state) {
        if (state == null || state.isEmpty() || state.getError() != null) {
            // Keep the last displayed value when a refresh fails or has no data.
            if (!hasShownData) {
                showBlankValues();
            }
            return;
        }
        // A value of 0 or less is shown as blank, together with its time.
        if (state.getHeartRateValue() > 0) {
            holder.setText(R.id.tv_heart_rate_value,
                    String.valueOf(state.getHeartRateValue()));
            Date date = state.getDate();
            if (date == null) {
                holder.setText(R.id.tv_heart_rate_time, R.string.data_blank);
            } else {
                holder.setText(R.id.tv_heart_rate_time, timeFormat.format(date));
            }
        } else {
            holder.setText(R.id.tv_heart_rate_value, R.string.data_blank);
            holder.setText(R.id.tv_heart_rate_time, R.string.data_blank);
        }
        HeartRateOverviewChartView chart = holder.getView(R.id.chart_heart_rate);
        // hasData is checked separately from the value above, so the chart can show entries while
        // the value reads blank.
        if (state.hasData()) {
            chart.setSampleIntervalMinutes(state.getSampleIntervalMinutes());
            chart.setMaxHeartRate(state.getMaxHeartRate());
            chart.setEntries(state.getEntries());
        } else {
            chart.clearEntries();
        }
        // Set after any non-empty, error-free state, even one whose value was drawn blank.
        hasShownData = true;
    }

    @Override
    public void bindViewHolder() {
        viewModel.loadData();
    }
}
