/*
 * Shows a year wheel and a month wheel side by side above a done label, in a full-width window at
 * the bottom of the screen. Callers set the starting year, month and listener through chained
 * setters before showing it. Tapping done passes the wheels' current year and month to the
 * listener, if one is set, and closes the dialog.
 */
package com.dravelio.ring.health.physiologicalcycle;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.widgets.WheelMonthPicker;
import com.dravelio.ring.common.component.wheelpicker.widgets.WheelYearPicker;

import java.util.Calendar;

/**
 * Bottom dialog with a year wheel and a month wheel (months 1 to 12); done hands the pair to the
 * listener. Its few views are built here.
 */
public class YearMonthPickerDialog extends Dialog {

    public interface OnYearMonthSetListener {
        void onYearMonthSet(int year, int month);
    }

    private final WheelYearPicker yearPicker;
    private final WheelMonthPicker monthPicker;
    private OnYearMonthSetListener listener;

    public YearMonthPickerDialog(Context context) {
        super(context, R.style.DialogStyle);
        yearPicker = new WheelYearPicker(context);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Covers 101 years: in year Y the wheel runs from Y - 99 to Y + 1.
        yearPicker.setYearRange(thisYear - 99, thisYear + 1);
        monthPicker = new WheelMonthPicker(context);
        LinearLayout wheels = new LinearLayout(context);
        // Zero width with weight 1 splits the row equally between the two wheels.
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView done = new TextView(context);
        done.setText(R.string.dialog_ok);
        done.setGravity(Gravity.CENTER);
        // These are raw pixels, not dp, so the label's height changes with screen density.
        done.setPadding(0, 32, 0, 32);
        done.setOnClickListener(v -> {
            if (listener != null) {
                listener.onYearMonthSet(yearPicker.getSelectedYear(), monthPicker.getSelectedMonth());
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(wheels);
        root.addView(done);
        setContentView(root);
        // The window can be null, so bottom gravity and full width are applied only when it
        // exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public YearMonthPickerDialog setYear(int year) {
        yearPicker.setSelectedYear(year);
        return this;
    }

    public YearMonthPickerDialog setMonth(int month) {
        monthPicker.setSelectedMonth(month);
        return this;
    }

    public YearMonthPickerDialog setOnYearMonthSetListener(OnYearMonthSetListener listener) {
        this.listener = listener;
        return this;
    }
}
