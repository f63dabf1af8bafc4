/*
 * Shows a centered low-battery reminder built from a view-binding layout, with an OK button that
 * only dismisses it. onCreate inflates and binds the content first and then sizes the window. The
 * message comes from a format string filled with a fixed "5%" argument.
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
import com.dravelio.ring.databinding.DialogBatteryReminderBinding;

import app.util.DensityUtils;

public class BatteryReminderDialog extends Dialog {
    public BatteryReminderDialog(Context context) {
        super(context, R.style.UserInfoChoiceDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContent();
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is the screen width minus 80 dp, which leaves a margin on each side of the
        // centered dialog. For example, if dpToPx gives 240 px on a 1080 px wide screen, the
        // dialog is 840 px wide.
        layoutParams.width = dm.widthPixels - DensityUtils.dpToPx(context, 80.0F);
        window.setAttributes(layoutParams);
    }

    private void bindContent() {
        DialogBatteryReminderBinding binding = DialogBatteryReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvOk.setOnClickListener(this::onOkClicked);

        String content = getContext().getString(R.string.dialog_low_battery_content, "5%");
        binding.tvReminderContent.setText(content);
    }

    private void onOkClicked(View view) {
        dismiss();
    }
}
