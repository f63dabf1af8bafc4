/*
 * Shows a caller-supplied array of options on a bottom-sheet wheel with a fixed unit label beside
 * it, reusing the user info layout. It reports the chosen option and its position on Done. The
 * chainable setters must be used before the dialog is shown, because onCreate inflates the views,
 * sizes the window and only then binds the options, selected index and unit text.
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

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogUserInfoChooceBinding;

import java.util.Arrays;

public class UserInfoPickerDialog extends Dialog {
    String[] options;
    private OnUserInfoSelectedListener listener;
    private DialogUserInfoChooceBinding binding = null;
    private final String unit;

    /**
     * The initial wheel position, 0 unless setSelectedIndex runs before show.
     */
    private int selectedIndex;

    public UserInfoPickerDialog(Context context, String[] options, String unit) {
        super(context, R.style.UserInfoChoiceDialog);
        this.options = options;
        this.unit = unit;
    }

    private void bindOptions() {
        binding.wpUserInfo.setData(Arrays.asList(options));
        binding.wpUserInfo.setSelectedItemPosition(selectedIndex);
        // The layout's unit view is made visible here, so this dialog always shows the label
        // passed to the constructor.
        binding.tvUserInfoUnit.setVisibility(View.VISIBLE);
        binding.tvUserInfoUnit.setText(unit);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.height = (int) (dm.heightPixels * 0.4);
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }


    private void initViews() {
        binding = DialogUserInfoChooceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvDone.setOnClickListener(this::onDoneClicked);
        binding.tvCancel.setOnClickListener(this::onCancelClicked);
    }

    private void onDoneClicked(View view) {
        if (listener != null) {
            int currentItemPosition = binding.wpUserInfo.getCurrentItemPosition();
            // The position indexes the same array that was handed to the wheel, so it maps back to
            // the shown string. Nothing is read when no listener is set.
            String selectedOption = options[currentItemPosition];
            listener.onOptionSelected(selectedOption, currentItemPosition);
        }
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }


    /**
     * Receives the selected string and its index in the options array.
     */
    public interface OnUserInfoSelectedListener {
        void onOptionSelected(String option, int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupWindow();
        bindOptions();
    }

    public UserInfoPickerDialog setListener(OnUserInfoSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public UserInfoPickerDialog setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }
}
