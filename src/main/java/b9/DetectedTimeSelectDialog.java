/*
 * Lets the user pick a time of day on hour and minute wheels, with an optional AM/PM wheel in
 * Chinese or English labels, shown as a bottom sheet. setInitialTime must be called before the
 * dialog is first shown, because onCreate reads the stored hour and minute when it builds the
 * pickers. Done converts the wheel rows into a 24-hour hour and a minute, reports them with the
 * info type to the listener if one is set, posts a time-changed event and dismisses.
 */
package b9;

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
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;
import com.dravelio.ring.databinding.DetectedDialogTimeSelectBinding;
import com.dravelio.ring.health.workout.detected.DetectedProfileBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DetectedTimeSelectDialog extends Dialog {
    DetectedDialogTimeSelectBinding binding;
    // 为 true 时选择不可晚于当前时间
    private boolean clampToCurrentTime = false;

    /**
     * Chooses a 01–12 hour wheel plus AM/PM instead of a 00–23 wheel, both when building the
     * pickers and when converting the selection.
     */
    private boolean use12HourFormat = false;
    private boolean chineseLocale = false;

    private OnTimeSelectedListener listener;
    private final DetectedProfileBean.InfoType infoType;

    /**
     * Initial hour in 24-hour form (0–23) and initial minute, used directly as the minute wheel
     * position.
     */
    private int hour;
    private int minuteIndex;
    private int amPmIndex;

    public DetectedTimeSelectDialog(Context context, DetectedProfileBean.InfoType type) {
        super(context, R.style.DialogStyle);
        infoType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
        setupWindow();
        setupPickers();
    }

    private void initBinding() {
        binding = DetectedDialogTimeSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvDone.setOnClickListener(this::onDoneClicked);
        binding.tvCancel.setOnClickListener(this::onCancelClicked);
    }

    private void onDoneClicked(View v) {
        confirmSelection();
    }

    private void onCancelClicked(View v) {
        closeDialog();
    }

    private void setupWindow() {
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Dialog takes 40% of the screen height and the full width, e.g. 960 px on a 2400 px tall
        // screen.
        int dialogHeight = (int) (dm.heightPixels * 0.4);
        int dialogWidth = dm.widthPixels;
        lp.height = dialogHeight;
        lp.width = dialogWidth;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    private void setupPickers() {
        setupHourPicker();
        setupMinutePicker();

        // Must be read before setupAmPmPicker, which picks its wheel and labels from this flag;
        // the hour and minute wheels do not depend on it.
        chineseLocale = LocaleUtils.isChinese();
        if (use12HourFormat) {
            if (chineseLocale) {
                binding.wpTimeHourType.setVisibility(View.VISIBLE);
            } else {
                binding.wpTimeHourTypeEn.setVisibility(View.VISIBLE);
            }
            setupAmPmPicker();
        }
    }

    private void setupHourPicker() {
        if (use12HourFormat) {
            // 12小时制: 01-12
            binding.wpTimeHour.setData(buildRange(11, 1));
            // Maps a 24-hour hour onto rows 01–12: 0 and 12 select row 11 ("12"), others hour
            // minus 1, so 15 gives 14, reduced below to 2, the row for "03".
            int valueToSelect = (hour == 0 || hour == 12) ? 11 : hour - 1;
            // 如果 valueToSelect >= 12，要处理一下
            int finalToSelect = valueToSelect >= 12 ? valueToSelect - 12 : valueToSelect;
            binding.wpTimeHour.setSelectedItemPosition(finalToSelect);
        } else {
            // 24小时制: 0-23
            binding.wpTimeHour.setData(buildRange(23, 0));
            binding.wpTimeHour.setSelectedItemPosition(hour);
        }

        if (clampToCurrentTime) {
            // 小时不可超过当前小时
            binding.wpTimeHour.setOnItemSelectedListener(this::clampHour);
        }
    }

    private void setupMinutePicker() {
        // 分钟: 00-59
        binding.wpTimeMinute.setData(buildRange(59, 0));
        binding.wpTimeMinute.setSelectedItemPosition(minuteIndex);

        if (clampToCurrentTime) {
            binding.wpTimeMinute.setOnItemSelectedListener(this::clampMinute);
        }
    }

    private void setupAmPmPicker() {
        List<String> data;
        if (chineseLocale) {
            data = Arrays.asList("上午", "下午");
            binding.wpTimeHourType.setData(data);
            binding.wpTimeHourType.setSelectedItemPosition(amPmIndex);
        } else {
            data = Arrays.asList("AM", "PM");
            binding.wpTimeHourTypeEn.setData(data);
            binding.wpTimeHourTypeEn.setSelectedItemPosition(amPmIndex);
        }
    }

    /**
     * Produces size + 1 entries from start to start + size inclusive; values below 10 become
     * zero-padded strings and larger ones stay Integers, so buildRange(11, 1) yields "01"…"09",
     * 10, 11, 12.
     */
    private List<Object> buildRange(int size, int start) {
        List<Object> list = new ArrayList<>();
        for (int i = start; i <= size + start; i++) {
            list.add(i < 10 ? "0" + i : i);
        }
        return list;
    }

    /**
     * Treats the wheel row as the hour, as in the 00–23 wheel, and snaps back to the current hour
     * when a later row is chosen.
     */
    private void clampHour(WheelPicker picker, Object data, int position) {
        int currentHour = DateConverter.hourOf(new Date());
        if (position > currentHour) {
            binding.wpTimeHour.setSelectedItemPosition(currentHour);
        }
    }

    /**
     * Checks only the minute row against the current minute, independent of the chosen hour.
     */
    private void clampMinute(WheelPicker picker, Object data, int position) {
        int currentMinute = DateConverter.minuteOf(new Date());
        if (position > currentMinute) {
            binding.wpTimeMinute.setSelectedItemPosition(currentMinute);
        }
    }

    public void closeDialog() {
        dismiss();
    }

    public void confirmSelection() {
        if (listener != null) {
            // In 12-hour mode row 0 is "01", so adding 1 recovers the displayed hour 1–12.
            long hour = use12HourFormat ? binding.wpTimeHour.getCurrentItemPosition() + 1L
                    : binding.wpTimeHour.getCurrentItemPosition();

            Long hourValue;
            if (use12HourFormat) {
                int amPmPos = chineseLocale
                        ? binding.wpTimeHourType.getCurrentItemPosition()
                        : binding.wpTimeHourTypeEn.getCurrentItemPosition();

                // Row 1 is the PM label. 12 PM stays 12 and other PM hours add 12 (3 PM → 15); 12
                // AM becomes 0 and other AM hours pass through.
                if (amPmPos > 0) {
                    // PM
                    hourValue = (hour == 12) ? 12L : hour + 12L;
                } else {
                    // AM
                    hourValue = (hour == 12) ? 0L : hour;
                }
            } else {
                hourValue = hour;
            }

            long minute = binding.wpTimeMinute.getCurrentItemPosition();
            listener.onTimeSelected(infoType, hourValue, minute);
        }

        // Posted whether or not a listener was set, so observers are notified even without a
        // callback.
        RingApplication.eventViewModel.detectedTimeChanged.postValue(true);
        dismiss();
    }

    // Builder 模式配置初始时间
    public DetectedTimeSelectDialog setInitialTime(int hour, int minute) {
        this.hour = hour;
        minuteIndex = minute;
        return this;
    }

    // Builder 模式配置监听器
    public DetectedTimeSelectDialog setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(DetectedProfileBean.InfoType infoType, Long hour, Long minute);
    }
}
