/*
 * Turns nullable recovery values into the exertion and sleep rows of the recovery card, which are
 * text labels plus two CustomLinearProgressBar views, each with a fill and a marker. The static
 * helpers do the shared math and treat null, zero and negative input alike as missing data. bind
 * fills actual exertion, exertion goal and real sleep from one RecoveryEntity, while
 * bindSleepNeeded is called on its own. The fill and the marker of each bar are set by different
 * methods, so the bind methods can run in any order.
 */
package com.dravelio.ring.health.recovery;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.CustomLinearProgressBar;
import com.dravelio.ring.common.db.entity.RecoveryEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

final class RecoveryCardBinder {

    /**
     * Full scale of the exertion bar's fill and marker: 36 maps to 100%, so a value of 18 gives
     * 50%.
     */
    private static final double EXERTION_PROGRESS_MAX_HOURS = 36D;
    private static final double SLEEP_PROGRESS_MAX_HOURS = 12D;

    private final Context context;
    private final View view;

    RecoveryCardBinder(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Scales value to a percentage capped at 100, e.g. 18.6 of 36 gives about 51.67 and 40 of 36
     * gives 100. A missing value or a non-positive max gives 0, which also avoids dividing by
     * zero.
     */
    static float progressPercent(@Nullable Double value, double maxValue) {
        if (!isPositive(value) || maxValue <= 0D) {
            return 0F;
        }
        return (float) Math.min(value / maxValue * 100D, 100D);
    }

    /**
     * Rounds half-up to one decimal, e.g. 18.65 becomes 18.7. BigDecimal.valueOf works from the
     * double's Double.toString form, so the rounding follows the printed digits. Missing values
     * show as two dashes.
     */
    static String formatValue(@Nullable Double value) {
        if (!isPositive(value)) {
            return "--";
        }
        return BigDecimal.valueOf(value)
                .setScale(1, RoundingMode.HALF_UP)
                .toPlainString();
    }

    private static boolean isPositive(@Nullable Double value) {
        return value != null && value > 0D;
    }

    static int[] splitHoursMinutes(@Nullable Double hours) {
        if (!isPositive(hours)) {
            return new int[]{0, 0};
        }
        // Rounding the total minutes before splitting keeps minutes in 0 to 59. For example, 7.999
        // gives 479.94, which rounds to 480 and splits to 8 and 0, not 7 and 60. 7.5 gives 450,
        // which splits to 7 and 30.
        long roundedMinutes = Math.round(hours * 60D);
        return new int[]{
                (int) (roundedMinutes / 60),
                (int) (roundedMinutes % 60),
        };
    }

    /**
     * A null entity passes null to all three rows, which resets each to its missing-data look.
     */
    void bind(@Nullable RecoveryEntity recoveryEntity) {
        bindExertionActual(recoveryEntity == null ? null : recoveryEntity.getExertionReal());
        bindExertionGoal(recoveryEntity == null ? null : recoveryEntity.getExertionGoal());
        bindSleepDuration(recoveryEntity == null ? null : recoveryEntity.getRealSleep());
    }

    void bindExertionActual(@Nullable Double actualValue) {
        TextView tvValue = view.findViewById(R.id.tv_exertion_actual);
        CustomLinearProgressBar progressBar = view.findViewById(R.id.progress_exertion_value);
        tvValue.setText(formatValue(actualValue));
        // Sets only the bar's fill; the goal marker on the same bar is set by bindExertionGoal.
        progressBar.setProgress(progressPercent(actualValue, EXERTION_PROGRESS_MAX_HOURS));
    }

    void bindExertionGoal(@Nullable Double goalValue) {
        TextView tvGoal = view.findViewById(R.id.tv_exertion_goal);
        CustomLinearProgressBar progressBar = view.findViewById(R.id.progress_exertion_value);
        boolean hasGoal = isPositive(goalValue);
        tvGoal.setVisibility(hasGoal ? View.VISIBLE : View.GONE);
        // A zero first size hides the marker when there is no goal; the marker's position is still
        // set below and is 0 when the goal is missing.
        progressBar.setMakerSize(hasGoal ? 3F : 0F, 10F);
        progressBar.setMakerProgress(progressPercent(goalValue, EXERTION_PROGRESS_MAX_HOURS));
        if (hasGoal) {
            // The label shows a whole number, e.g. 23.5 becomes 24, while the marker uses the
            // unrounded value, so 24 of 36 puts it at about 66.7%.
            long roundedGoal = Math.round(goalValue);
            tvGoal.setText(context.getString(R.string.recovery_exertion_goal, String.valueOf(roundedGoal)));
        }
    }

    void bindSleepDuration(@Nullable Double realSleep) {
        TextView tvHour = view.findViewById(R.id.tv_sleep_time_hour);
        TextView tvMinute = view.findViewById(R.id.tv_sleep_time_minute);
        CustomLinearProgressBar progressBar = view.findViewById(R.id.progress_sleep_duration);

        // Missing sleep shows a single dash, unlike the two dashes from formatValue.
        if (!isPositive(realSleep)) {
            tvHour.setText("-");
            tvMinute.setText("-");
            progressBar.setProgress(0F);
            return;
        }

        int[] hoursMinutes = splitHoursMinutes(realSleep);
        tvHour.setText(String.valueOf(hoursMinutes[0]));
        // Minutes are zero-padded to two digits, so 7.05 hours (423 minutes) shows as 7 and 03.
        tvMinute.setText(String.format(Locale.getDefault(), "%02d", hoursMinutes[1]));
        progressBar.setProgress(progressPercent(realSleep, SLEEP_PROGRESS_MAX_HOURS));
    }

    void bindSleepNeeded(@Nullable Double sleepNeededTime) {
        TextView tvSleepNeeded = view.findViewById(R.id.tv_sleep_time_needed);
        CustomLinearProgressBar progressBar = view.findViewById(R.id.progress_sleep_duration);
        boolean hasData = isPositive(sleepNeededTime);

        // The label stays visible even without data; in that case both of its parts show the
        // data_blank text.
        tvSleepNeeded.setVisibility(View.VISIBLE);
        progressBar.setMakerSize(hasData ? 3F : 0F, 10F);
        progressBar.setMakerProgress(progressPercent(sleepNeededTime, SLEEP_PROGRESS_MAX_HOURS));

        String recommendHour = context.getString(R.string.data_blank);
        String recommendMinute = context.getString(R.string.data_blank);

        if (hasData) {
            int[] hourMinute = splitHoursMinutes(sleepNeededTime);
            recommendHour = String.valueOf(hourMinute[0]);
            // Minutes here are not padded, so 423 minutes gives 7 and 3.
            recommendMinute = String.valueOf(hourMinute[1]);
        }

        String content = context.getString(R.string.recovery_needed, recommendHour, recommendMinute);
        tvSleepNeeded.setText(content);
    }
}
