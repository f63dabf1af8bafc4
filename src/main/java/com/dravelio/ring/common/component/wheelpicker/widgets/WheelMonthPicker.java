/*
 * Offers the numbers 1 to 12 as wheel items and converts between a month number and its 0-based
 * item position in both directions.
 */
package com.dravelio.ring.common.component.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dravelio.ring.common.component.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the months 1 to 12.
 */
public class WheelMonthPicker extends WheelPicker {

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        setData(months);
    }

    /**
     * Position 0 is month 1, so January reads as 1, which is what WheelDatePicker expects before
     * it subtracts one for Calendar.
     */
    public int getSelectedMonth() {
        return getCurrentItemPosition() + 1;
    }

    public void setSelectedMonth(int month) {
        setSelectedItemPosition(month - 1);
    }
}
