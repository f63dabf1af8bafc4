/*
 * Lets the user pick one entry from a caller-supplied array of unit labels on a bottom-sheet
 * wheel, and reports both the label and its position on Done. setSelectedIndex and setListener are
 * chainable and must be called before the dialog is shown. onCreate inflates the views, sizes the
 * window and then loads the array into the wheel at the stored index.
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
import com.dravelio.ring.databinding.DialogUnitFormatSelectBinding;

import java.util.Arrays;

public class UnitFormatSelectDialog extends Dialog {
    private OnUnitSelectedListener listener;
    String[] units;
    /**
     * The initial wheel position, 0 unless setSelectedIndex is called before show.
     */
    private int selectedIndex;
    DialogUnitFormatSelectBinding binding;


    public UnitFormatSelectDialog(Context context, String[] units) {
        super(context, R.style.UserInfoChoiceDialog);
        this.units = units;
    }

    private void populateUnits() {
        binding.wpUnit.setData(Arrays.asList(units));
        binding.wpUnit.setSelectedItemPosition(selectedIndex);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The height is 40% of the screen, truncated: 2400 px gives 960 px.
        layoutParams.height = (int) (dm.heightPixels * 0.4);
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        binding = DialogUnitFormatSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvDone.setOnClickListener(this::onDoneClicked);
        binding.tvCancel.setOnClickListener(this::onCancelClicked);
    }

    private void onDoneClicked(View view) {
        if (listener != null) {
            int currentItemPosition = binding.wpUnit.getCurrentItemPosition();
            // The wheel holds the units array in the same order, so its position maps straight
            // back to the label. The lookup runs only when a listener is set.
            String selectedUnit = units[currentItemPosition];
            listener.onUnitSelected(selectedUnit, currentItemPosition);
        }
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public UnitFormatSelectDialog setListener(OnUnitSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public UnitFormatSelectDialog setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupWindow();
        populateUnits();
    }

    /**
     * Receives the chosen label with its index in the array passed to the constructor.
     */
    public interface OnUnitSelectedListener {
        void onUnitSelected(String selectedUnit, int selectedIndex);
    }
}
