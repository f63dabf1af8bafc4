/*
 * Bottom picker that shows a caller-supplied list on a wheel and reports the chosen entry to a
 * listener as an int. Callers chain setValues, setSelectedPosition and setListener before showing
 * it, because onCreate inflates the views, sizes the window and then fills the wheel. The
 * constructor flag can also show a day label. Done passes the entry at the wheel's current
 * position and closes; Cancel or a tap outside closes without calling the listener.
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
import com.dravelio.ring.databinding.DialogPeriodSelectBinding;

import java.util.List;

public class PeriodSelectDialog extends Dialog {
    DialogPeriodSelectBinding binding;

    public interface OnPeriodSelectedListener {
        void onValueSelected(int value);
    }

    private OnPeriodSelectedListener listener;

    /**
     * Must be set before showing; the same objects are displayed and later cast to int, so they
     * must be Integers.
     */
    private List values;
    private int selectedPosition;
    /**
     * When true, the day label is made visible during setupViews.
     */
    private boolean showDay;

    public PeriodSelectDialog(@NonNull Context context, boolean showDay) {
        super(context, R.style.UserInfoChoiceDialog);
        this.showDay = showDay;
    }

    private void populateValues() {
        // The list goes to the wheel unchanged, with no formatting, unlike the maximum heart rate
        // picker.
        binding.wpPeriod.setData(values);
        binding.wpPeriod.setSelectedItemPosition(selectedPosition);
    }

    private void configureWindow() {
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // 40% of the screen height, full width: 960px on a 2400px-tall screen.
        params.height = (int)(dm.heightPixels * 0.4);
        params.width = dm.widthPixels;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void setupViews() {
        binding = DialogPeriodSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvDone.setOnClickListener(this::onDoneClicked);
        binding.tvCancel.setOnClickListener(this::onCancelClicked);
        if (showDay) {
            // The label is only ever turned on here; when the flag is false the layout's own
            // visibility is kept.
            binding.tvDay.setVisibility(View.VISIBLE);
        }
    }

    private void onDoneClicked(View view) {
        if (listener != null) {
            int index = binding.wpPeriod.getCurrentItemPosition();
            // The wheel index is looked up in the same list given to the wheel, so position and
            // value always match.
            listener.onValueSelected((int) values.get(index));
        }

        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public PeriodSelectDialog setListener(OnPeriodSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public PeriodSelectDialog setValues(List values) {
        this.values = values;
        return this;
    }

    public PeriodSelectDialog setSelectedPosition(int position) {
        this.selectedPosition = position;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        configureWindow();
        populateValues();
    }
}
