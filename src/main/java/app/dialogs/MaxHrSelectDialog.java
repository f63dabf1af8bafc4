/*
 * Bottom picker that shows integer maximum heart rate values as formatted text on a wheel and
 * reports the chosen integer to a listener. Callers chain setValues, setSelectedPosition and
 * setListener before showing it, because onCreate inflates the views, sizes the window and then
 * fills the wheel from those fields. Done passes the value at the wheel's current position to the
 * listener and closes; Cancel or a tap outside closes without calling it.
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

import androidx.annotation.NonNull;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogMaxhrSelectBinding;

import java.util.ArrayList;
import java.util.List;

public class MaxHrSelectDialog extends Dialog {
    DialogMaxhrSelectBinding binding;

    public interface OnMaxHrSelectedListener {
        void onValueSelected(int value);
    }

    private OnMaxHrSelectedListener listener;

    /**
     * Must be set before the dialog is shown and hold only Integer elements; populateValues reads
     * its size and casts each one.
     */
    private List values;
    /**
     * Defaults to 0, the first wheel item.
     */
    private int selectedPosition;

    public MaxHrSelectDialog(@NonNull Context context) {
        super(context, R.style.UserInfoChoiceDialog);
    }

    private void populateValues() {
        // Each integer becomes display text through the format string, for example 180 turns into
        // the text filled with 180, while values keeps the raw numbers. The two lists keep the
        // same order, so wheel positions map one to one.
        List textValues = new ArrayList(values.size());
        for (Object it : values) {
            int value = (int) it;
            textValues.add(getContext().getString(R.string.hr_setting_maximum_value, value));
        }
        binding.wpPeriod.setData(textValues);
        binding.wpPeriod.setSelectedItemPosition(selectedPosition);
    }

    private void configureWindow() {
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The sheet takes 40% of the screen height and the full width; on a 2400px-tall screen
        // that is 960px.
        params.height = (int)(dm.heightPixels * 0.4);
        params.width = dm.widthPixels;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void setupViews() {
        binding = DialogMaxhrSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvDone.setOnClickListener(this::onDoneClicked);
        binding.tvCancel.setOnClickListener(this::onCancelClicked);
    }

    private void onDoneClicked(View view) {
        if (listener != null) {
            int index = binding.wpPeriod.getCurrentItemPosition();
            // The wheel index is looked up in values, not in the text list, so the listener gets
            // the plain integer.
            listener.onValueSelected((int) values.get(index));
        }

        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public MaxHrSelectDialog setListener(OnMaxHrSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public MaxHrSelectDialog setValues(List values) {
        this.values = values;
        return this;
    }

    public MaxHrSelectDialog setSelectedPosition(int position) {
        this.selectedPosition = position;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        configureWindow();
        // Must come after setupViews, which creates the binding used here.
        populateValues();
    }
}
