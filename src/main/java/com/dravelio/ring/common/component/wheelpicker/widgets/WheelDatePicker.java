/*
 * Combines three number wheels into one date picker. Every change on a wheel runs onWheelSelected,
 * which first resizes the day wheel to the selected month and year and then passes the resulting
 * Date to the single listener. The setters for year, month and year range also resize the day
 * wheel, and the styling setters apply one value to all three wheels alike.
 */
package com.dravelio.ring.common.component.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dravelio.ring.common.component.wheelpicker.WheelPicker;
import com.dravelio.ring.databinding.ViewWheelDatePickerEnBinding;

import java.util.Calendar;
import java.util.Date;

/**
 * Day, month and year wheels that pick one date. The day wheel follows the length of the chosen
 * month; the listener hears the date whenever a wheel comes to rest.
 */
public class WheelDatePicker extends LinearLayout {

    /**
     * Called with this picker and the value of getCurrentDate, after the day wheel has been
     * resized, so the day never goes past the month's length.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final WheelDayPicker dayPicker;
    private final WheelMonthPicker monthPicker;
    private final WheelYearPicker yearPicker;
    /**
     * Holds the three wheels in day, month, year order so the listener wiring and the styling
     * setters can loop over them instead of naming each one.
     */
    private final WheelPicker[] wheels;
    /**
     * Only one listener is kept; setting another replaces it, and null silences the callbacks.
     */
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewWheelDatePickerEnBinding binding =
                ViewWheelDatePickerEnBinding.inflate(LayoutInflater.from(context), this, true);
        dayPicker = binding.wheelDatePickerDay;
        monthPicker = binding.wheelDatePickerMonth;
        yearPicker = binding.wheelDatePickerYear;
        wheels = new WheelPicker[]{dayPicker, monthPicker, yearPicker};
        // Every wheel gets the same handler, which ignores the picker, item and position it is
        // given and rereads all three wheels.
        for (WheelPicker wheel : wheels) {
            wheel.setOnItemSelectedListener((picker, data, position) -> onWheelSelected());
        }
        // Runs after the fields are assigned, since clearSelection reads all three wheels; the
        // listener is still null here, so this start-up selection reaches no listener.
        clearSelection();
    }

    private void onWheelSelected() {
        // Resizing comes first so the reported date uses the clamped day: with day 31 selected and
        // the month turned to April, setDayCount cuts the day to 30 and the listener gets 30 April
        // rather than a date that the lenient Calendar would roll into May.
        updateDayCount();
        if (listener != null) {
            listener.onDateSelected(this, getCurrentDate());
        }
    }

    private void updateDayCount() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time and other fields so only year, month and day 1 are set;
        // Calendar months start at 0, hence the minus one. For February 2024 getActualMaximum
        // gives 29, for February 2023 it gives 28.
        calendar.clear();
        calendar.set(yearPicker.getSelectedYear(), monthPicker.getSelectedMonth() - 1, 1);
        dayPicker.setDayCount(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Midnight of the date that the wheels show. */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Same conversion as updateDayCount; with the time fields cleared, the result falls at
        // midnight in the default time zone.
        calendar.set(yearPicker.getSelectedYear(), monthPicker.getSelectedMonth() - 1, dayPicker.getSelectedDay());
        return calendar.getTime();
    }

    /** Turns the wheels back to today. */
    public void clearSelection() {
        Calendar today = Calendar.getInstance();
        // Year and month are set before the day so the day wheel already has today's month length;
        // a day set first could be clamped by the day-count changes that follow, such as 31 cut to
        // 30.
        setSelectedYear(today.get(Calendar.YEAR));
        setSelectedMonth(today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    public void setYearRange(int start, int end) {
        // The year wheel may move the selected year into the new range, which can change
        // February's length, so the day count is worked out again.
        yearPicker.setYearRange(start, end);
        updateDayCount();
    }

    public void setSelectedYear(int year) {
        yearPicker.setSelectedYear(year);
        updateDayCount();
    }

    /** The month, 1 for January. */
    public void setSelectedMonth(int month) {
        monthPicker.setSelectedMonth(month);
        updateDayCount();
    }

    public void setSelectedDay(int day) {
        // No day-count update is needed, because choosing a day does not change how many days the
        // month has.
        dayPicker.setSelectedDay(day);
    }

    /**
     * This setter and the styling setters after it pass the same value to each of the three
     * wheels.
     */
    public void setCyclic(boolean cyclic) {
        for (WheelPicker wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setCurved(boolean curved) {
        for (WheelPicker wheel : wheels) {
            wheel.setCurved(curved);
        }
    }

    public void setAtmospheric(boolean atmospheric) {
        for (WheelPicker wheel : wheels) {
            wheel.setAtmospheric(atmospheric);
        }
    }

    public void setCurtain(boolean curtain) {
        for (WheelPicker wheel : wheels) {
            wheel.setCurtain(curtain);
        }
    }

    public void setIndicator(boolean indicator) {
        for (WheelPicker wheel : wheels) {
            wheel.setIndicator(indicator);
        }
    }

    public void setIndicatorColor(int color) {
        for (WheelPicker wheel : wheels) {
            wheel.setIndicatorColor(color);
        }
    }

    public void setItemTextColor(int color) {
        for (WheelPicker wheel : wheels) {
            wheel.setItemTextColor(color);
        }
    }

    public void setSelectedItemTextColor(int color) {
        for (WheelPicker wheel : wheels) {
            wheel.setSelectedItemTextColor(color);
        }
    }

    public void setItemTextSize(float size) {
        for (WheelPicker wheel : wheels) {
            wheel.setItemTextSize(size);
        }
    }

    public void setItemSpace(int space) {
        for (WheelPicker wheel : wheels) {
            wheel.setItemSpace(space);
        }
    }

    public void setVisibleItemCount(int count) {
        for (WheelPicker wheel : wheels) {
            wheel.setVisibleItemCount(count);
        }
    }
}
