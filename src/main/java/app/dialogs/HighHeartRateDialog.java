/*
 * Shows a centered dialog whose text is a heart rate string resource filled in with the rate
 * passed to the constructor, and closes when OK is tapped.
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
import com.dravelio.ring.databinding.DialogHrReminderBinding;

import app.util.DensityUtils;

public class HighHeartRateDialog extends Dialog {
    int heartRate;
    private void setupWindow() {
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Width is the screen width less 80dp; on a 1080px screen where that call returns 240px,
        // the dialog is 840px wide.
        params.width = dm.widthPixels - DensityUtils.dp2px(getContext(), 80.0f);
        win.setAttributes(params);
    }

    private void setupViews() {
        DialogHrReminderBinding binding = DialogHrReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvOk.setOnClickListener(this::onOkClicked);
        // The stored rate fills the format placeholder, so a rate of 130 puts "130" in the
        // message.
        binding.tvReminderContent.setText(
                getContext().getString(R.string.dialog_high_heart_rate_content, heartRate));
    }

    private void onOkClicked(View view) {
        dismiss();
    }

    public HighHeartRateDialog(@NonNull Context context, int heartRate) {
        super(context, R.style.UserInfoChoiceDialog);
        this.heartRate = heartRate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up first, then the window is sized.
        setupViews();
        setupWindow();
    }
}
