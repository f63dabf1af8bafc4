/*
 * Presents a bottom-sheet wheel date picker and passes the chosen date to a listener when Done is
 * pressed. Callers set the type, initial date and listener through the chainable setters before
 * showing it, because onCreate reads them once. onCreate inflates the views, sizes the window,
 * styles the wheel, narrows the year range for the birthday type, and then applies the initial
 * date. While the user scrolls, any date later than today snaps back to today.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.widgets.WheelDatePicker;
import com.dravelio.ring.databinding.DialogDateSelectBinding;

import java.util.Calendar;
import java.util.Date;

import logging.AppLogger;

public class DateSelectDialog extends Dialog {
    /**
     * Captured once when the class loads and shared by every instance. Both the future-date check
     * and the birthday year range measure against this moment.
     */
    private static final Date today = new Date();
    DialogDateSelectBinding binding;
    /**
     * Age bounds in years used by applyBirthdayRange.
     */
    private final int minAgeYears = 10;
    private final int maxAgeYears = 99;
    private OnDateSelectedListener listener;
    /**
     * The initial wheel position, which defaults to the moment the dialog object is created.
     */
    private Date selectedDate = new Date();
    private String type = "";

    public DateSelectDialog(Context context) {
        super(context, R.style.UserInfoChoiceDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupWindow();
        setupPicker();
        applyBirthdayRange();
        setPickerDate(selectedDate);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A bottom sheet at 40% of the screen height, truncated to whole pixels: a 2400 px tall
        // screen gives 960 px.
        layoutParams.height = (int) (dm.heightPixels * 0.4);
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        binding = DialogDateSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvDone.setOnClickListener(this::onDoneClicked);
        binding.tvCancel.setOnClickListener(this::onCancelClicked);
    }

    private void setupPicker() {
        binding.wpDate.setAtmospheric(true);
        binding.wpDate.setCurved(true);
        binding.wpDate.setCyclic(false);
        int deactivatedItem = ContextCompat.getColor(getContext(), R.color.assist_assist_2_a9);
        binding.wpDate.setItemTextColor(deactivatedItem);
        int selectedItem = ContextCompat.getColor(getContext(), R.color.assist_assist_1_22);
        binding.wpDate.setSelectedItemTextColor(selectedItem);
        binding.wpDate.setIndicator(false);
        binding.wpDate.setIndicatorColor(deactivatedItem);
        binding.wpDate.setOnDateSelectedListener(this::onDateSelected);
    }

    private void onDoneClicked(View view) {
        if (listener != null) {
            // The date comes from the wheel's current position, not from the selectedDate field.
            // The selection is cleared only when a listener exists, and the dialog is dismissed in
            // both cases.
            Date selectedDate = binding.wpDate.getCurrentDate();
            listener.onDateConfirmed(selectedDate);
            binding.wpDate.clearSelection();
        }
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public interface OnDateSelectedListener {
        void onDateConfirmed(Date selectedDate);
    }

    private void onDateSelected(WheelDatePicker picker, Date date) {
        AppLogger.log("onDateSelected: " + date.toString());
        // Any date whose millisecond time is after the stored today moment resets the wheel to
        // today's year, month and day.
        if (today.getTime() < date.getTime()) {
            // rollback to today
            setPickerDate(today);
        }

    }


    private void setPickerDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        final int selectedYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added. For example, March comes back as 2 and is
        // set as 3.
        final int selectedMonth = cal.get(Calendar.MONTH) + 1;
        final int selectedDay = cal.get(Calendar.DAY_OF_MONTH);

        binding.wpDate.setSelectedYear(selectedYear);
        binding.wpDate.setSelectedMonth(selectedMonth);
        binding.wpDate.setSelectedDay(selectedDay);
    }

    public DateSelectDialog setListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    // For birthdays, limit the year range to ages between minAgeYears and maxAgeYears
    public void applyBirthdayRange() {
        // type must not be null, since equals is called on it. Any value other than "birthday"
        // keeps the wheel's own year range.
        if (!type.equals("birthday")) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateSelectDialog.today);
        final int currentYear = cal.get(Calendar.YEAR);
        // With current year Y, minYear is Y - 99 + 1 = Y - 98 and maxYear is Y - 10.
        final int minYear = currentYear - maxAgeYears + 1;
        final int maxYear = currentYear - minAgeYears;

        binding.wpDate.setYearRange(minYear, maxYear);

    }

    public DateSelectDialog setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
        return this;
    }

    public DateSelectDialog setType(String type) {
        this.type = type;
        return this;
    }
}
