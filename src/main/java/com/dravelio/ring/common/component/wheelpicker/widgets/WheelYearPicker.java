package com.dravelio.ring.common.component.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dravelio.ring.common.component.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A wheel of years, by default the hundred years up to this one.
 */
public class WheelYearPicker extends WheelPicker {

    private int yearStart;
    private int yearEnd;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        setYearRange(thisYear - 99, thisYear);
    }

    /** Keeps the selected year where the new range holds it, else the nearest end. */
    public void setYearRange(int start, int end) {
        int selected = getSelectedYear();
        yearStart = start;
        yearEnd = end;
        List<Integer> years = new ArrayList<>();
        for (int year = start; year <= end; year++) {
            years.add(year);
        }
        setData(years);
        setSelectedYear(selected);
    }

    public int getSelectedYear() {
        return yearStart + getCurrentItemPosition();
    }

    public void setSelectedYear(int year) {
        setSelectedItemPosition(Math.max(yearStart, Math.min(yearEnd, year)) - yearStart);
    }
}
