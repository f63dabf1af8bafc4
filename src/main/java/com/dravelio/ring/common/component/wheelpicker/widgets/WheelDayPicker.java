package com.dravelio.ring.common.component.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dravelio.ring.common.component.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the days of one month.
 */
public class WheelDayPicker extends WheelPicker {

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDayCount(31);
    }

    /** Offers the days 1 to count, keeping the selected day where the month still has it. */
    public void setDayCount(int count) {
        if (getData().size() == count) {
            return;
        }
        int selected = getSelectedDay();
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= count; day++) {
            days.add(day);
        }
        setData(days);
        setSelectedDay(Math.min(selected, count));
    }

    public int getSelectedDay() {
        return getCurrentItemPosition() + 1;
    }

    public void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1);
    }
}
