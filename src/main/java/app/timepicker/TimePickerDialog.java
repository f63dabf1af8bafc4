/*
 * Bottom-anchored dialog that lets the user pick an hour and minute on wheel pickers and reports
 * the choice in 24-hour form to an OnTimeSelectedListener. Call setTime and setOnTimeSetListener
 * before the dialog is shown, because onCreate inflates the binding, sizes the window and then
 * fills the wheels from the stored hour and minute. In twelve-hour mode the hour wheel lists 1 to
 * 12 next to an AM/PM wheel whose labels depend on locale, and confirmSelection converts the
 * result back to 0 to 23.
 */
package app.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.text.DateConverter;
import app.util.LocaleUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;
import com.dravelio.ring.databinding.InsightDialogTimeSelectBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TimePickerDialog extends Dialog {
    /**
     * The 24-hour value from setTime. It is read only when the wheels are filled in onCreate.
     */
    private int hour;
    private int minute;
    /**
     * 0 means AM and 1 means PM. populateHourPicker sets it before populateAmPmPicker reads it.
     */
    private int amPmPosition;

    /**
     * When true, the hour and minute wheels get listeners that snap back to the current time.
     */
    private boolean limitToCurrentTime = false;
    private boolean twelveHour = false;
    /**
     * Chooses which AM/PM wheel is filled and shown, and which one confirmSelection reads. Both
     * must agree.
     */
    private boolean chineseLabels = false;

    private OnTimeSelectedListener listener;
    InsightDialogTimeSelectBinding binding;

    public TimePickerDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * Returns count + 1 entries, from start to start + count inclusive. Values below 10 become
     * zero-padded Strings and the rest stay Integers: (11, 1) gives "01" to "09", then 10, 11, 12.
     */
    private List buildPaddedRange(int count, int start) {
        List range = new ArrayList<>();
        for (int i = start; i <= count+start; i++) {
            range.add(i < 10 ? "0" + i : i);
        }
        return range;
    }

    private void populateAmPmPicker() {
        if (chineseLabels) {
            binding.wpTimeHourType.setData(Arrays.asList("上午", "下午"));
            binding.wpTimeHourType.setSelectedItemPosition(amPmPosition);
        } else {
            binding.wpTimeHourTypeEn.setData(Arrays.asList("AM", "PM"));
            binding.wpTimeHourTypeEn.setSelectedItemPosition(amPmPosition);
        }
    }

    private void populateHourPicker() {
        int selectedHour;

        // Position p holds hour p + 1. Hour 0 or 12 maps to position 11 ("12"), hour 15 maps to 14
        // - 12 = 2 ("03", PM), and hour 9 maps to 8 ("09", AM).
        if (twelveHour) {
            binding.wpTimeHour.setData(buildPaddedRange(11,1));
            selectedHour = this.hour - 1;
            if (this.hour == 0 || this.hour == 12) {
                selectedHour = 11;
            }
            if (selectedHour >= 12) {
                selectedHour -= 12;
            }
            // Hours from 12 on are PM
            amPmPosition = this.hour >= 12 ? 1 : 0;
        } else {
            binding.wpTimeHour.setData(buildPaddedRange(23,0));
            selectedHour = this.hour;
        }
        binding.wpTimeHour.setSelectedItemPosition(selectedHour);

        // The listener is attached only after the initial selection is set.
        if (this.limitToCurrentTime) {
            binding.wpTimeHour.setOnItemSelectedListener((picker, item, position) -> clampHourToNow(picker, item, position));
        }
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        // For example, a 2000-pixel-tall screen gives an 800-pixel dialog, and the width fills the
        // screen.
        layoutParams.height = (int) (metrics.heightPixels * 0.4);
        layoutParams.width = metrics.widthPixels;
        window.setAttributes(layoutParams);
        this.setCanceledOnTouchOutside(true);
    }

    private void populateMinutePicker() {
        binding.wpTimeMinute.setData(buildPaddedRange(59, 0));
        // The list starts at 0, so the minute value is also its position.
        binding.wpTimeMinute.setSelectedItemPosition(minute);
        if (limitToCurrentTime) {
            binding.wpTimeMinute.setOnItemSelectedListener((picker, item, position) -> clampMinuteToNow(picker, item, position));
        }
    }

    private void bindViews() {
        binding = InsightDialogTimeSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvDone.setOnClickListener((view -> onDoneClicked(view)));
        binding.tvCancel.setOnClickListener((view -> onCancelClicked(view)));
    }

    private void initPickers() {
        populateHourPicker();
        populateMinutePicker();

        // This must be set before populateAmPmPicker runs, because that method picks the wheel by
        // this flag.
        chineseLabels = LocaleUtils.isChinese();

        if (twelveHour) {
            if (chineseLabels) {
                binding.wpTimeHourType.setVisibility(View.VISIBLE);
            } else {
                binding.wpTimeHourTypeEn.setVisibility(View.VISIBLE);
            }
            populateAmPmPicker();
        }
    }

    /**
     * If the chosen position is later than the current hour's number, the wheel moves back to that
     * number. Earlier or equal positions are left alone.
     */
    private void clampHourToNow(WheelPicker picker, Object item, int position) {
        int currentHour = DateConverter.getHour(new Date());
        if (position > currentHour) {
            binding.wpTimeHour.setSelectedItemPosition(currentHour);
        }
    }

    /**
     * Works the same way for minutes: a position after the current minute snaps back to it.
     */
    private void clampMinuteToNow(WheelPicker picker, Object item, int position) {
        int currentMinute = DateConverter.getMinute(new Date());
        if (position > currentMinute) {
            binding.wpTimeMinute.setSelectedItemPosition(currentMinute);
        }
    }

    private void onDoneClicked(View view) {
        confirmSelection();
    }

    private void onCancelClicked(View view) {
        closeDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initPickers touches the wheels. The window is sized in
        // between.
        bindViews();
        configureWindow();
        initPickers();
    }

    public void closeDialog() {
        dismiss();
    }

    public void confirmSelection() {
        if (this.listener != null) {
            // Twelve-hour positions 0 to 11 become hours 1 to 12. 24-hour positions are already
            // the hour.
            long hour = this.twelveHour
                    ? binding.wpTimeHour.getCurrentItemPosition() + 1
                    : binding.wpTimeHour.getCurrentItemPosition();

            if (this.twelveHour) {
                WheelPicker amPmPicker = this.chineseLabels ? binding.wpTimeHourType : binding.wpTimeHourTypeEn;
                if (amPmPicker.getCurrentItemPosition() > 0) {
                    // With PM, 3 becomes 15 and 12 stays 12. With AM, 12 becomes 0 and any other
                    // hour is unchanged.
                    hour = (hour != 12) ? (12 + hour) : 12;
                } else {
                    hour = (hour == 12) ? 0 : hour;
                }
            }
            long minute = binding.wpTimeMinute.getCurrentItemPosition();
            // The minute wheel position equals the minute, so the listener gets values from 0 to
            // 59.
            this.listener.onTimeSelected(hour, minute);
        }
        // The dialog closes whether or not a listener was set.
        this.dismiss();
    }

    public TimePickerDialog setOnTimeSetListener(OnTimeSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Values are stored without range checks and have an effect only if set before onCreate runs.
     */
    public TimePickerDialog setTime(int hour,int minute) {
        this.hour=hour;
        this.minute=minute;
        return this;
    }

    public interface OnTimeSelectedListener {
        /**
         * Hours arrive in 0 to 23 form and minutes in 0 to 59, both boxed as Long.
         */
        void onTimeSelected(Long hours, Long minutes);
    }
}
